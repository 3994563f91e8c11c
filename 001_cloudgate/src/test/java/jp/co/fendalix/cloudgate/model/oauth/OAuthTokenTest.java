/*
 * Builds OAuth tokens through OAuthToken.Builder and checks how the expiry time and the lifetime
 * reported by OAuthAuthenticationInfo.Token follow from the issue time and a lifetime in
 * milliseconds. It then builds JwtParam through its builder, which rejects a missing subject. The
 * builder is reused once the subject is set, and the result is copied with usingJwtParam.
 */
package jp.co.fendalix.cloudgate.model.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import jp.co.fendalix.cloudgate.model.oauth.enums.OAuthTokenType;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * OAuth tokens expire after their lifetime, or never without one; JWT parameters need their mandatory claims.
 */
public class OAuthTokenTest {

	@Test
	public void aTokenExpiresAfterItsLifetime() {
		final DateTime issueTime = new DateTime(2024, 5, 1, 9, 0);
		// hexUuidToken generates the token value, expected as 32 lower-case hex characters.
		final OAuthToken token = new OAuthToken.Builder().hexUuidToken().tokenType(OAuthTokenType.ACCESS_TOKEN)
				.issueTime(issueTime).lifetimeInMillis(3600000L).build();

		assertTrue(token.getToken(), token.getToken().matches("[0-9a-f]{32}"));
		// 3600000 ms is one hour, so the expiry is the issue time plus one hour.
		assertEquals(issueTime.plusHours(1), token.getExpiryTime());
		final OAuthAuthenticationInfo.Token info = OAuthAuthenticationInfo.Token.fromOAuthToken(token);
		// The lifetime is reported in seconds: 3600000 ms / 1000 = 3600.
		assertEquals(3600L, info.getLifetimeInSecs());
		assertEquals(token.getExpiryTime(), info.getExpirationTime());
	}

	@Test
	public void aTokenWithoutLifetimeNeverExpires() {
		// A zero lifetime means no expiry: getExpiryTime is null and the reported lifetime is 0
		// seconds.
		final OAuthToken token = new OAuthToken.Builder().token("code").tokenType(OAuthTokenType.AUTHORIZATION_CODE)
				.issueTime(new DateTime(2024, 5, 1, 9, 0)).lifetimeInMillis(0).build();

		assertNull(token.getExpiryTime());
		assertEquals(0L, OAuthAuthenticationInfo.Token.fromOAuthToken(token).getLifetimeInSecs());
	}

	@Test
	public void jwtParametersNeedTheirClaimsAndCopyFieldByField() {
		// Every claim except the subject is set, so the first build must fail.
		final JwtParam.Builder builder = new JwtParam.Builder().issuer("https://idp.example").audience("client")
				.expirationTime(new Date(2000L)).issueTime(new Date(1000L)).accessToken("at");
		try {
			builder.build();
			fail("a JWT without subject was built");
		} catch (final IllegalArgumentException expected) {
			assertEquals("Subject is mandatory", expected.getMessage());
		}

		// The same builder keeps its earlier values after the failed build; adding the subject is
		// enough to build successfully.
		final JwtParam param = builder.subject("taro").build();
		// usingJwtParam copies every field, so each getter on the copy matches the original.
		final JwtParam copy = new JwtParam.Builder().usingJwtParam(param).build();
		assertEquals(param.getIssuer(), copy.getIssuer());
		assertEquals(param.getSubject(), copy.getSubject());
		assertEquals(param.getAudience(), copy.getAudience());
		assertEquals(param.getExpirationTime(), copy.getExpirationTime());
		assertEquals(param.getIssueTime(), copy.getIssueTime());
		assertEquals(param.getAccessToken(), copy.getAccessToken());
	}

}
