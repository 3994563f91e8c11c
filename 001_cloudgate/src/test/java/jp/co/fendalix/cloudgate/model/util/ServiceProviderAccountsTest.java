/*
 * Checks the two-way mapping between an Office 365 license profile id and its name in
 * ServiceProviderAccounts. The id sits in the account settings and the profile map in the provider
 * settings. The account-based calls reach both through the account and its ServiceProvider, while
 * the two-argument overload takes the two settings objects directly. Each miss returns an empty
 * string, not null.
 */
package jp.co.fendalix.cloudgate.model.util;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;

import jp.co.fendalix.cloudgate.model.provider.Office365LicenseProfile;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

import org.junit.Test;

/**
 * Office 365 license profile id and name.
 */
public class ServiceProviderAccountsTest {

	/** Profile map {p1: E3}: id p1 gives "E3", "E3" gives p1; unknown, unset or no profiles give "". */
	@Test
	public void licenseProfileIdAndNameBothWays() {
		final Office365LicenseProfile e3 = new Office365LicenseProfile();
		e3.setId("p1");
		e3.setName("E3");
		final Office365ProviderSettings providerSettings = new Office365ProviderSettings();
		// The map key must equal the profile's own id, because the account's license profile id is
		// looked up in this map.
		providerSettings.setLicenseProfiles(ImmutableMap.of("p1", e3));
		final ServiceProvider provider = new ServiceProvider();
		provider.setServiceProviderSettings(providerSettings);
		final Office365ProviderAccountSettings accountSettings = new Office365ProviderAccountSettings();
		accountSettings.setLicenseProfileId("p1");
		final ServiceProviderAccount account = new ServiceProviderAccount();
		account.setServiceProvider(provider);
		account.setServiceProviderAccountSettings(accountSettings);

		assertEquals("E3", ServiceProviderAccounts.getOffice365LicenseProfileName(account));
		// The reverse lookup goes from the name "E3" to the map key "p1". An unmatched name such
		// as "E5" gives "".
		assertEquals("p1", ServiceProviderAccounts.getOffice365LicenseProfileId(account, "E3"));
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileId(account, "E5"));

		// accountSettings is the same object the account holds, so changing its id here also
		// changes what the account-based calls would see.
		accountSettings.setLicenseProfileId("p9");
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileName(accountSettings, providerSettings));
		accountSettings.setLicenseProfileId(null);
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileName(accountSettings, providerSettings));
		accountSettings.setLicenseProfileId("p1");
		// A fresh provider settings object has no profiles set, so even the valid id "p1" finds no
		// name.
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileName(accountSettings, new Office365ProviderSettings()));
		// Replacing the settings on the provider empties the map the account-based reverse lookup
		// reads.
		provider.setServiceProviderSettings(new Office365ProviderSettings());
		assertEquals("", ServiceProviderAccounts.getOffice365LicenseProfileId(account, "E3"));
	}

}
