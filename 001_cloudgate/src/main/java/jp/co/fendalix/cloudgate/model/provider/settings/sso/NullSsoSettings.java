/*
 * An SsoSettings implementation with no fields, plus static helpers. One helper tests for this
 * type. The others narrow an SsoSettings to it, either directly or as held by a ServiceProvider or
 * Service. Narrowing returns the same object when it already is this type, and otherwise throws
 * ClassCastException naming both classes.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class NullSsoSettings implements SsoSettings {

    private static final long serialVersionUID = -3886258630602819242L;

    public static NullSsoSettings nullSsoSettings(final ServiceProvider serviceProvider) {
        return nullSsoSettings(serviceProvider.getSsoSettings());
    }

    public static NullSsoSettings nullSsoSettings(final Service service) {
        return nullSsoSettings(service.getSsoSettings());
    }

    public static NullSsoSettings nullSsoSettings(final SsoSettings ssoSettings) {
        if (ssoSettings instanceof NullSsoSettings) {
            return (NullSsoSettings) ssoSettings;
        } else {
            // A null argument fails here with NullPointerException from getClass, not with
            // ClassCastException.
            final String className = ssoSettings.getClass().getName();
            throw new ClassCastException("Attempting to cast [" + className + "] to [" + NullSsoSettings.class.getName() + "] failed");
        }
    }

    public static boolean isNullSsoSettings(final SsoSettings ssoSettings) {
        return ssoSettings instanceof NullSsoSettings;
    }
}
