/*
 * Settings for the address book provider. They add five independent contact-source switches to the
 * inherited activation flag: internal, external, Google personal, Google group and Google group
 * member. Each switch is a primitive boolean with a plain getter and setter. All of them start
 * false on a new object until they are set.
 */
package jp.co.fendalix.cloudgate.model.provider;

public class CloudgateAddressBookProviderSettings extends CommonServiceProviderSettings {

    private static final long serialVersionUID = -6778650496235243761L;

    private boolean contactInternalActive;

    private boolean contactExternalActive;

    private boolean contactGooglePersonalActive;

    private boolean contactGoogleGroupActive;

    /**
     * This switch is stored separately from contactGoogleGroupActive, and neither setter changes
     * the other.
     */
    private boolean contactGoogleGroupMemberActive;

    public boolean isContactInternalActive() {
        return contactInternalActive;
    }

    public void setContactInternalActive(boolean contactInternalActive) {
        this.contactInternalActive = contactInternalActive;
    }

    public boolean isContactExternalActive() {
        return contactExternalActive;
    }

    public void setContactExternalActive(boolean contactExternalActive) {
        this.contactExternalActive = contactExternalActive;
    }

    public boolean isContactGooglePersonalActive() {
        return contactGooglePersonalActive;
    }

    public void setContactGooglePersonalActive(boolean contactGooglePersonalActive) {
        this.contactGooglePersonalActive = contactGooglePersonalActive;
    }

    public boolean isContactGoogleGroupActive() {
        return contactGoogleGroupActive;
    }

    public void setContactGoogleGroupActive(boolean contactGoogleGroupActive) {
        this.contactGoogleGroupActive = contactGoogleGroupActive;
    }

    public boolean isContactGoogleGroupMemberActive() {
        return contactGoogleGroupMemberActive;
    }

    public void setContactGoogleGroupMemberActive(boolean contactGoogleGroupMemberActive) {
        this.contactGoogleGroupMemberActive = contactGoogleGroupMemberActive;
    }
}
