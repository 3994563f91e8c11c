/*
 * Sends GET and POST requests through one shared NetHttpTransport and turns each HTTP answer into
 * a GoogleResponse built by the injected GoogleResponseBuilder as UTF-8 JSON. Both public methods
 * go through execute, which applies the connect and read timeouts from HttpClientSettings. Any
 * IOException on the way is rewrapped as a GoogleException carrying its message and cause.
 */
package jp.co.fendalix.cloudgate.ext.google.impl;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.common.net.MediaType;

import java.io.IOException;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import jp.co.fendalix.cloudgate.ext.google.exception.GoogleException;
import jp.co.fendalix.cloudgate.ext.google.jmx.HttpClientSettings;

/**
 * Runs a Google HTTP request (google-http-client) with the timeouts of {@link HttpClientSettings}
 * and reads the answer, whatever its status, into a {@link GoogleResponse}.
 */
@ApplicationScoped
public class GoogleClient {

	private static final HttpTransport TRANSPORT = new NetHttpTransport();

	@Inject
	private HttpClientSettings httpClientSettings;

	@Inject
	private GoogleResponseBuilder responseBuilder;

	/**
	 * GET with the credential's bearer token.
	 */
	public <R> GoogleResponse<R> get(GenericUrl url, String accessToken, Class<R> returnType) throws GoogleException {
		try {
			HttpRequest request = TRANSPORT.createRequestFactory().buildGetRequest(url);
			request.getHeaders().setAuthorization("Bearer " + accessToken);
			return execute(request, returnType);
		} catch (IOException e) {
			throw new GoogleException(e.getMessage(), e);
		}
	}

	/**
	 * POST of the given content (no authorization, e.g. to the token endpoint).
	 */
	public <R> GoogleResponse<R> post(GenericUrl url, HttpContent content, Class<R> returnType) throws GoogleException {
		try {
			return execute(TRANSPORT.createRequestFactory().buildPostRequest(url, content), returnType);
		} catch (IOException e) {
			throw new GoogleException(e.getMessage(), e);
		}
	}

	private <R> GoogleResponse<R> execute(HttpRequest request, Class<R> returnType) throws IOException, GoogleException {
		// Turning off throw-on-error lets 4xx and 5xx answers come back as ordinary responses.
		// Callers such as GoogleDirectory can then read the status and the error body instead of
		// catching an exception.
		request.setConnectTimeout(httpClientSettings.getConnectTimeout())
				.setReadTimeout(httpClientSettings.getReadTimeout())
				.setThrowExceptionOnExecuteError(false);
		HttpResponse response = request.execute();
		try {
			return responseBuilder.newResponse(returnType, MediaType.JSON_UTF_8).response(response);
		} finally {
			// The connection is released even when building the GoogleResponse fails.
			response.disconnect();
		}
	}
}
