/*
 * Unit tests with no persistence for how a rule orders and looks up its checks and how a
 * restriction orders its rules. The first test adds access and authentication checks out of type
 * order and asserts the sorted lists, the first-match lookups and the empty lists of a bare rule.
 * The second builds three rules with priorities 3, none and 1, asserts they come out as none, 1,
 * 3, and then checks what defaultSecurityRestriction contains.
 */
package jp.co.fendalix.cloudgate.model.security.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.fendalix.cloudgate.model.security.IpAccessRestrictionBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRestrictionBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRuleBuilder;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.enums.IpAccessSystem;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.CountryAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.IpAddressAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.OperatingSystemAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.OrganizationDeviceAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.TimeAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.UserDeviceAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.PasswordAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.U2fAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.YesNoAuthenticationCheckBuilder;

import org.junit.Test;

/**
 * Checks come out by type priority and are looked up by type; rules come out by their own priority.
 */
public class SecurityRuleTest {

	@Test
	public void checksComeOutByTypePriorityAndTheFirstOfATypeIsFound() {
		// Kept as a reference so that assertSame can prove the lookup returns this enabled
		// instance and not the later disabled IP check.
		final AccessCheck firstIp = IpAddressAccessCheckBuilder.ipAddressAccessCheckBuilder().enabled(true)
				.ipAccessRestriction(IpAccessRestrictionBuilder.ipAccessRestrictionBuilder().ipAddress("10.0.0.0/8")
						.system(IpAccessSystem.SSO).build()).build();
		// Access checks are added as user device, OS, IP, organization device, time, IP, country,
		// and authentication checks as YesNo, U2F, password, so every list has to be reordered.
		final SecurityRule rule = SecurityRuleBuilder.securityRuleBuilder()
				.access(UserDeviceAccessCheckBuilder.userDeviceAccessCheckBuilder().enabled(true).build())
				.access(OperatingSystemAccessCheckBuilder.operatingSystemAccessCheckBuilder().disabled())
				.access(firstIp)
				.access(OrganizationDeviceAccessCheckBuilder.organizationDeviceAccessCheckBuilder().disabled())
				.access(TimeAccessCheckBuilder.timeAccessCheckBuilder().restrictedMondayToFriday9To6())
				.access(IpAddressAccessCheckBuilder.ipAddressAccessCheckBuilder().disabled())
				.access(CountryAccessCheckBuilder.countryAccessCheckBuilder().enabled(true).country("JP").build())
				.authentication(YesNoAuthenticationCheckBuilder.yesNoAuthenticationCheckBuilder()
						.authenticationFactor(AuthenticationFactor.SECOND_FACTOR).enabled())
				.authentication(U2fAuthenticationCheckBuilder.u2fAuthenticationCheckBuilder().enabled())
				.authentication(PasswordAuthenticationCheckBuilder.passwordAuthenticationCheckBuilder().enabled())
				.build();

		final List<AccessType> accessTypes = new ArrayList<>();
		for (AccessCheck check : rule.getAccesses()) {
			accessTypes.add(check.type());
		}
		// Both IP checks come first, with firstIp ahead of the disabled one because checks of
		// equal type keep the order they were added in.
		assertEquals(Arrays.asList(AccessType.IP_ADDRESS, AccessType.IP_ADDRESS, AccessType.COUNTRY,
				AccessType.TIME, AccessType.OS, AccessType.ORGANIZATION_DEVICE, AccessType.USER_DEVICE), accessTypes);
		final List<AuthenticationType> authenticationTypes = new ArrayList<>();
		for (AuthenticationCheck check : rule.getAuthentications()) {
			authenticationTypes.add(check.type());
		}
		// Authentication checks are sorted the same way: password, U2F, YesNo, whatever order they
		// were added in.
		assertEquals(Arrays.asList(AuthenticationType.PASSWORD, AuthenticationType.U2F,
				AuthenticationType.YES_NO), authenticationTypes);

		// the first check of the type (same-type checks keep their order), absent when there is none
		assertSame(firstIp, rule.findAccessCheck(AccessType.IP_ADDRESS).get());
		assertFalse(rule.findAccessCheck(AccessType.USER_STATUS).isPresent());
		// The explicit type argument sets the element type of the Optional the generic lookup
		// returns.
		assertEquals(AuthenticationType.YES_NO,
				rule.<AuthenticationCheck>findAuthenticationCheck(AuthenticationType.YES_NO).get().type());
		assertFalse(rule.findAuthenticationCheck(AuthenticationType.YUBIKEY).isPresent());

		// a rule without any check list gives empty lists
		final SecurityRule empty = new SecurityRule();
		assertEquals(0, empty.getAccesses().size());
		assertFalse(empty.findAuthenticationCheck(AuthenticationType.PASSWORD).isPresent());
	}

	@Test
	public void rulesComeOutLowestPriorityFirstAndNoPriorityCountsAsMinusOne() {
		// Added in the order three, none, one, so the output order can only come from sorting.
		final SecurityRestriction restriction = SecurityRestrictionBuilder.securityRestrictionBuilder()
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().name("three").priority(3).build())
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().name("none").build())
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().name("one").priority(1).build())
				.build();

		final List<String> names = new ArrayList<>();
		for (SecurityRule rule : restriction.getRules()) {
			names.add(rule.getName());
		}
		// The rule without a priority counts as -1, which sorts it before priorities 1 and 3.
		assertEquals(Arrays.asList("none", "one", "three"), names);
		assertEquals("none", restriction.getRules().peekFirst().getName());
		// getRules behaves as a deque here: peekFirst, pop and getFirst all give the lowest
		// priority.
		assertEquals(-1, restriction.getRules().pop().priority());

		// the default restriction: one rule, priority 1, one enabled password check
		final SecurityProfile profile = new SecurityProfile();
		final SecurityRestriction defaults = SecurityRestriction.defaultSecurityRestriction(profile);
		assertSame(profile, defaults.getSecurityProfile());
		assertEquals(1, defaults.getSecurityRules().size());
		final SecurityRule rule = defaults.getRules().getFirst();
		assertEquals(1, rule.priority());
		// Only the password check is present, and the rule has no access checks at all.
		assertEquals(1, rule.getAuthentications().size());
		assertEquals(AuthenticationType.PASSWORD, rule.getAuthentications().get(0).type());
		assertTrue(rule.getAuthentications().get(0).isEnabled());
		assertEquals(0, rule.getAccesses().size());
	}
}
