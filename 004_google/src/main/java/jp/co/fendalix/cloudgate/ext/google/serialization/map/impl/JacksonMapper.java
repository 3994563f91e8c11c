/*
 * Reads and writes objects through the Jackson ObjectMapper given to the constructor, so the
 * format and its settings depend on how that mapper is configured. Both directions turn I/O
 * failures into MappingException.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.map.impl;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.fendalix.cloudgate.common.exception.MappingException;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.InMapper;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.OutMapper;

public class JacksonMapper<T> implements InMapper<T>, OutMapper<T> {

	private ObjectMapper objectMapper;

	public JacksonMapper(ObjectMapper objectMapper) {
		this.objectMapper = objectMapper;
	}

	@Override
	public T map(InputStream input, Class<T> returnType) throws MappingException {
		try {
			return objectMapper.readValue(input, returnType);
		} catch (IOException e) {
			throw new MappingException("Error creating object from stream", e);
		}
	}

	@Override
	public void map(OutputStream output, T object) throws MappingException {
		String msg = "Error writing object to stream";

		try {
			// JsonGenerationException and JsonMappingException are subclasses of IOException, so
			// all three catches give the same result. The subclasses must come first, or the
			// compiler rejects them as unreachable.
			objectMapper.writeValue(output, object);
		} catch (JsonGenerationException e) {
			throw new MappingException(msg, e);
		} catch (JsonMappingException e) {
			throw new MappingException(msg, e);
		} catch (IOException e) {
			throw new MappingException(msg, e);
		}
	}

}
