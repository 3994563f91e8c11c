/*
 * Checks how SecurityRestrictionSummary derives per-device allowed quantities, device flags and
 * required authentication types from the rules of a restriction. The first test uses one rule with
 * a user device check and two authentication checks. The second uses three rules in priority
 * order. A disabled device check and a zero PC quantity do not end the search, and the later
 * rule's quantity wins. Removing rules, or having none, gives zero and no requirement.
 */
package jp.co.fendalix.cloudgate.model.security.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.fendalix.cloudgate.model.security.entity.SecurityRestriction;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRestrictionBuilder;
import jp.co.fendalix.cloudgate.model.security.entity.builder.SecurityRuleBuilder;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.UserDeviceAccessCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.U2fAuthenticationCheckBuilder;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder.YesNoAuthenticationCheckBuilder;

import org.junit.Test;

/**
 * The summary of a restriction used for device registration and the UI.
 */
public class SecurityRestrictionSummaryTest {

	@Test
	public void userDeviceCheckGivesAllowedQuantitiesPerDeviceAndRegistrationType() {
		// One rule: PCs up to 2, smartphones up to 3 with the app required, an enabled YesNo
		// second factor and a disabled U2F check.
		final SecurityRestrictionSummary summary = SecurityRestrictionBuilder.securityRestrictionBuilder()
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().priority(1)
						.access(UserDeviceAccessCheckBuilder.userDeviceAccessCheckBuilder().enabled(true)
								.pcAllowed(true).pcAllowedQuantity(2)
								.smartPhoneAllowed(true).smartPhoneAllowedQuantity(3).smartPhoneAppRequired(true)
								.build())
						.authentication(YesNoAuthenticationCheckBuilder.yesNoAuthenticationCheckBuilder()
								.authenticationFactor(AuthenticationFactor.SECOND_FACTOR).enabled())
						.authentication(U2fAuthenticationCheckBuilder.u2fAuthenticationCheckBuilder().disabled())
						.build())
				.build().createSecurityRestrictionSummary();

		// The PC quantity does not depend on registration type, so null is passed.
		assertEquals(2, summary.getUserDeviceAllowedQuantity(DeviceType.PC, null));
		// The rule requires the app, so the smartphone quantity applies only to APP_BASED, and
		// BROWSER_BASED gets 0.
		assertEquals(3, summary.getUserDeviceAllowedQuantity(DeviceType.SMART_DEVICE, DeviceRegistrationType.APP_BASED));
		assertEquals(0, summary.getUserDeviceAllowedQuantity(DeviceType.SMART_DEVICE,
				DeviceRegistrationType.BROWSER_BASED));
		// Phones were never allowed in the rule, so their quantity is 0.
		assertEquals(0, summary.getUserDeviceAllowedQuantity(DeviceType.PHONE, null));

		assertTrue(summary.isDeviceAccessRestricted());
		assertTrue(summary.isUserPcAllowed());
		// Only PC and smartphone were allowed, so the phone flag stays false.
		assertFalse(summary.isUserPhoneAllowed());
		assertTrue(summary.isUserSmartPhoneAllowed());
		assertTrue(summary.isUserSmartPhoneAppRequired());
		// The screen lock requirement was never set on the builder.
		assertFalse(summary.isUserSmartPhoneScreenLockRequired());

		// required = an enabled check of that type exists in some rule
		assertTrue(summary.isYesNoRequired());
		// The U2F check exists but is disabled, so U2F is not required. The rule holds no Google
		// OTP or YubiKey check at all.
		assertFalse(summary.isU2fRequired());
		assertFalse(summary.isGoogleOtpRequired());
		assertFalse(summary.isYubiKeyRequired());
	}

	@Test
	public void quantityComesFromTheFirstRuleThatAllowsTheDeviceAndDisabledChecksAllowNothing() {
		// Rule 1 allows 9 PCs but is disabled. Rule 2 allows PCs with quantity 0 and browser
		// smartphones up to 4. Rule 3 allows 5 PCs.
		final SecurityRestriction restriction = SecurityRestrictionBuilder.securityRestrictionBuilder()
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().priority(1)
						.access(UserDeviceAccessCheckBuilder.userDeviceAccessCheckBuilder().enabled(false)
								.pcAllowed(true).pcAllowedQuantity(9).build())
						.build())
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().priority(2)
						.access(UserDeviceAccessCheckBuilder.userDeviceAccessCheckBuilder().enabled(true)
								.pcAllowed(true).pcAllowedQuantity(0)
								.smartPhoneAllowed(true).smartPhoneAllowedQuantity(4).build())
						.build())
				.securityRule(SecurityRuleBuilder.securityRuleBuilder().priority(3)
						.access(UserDeviceAccessCheckBuilder.userDeviceAccessCheckBuilder().enabled(true)
								.pcAllowed(true).pcAllowedQuantity(5).build())
						.build())
				.build();
		final SecurityRestrictionSummary summary = restriction.createSecurityRestrictionSummary();

		// Rule 1 is skipped as disabled and rule 2's 0 is passed over, so the answer is rule 3's
		// 5.
		assertEquals(5, summary.getUserDeviceAllowedQuantity(DeviceType.PC, null));
		// without the app requirement only browser-based smartphones are allowed
		assertEquals(4, summary.getUserDeviceAllowedQuantity(DeviceType.SMART_DEVICE,
				DeviceRegistrationType.BROWSER_BASED));
		// Rule 2 set no app requirement, so app-based smartphones get 0.
		assertEquals(0, summary.getUserDeviceAllowedQuantity(DeviceType.SMART_DEVICE,
				DeviceRegistrationType.APP_BASED));
		assertFalse(summary.isUserSmartPhoneAppRequired());

		// only the disabled check is left: nothing allowed
		restriction.getSecurityRules().subList(1, 3).clear();
		final SecurityRestrictionSummary disabledOnly = restriction.createSecurityRestrictionSummary();
		assertEquals(0, disabledOnly.getUserDeviceAllowedQuantity(DeviceType.PC, null));
		assertFalse(disabledOnly.isUserPcAllowed());

		// no rule at all: no restriction, nothing required
		final SecurityRestrictionSummary empty = SecurityRestrictionBuilder.securityRestrictionBuilder().build()
				.createSecurityRestrictionSummary();
		// With no rules, device access is not restricted and no authentication type is required.
		assertFalse(empty.isDeviceAccessRestricted());
		assertFalse(empty.isYesNoRequired());
		assertEquals(0, empty.getUserDeviceAllowedQuantity(DeviceType.PC, null));
	}
}
