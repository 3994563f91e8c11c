/*
 * Adds one profile name string to the common service provider settings; it stays null until set.
 */
package jp.co.fendalix.cloudgate.model.provider;

public class SalesforceProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = 1L;

    private String profileName;

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }
}
