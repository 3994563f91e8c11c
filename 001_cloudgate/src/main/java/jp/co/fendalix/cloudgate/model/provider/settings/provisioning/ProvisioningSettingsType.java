/*
 * Binds the generic JsonUserType base to ProvisioningSettings by reporting that interface as its
 * returned class.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.provisioning;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class ProvisioningSettingsType extends JsonUserType<ProvisioningSettings> {
	@Override
	public Class<ProvisioningSettings> returnedClass() {
		return ProvisioningSettings.class;
	}
}
