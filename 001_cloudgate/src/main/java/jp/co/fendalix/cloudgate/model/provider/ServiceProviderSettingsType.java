/*
 * Binds the generic JsonUserType base to ServiceProviderSettings by reporting that interface as
 * Hibernate's returned class.
 */
package jp.co.fendalix.cloudgate.model.provider;

import jp.co.fendalix.cloudgate.model.JsonUserType;

public class ServiceProviderSettingsType extends JsonUserType<ServiceProviderSettings> {

    @Override
    public Class<ServiceProviderSettings> returnedClass() {
        return ServiceProviderSettings.class;
    }
}
