/*
 * A serializable bean carrying figures for one provider: its display name, provider type, service
 * UUID, admin site URL, and counts of users and of active mail-proxy and contact-external
 * licenses. It holds no logic, and every value is only what a caller sets.
 */
package jp.co.fendalix.cloudgate.model.organization;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.provider.enums.ProviderType;

public class ProviderStatistics implements Serializable {

    private static final long serialVersionUID = -8256431895035815743L;

    private String displayName;

    private ProviderType providerType;

    private String serviceUuid;

    private String adminSiteUrl;

    /**
     * These int counters default to 0 when never set, so an unfilled count and a real zero cannot
     * be told apart.
     */
    private int users;

    private int activeMailProxyLicenses;

    private int activeContactExternalLicenses;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAdminSiteUrl() {
        return adminSiteUrl;
    }

    public void setAdminSiteUrl(String adminSiteUrl) {
        this.adminSiteUrl = adminSiteUrl;
    }

    public ProviderType getProviderType() {
        return providerType;
    }

    public void setProviderType(ProviderType providerType) {
        this.providerType = providerType;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public int getUsers() {
        return users;
    }

    public void setUsers(int users) {
        this.users = users;
    }

    public int getActiveMailProxyLicenses() {
        return activeMailProxyLicenses;
    }

    public void setActiveMailProxyLicenses(int activeMailProxyLicenses) {
        this.activeMailProxyLicenses = activeMailProxyLicenses;
    }

    public int getActiveContactExternalLicenses() {
        return activeContactExternalLicenses;
    }

    public void setActiveContactExternalLicenses(int activeContactExternalLicenses) {
        this.activeContactExternalLicenses = activeContactExternalLicenses;
    }

}
