/*
 * Lets the JsonUserType base store SsoSettings values, reporting SsoSettings as the mapped class.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class SsoSettingsType extends JsonUserType<SsoSettings> {

    @Override
    public Class<SsoSettings> returnedClass() {
        return SsoSettings.class;
    }
}
