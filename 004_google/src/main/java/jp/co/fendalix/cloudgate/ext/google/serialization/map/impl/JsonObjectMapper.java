/*
 * Reads and writes objects as UTF-8 JSON through the Google API client's Jackson-backed parser and
 * generator. The factory and parser are static, so every instance of this class shares them.
 */
package jp.co.fendalix.cloudgate.ext.google.serialization.map.impl;

import com.google.api.client.json.JsonGenerator;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.common.base.Charsets;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import jp.co.fendalix.cloudgate.common.exception.MappingException;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.InMapper;
import jp.co.fendalix.cloudgate.ext.google.serialization.map.OutMapper;

public class JsonObjectMapper<T> implements InMapper<T>, OutMapper<T> {

	private static final JacksonFactory JACKSON_FACTORY = new JacksonFactory();
	private static final JsonObjectParser JSON_OBJECT_PARSER = new JsonObjectParser(JACKSON_FACTORY);

	@Override
	public T map(InputStream input, Class<T> returnType) throws MappingException {
		try {
			// parseAndClose closes the input stream once parsing is done, so the caller cannot
			// read from it afterwards.
			return JSON_OBJECT_PARSER.parseAndClose(input, Charsets.UTF_8, returnType);
		} catch (IOException e) {
			throw new MappingException("Error mapping object from stream", e);
		}
	}

	@Override
	public void map(OutputStream output, T object) throws MappingException {
		try {
			JsonGenerator gen = JACKSON_FACTORY.createJsonGenerator(output, Charsets.UTF_8);
			gen.enablePrettyPrint();
			gen.serialize(object);
			// The generator buffers what it writes, so flushing pushes that output to the stream.
			// The generator is never closed, which leaves the caller's stream open.
			gen.flush();
		} catch (IOException e) {
			throw new MappingException("Error mapping object to stream", e);
		}
	}

}
