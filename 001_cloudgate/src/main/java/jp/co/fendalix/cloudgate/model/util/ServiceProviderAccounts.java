/*
 * Converts between Office 365 license profile IDs and display names, using the profile map held in
 * a provider's settings. The account-based name lookup casts the account's settings and its
 * provider's settings to the Office 365 types, then delegates to the two-argument overload. The ID
 * lookup searches the map's values by name. A missing map, an unset ID, or an unmatched ID or name
 * yields an empty string.
 */
package jp.co.fendalix.cloudgate.model.util;

import java.util.Map;
import java.util.Optional;

import jp.co.fendalix.cloudgate.model.provider.Office365LicenseProfile;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderAccountSettings;
import jp.co.fendalix.cloudgate.model.provider.Office365ProviderSettings;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

public final class ServiceProviderAccounts {

	private ServiceProviderAccounts() {
	}

	public static String getOffice365LicenseProfileName(
			final ServiceProviderAccount serviceProviderAccount) {
		// These casts throw ClassCastException unless the account and its provider carry the
		// Office 365 settings types.
		Office365ProviderAccountSettings office365ProviderAccountSettings = (Office365ProviderAccountSettings) serviceProviderAccount.getServiceProviderAccountSettings();
		Office365ProviderSettings office365ProviderSettings = (Office365ProviderSettings) serviceProviderAccount.getServiceProvider().getServiceProviderSettings();
		return getOffice365LicenseProfileName(office365ProviderAccountSettings, office365ProviderSettings);
	}

	public static String getOffice365LicenseProfileName(
			final Office365ProviderAccountSettings office365ProviderAccountSettings,
			final Office365ProviderSettings office365ProviderSettings) {

		final Map<String, Office365LicenseProfile> licenseProfileMap = office365ProviderSettings.getLicenseProfiles();
		if (licenseProfileMap == null) {
			return "";
		}

		final String licenseProfileId = office365ProviderAccountSettings.getLicenseProfileId();
		// containsKey is checked first, so an unknown ID returns "" instead of reaching getName on
		// a null map entry.
		if (licenseProfileId == null || !licenseProfileMap.containsKey(licenseProfileId)) {
			return "";
		}

		return licenseProfileMap.get(licenseProfileId).getName();
	}

	public static String getOffice365LicenseProfileId(
			final ServiceProviderAccount serviceProviderAccount, final String licenseProfileName) {
		final Office365ProviderSettings office365ProviderSettings = (Office365ProviderSettings) serviceProviderAccount.getServiceProvider().getServiceProviderSettings();
		if (office365ProviderSettings.getLicenseProfiles() == null) {
			return "";
		}
		// Names are compared case-sensitively, and findAny may return either profile if two share
		// a name.
		final Optional<Office365LicenseProfile> office365LicenseProfileOptional = office365ProviderSettings.getLicenseProfiles().values().stream().filter(profile -> profile.getName().equals(licenseProfileName)).findAny();
		return office365LicenseProfileOptional.isPresent() ? office365LicenseProfileOptional.get().getId() : "";
	}
}
