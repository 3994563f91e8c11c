/*
 * A serializable settings bean for an LDAP or Active Directory realm. It holds the connection
 * endpoints, with a separate DirSync host and port, the admin bind credentials and the response
 * timeouts. It also holds how user and organizational-unit entries map to attributes, with
 * per-service-provider link values, plus the sync switches and schedule, the authentication cache
 * and the SSL options. Each nested static class holds one sub-group, and the outer object owns its
 * instances. Of these, only userObjectSettings starts non-null. The rest stay null until a setter
 * fills them, so readers must check them before use.
 */
package jp.co.fendalix.cloudgate.model.organization;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * LdapAuthenticationSettingsHelper narrows a realm's settings to this class with instanceof, so
 * only realms whose stored settings are of this type count as LDAP realms.
 */
public class LdapAuthenticationSettings implements RealmAuthenticationSettings {

    /**
     * Changing this value stops Java deserialization of instances that were serialized with the
     * old value.
     */
    private static final long serialVersionUID = 7062675780914879652L;
    
    private String host;

    /**
     * The DirSync host and port are kept apart from host and port, and nothing here derives one
     * pair from the other, so each pair must be set on its own.
     */
    private String hostDirSync;

    /**
     * A primitive int, so a port that was never set reads as 0; nothing here falls back to a
     * standard LDAP port.
     */
    private int port;

    private int portDirSync;

    private String baseDn;

    private String deletedObjectsDn;

    /**
     * 管理用のBind DN.
     */
    private String adminBindDn;

    /**
     * 管理者のBindパスワード.
     */
    private String adminPassword;

    /**
     * ユーザ名
     */
    private List<String> userNames = Lists.newArrayList();

    /**
     * 認証用Bindリクエスト応答のタイムアウト値(ミリ秒)
     */
    private long adminBindResponseTimeout = 10000L;

    /**
     * ユーザBindリクエスト応答のタイムアウト値(ミリ秒)
     */
    private long userBindResponseTimeout = 10000L;

    /**
     * 検索リクエスト応答のタイムアウト値(ミリ秒)
     */
    private long searchResponseTimeout = 60000L;

    /**
     * Active Directory利用フラグ
     */
    private boolean activeDirectory;

    /**
     * Starts as an empty instance, so the getter returns null only after
     * setUserObjectSettings(null); the helper's null check covers that case.
     */
    private UserObjectSettings userObjectSettings = new UserObjectSettings();

    /**
     * Stays null until set, unlike userObjectSettings.
     */
    private OrganizationalUnitObjectSettings organizationalUnitObjectSettings;

    private boolean syncEnabled;

    /**
     * Independent of syncEnabled; the helper's isLdapSyncEnabled reads only syncEnabled.
     */
    private boolean syncTimerEnabled;

    /**
     * Kept as a raw string, with no parsing or validation in this class.
     */
    private String fullSyncSchedule;

    /**
     * A boxed Integer, so null stays distinct from 0, and unboxing a null value throws
     * NullPointerException.
     */
    private Integer diffSyncInterval;

    private AuthenticationCacheSettings authenticationCacheSettings;

    /**
     * Null until set, so callers must check it before calling isEnabled().
     */
    private SSLSettings sslSettings;

    public boolean isActiveDirectory() {
        return activeDirectory;
    }

    public void setActiveDirectory(boolean activeDirectory) {
        this.activeDirectory = activeDirectory;
    }

    public String getDeletedObjectsDn() {
        return deletedObjectsDn;
    }

