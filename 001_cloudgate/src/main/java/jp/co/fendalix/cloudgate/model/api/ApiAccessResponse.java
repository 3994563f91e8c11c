/*
 * Serializable bean holding a captured HTTP-style response: protocol, status code, reason phrase,
 * headers and body text. It has no logic beyond getters and setters. Values, including the header
 * map, are stored as passed, with no checks or copying.
 */
package jp.co.fendalix.cloudgate.model.api;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * APIアクセスのレスポンス内容を表します。
 */
public class ApiAccessResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String protocol;
	/**
	 * Held as text rather than a number, so no range check applies and a non-numeric value is
	 * accepted.
	 */
	private String statusCode;
	private String reasonPhrase;
	/**
	 * Each header name maps to a list so repeated headers keep all their values.
	 */
	private Map<String, List<String>> headers;
	private String body;

	/**
	 * Lets the bean be created empty and filled through the setters.
	 */
	public ApiAccessResponse() {
		// nop.
	}

	/**
	 * Stores the arguments as given, so the caller's header map is shared, not copied.
	 */
	public ApiAccessResponse(final String protocol, final String statusCode, final String reasonPhrase,
			final Map<String, List<String>> headers, final String body) {
		this.protocol = protocol;
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
		this.headers = headers;
		this.body = body;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(final String protocol) {
		this.protocol = protocol;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(final String statusCode) {
		this.statusCode = statusCode;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public void setReasonPhrase(final String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public void setHeaders(final Map<String, List<String>> headers) {
		this.headers = headers;
	}

	public String getBody() {
		return body;
	}

	public void setBody(final String body) {
		this.body = body;
	}

}
