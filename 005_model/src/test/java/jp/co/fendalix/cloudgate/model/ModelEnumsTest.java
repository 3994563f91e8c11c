/*
 * Pins the behavior of the model enums. It covers text-to-constant lookups that give null or a
 * default instead of throwing, ISO day-number conversion, and password-notice date arithmetic in
 * each time unit. It also covers the flags, priorities and factor lists carried by the access,
 * authentication and provider constants.
 */
package jp.co.fendalix.cloudgate.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.co.fendalix.cloudgate.model.info.enums.CaType;
import jp.co.fendalix.cloudgate.model.info.enums.CertificateType;
import jp.co.fendalix.cloudgate.model.organization.enums.DeviceOwner;
import jp.co.fendalix.cloudgate.model.provider.enums.AccountStrategyType;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;
import jp.co.fendalix.cloudgate.model.provider.enums.SignatureKeyInfoType;
import jp.co.fendalix.cloudgate.model.security.enums.AccessDetail;
import jp.co.fendalix.cloudgate.model.security.enums.AccessType;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.enums.DayOfTheWeek;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceRegistrationType;
import jp.co.fendalix.cloudgate.model.security.enums.DeviceType;
import jp.co.fendalix.cloudgate.model.security.enums.PasswordAboutToExpireTimeUnit;

import org.joda.time.DateTime;
import org.junit.Test;

/**
 * The model enums' lenient parsing and small logic.
 */
public class ModelEnumsTest {

	/** Lenient get: a name gives its constant; null and unknown text give null (or the given default). */
	@Test
	public void lenientGetParsesNamesAndGivesNullOrTheDefaultOtherwise() {
		// The text SMART_PHONE maps to SMART_DEVICE, so lookup is not only by the constant's own
		// name.
		assertEquals(DeviceType.SMART_DEVICE, DeviceType.get("SMART_PHONE"));
		assertEquals(DeviceType.PC, DeviceType.get("PC"));
		assertNull(DeviceType.get("x"));
		assertNull(DeviceType.get(null));
		assertEquals(DeviceRegistrationType.CERT_BASED, DeviceRegistrationType.get("CERT_BASED"));
		// Matching is case-sensitive, so lower case gives null.
		assertNull(DeviceRegistrationType.get("cert_based"));
		assertNull(DeviceRegistrationType.get(null));
		assertEquals(DeviceOwner.USER, DeviceOwner.get("USER"));
		assertNull(DeviceOwner.get(null));
		// The two-argument form gives the default for unknown text, but a known name wins over the
		// default.
		assertEquals(DeviceOwner.ORGANIZATION, DeviceOwner.get("x", DeviceOwner.ORGANIZATION));
		assertEquals(DeviceOwner.USER, DeviceOwner.get("USER", DeviceOwner.ORGANIZATION));
		assertEquals(CaType.ROOT, CaType.get("ROOT"));
		assertNull(CaType.get(null));
		// Empty text also falls back to the default.
		assertEquals(CaType.NOT_ROOT, CaType.get("", CaType.NOT_ROOT));
		assertEquals(CertificateType.ATTESTATION, CertificateType.get("ATTESTATION"));
		assertNull(CertificateType.get("x"));
		assertEquals(CertificateType.PKI, CertificateType.get(null, CertificateType.PKI));
		assertTrue(CaType.isRoot(CaType.ROOT));
		assertFalse(CaType.isRoot(CaType.NOT_ROOT));
		// isRoot accepts null and answers false for it.
		assertFalse(CaType.isRoot(null));
	}

	/** 1 is Monday, 7 is Sunday; anything outside 1..7 gives null. */
	@Test
	public void dayOfTheWeekFromIsoNumberAndOutOfRange() {
		assertEquals(DayOfTheWeek.MONDAY, DayOfTheWeek.fromDayOfWeek(1));
		assertEquals(DayOfTheWeek.SUNDAY, DayOfTheWeek.fromDayOfWeek(7));
		// Joda's getDayOfWeek uses the same numbering, so a date that falls on a Sunday yields 7
		// and SUNDAY.
		assertEquals(DayOfTheWeek.SUNDAY, DayOfTheWeek.fromDayOfWeek(new DateTime(2024, 6, 2, 0, 0).getDayOfWeek()));
		assertNull(DayOfTheWeek.fromDayOfWeek(0));
		assertNull(DayOfTheWeek.fromDayOfWeek(8));
	}

