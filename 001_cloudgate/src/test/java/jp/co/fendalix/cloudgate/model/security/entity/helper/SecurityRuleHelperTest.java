/*
 * Tests the two changes SecurityRuleHelper makes to a rule at sign-on, both of which edit the
 * rule's own lists in place and return them. For a user with no YesNo registration, a first-factor
 * YesNo check is demoted to a second factor behind an enabled password check. A registered user
 * keeps the single first-factor check. Access checks gain an enabled user status check at the
 * front, and calling again adds no second one.
 */
package jp.co.fendalix.cloudgate.model.security.entity.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.co.fendalix.cloudgate.model.organization.viewmodel.FederationUser;
import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.security.entity.SecurityRule;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRuleBuilder;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.IpAddressAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.YesNoAuthenticationCheckBuilder;

import org.junit.Test;

/**
 * A rule is adapted to the user at sign-on.
 */
public class SecurityRuleHelperTest {

	@Test
	public void anUnregisteredFirstFactorBecomesSecondBehindAPassword() {
		final SecurityRule rule = yesNoFirstRule();

		// A new FederationUser has no YesNo key or token, so it counts as unregistered.
		final List<AuthenticationCheck> checks = SecurityRuleHelper.tryRebuildAuthenticationChecks(rule,
				new FederationUser());

		// The returned list is the rule's own list, so the rule itself has been changed.
		assertSame(rule.getAuthentications(), checks);
		assertEquals(2, checks.size());
		assertEquals(AuthenticationType.PASSWORD, checks.get(0).type());
		assertTrue(checks.get(0).isEnabled() && checks.get(0).isFirstFactor());
		assertEquals(AuthenticationType.YES_NO, checks.get(1).type());
		assertTrue(checks.get(1).isSecondFactor());
	}

	@Test
	public void aRegisteredFirstFactorStaysAsItIs() {
		final FederationUser user = new FederationUser();
		// All four YesNo fields are set so that the user counts as registered.
		user.setYesNoKeyHandle(new byte[] {1});
		user.setYesNoPublicKey(new byte[] {2});
		user.setYesNoNotificationToken("token");
		user.setYesNoNotificationType(NotificationType.values()[0]);

		final List<AuthenticationCheck> checks = SecurityRuleHelper.tryRebuildAuthenticationChecks(yesNoFirstRule(),
				user);

		// No password check was added, and the YesNo check keeps its first-factor role.
		assertEquals(1, checks.size());
		assertTrue(checks.get(0).isFirstFactor());
	}

	@Test
	public void anEnabledUserStatusCheckIsPutFirstOnce() {
		final SecurityRule rule = SecurityRuleBuilder.securityRuleBuilder()
				.access(IpAddressAccessCheckBuilder.ipAddressAccessCheckBuilder().enabled(true).build()).build();

		final List<AccessCheck> checks = SecurityRuleHelper.tryRebuildAccessChecks(rule);
		// A second call on the same rule must not add another user status check; the size of 2
		// below proves this.
		SecurityRuleHelper.tryRebuildAccessChecks(rule);

		// The user status check has been added to the rule's own list, ahead of the IP check.
		assertSame(rule.getAccesses(), checks);
		assertEquals(2, checks.size());
		assertEquals(AccessType.USER_STATUS, checks.get(0).type());
		assertTrue(checks.get(0).isEnabled());
		assertEquals(AccessType.IP_ADDRESS, checks.get(1).type());
	}

	/**
	 * Priority 1 with a single enabled first-factor YesNo check and no password check.
	 */
	private static SecurityRule yesNoFirstRule() {
		return SecurityRuleBuilder.securityRuleBuilder().priority(1)
				.authentication(YesNoAuthenticationCheckBuilder.yesNoAuthenticationCheckBuilder()
						.authenticationFactor(AuthenticationFactor.FIRST_FACTOR).enabled())
				.build();
	}
}
