/*
 * Checks the Jackson JSON binding of U2F client data and of the authentication request message,
 * and the byte handling of U2fAuthenticationSession. clientData wraps a fixed getAssertion payload
 * and appends an optional cid_pubkey fragment, so each case differs only in the channel id it
 * carries.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.ObjectMapper;

import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationRequest;
import jp.co.fendalix.cloudgate.model.otp.u2f.session.U2fAuthenticationSession;

import org.junit.Test;

/**
 * U2F client data and messages through Jackson 2; session data keeps its own copies of the bytes.
 */
public class U2fMessagesTest {

	/**
	 * A plain ObjectMapper shared by all tests, with no modules or features configured. Binding
	 * therefore relies only on what the model classes declare.
	 */
	private static final ObjectMapper JSON = new ObjectMapper();

	@Test
	public void clientDataReadsTheChannelIdUnusedMissingOrGiven() throws Exception {
		// The literal "unused", an empty string and an absent cid_pubkey all give a null channel
		// id, not an error.
		assertNull(clientData(",\"cid_pubkey\":\"unused\"").getChannelId());
		assertNull(clientData(",\"cid_pubkey\":\"\"").getChannelId());
		assertNull(clientData("").getChannelId());

		// Here cid_pubkey is a string holding escaped JSON. It is parsed into a key with its type,
		// curve and coordinates. The next assertion passes the same kind of key as a nested object
		// instead of a string.
		final ClientData given = clientData(
				",\"cid_pubkey\":\"{\\\"kty\\\":\\\"EC\\\",\\\"crv\\\":\\\"P-256\\\",\\\"x\\\":\\\"AA\\\",\\\"y\\\":\\\"BB\\\"}\"");
		assertEquals(ClientData.AUTHENTICATE, given.getRequestType());
		assertEquals("https://sso.example", given.getOrigin());
		assertEquals("EC", given.getChannelId().getKeyType());
		assertEquals("P-256", given.getChannelId().getCurve());
		assertEquals("BB", given.getChannelId().getY());
		// the same key given as a JSON object
		assertEquals("AA", clientData(",\"cid_pubkey\":{\"kty\":\"EC\",\"x\":\"AA\"}").getChannelId().getX());

		// Calls the ChannelId factory directly, outside Jackson, so the exception type seen is the
		// factory's own.
		try {
			ChannelId.channelId("{not json");
			fail("bad channel id read");
		} catch (IllegalArgumentException expected) {
			// the JSON error is handed on unchecked
		}
	}

	@Test
	public void authenticationRequestRoundTripsAndSessionsCopyTheirBytes() throws Exception {
		final U2fAuthenticationRequest request = new U2fAuthenticationRequest("U2F_V2", "chal", "https://sso.example",
				"session-1", "handle");
		// Both sides are compared as JSON trees, so field order in the output does not matter. The
		// five fields are then read back one by one.
		final String json = JSON.writeValueAsString(request);
		assertEquals(JSON.readTree("{\"version\":\"U2F_V2\",\"challenge\":\"chal\",\"appId\":\"https://sso.example\","
				+ "\"sessionId\":\"session-1\",\"keyHandle\":\"handle\"}"), JSON.readTree(json));

		final U2fAuthenticationRequest read = JSON.readValue(json, U2fAuthenticationRequest.class);
		assertEquals("U2F_V2", read.getVersion());
		assertEquals("chal", read.getChallenge());
		assertEquals("https://sso.example", read.getAppId());
		assertEquals("session-1", read.getSessionId());
		assertEquals("handle", read.getKeyHandle());

		// The session copies the challenge bytes on the way in and on the way out. Writing 9 into
		// the caller's array after construction, and into the array returned by getChallenge, both
		// leave the stored {1, 2} unchanged. A null key handle stays null.
		final byte[] challenge = {1, 2};
		final U2fAuthenticationSession session = new U2fAuthenticationSession("taro", "app", challenge, null);
		challenge[0] = 9;
		session.getChallenge()[1] = 9;
		assertArrayEquals(new byte[] {1, 2}, session.getChallenge());
		assertNull(session.getKeyHandle());
	}

	/**
	 * Builds the JSON by string concatenation, so the argument must be empty or start with a
	 * comma.
	 */
	private static ClientData clientData(String channelId) throws Exception {
		return JSON.readValue("{\"typ\":\"navigator.id.getAssertion\",\"challenge\":\"c\","
				+ "\"origin\":\"https://sso.example\"" + channelId + "}", ClientData.class);
	}
}