	/** The notice date is the expiry date minus the duration in each unit; a month back from the 31st clamps. */
	@Test
	public void passwordAboutToExpireDateSubtractsInEachUnit() {
		// The expiry is at noon on the last day of a month.
		final DateTime expiry = new DateTime(2024, 3, 31, 12, 0);
		// Thirty minutes back from 12:00 gives 11:30 on the same day.
		assertEquals(new DateTime(2024, 3, 31, 11, 30), PasswordAboutToExpireTimeUnit.MINUTE.passwordAboutToExpireDate(expiry, 30));
		// Twenty-four hours back lands on the previous day at noon.
		assertEquals(new DateTime(2024, 3, 30, 12, 0), PasswordAboutToExpireTimeUnit.HOUR.passwordAboutToExpireDate(expiry, 24));
		assertEquals(new DateTime(2024, 3, 24, 12, 0), PasswordAboutToExpireTimeUnit.DAY.passwordAboutToExpireDate(expiry, 7));
		// The previous month has no 31st, so the result is its last day, the 29th in this leap
		// year, at the same time of day.
		assertEquals(new DateTime(2024, 2, 29, 12, 0), PasswordAboutToExpireTimeUnit.MONTH.passwordAboutToExpireDate(expiry, 1));
		// A duration of zero leaves the expiry unchanged.
		assertEquals(expiry, PasswordAboutToExpireTimeUnit.DAY.passwordAboutToExpireDate(expiry, 0));
	}

	/** Check and authentication kinds: priorities, registrability, inner checks, factors. */
	@Test
	public void accessAndAuthenticationTypes() {
		assertEquals(1, AccessType.USER_STATUS.getPriority());
		// USER_STATUS has priority 1 and USER_DEVICE has priority 7.
		assertEquals(7, AccessType.USER_DEVICE.getPriority());
		assertTrue(AccessType.ORGANIZATION_DEVICE.isRegistrable());
		assertFalse(AccessType.USER_DEVICE.isRegistrable());
		assertTrue(AccessType.USER_STATUS.isInnerCheck());
		assertFalse(AccessType.IP_ADDRESS.isInnerCheck());
		final List<AccessType> optional = AccessType.optionalChecks();
		// The optional checks are every AccessType except USER_STATUS.
		assertEquals(AccessType.values().length - 1, optional.size());
		assertFalse(optional.contains(AccessType.USER_STATUS));
		optional.clear();
		// Clearing the returned list does not change what the next call returns, so each caller
		// may modify the list it gets.
		assertEquals(AccessType.values().length - 1, AccessType.optionalChecks().size());

		assertEquals(0, AuthenticationType.PASSWORD.getPriority());
		assertFalse(AuthenticationType.PASSWORD.isRegistrable());
		assertTrue(AuthenticationType.U2F.isRegistrable());
		assertArrayEquals(new AuthenticationFactor[] {AuthenticationFactor.SECOND_FACTOR},
				AuthenticationType.YUBIKEY.getAuthenticationFactors());
		assertArrayEquals(new AuthenticationFactor[] {AuthenticationFactor.FIRST_FACTOR, AuthenticationFactor.SECOND_FACTOR},
				AuthenticationType.YES_NO.getAuthenticationFactors());
		// YES_NO can act as either factor yet counts as single-first-factor-only, while PASSWORD
		// does not.
		assertTrue(AuthenticationType.YES_NO.isSingleFirstFactorOnly());
		assertFalse(AuthenticationType.PASSWORD.isSingleFirstFactorOnly());

		assertTrue(AccessDetail.INVALID_U2F.anyOf(AccessDetail.INVALID_YUBIKEY, AccessDetail.INVALID_U2F));
		// anyOf with no arguments matches nothing and gives false.
		assertFalse(AccessDetail.INVALID_U2F.anyOf());
		assertTrue(AccessDetail.ERROR.is(AccessDetail.ERROR));
		assertFalse(AccessDetail.ERROR.is(AccessDetail.ACCOUNT_LOCKED));
	}

	/** Provider vocabulary: canonical names, freeform strategies, the default key info. */
	@Test
	public void providerEnums() {
		// The canonical name is the lower-case form of the constant name.
		assertEquals("office_365", ProviderType.OFFICE_365.canonical());
		assertTrue(AccountStrategyType.FREEFORM_USER_AT_GOOGLE_DOMAIN.isFreeform());
		assertFalse(AccountStrategyType.USER_AT_REALM.isFreeform());
		// The default signature key info is the RSA public key.
		assertEquals(SignatureKeyInfoType.RSA_PUBLIC_KEY, SignatureKeyInfoType.getDefault());
	}

}
