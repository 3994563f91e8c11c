/*
 * Specializes JsonUserType for SloSettings; returnedClass names that interface.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.slo;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class SloSettingsType extends JsonUserType<SloSettings> {
	@Override
	public Class<SloSettings> returnedClass() {
		return SloSettings.class;
	}
}
