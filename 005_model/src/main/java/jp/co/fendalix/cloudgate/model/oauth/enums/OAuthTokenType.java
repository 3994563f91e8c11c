/*
 * Tells an OAuth authorization code apart from an access token.
 */
package jp.co.fendalix.cloudgate.model.oauth.enums;

public enum OAuthTokenType {
	AUTHORIZATION_CODE,
	ACCESS_TOKEN,
}
