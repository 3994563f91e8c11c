/*
 * Account settings without state: the site URL is read straight from the service provider, and the
 * account argument is ignored.
 */
package jp.co.fendalix.cloudgate.model.provider;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

public class SalesforceProviderAccountSettings implements ServiceProviderAccountSettings {

    private static final long serialVersionUID = 1L;

    @Override
    public String siteUrl(ServiceProvider serviceProvider, ServiceProviderAccount account) {
        return serviceProvider.getSiteUrl();
    }

    /**
     * Any two instances are equal because the class holds no fields; hashCode hashes the class to
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SalesforceProviderAccountSettings)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
