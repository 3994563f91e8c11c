/*
 * Tests that an authentication check accepts only the factors its type supports, and that clone()
 * gives a separate object of the same class with the same factor and enabled flag. The first test
 * moves a YesNo check from its default second factor to first factor and then clones it. The
 * second test uses assertRejected on a password check and an OTP check. A refused factor must
 * throw an IllegalArgumentException whose message names the check's type, and the factor the check
 * already had must stay.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.YesNoAuthenticationCheckBuilder;

import org.junit.Test;

/**
 * The authentication factor of a check must be one its type supports; clone() copies class and factor.
 */
public class AuthenticationCheckTest {

	@Test
	public void yesNoTakesEitherFactorAndCloneKeepsClassAndFactor() throws Exception {
		final YesNoAuthenticationCheck yesNo = new YesNoAuthenticationCheck();
		assertEquals(AuthenticationFactor.SECOND_FACTOR, yesNo.getAuthenticationFactor());
		assertTrue(yesNo.isUsableAsFirstFactor() && yesNo.isUsableAsSecondFactor());

		// The check is disabled before cloning, so the clone's isEnabled assertion shows that the
		// enabled flag is copied along with the factor.
		yesNo.setAuthenticationFactor(AuthenticationFactor.FIRST_FACTOR);
		yesNo.setEnabled(false);
		assertTrue(yesNo.isFirstFactor());
		assertFalse(yesNo.isSecondFactor());

		final Object clone = yesNo.clone();
		assertNotSame(yesNo, clone);
		assertEquals(YesNoAuthenticationCheck.class, clone.getClass());
		assertTrue(((AuthenticationCheck) clone).isFirstFactor());
		assertFalse(((AuthenticationCheck) clone).isEnabled());

		// the builder without a factor leaves the default one
		assertTrue(YesNoAuthenticationCheckBuilder.yesNoAuthenticationCheckBuilder().enabled().isSecondFactor());
	}

	@Test
	public void aFactorTheTypeDoesNotSupportIsRejected() {
		final PasswordAuthenticationCheck password = new PasswordAuthenticationCheck();
		assertTrue(password.isFirstFactor());
		assertFalse(password.isUsableAsSecondFactor());
		assertRejected(password, AuthenticationFactor.SECOND_FACTOR);
		// The rejected call leaves the first factor in place instead of clearing it.
		assertTrue(password.isFirstFactor());

		final GoogleOneTimePasswordAuthenticationCheck otp = new GoogleOneTimePasswordAuthenticationCheck();
		assertTrue(otp.isSecondFactor());
		assertFalse(otp.isUsableAsFirstFactor());
		assertRejected(otp, AuthenticationFactor.FIRST_FACTOR);
		// Null counts as an unsupported factor and is refused the same way.
		assertRejected(otp, null);
	}

	/**
	 * fail throws an AssertionError, which the IllegalArgumentException catch does not catch, so a
	 * factor that is accepted fails the test. The message check needs the type's enum name
	 * somewhere in the exception text.
	 */
	private static void assertRejected(AuthenticationCheck check, AuthenticationFactor factor) {
		try {
			check.setAuthenticationFactor(factor);
			fail("accepted " + factor + " for " + check.type());
		} catch (IllegalArgumentException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains(check.type().name()));
		}
	}
}
