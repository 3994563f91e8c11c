/*
 * No-op SLO settings that store nothing: they report an empty logout URL and discard whatever
 * setLogoutUrl receives. The class offers the same narrowing helpers as the other SloSettings
 * classes.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.slo;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class NullSloSettings implements SloSettings {
	private static final long serialVersionUID = -6061326214280512406L;

	public static NullSloSettings nullSloSettings(ServiceProvider serviceProvider) {
		return nullSloSettings(serviceProvider.getSloSettings());
	}

	public static NullSloSettings nullSloSettings(Service service) {
		return nullSloSettings(service.getSloSettings());
	}

	public static NullSloSettings nullSloSettings(SloSettings sloSettings) {
		if (sloSettings instanceof NullSloSettings) {
			return (NullSloSettings) sloSettings;
		}

		throw new ClassCastException("Attempting to cast ["
				+ sloSettings.getClass().getName() + "] to ["
				+ NullSloSettings.class.getName() + "] failed");
	}

	public static boolean isNullSloSettings(SloSettings sloSettings) {
		return (sloSettings instanceof NullSloSettings);
	}

	@Override
	public String getLogoutUrl() {
		// Returns the empty string rather than null, and an earlier setLogoutUrl call never
		// changes this result.
		return "";
	}

	@Override
	public void setLogoutUrl(String logoutUrl) {
		// Do nothing
	}
}
