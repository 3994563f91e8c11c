/*
 * Holds the settings of the POST kind: a login URL, the form field names for user name and
 * password, extra custom fields and a character encoding name. All are mutable properties with no
 * validation. Static helpers test for this type and narrow an SsoSettings to it, directly or
 * through a ServiceProvider or Service, returning the same instance or throwing
 * ClassCastException.
 */
package jp.co.fendalix.cloudgate.model.provider.settings.sso;

import java.util.ArrayList;
import java.util.List;

import jp.co.fendalix.cloudgate.model.provider.entity.Service;
import jp.co.fendalix.cloudgate.model.provider.entity.ServiceProvider;

public class PostSsoSettings implements SsoSettings {

    private static final long serialVersionUID = 4493086302472202000L;

    public static PostSsoSettings postSsoSettings(final ServiceProvider serviceProvider) {
        return postSsoSettings(serviceProvider.getSsoSettings());
    }

    public static PostSsoSettings postSsoSettings(final Service service) {
        return postSsoSettings(service.getSsoSettings());
    }

    public static PostSsoSettings postSsoSettings(final SsoSettings ssoSettings) {
        if (ssoSettings instanceof PostSsoSettings) {
            return (PostSsoSettings) ssoSettings;
        } else {
            final String className = ssoSettings.getClass().getName();
            throw new ClassCastException("Attempting to cast [" + className + "] to [" + PostSsoSettings.class.getName() + "] failed");
        }
    }

    public static boolean isPost(final SsoSettings ssoSettings) {
        return ssoSettings instanceof PostSsoSettings;
    }

    private String loginUrl;
    private String userNameFieldName;
    private String passwordFieldName;
    /**
     * Starts as an empty ArrayList, so a new instance never returns null here. The getter hands
     * out this same list, so callers that add to it change these settings. setCustomFields
     * replaces the reference outright, null included.
     */
    private List<PostSsoCustomField> customFields = new ArrayList<>();
    /**
     * Kept as a plain name string. Nothing here checks that it names a real charset, and it is
     * null until set.
     */
    private String characterEncoding;

    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginUrl(final String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public String getUserNameFieldName() {
        return userNameFieldName;
    }

    public void setUserNameFieldName(final String userNameFieldName) {
        this.userNameFieldName = userNameFieldName;
    }

    public String getPasswordFieldName() {
        return passwordFieldName;
    }

    public void setPasswordFieldName(final String passwordFieldName) {
        this.passwordFieldName = passwordFieldName;
    }

    public String getCharacterEncoding() {
        return characterEncoding;
    }

    public void setCharacterEncoding(final String characterEncoding) {
        this.characterEncoding = characterEncoding;
    }

    public List<PostSsoCustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<PostSsoCustomField> customFields) {
        this.customFields = customFields;
    }
}
