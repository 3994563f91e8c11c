/*
 * Serializable bean holding a captured HTTP-style request: method, URI, protocol, headers and body
 * text. It has no logic beyond getters and setters. The header map and body are kept as passed,
 * with no null checks or copying.
 */
package jp.co.fendalix.cloudgate.model.api;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * APIアクセスのリクエスト内容を表します。
 */
public class ApiAccessRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String method;
	private String uri;
	private String protocol;
	/**
	 * Each header name maps to a list so repeated headers keep all their values.
	 */
	private Map<String, List<String>> headers;
	private String body;

	/**
	 * Lets the bean be created empty and filled through the setters.
	 */
	public ApiAccessRequest() {
		// nop.
	}

	/**
	 * Stores the arguments as given, so the caller's header map is shared, not copied.
	 */
	public ApiAccessRequest(final String method, final String uri, final String protocol,
			final Map<String, List<String>> headers, final String body) {
		this.method = method;
		this.uri = uri;
		this.protocol = protocol;
		this.headers = headers;
		this.body = body;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(final String method) {
		this.method = method;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(final String uri) {
		this.uri = uri;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(final String protocol) {
		this.protocol = protocol;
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
