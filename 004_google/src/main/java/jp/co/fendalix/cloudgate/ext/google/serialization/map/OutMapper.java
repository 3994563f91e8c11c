/*
 * Contract for writing an object's data out to an output stream.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.map;

import java.io.OutputStream;

import jp.co.fendalix.cloudgate.common.exception.MappingException;

public interface OutMapper<T> {
	public void map(OutputStream output, T object) throws MappingException;
}
