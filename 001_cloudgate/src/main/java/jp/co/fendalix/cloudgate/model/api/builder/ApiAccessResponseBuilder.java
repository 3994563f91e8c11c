/*
 * Fluent builder for an ApiAccessResponse that holds the protocol, status code, reason phrase,
 * headers and body. Use the static factory, chain the setters, then call build.
 */
package jp.co.fendalix.cloudgate.model.api.builder;

import java.util.List;
import java.util.Map;

import jp.co.fendalix.cloudgate.model.api.ApiAccessResponse;

public class ApiAccessResponseBuilder {

    private String protocol;
    /**
     * The status code is kept as a String, so callers convert numeric codes; for example, 404
     * becomes "404".
     */
    private String statusCode;
    private String reasonPhrase;
    /**
     * Stored by reference; the builder does not copy the header map.
     */
    private Map<String, List<String>> headers;
    private String body;

    private ApiAccessResponseBuilder() {
        // nop.
    }

    public static ApiAccessResponseBuilder apiAccessResponseBuilder() {
        return new ApiAccessResponseBuilder();
    }

    public ApiAccessResponseBuilder protocol(final String protocol) {
        this.protocol = protocol;
        return this;
    }

    public ApiAccessResponseBuilder statusCode(final String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public ApiAccessResponseBuilder reasonPhrase(final String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
        return this;
    }

    public ApiAccessResponseBuilder headers(final Map<String, List<String>> headers) {
        this.headers = headers;
        return this;
    }

    public ApiAccessResponseBuilder body(final String body) {
        this.body = body;
        return this;
    }

    /**
     * Unset fields reach the constructor as null. The builder can be reused, and each build
     * creates a new response object from the current fields.
     */
    public ApiAccessResponse build() {
        return new ApiAccessResponse(protocol, statusCode, reasonPhrase, headers, body);
    }
}
