/*
 * Provisioning settings with no instance fields, used as the empty variant, plus narrowing
 * helpers. Each entity overload reads its entity's settings and passes them on to the core
 * overload. isNullProvisioningSettings tests the type without risking the exception.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.provisioning;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class NullProvisioningSettings implements ProvisioningSettings {
	private static final long serialVersionUID = -6922727219836901525L;

	public static NullProvisioningSettings nullProvisioningSettings(ServiceProvider serviceProvider) {
		return nullProvisioningSettings(serviceProvider.getProvisioningSettings());
	}

	public static NullProvisioningSettings nullProvisioningSettings(Service service) {
		return nullProvisioningSettings(service.getProvisioningSettings());
	}

	public static NullProvisioningSettings nullProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		if (provisioningSettings instanceof NullProvisioningSettings) {
			return (NullProvisioningSettings) provisioningSettings;
		}

		// Passing null fails the instanceof test, and getClass() then throws NullPointerException
		// before this message is built.
		throw new ClassCastException("Attempting to cast ["
				+ provisioningSettings.getClass().getName() + "] to ["
				+ NullProvisioningSettings.class.getName() + "] failed");
	}

	public static boolean isNullProvisioningSettings(
			ProvisioningSettings provisioningSettings) {
		return (provisioningSettings instanceof NullProvisioningSettings);
	}
}
