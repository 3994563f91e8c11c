/*
 * Immutable registration message that pairs an account id with the notification type and token
 * used to reach that account, plus a U2F registration response. The constructor fixes all four
 * values, and no getter changes or derives anything.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fRegistrationResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Properties in the JSON that match no member are ignored instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YesNoAppRegistrationResponse implements Serializable {
    private static final long serialVersionUID = -7739465011184590673L;
    
    private final String accountId;
    private final NotificationType notificationType;
    private final String notificationToken;
    private final U2fRegistrationResponse u2fRegistrationResponse;
    
    /**
     * Notification type and token are stored separately and never checked against each other, so
     * the caller is responsible for passing a matching pair.
     */
    public YesNoAppRegistrationResponse(
            final String accountId,
            final NotificationType notificationType,
            final String notificationToken,
            final U2fRegistrationResponse u2fRegistrationResponse) {
        this.accountId = accountId;
        this.notificationType = notificationType;
        this.notificationToken = notificationToken;
        this.u2fRegistrationResponse = u2fRegistrationResponse;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoAppRegistrationResponse() {
        this(null, null, null, null);
    }
    
    
    public String getAccountId() {
        return accountId;
    }
    
    public NotificationType getNotificationType() {
        return notificationType;
    }
    
    public String getNotificationToken() {
        return notificationToken;
    }
    
    public U2fRegistrationResponse getU2fRegistrationResponse() {
        return u2fRegistrationResponse;
    }
}