    public void setDeletedObjectsDn(String deletedObjectsDn) {
        this.deletedObjectsDn = deletedObjectsDn;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getHostDirSync() {
        return hostDirSync;
    }

    public void setHostDirSync(String hostDirSync) {
        this.hostDirSync = hostDirSync;
    }

    public int getPortDirSync() {
        return portDirSync;
    }

    public void setPortDirSync(int portDirSync) {
        this.portDirSync = portDirSync;
    }

    public String getBaseDn() {
        return baseDn;
    }

    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    public String getAdminBindDn() {
        return adminBindDn;
    }

    public void setAdminBindDn(String adminBindDn) {
        this.adminBindDn = adminBindDn;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    /**
     * Returns a read-only view that wraps the current list and does not copy it, so later changes
     * to the list passed to setUserNames show through. If the field was set to null,
     * Collections.unmodifiableList throws NullPointerException.
     */
    public List<String> getUserNames() {
        return Collections.unmodifiableList(userNames);
    }

    /**
     * Stores the caller's list reference as given.
     */
    public void setUserNames(List<String> userNames) {
        this.userNames = userNames;
    }

    /**
     * Measured in milliseconds; the default of 10000 is 10 seconds, the same as the user bind
     * timeout.
     */
    public long getAdminBindResponseTimeout() {
        return adminBindResponseTimeout;
    }

    public void setAdminBindResponseTimeout(long adminBindResponseTimeout) {
        this.adminBindResponseTimeout = adminBindResponseTimeout;
    }

    public long getUserBindResponseTimeout() {
        return userBindResponseTimeout;
    }

    public void setUserBindResponseTimeout(long userBindResponseTimeout) {
        this.userBindResponseTimeout = userBindResponseTimeout;
    }

    /**
     * The default of 60000 ms is one minute, six times either bind timeout.
     */
    public long getSearchResponseTimeout() {
        return searchResponseTimeout;
    }

    public void setSearchResponseTimeout(long searchResponseTimeout) {
        this.searchResponseTimeout = searchResponseTimeout;
    }

    /**
     * Returns the live object, so changes made through it change these settings.
     */
    public UserObjectSettings getUserObjectSettings() {
        return userObjectSettings;
    }

    public void setUserObjectSettings(UserObjectSettings userObjectSettings) {
        this.userObjectSettings = userObjectSettings;
    }

    public OrganizationalUnitObjectSettings getOrganizationalUnitObjectSettings() {
        return organizationalUnitObjectSettings;
    }

    public void setOrganizationalUnitObjectSettings(OrganizationalUnitObjectSettings organizationalUnitObjectSettings) {
        this.organizationalUnitObjectSettings = organizationalUnitObjectSettings;
    }

    public String getFullSyncSchedule() {
        return fullSyncSchedule;
    }

    public void setFullSyncSchedule(String fullSyncSchedule) {
        this.fullSyncSchedule = fullSyncSchedule;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public boolean isSyncTimerEnabled() {
        return syncTimerEnabled;
    }

    public void setSyncTimerEnabled(boolean syncTimerEnabled) {
        this.syncTimerEnabled = syncTimerEnabled;
    }

    /**
     * May return null when no interval was set.
     */
    public Integer getDiffSyncInterval() {
        return diffSyncInterval;
    }

    public void setDiffSyncInterval(Integer diffSyncInterval) {
        this.diffSyncInterval = diffSyncInterval;
    }

    public AuthenticationCacheSettings getAuthenticationCacheSettings() {
        return authenticationCacheSettings;
    }

    public void setAuthenticationCacheSettings(AuthenticationCacheSettings authenticationCacheSettings) {
        this.authenticationCacheSettings = authenticationCacheSettings;
    }

    public SSLSettings getSslSettings() {
        return sslSettings;
    }

    public void setSslSettings(SSLSettings sslSettings) {
        this.sslSettings = sslSettings;
    }

    /**
     * Maps user entries to attribute names and patterns. Every String field starts null and the
     * link-value list starts empty. LdapAuthenticationSettingsHelper.isLdapAttributeApplied reads
     * these properties by their JavaBeans names, so renaming a getter/setter pair changes the
     * names it accepts.
     */
    public static class UserObjectSettings implements Serializable {

        private static final long serialVersionUID = -7384875486777721803L;

        private String objectClass;

        private String userNameAttribute;

        private String displayNameAttribute;

        private String familyNameAttribute;

        private String givenNameAttribute;

        private String securityProfileAttribute;

        private String positionAttribute;

        private String activeDirectoryAccountPattern;

        private String searchPattern;

        private String authenticationAttribute;

        private String authenticationPasswordAttribute;

        private String searchAttribute;

        private String linkFlagAttribute;

        private String cloudgateLinkFlag;

        /**
         * Read through isLdapAttributeApplied, this flag's value is returned as is, while the
         * String properties are tested for being non-empty.
         */
        private boolean passwordChangePermission;

        /**
         * Starts empty. The helper scans it by service provider UUID to decide whether a provider
         * is linked.
         */
        private List<ServiceProviderAccountLinkValue> serviceProviderAccountLinkValues = Lists.newArrayList();

        public String getObjectClass() {
            return objectClass;
        }

        public void setObjectClass(String objectClass) {
            this.objectClass = objectClass;
        }

        public String getUserNameAttribute() {
            return userNameAttribute;
        }

        public void setUserNameAttribute(String userNameAttribute) {
            this.userNameAttribute = userNameAttribute;
        }

        public String getDisplayNameAttribute() {
            return displayNameAttribute;
        }

        public void setDisplayNameAttribute(String displayNameAttribute) {
            this.displayNameAttribute = displayNameAttribute;
        }

        public String getFamilyNameAttribute() {
            return familyNameAttribute;
        }

        public void setFamilyNameAttribute(String familyNameAttribute) {
            this.familyNameAttribute = familyNameAttribute;
        }

        public String getGivenNameAttribute() {
            return givenNameAttribute;
        }

        public void setGivenNameAttribute(String givenNameAttribute) {
            this.givenNameAttribute = givenNameAttribute;
        }

        public String getSecurityProfileAttribute() {
            return securityProfileAttribute;
        }

        public void setSecurityProfileAttribute(String securityProfileAttribute) {
            this.securityProfileAttribute = securityProfileAttribute;
        }

        public String getPositionAttribute() {
            return positionAttribute;
        }

        public void setPositionAttribute(String positionAttribute) {
            this.positionAttribute = positionAttribute;
        }

        public String getActiveDirectoryAccountPattern() {
            return activeDirectoryAccountPattern;
        }

        public void setActiveDirectoryAccountPattern(String activeDirectoryAccountPattern) {
            this.activeDirectoryAccountPattern = activeDirectoryAccountPattern;
        }

        public String getSearchPattern() {
            return searchPattern;
        }

        public void setSearchPattern(String searchPattern) {
            this.searchPattern = searchPattern;
        }

        public String getAuthenticationAttribute() {
            return authenticationAttribute;
        }

        public void setAuthenticationAttribute(String authenticationAttribute) {
            this.authenticationAttribute = authenticationAttribute;
        }

        public String getAuthenticationPasswordAttribute() {
            return authenticationPasswordAttribute;
        }

        public void setAuthenticationPasswordAttribute(String authenticationPasswordAttribute) {
            this.authenticationPasswordAttribute = authenticationPasswordAttribute;
        }

        public String getSearchAttribute() {
            return searchAttribute;
        }

        public void setSearchAttribute(String searchAttribute) {
            this.searchAttribute = searchAttribute;
        }

        public String getLinkFlagAttribute() {
            return linkFlagAttribute;
        }

        public void setLinkFlagAttribute(String linkFlagAttribute) {
            this.linkFlagAttribute = linkFlagAttribute;
        }

        public String getCloudgateLinkFlag() {
            return cloudgateLinkFlag;
        }

        public void setCloudgateLinkFlag(String cloudgateLinkFlag) {
            this.cloudgateLinkFlag = cloudgateLinkFlag;
        }

        public boolean isPasswordChangePermission() {
            return passwordChangePermission;
        }

        public void setPasswordChangePermission(boolean passwordChangePermission) {
            this.passwordChangePermission = passwordChangePermission;
        }

        /**
         * Returns the live list, unlike getUserNames; the setter may also store null, which the
         * helper treats as no linked providers.
         */
        public List<ServiceProviderAccountLinkValue> getServiceProviderAccountLinkValues() {
            return serviceProviderAccountLinkValues;
        }

        public void setServiceProviderAccountLinkValues(
                List<ServiceProviderAccountLinkValue> serviceProviderAccountLinkValues) {
            this.serviceProviderAccountLinkValues = serviceProviderAccountLinkValues;
        }

    }

    /**
     * One entry per linked service provider, holding the flag and attribute names used for that
     * provider's accounts.
     */
    public static class ServiceProviderAccountLinkValue implements Serializable {

        private static final long serialVersionUID = 6644523956448582868L;

        private String serviceProviderName;

        /**
         * The helper matches entries by calling equals on this value, so it must be non-null in
         * every entry of the list.
         */
        private String serviceProviderUuid;

        private String linkFlag;

        private String secondLinkFlag;

        private String accountNameAttribute;

        private String licenseProfileAttribute;

        private String postProviderAccountPasswordAttribute;

        public String getServiceProviderName() {
            return serviceProviderName;
        }

        public void setServiceProviderName(String serviceProviderName) {
            this.serviceProviderName = serviceProviderName;
        }

        public String getServiceProviderUuid() {
            return serviceProviderUuid;
        }

        public void setServiceProviderUuid(String serviceProviderUuid) {
            this.serviceProviderUuid = serviceProviderUuid;
        }

        public String getLinkFlag() {
            return linkFlag;
        }

        public void setLinkFlag(String linkFlag) {
            this.linkFlag = linkFlag;
        }

        public String getSecondLinkFlag() {
            return secondLinkFlag;
        }

        public void setSecondLinkFlag(String secondLinkFlag) {
            this.secondLinkFlag = secondLinkFlag;
        }

        public String getAccountNameAttribute() {
            return accountNameAttribute;
        }

        public void setAccountNameAttribute(String accountNameAttribute) {
            this.accountNameAttribute = accountNameAttribute;
        }

        public String getLicenseProfileAttribute() {
            return licenseProfileAttribute;
        }

        public void setLicenseProfileAttribute(String licenseProfileAttribute) {
            this.licenseProfileAttribute = licenseProfileAttribute;
        }

        public String getPostProviderAccountPasswordAttribute() {
            return postProviderAccountPasswordAttribute;
        }

        public void setPostProviderAccountPasswordAttribute(String postProviderAccountPasswordAttribute) {
            this.postProviderAccountPasswordAttribute = postProviderAccountPasswordAttribute;
        }

    }

    /**
     * Pairs the object class with the naming attribute of organizational-unit entries; both are
     * null until set.
     */
    public static class OrganizationalUnitObjectSettings implements Serializable {

        private static final long serialVersionUID = -7797726159652964799L;

        private String objectClass;

        private String nameAttribute;

        public String getObjectClass() {
            return objectClass;
        }

        public void setObjectClass(String objectClass) {
            this.objectClass = objectClass;
        }

        public String getNameAttribute() {
            return nameAttribute;
        }

        public void setNameAttribute(String nameAttribute) {
            this.nameAttribute = nameAttribute;
        }

    }

    /**
     * An expiry count paired with a free-form unit string; nothing here checks that the count is
     * positive or that the unit is valid.
     */
    public static class AuthenticationCacheSettings implements Serializable {

        private static final long serialVersionUID = -3900644972243401511L;

        private boolean enabled;

        /**
         * Defaults to 0 when never set.
         */
        private long expiry;

        private String expiryUnit;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public long getExpiry() {
            return expiry;
        }

        public void setExpiry(long expiry) {
            this.expiry = expiry;
        }

        public String getExpiryUnit() {
            return expiryUnit;
        }

        public void setExpiryUnit(String expiryUnit) {
            this.expiryUnit = expiryUnit;
        }
    }

    public static class SSLSettings implements Serializable {

        private static final long serialVersionUID = -1390604989549038554L;

        private boolean enabled;

        private boolean certificateValidationDisabled;

        /**
         * May be null; the getter hides that from callers.
         */
        private List<String> trustedCertificates;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isCertificateValidationDisabled() {
            return certificateValidationDisabled;
        }

        public void setCertificateValidationDisabled(boolean disabled) {
            this.certificateValidationDisabled = disabled;
        }

        /**
         * When the field is null, this returns a new empty list on each call that is not stored
         * back, so entries added to it are lost; use setTrustedCertificates to keep them.
         * Otherwise it returns the stored list itself.
         */
        public List<String> getTrustedCertificates() {
            if (trustedCertificates == null) {
                return Lists.newArrayList();
            }
            return trustedCertificates;
        }

        public void setTrustedCertificates(List<String> trustedCertificates) {
            this.trustedCertificates = trustedCertificates;
        }
    }

}
