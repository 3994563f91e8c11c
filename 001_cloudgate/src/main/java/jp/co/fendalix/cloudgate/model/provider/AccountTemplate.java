/*
 * Mutable serializable bean describing the values used to set up an account at a provider. The
 * values are the provider name and type, the account name, flags for active status, mail proxy and
 * license need, an Office 365 immutable id and license profile, and a post password. It has only
 * plain getters and setters, with no validation or derived values.
 */
package jp.co.fendalix.cloudgate.model.provider;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;

public class AccountTemplate implements Serializable {

    private static final long serialVersionUID = -8474430282752755024L;

    /**
     * Primitive flag, so a new template starts inactive (false) until setActive is called.
     */
    private boolean active;

    private String providerName;

    private ProviderType providerType;

    private String accountName;

    /**
     * Boxed Boolean, unlike active and licenseRequired: it stays null until it is set, so
     * isMailProxyActive can return null.
     */
    private Boolean mailProxyActive;

    private String office365ImmutableId;

    /**
     * Defaults to false on a new template.
     */
    private boolean licenseRequired;

    private String office365LicenseProfile;

    private String postPassword;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ProviderType getProviderType() {
        return providerType;
    }

    public void setProviderType(ProviderType providerType) {
        this.providerType = providerType;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * May return null; callers that unbox the result without a check will throw.
     */
    public Boolean isMailProxyActive() {
        return mailProxyActive;
    }

    public void setMailProxyActive(Boolean mailProxyActive) {
        this.mailProxyActive = mailProxyActive;
    }

    public String getOffice365ImmutableId() {
        return office365ImmutableId;
    }

    public void setOffice365ImmutableId(String office365ImmutableId) {
        this.office365ImmutableId = office365ImmutableId;
    }

    public boolean isLicenseRequired() {
        return licenseRequired;
    }

    public void setLicenseRequired(boolean licenseRequired) {
        this.licenseRequired = licenseRequired;
    }

    public String getOffice365LicenseProfile() {
        return office365LicenseProfile;
    }

    public void setOffice365LicenseProfile(String office365LicenseProfile) {
        this.office365LicenseProfile = office365LicenseProfile;
    }

    public String getPostPassword() {
        return postPassword;
    }

    public void setPostPassword(String postPassword) {
        this.postPassword = postPassword;
    }
}
