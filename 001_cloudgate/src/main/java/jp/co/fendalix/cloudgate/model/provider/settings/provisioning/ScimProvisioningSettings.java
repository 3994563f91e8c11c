/*
 * Provisioning settings class with no instance fields, plus helpers that narrow a settings value
 * to it. Both entity overloads funnel into the core overload, which returns the argument unchanged
 * when it is this class. isScimProvisioningSettings performs the same test as a boolean.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.provisioning;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class ScimProvisioningSettings implements ProvisioningSettings {
	private static final long serialVersionUID = -1877778999649924242L;

	public static ScimProvisioningSettings scimProvisioningSettings(ServiceProvider serviceProvider) {
		return scimProvisioningSettings(serviceProvider.getProvisioningSettings());
	}

	public static ScimProvisioningSettings scimProvisioningSettings(Service service) {
		return scimProvisioningSettings(service.getProvisioningSettings());
	}

	public static ScimProvisioningSettings scimProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		if (provisioningSettings instanceof ScimProvisioningSettings) {
			return (ScimProvisioningSettings) provisioningSettings;
		}

		// A null argument reaches this line, and getClass() throws NullPointerException, not
		// ClassCastException.
		throw new ClassCastException("Attempting to cast ["
				+ provisioningSettings.getClass().getName() + "] to ["
				+ ScimProvisioningSettings.class.getName() + "] failed");
	}

	public static boolean isScimProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		return (provisioningSettings instanceof ScimProvisioningSettings);
	}
}
