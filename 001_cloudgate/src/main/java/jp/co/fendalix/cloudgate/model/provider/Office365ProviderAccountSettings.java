/*
 * Holds account-level Office 365 values, an immutable id and a license profile id, with value
 * equality over both. When the settings are stored, ServiceProviderAccountSettingsType also copies
 * the license profile id into a column of its own.
 */
package jp.co.fendalix.cloudgate.model.provider;

import com.google.common.base.Objects;

import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProviderAccount;

public class Office365ProviderAccountSettings implements ServiceProviderAccountSettings {

    private static final long serialVersionUID = -5977746290707979268L;

    private String immutableId;

    private String licenseProfileId;

    /**
     * Equal only to another instance of this class whose two ids both match, with two nulls
     * counting as a match. hashCode uses the same two fields, so the pair stays consistent.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Office365ProviderAccountSettings)) {
            return false;
        } else {
            return Objects.equal(immutableId, ((Office365ProviderAccountSettings)object).immutableId)
                    && Objects.equal(licenseProfileId, ((Office365ProviderAccountSettings)object).licenseProfileId);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(immutableId, licenseProfileId);
    }

    /**
     * The URL comes from the provider alone; the account argument is not used.
     */
    @Override
    public String siteUrl(ServiceProvider provider, ServiceProviderAccount providerAccount) {
        return provider.getSiteUrl();
    }

    public String getImmutableId() {
        return immutableId;
    }

    public void setImmutableId(String immutableId) {
        this.immutableId = immutableId;
    }

    public String getLicenseProfileId() {
        return licenseProfileId;
    }

    public void setLicenseProfileId(String licenseProfileId) {
        this.licenseProfileId = licenseProfileId;
    }
}
