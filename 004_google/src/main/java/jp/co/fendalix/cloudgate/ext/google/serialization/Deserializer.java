/*
 * Contract for turning a stream or a string into an instance of the requested class, with the
 * media type choosing the format. Failures are reported as DeserializationException.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization;

import com.google.common.net.MediaType;

import java.io.InputStream;

import jp.co.fendalix.cloudgate.common.exception.DeserializationException;

public interface Deserializer {

	public <T> T deserialize(InputStream stream, Class<T> returnType, MediaType mediaType) throws
	DeserializationException;

	public <T> T deserialize(String string, Class<T> returnType, MediaType mediaType) throws
	DeserializationException;

}
