/*
 * Field-less provisioning settings class with static helpers that narrow a ProvisioningSettings
 * value to it. The ServiceProvider and Service overloads take that entity's settings and delegate.
 * The core overload hands back the same object when it matches, and throws ClassCastException
 * otherwise.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.provisioning;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class SalesforceProvisioningSettings implements ProvisioningSettings {
	private static final long serialVersionUID = -6459977290894301227L;

	public static SalesforceProvisioningSettings salesforceProvisioningSettings(ServiceProvider serviceProvider) {
		return salesforceProvisioningSettings(serviceProvider.getProvisioningSettings());
	}

	public static SalesforceProvisioningSettings salesforceProvisioningSettings(Service service) {
		return salesforceProvisioningSettings(service.getProvisioningSettings());
	}

	public static SalesforceProvisioningSettings salesforceProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		if (provisioningSettings instanceof SalesforceProvisioningSettings) {
			return (SalesforceProvisioningSettings) provisioningSettings;
		}

		// For a null argument, instanceof is false and the getClass() call below throws
		// NullPointerException instead.
		throw new ClassCastException("Attempting to cast ["
				+ provisioningSettings.getClass().getName() + "] to ["
				+ SalesforceProvisioningSettings.class.getName() + "] failed");
	}

	public static boolean isSalesforceProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		return (provisioningSettings instanceof SalesforceProvisioningSettings);
	}
}
