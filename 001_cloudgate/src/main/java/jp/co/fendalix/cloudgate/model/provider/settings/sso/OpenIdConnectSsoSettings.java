/*
 * Holds the two values that OpenID Connect settings carry, a client secret and a redirect URL, as
 * plain mutable properties with no checks. Static helpers test whether an SsoSettings is this type
 * and narrow one to it, either directly or as held by a ServiceProvider or Service. The
 * ServiceProvider and Service overloads only call getSsoSettings and pass the result to the
 * SsoSettings overload.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class OpenIdConnectSsoSettings implements SsoSettings {

    private static final long serialVersionUID = 4323915052417909140L;

    public static OpenIdConnectSsoSettings openIdConnectSsoSettings(final ServiceProvider serviceProvider) {
        return openIdConnectSsoSettings(serviceProvider.getSsoSettings());
    }

    public static OpenIdConnectSsoSettings openIdConnectSsoSettings(final Service service) {
        return openIdConnectSsoSettings(service.getSsoSettings());
    }

    /**
     * Returns the same instance when the type matches. Any other implementation throws
     * ClassCastException with both class names, and a null argument throws NullPointerException
     * from getClass.
     */
    public static OpenIdConnectSsoSettings openIdConnectSsoSettings(final SsoSettings ssoSettings) {
        if (ssoSettings instanceof OpenIdConnectSsoSettings) {
            return (OpenIdConnectSsoSettings) ssoSettings;
        } else {
            final String className = ssoSettings.getClass().getName();
            throw new ClassCastException("Attempting to cast [" + className + "] to [" + OpenIdConnectSsoSettings.class.getName() + "] failed");
        }
    }

    public static boolean isOpenIdConnect(final SsoSettings ssoSettings) {
        return ssoSettings instanceof OpenIdConnectSsoSettings;
    }

    private String clientSecret;
    private String redirectUrl;

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
