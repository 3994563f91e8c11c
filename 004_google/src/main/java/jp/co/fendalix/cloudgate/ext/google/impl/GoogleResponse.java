/*
 * Holds one HTTP response from the Google client in memory and turns its body into a typed entity.
 * GoogleResponseBuilder creates it with a Deserializer, the expected return type and the media
 * type. response(HttpResponse) must then be called to buffer the body and record the status, URL
 * and method before any getter is used. getEntity hands the buffered stream to the Deserializer
 * and closes it afterwards. Trace logging reads the buffer and puts a fresh copy back, so logging
 * does not consume the body before deserialization.
 */
package jp.co.fendalix.cloudgate.ext.google.impl;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.google.common.net.MediaType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.co.fendalix.cloudgate.common.exception.DeserializationException;
import jp.co.fendalix.cloudgate.ext.google.common.StatusType;
import jp.co.fendalix.cloudgate.ext.google.exception.GoogleException;
import jp.co.fendalix.cloudgate.ext.google.serialization.Deserializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleResponse<R> {

	private static final Logger LOG = LoggerFactory.getLogger(GoogleResponse.class);

	/**
	 * Returned by getAsString, and so logged, when there is no body or when it cannot be read as
	 * text.
	 */
	public static final String NO_RESPONSE_BODY = "No response body";

	private final Deserializer deserializer;

	/**
	 * Body copied fully into memory by response(); null when the HTTP response had no content.
	 */
	private InputStream stream;
	private int status;
	private Class<R> returnType;
	private GenericUrl url;
	private String method;
	private MediaType mediaType;

	GoogleResponse(Deserializer deserializer) {
		this.deserializer = deserializer;
	}

	GoogleResponse<R> returnType(Class<R> returnType) {
		this.returnType = returnType;
		return this;
	}

	GoogleResponse<R> mediaType(MediaType mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	/**
	 * The body is copied first, so every later read uses the in-memory bytes rather than the
	 * HttpResponse content.
	 */
	GoogleResponse<R> response(HttpResponse response) throws GoogleException {
		this.stream = copyStream(response);
		this.status = response.getStatusCode();
		this.url = response.getRequest().getUrl();
		this.method = response.getRequest().getRequestMethod();
		return this;
	}

	/**
	 * Reads all content into a byte array. A read failure becomes a GoogleException that carries
	 * only the message.
	 */
	private static ByteArrayInputStream copyStream(HttpResponse response) throws GoogleException {
		try {
			InputStream content = response.getContent();
			if (content == null) {
				return null;
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteStreams.copy(content, baos);

			return new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException e) {
			throw new GoogleException(e.getMessage());
		}
	}

	/**
	 * Uses the type given at construction; without one, callers must pass the type to
	 * getEntity(Class). An IOException from closing the stream is wrapped as a
	 * DeserializationException.
	 */
	public R getEntity() throws DeserializationException {
		if (returnType == null) {
			throw new DeserializationException(
					"No type information to extract entity with, use other " +
							"getEntity() methods");
		}
		try {
			return getEntity(returnType);
		} catch (IOException e) {
			throw new DeserializationException(e.getMessage(), e);
		}
	}

	public <E> E getEntity(Class<E> returnType) throws DeserializationException, IOException {
		if (LOG.isTraceEnabled()) {
			logResponse();
		}
		try {
			return deserializer.deserialize(stream, returnType, mediaType);
		} finally {
			if (stream != null) {
				stream.close();
			}
		}
	}

	/**
	 * Logs the body at trace level and returns it as UTF-8 text, or NO_RESPONSE_BODY when there is
	 * none.
	 */
	public String getEntityAsString() {
		logResponse();
		return getAsString();
	}

	/**
	 * Reading the buffer to build the log text exhausts it, so when a body exists the stream is
	 * replaced by that text re-encoded as UTF-8 for the next read.
	 */
	private void logResponse() {
		String content = getAsString();
		if (stream != null) {
			stream = new ByteArrayInputStream(content.getBytes(Charsets.UTF_8));
		}
		LOG.trace(String.format("ProvResp-[Google]-[%s]-[%s]: %s",
				method, url.build(), content));
	}

	private String getAsString() {
		if (stream == null) {
			return NO_RESPONSE_BODY;
		}
		try {
			return CharStreams.toString(new InputStreamReader(stream, Charsets.UTF_8));
		} catch (IOException e) {
			LOG.trace(e.getMessage(), e);
			return NO_RESPONSE_BODY;
		}
	}

	public StatusType.Status getResponseStatus() {
		return StatusType.Status.fromStatusCode(status);
	}

	public int getStatus() {
		return status;
	}
}
