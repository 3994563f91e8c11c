/*
 * SLO settings keeping a single logout URL, plus helpers that narrow an SloSettings value to this
 * class. Both entity overloads delegate to the core overload, which returns the argument as is or
 * throws ClassCastException. isSamlSloSettings does the same check without throwing.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.slo;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class SamlSloSettings implements SloSettings {
	private static final long serialVersionUID = 2199827649254158684L;

	/**
	 * Null until setLogoutUrl assigns it; the getter returns it as stored.
	 */
	private String logoutUrl;

	public static SamlSloSettings samlSloSettings(ServiceProvider serviceProvider) {
		return samlSloSettings(serviceProvider.getSloSettings());
	}

	public static SamlSloSettings samlSloSettings(Service service) {
		return samlSloSettings(service.getSloSettings());
	}

	public static SamlSloSettings samlSloSettings(SloSettings sloSettings) {
		if (sloSettings instanceof SamlSloSettings) {
			return (SamlSloSettings) sloSettings;
		}

		throw new ClassCastException("Attempting to cast ["
				+ sloSettings.getClass().getName() + "] to ["
				+ SamlSloSettings.class.getName() + "] failed");
	}

	public static boolean isSamlSloSettings(SloSettings sloSettings) {
		return (sloSettings instanceof SamlSloSettings);
	}

	@Override
	public String getLogoutUrl() {
		return logoutUrl;
	}

	@Override
	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}
}
