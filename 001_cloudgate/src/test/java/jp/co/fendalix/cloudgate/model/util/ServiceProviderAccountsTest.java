package jp.co.fendalix.cloudgate.model.util;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.List;

import jp.co.fendalix.cloudgate.model.provider.Office365LicenseProfile;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;
import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;

import org.junit.Test;

/**
 * 001-provider job 6 (Office 365 license profile id and name) and the display order of providers.
 */
public class ServiceProviderAccountsTest {

	/** Job 6: profile map {p1: E3}: id p1 gives "E3", "E3" gives p1; unknown, unset or no profiles give "". */
	@Test
	public void licenseProfileIdAndNameBothWays() {
		final Office365LicenseProfile e3 = new Office365LicenseProfile();
		e3.setId("p1");
		e3.setName("E3");
		final Office365ProviderSettings providerSettings = new Office365ProviderSettings();
		providerSettings.setLicenseProfiles(ImmutableMap.of("p1", e3));
		final ServiceProvider provider = new ServiceProvider();
		provider.setServiceProviderSettings(providerSettings);
		final Office365ProviderAccountSettings accountSettings = new Office365ProviderAccountSettings();
		accountSettings.setLicenseProfileId("p1");
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.setServiceProvider(provider);
		account.setServiceProviderAccountSettings(accountSettings);

		assertEquals("E3", ServiceProviderAccounts.getOffice365LicenseProfileName(account));
		assertEquals("p1", ServiceProviderAccounts.getOffice365LicenseProfileId(account, "E3"));
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileId(account, "E5"));

		accountSettings.setLicenseProfileId("p9");
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileName(accountSettings, providerSettings));
		accountSettings.setLicenseProfileId(null);
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileName(accountSettings, providerSettings));
		accountSettings.setLicenseProfileId("p1");
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileName(accountSettings, new Office365ProviderSettings()));
	}

	/** Display order: by ProviderType with CUSTOM last, then by name ignoring case; accounts by their provider. */
	@Test
	public void providersSortByTypeCustomLastThenName() {
		final ServiceProvider custom = provider(ProviderType.CUSTOM, "Acme intranet");
		final ServiceProvider googleZ = provider(ProviderType.GOOGLE, "zeta");
		final ServiceProvider o365 = provider(ProviderType.OFFICE_365, "Office");
		final ServiceProvider googleA = provider(ProviderType.GOOGLE, "Alpha");
		final ServiceProvider admin = provider(ProviderType.CLOUDGATE_ADMIN, "Admin");
		assertEquals(ImmutableList.of(admin, googleA, googleZ, o365, custom),
				ServiceProviderSortHelper.SP_SORT.sortedCopy(Arrays.asList(custom, googleZ, o365, googleA, admin)));

		final List<ServiceProviderAccount> accounts = ImmutableList.of(account(custom), account(o365), account(googleA));
		assertEquals(ImmutableList.of(accounts.get(2), accounts.get(1), accounts.get(0)),
				ServiceProviderSortHelper.SPA_SORT.sortedCopy(accounts));
	}

	private static ServiceProvider provider(final ProviderType type, final String name) {
		final ServiceProvider provider = new ServiceProvider();
		provider.setProviderType(type);
		provider.setName(name);
		return provider;
	}

	private static ServiceProviderAccount account(final ServiceProvider provider) {
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.setServiceProvider(provider);
		return account;
	}

}
