/*
 * Fluent builder for an ApiAccessRequest that captures the HTTP method, URI, protocol,
 * multi-valued headers and body. Obtain it through the static factory, chain the setters, then
 * call build.
 */
package jp.co.fendalix.cloudgate.model.api.builder;

import java.util.List;
import java.util.Map;

import jp.co.fendalix.cloudgate.model.api.ApiAccessRequest;

public class ApiAccessRequestBuilder {
	private String method;
	private String uri;
	private String protocol;
	/**
	 * Maps each header name to all its values; the map is stored by reference, so later edits by
	 * the caller are visible at build time.
	 */
	private Map<String, List<String>> headers;
	private String body;

	private ApiAccessRequestBuilder() {
		// nop.
	}

	public static ApiAccessRequestBuilder apiAccessRequestBuilder() {
		return new ApiAccessRequestBuilder();
	}

	public ApiAccessRequestBuilder method(final String method) {
		this.method = method;
		return this;
	}

	public ApiAccessRequestBuilder uri(final String uri) {
		this.uri = uri;
		return this;
	}

	public ApiAccessRequestBuilder protocol(final String protocol) {
		this.protocol = protocol;
		return this;
	}

	public ApiAccessRequestBuilder headers(final Map<String, List<String>> headers) {
		this.headers = headers;
		return this;
	}

	public ApiAccessRequestBuilder body(final String body) {
		this.body = body;
		return this;
	}

	/**
	 * Any field that was never set is passed as null.
	 */
	public ApiAccessRequest build() {
		return new ApiAccessRequest(method, uri, protocol, headers, body);
	}
}
