/*
 * Account settings that carry only a password. The site URL is taken from the provider and the
 * account argument is not used. Stored as JSON by ServiceProviderAccountSettingsType, like the
 * other listed subtypes.
 */
package jp.co.fendalix.cloudgate.model.provider;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

public class PostProviderAccountSettings implements ServiceProviderAccountSettings {

    private static final long serialVersionUID = 5022133562039339034L;

    private String password;

    @Override
    public String siteUrl(ServiceProvider provider, ServiceProviderAccount providerAccount) {
        return provider.getSiteUrl();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
