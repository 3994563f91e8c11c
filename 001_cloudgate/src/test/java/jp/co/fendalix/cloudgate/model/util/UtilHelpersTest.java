/*
 * Covers three helpers. Compounds builds a user's account name and account id. JsonSerializer
 * round-trips an object holding a Joda DateTime and leaves out an empty list.
 * ServiceProviderSortHelper has two orderings: SP_SORT sorts providers, and SPA_SORT gives
 * accounts the same order by their providers.
 */
package jp.co.fendalix.cloudgate.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.organization.entity.GoogleOtpConfiguration;
import jp.co.fendalix.cloudgate.model.organization.entity.User;
import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/**
 * Account strings, JSON with Joda types, and the display order of service providers.
 */
public class UtilHelpersTest {

	@Test
	public void accountNamesJoinTheUserNameWithTheRealm() {
		final UserRealm realm = new UserRealm();
		realm.setName("ACME realm");
		realm.setRealmName("acme.example");
		final User user = new User();
		user.setUserName("taro");
		user.setUserRealm(realm);

		// The account name joins the user name and the realm's setName value with "@". The account
		// id uses the setRealmName value instead.
		assertEquals("taro@ACME realm", Compounds.userAccountName(user));
		assertEquals("taro@acme.example", Compounds.userAccountId(user));
	}

	@Test
	public void jodaValuesRoundTripAndEmptyValuesAreLeftOut() throws Exception {
		final GoogleOtpConfiguration otp = new GoogleOtpConfiguration();
		otp.setSecret("SECRET");
		// The list is empty, not null, and the json must still lack the scratchCodes key.
		otp.setScratchCodes(Lists.<Integer>newArrayList());
		otp.setRegistrationDate(new DateTime(2024, 5, 1, 9, 30, DateTimeZone.UTC));

		final String json = JsonSerializer.serialize(otp);
		assertFalse(json, json.contains("scratchCodes"));
		final GoogleOtpConfiguration read = JsonSerializer.deserialize(json, GoogleOtpConfiguration.class);
		assertEquals("SECRET", read.getSecret());
		// isEqual compares only the instant, so the check passes even if the DateTime is read back
		// in another zone.
		assertTrue(otp.getRegistrationDate().isEqual(read.getRegistrationDate()));
		// Pretty output parsed back and serialized again must equal the compact json, so the two
		// forms differ only in layout.
		assertEquals(json, JsonSerializer.serialize(JsonSerializer.deserialize(
				JsonSerializer.prettySerialize(otp), GoogleOtpConfiguration.class)));
	}

	@Test
	public void serviceProvidersSortByTypeWithCustomLastThenByNameIgnoringCase() {
		final ServiceProvider custom = provider(ProviderType.CUSTOM, "Alpha");
		final ServiceProvider googleB = provider(ProviderType.GOOGLE, "beta");
		final ServiceProvider googleA = provider(ProviderType.GOOGLE, "Acme");
		final ServiceProvider salesforce = provider(ProviderType.SALESFORCE, "Zeta");
		final ServiceProvider sso = provider(ProviderType.CLOUDGATE_SSO, "Sso");
		// Expected order: CLOUDGATE_SSO, then the two GOOGLE providers by name, then SALESFORCE.
		// CUSTOM comes last although its name "Alpha" would sort first by name alone.
		final List<ServiceProvider> expected = Lists.newArrayList(sso, googleA, googleB, salesforce, custom);

		// sortedCopy returns a new sorted list and leaves the shuffled input unchanged.
		assertEquals(expected,
				ServiceProviderSortHelper.SP_SORT.sortedCopy(Lists.newArrayList(custom, googleB, salesforce, googleA, sso)));
		final List<ServiceProviderAccount> accounts = Lists.newArrayList();
		// The accounts are built in a different shuffled order, so SPA_SORT must reach the same
		// order through each account's provider.
		for (final ServiceProvider provider : Lists.newArrayList(salesforce, custom, sso, googleB, googleA)) {
			final ServiceProviderAccount account = new ServiceProviderAccount();
			account.setServiceProvider(provider);
			accounts.add(account);
		}
		final List<ServiceProvider> sorted = Lists.newArrayList();
		for (final ServiceProviderAccount account : ServiceProviderSortHelper.SPA_SORT.sortedCopy(accounts)) {
			sorted.add(account.getServiceProvider());
		}
		assertEquals(expected, sorted);
	}

	private static ServiceProvider provider(final ProviderType type, final String name) {
		final ServiceProvider provider = new ServiceProvider();
		provider.setProviderType(type);
		provider.setName(name);
		return provider;
	}

}
