/*
 * SLO settings holding a single logout URL, plus static helpers that narrow an SloSettings value
 * to this class. The ServiceProvider and Service overloads fetch the entity's SLO settings and
 * delegate to the core overload. That overload returns the object unchanged when it matches and
 * throws ClassCastException otherwise.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.slo;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class DefaultSloSettings implements SloSettings {
	private static final long serialVersionUID = -7791203971574120258L;

	/**
	 * Stays null until setLogoutUrl is called.
	 */
	private String logoutUrl;

	public static DefaultSloSettings defaultSloSettings(ServiceProvider serviceProvider) {
		return defaultSloSettings(serviceProvider.getSloSettings());
	}

	public static DefaultSloSettings defaultSloSettings(Service service) {
		return defaultSloSettings(service.getSloSettings());
	}

	public static DefaultSloSettings defaultSloSettings(SloSettings sloSettings) {
		if (sloSettings instanceof DefaultSloSettings) {
			return (DefaultSloSettings) sloSettings;
		}

		throw new ClassCastException("Attempting to cast ["
				+ sloSettings.getClass().getName() + "] to ["
				+ DefaultSloSettings.class.getName() + "] failed");
	}

	public static boolean isDefaultSloSettings(SloSettings sloSettings) {
		return (sloSettings instanceof DefaultSloSettings);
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
