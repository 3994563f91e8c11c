/*
 * Extends ProfileProviderSettings with two switches, one for license provisioning and one for
 * suspending deleted accounts, and with license profiles looked up by profile ID.
 */
package jp.co.fendalix.cloudgate.model.provider;

import java.util.Map;

public class Office365ProviderSettings extends ProfileProviderSettings {

    private static final long serialVersionUID = 1L;

    /**
     * Both boolean flags are false until set, so a new settings object has both features turned
     * off.
     */
    private boolean licenseProvisioningEnabled;

    private boolean suspendDeletedAccounts;

    // key: ライセンスプロファイルID
    private Map<String, Office365LicenseProfile> licenseProfiles;

    public boolean isLicenseProvisioningEnabled() {
        return licenseProvisioningEnabled;
    }

    public void setLicenseProvisioningEnabled(boolean licenseProvisioningEnabled) {
        this.licenseProvisioningEnabled = licenseProvisioningEnabled;
    }

    public boolean isSuspendDeletedAccounts() {
        return suspendDeletedAccounts;
    }

    public void setSuspendDeletedAccounts(boolean suspendDeletedAccounts) {
        this.suspendDeletedAccounts = suspendDeletedAccounts;
    }

    /**
     * Returns the stored map itself, not a copy, and null until a map is set.
     */
    public Map<String, Office365LicenseProfile> getLicenseProfiles() {
        return licenseProfiles;
    }

    public void setLicenseProfiles(Map<String, Office365LicenseProfile> licenseProfiles) {
        this.licenseProfiles = licenseProfiles;
    }
}
