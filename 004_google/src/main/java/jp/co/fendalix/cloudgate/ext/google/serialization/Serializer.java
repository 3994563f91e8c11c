/*
 * Contract for writing an object in the format of a given media type, either onto the caller's
 * stream or into a returned string.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization;

import com.google.common.net.MediaType;

import java.io.OutputStream;

import jp.co.fendalix.cloudgate.common.exception.SerializationException;

public interface Serializer {

	public void serialize(OutputStream stream, Object o, MediaType mediaType) throws
	SerializationException;

	public String serialize(Object o, MediaType mediaType) throws
	SerializationException;

}
