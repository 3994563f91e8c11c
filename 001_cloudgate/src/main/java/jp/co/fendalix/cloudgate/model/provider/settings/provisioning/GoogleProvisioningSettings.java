/*
 * Settings type with no instance fields, plus static helpers that narrow a general
 * ProvisioningSettings value to this class. The entity overloads read provisioning settings and
 * delegate to the core overload, which returns the same object or throws.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.provisioning;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class GoogleProvisioningSettings implements ProvisioningSettings {
	private static final long serialVersionUID = 4478751272608116791L;

	public static GoogleProvisioningSettings googleProvisioningSettings(ServiceProvider serviceProvider) {
		return googleProvisioningSettings(serviceProvider.getProvisioningSettings());
	}

	public static GoogleProvisioningSettings googleProvisioningSettings(Service service) {
		return googleProvisioningSettings(service.getProvisioningSettings());
	}

	public static GoogleProvisioningSettings googleProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		if (provisioningSettings instanceof GoogleProvisioningSettings) {
			return (GoogleProvisioningSettings) provisioningSettings;
		}

		// A null argument fails instanceof, then getClass() throws NullPointerException, so
		// callers get an NPE rather than this ClassCastException.
		throw new ClassCastException("Attempting to cast ["
				+ provisioningSettings.getClass().getName() + "] to ["
				+ GoogleProvisioningSettings.class.getName() + "] failed");
	}

	public static boolean isGoogleProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		return (provisioningSettings instanceof GoogleProvisioningSettings);
	}
}
