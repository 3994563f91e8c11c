/*
 * Contract for reading an input stream into an object of the requested type.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.map;

import java.io.InputStream;

import jp.co.fendalix.cloudgate.common.exception.MappingException;

public interface InMapper<T> {
	public T map(InputStream input, Class<T> returnType) throws MappingException;
}
