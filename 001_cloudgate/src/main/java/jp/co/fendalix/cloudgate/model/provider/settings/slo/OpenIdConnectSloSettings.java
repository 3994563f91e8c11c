/*
 * SLO settings storing one logout URL, with static helpers that narrow an SloSettings value to
 * this class. The entity overloads take the entity's SLO settings and pass them to the core
 * overload. That overload returns the same object when it matches and otherwise throws
 * ClassCastException, naming both classes.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.slo;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class OpenIdConnectSloSettings implements SloSettings {
	private static final long serialVersionUID = -5117625514525320407L;

	private String logoutUrl;

	public static OpenIdConnectSloSettings openIdConnectSloSettings(ServiceProvider serviceProvider) {
		return openIdConnectSloSettings(serviceProvider.getSloSettings());
	}

	public static OpenIdConnectSloSettings openIdConnectSloSettings(Service service) {
		return openIdConnectSloSettings(service.getSloSettings());
	}

	public static OpenIdConnectSloSettings openIdConnectSloSettings(SloSettings sloSettings) {
		if (sloSettings instanceof OpenIdConnectSloSettings) {
			return (OpenIdConnectSloSettings) sloSettings;
		}

		// With a null argument, instanceof is false, and getClass() here throws
		// NullPointerException.
		throw new ClassCastException("Attempting to cast ["
				+ sloSettings.getClass().getName() + "] to ["
				+ OpenIdConnectSloSettings.class.getName() + "] failed");
	}

	public static boolean isOpenIdConnectSloSettings(SloSettings sloSettings) {
		return (sloSettings instanceof OpenIdConnectSloSettings);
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
