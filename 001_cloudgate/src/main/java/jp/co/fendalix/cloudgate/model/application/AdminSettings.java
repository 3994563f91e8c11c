/*
 * Holds administrator settings for the time zone, the copy-message flag, a list of mail addresses
 * and a mail language, as a mutable bean. It also publishes the fixed list of supported language
 * codes.
 */
package jp.co.fendalix.cloudgate.model.application;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class AdminSettings implements CustomApplicationSettings {
    /**
     * A fixed serialization id. Changing it breaks deserialization of instances stored under the
     * old value.
     */
    private static final long serialVersionUID = 6200400254738355563L;
    /**
     * サポート言語
     */
    public static final List<String> SUPPORTED_LANGUAGES = ImmutableList.of("ja", "en"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Kept as a plain id string and not parsed or validated here.
     */
    private String timeZoneId;
    private boolean copyMessageInEmail;
    private List<String> mailAddresses;
    /**
     * Not checked against SUPPORTED_LANGUAGES here, so any string, or null, can be stored.
     */
    private String mailLanguage;

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public boolean isCopyMessageInEmail() {
        return copyMessageInEmail;
    }

    public void setCopyMessageInEmail(boolean copyMessageInEmail) {
        this.copyMessageInEmail = copyMessageInEmail;
    }

    public List<String> getMailAddresses() {
        return mailAddresses;
    }

    public void setMailAddresses(List<String> mailAddresses) {
        this.mailAddresses = mailAddresses;
    }

    public String getMailLanguage() {
        return mailLanguage;
    }

    public void setMailLanguage(String mailLanguage) {
        this.mailLanguage = mailLanguage;
    }

}
