/*
 * Account settings for the customer-admin provider, with no state of their own. The site URL is
 * simply the provider's configured URL, and the account argument goes unused. equals accepts any
 * instance of this class, and hashCode uses the class object.
 */
package jp.co.fendalix.cloudgate.model.provider;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

public class CloudgateCustomerAdminProviderAccountSettings implements ServiceProviderAccountSettings {

    private static final long serialVersionUID = -4412817797413878481L;

    @Override
    public String siteUrl(ServiceProvider serviceProvider, ServiceProviderAccount account) {
        return serviceProvider.getSiteUrl();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CloudgateCustomerAdminProviderAccountSettings)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
