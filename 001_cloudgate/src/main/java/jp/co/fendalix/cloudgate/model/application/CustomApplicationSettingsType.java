/*
 * Binds the generic JsonUserType base to CustomApplicationSettings by reporting that interface as
 * the mapped class.
 */
package jp.co.fendalix.cloudgate.model.application;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class CustomApplicationSettingsType extends JsonUserType<CustomApplicationSettings> {

    @Override
    public Class<CustomApplicationSettings> returnedClass() {
        return CustomApplicationSettings.class;
    }

}
