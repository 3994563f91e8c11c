/*
 * Static yes/no checks and lookups on a UserRealm's LDAP configuration. Each one goes through
 * getLdapAuthenticationSettings, which narrows the realm's settings to LdapAuthenticationSettings
 * or returns null. The boolean checks return false, rather than throwing, when the realm is null
 * or not configured for LDAP.
 */
package jp.co.fendalix.cloudgate.model.organization;

import com.google.common.base.Strings;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.List;

import jp.co.fendalix.cloudgate.model.organization.entity.UserRealm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LdapAuthenticationSettingsHelper {

    private static Logger LOG = LoggerFactory.getLogger(LdapAuthenticationSettingsHelper.class);

    private LdapAuthenticationSettingsHelper() {
    }

    public static boolean isLdapApplied(UserRealm userRealm) {
        return null != getLdapAuthenticationSettings(userRealm);
    }

    public static boolean isLdapSyncEnabled(UserRealm userRealm) {
        LdapAuthenticationSettings ldapSettings = getLdapAuthenticationSettings(userRealm);
        if (null == ldapSettings) {
            return false;
        }
        return ldapSettings.isSyncEnabled();
    }

    /**
     * ldapAttribute is a JavaBeans property name of UserObjectSettings. For example,
     * "searchAttribute" resolves to getSearchAttribute and gives true when its value is non-empty,
     * while "passwordChangePermission" resolves to isPasswordChangePermission and returns the flag
     * itself. PropertyDescriptor needs both a read and a write method, so the name must match a
     * getter/setter pair.
     */
    public static boolean isLdapAttributeApplied(UserRealm userRealm, String ldapAttribute) {
        LdapAuthenticationSettings.UserObjectSettings userSettings = getUserObjectSettings(userRealm);
        if (null == userSettings) {
            return false;
        }
        try {
            PropertyDescriptor pd = new PropertyDescriptor(ldapAttribute, LdapAuthenticationSettings.UserObjectSettings.class);
            Method getMethod = pd.getReadMethod();
            Object value = getMethod.invoke(userSettings);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            return !Strings.isNullOrEmpty((String) value);
        } catch (Exception e) {
            LOG.warn(String.format("In Class[UserObjectSettings], Setter or Getter of %s is not found", ldapAttribute), e);
        }
        return false;
    }

    /**
     * LDAP連携設定で、指定のサービス事業者が連携対象かどうか判定
     */
    public static boolean isLdapServiceProviderApplied(UserRealm userRealm, String uuid) {
        LdapAuthenticationSettings.UserObjectSettings userSettings = getUserObjectSettings(userRealm);
        if (null == userSettings) {
            return false;
        }
        List<LdapAuthenticationSettings.ServiceProviderAccountLinkValue> serviceProviderAccountLinkValues = userSettings.getServiceProviderAccountLinkValues();
        if (null == serviceProviderAccountLinkValues) {
            return false;
        }

        // A linear scan that returns true at the first matching UUID. A null uuid argument matches
        // nothing, while an entry with a null UUID throws NullPointerException.
        for (LdapAuthenticationSettings.ServiceProviderAccountLinkValue serviceProviderAccountLinkValue : serviceProviderAccountLinkValues) {
            if (serviceProviderAccountLinkValue.getServiceProviderUuid().equals(uuid)) {
                return true;
            }
        }

        return false;
    }

    public static LdapAuthenticationSettings getLdapAuthenticationSettings(UserRealm userRealm) {
        if (null == userRealm) {
            return null;
        }
        RealmAuthenticationSettings settings = userRealm.getRealmAuthenticationSettings();

        // instanceof is also false for null, so a realm with no settings stored yields null, the
        // same as a non-LDAP realm.
        if (settings instanceof LdapAuthenticationSettings) {
            return (LdapAuthenticationSettings) settings;
        }

        return null;
    }

    public static LdapAuthenticationSettings.UserObjectSettings getUserObjectSettings(UserRealm userRealm) {
        LdapAuthenticationSettings ldapSettings = getLdapAuthenticationSettings(userRealm);
        if (null == ldapSettings) {
            return null;
        }
        return ldapSettings.getUserObjectSettings();
    }

}
