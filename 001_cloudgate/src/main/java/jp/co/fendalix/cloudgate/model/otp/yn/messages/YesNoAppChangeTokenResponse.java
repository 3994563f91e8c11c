/*
 * Immutable message describing a notification-token change for one account. It carries the token
 * and notification type being replaced, the new token and type, the U2F session id and the U2F
 * authentication response. The seven-argument constructor fixes every field. Its parameter order
 * is old token, old type, new token, new type, so callers must keep each old and new pair in that
 * order.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fAuthenticationResponse;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored during deserialization instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YesNoAppChangeTokenResponse implements Serializable {
    private static final long serialVersionUID = 7770174908892580338L;
    
    private final String accountId;
    private final String oldNotificationToken;
    private final NotificationType oldNotificationType;
    private final String newNotificationToken;
    private final NotificationType newNotificationType;
    private final String u2fSessionId;
    private final U2fAuthenticationResponse u2fAuthenticationResponse;
    
    /**
     * No argument is checked; any may be null and is stored as given.
     */
    public YesNoAppChangeTokenResponse(
            final String accountId,
            final String oldNotificationToken,
            final NotificationType oldNotificationType,
            final String newNotificationToken,
            final NotificationType newNotificationType,
            final String u2fSessionId,
            final U2fAuthenticationResponse u2fAuthenticationResponse) {
        this.accountId = accountId;
        this.oldNotificationToken = oldNotificationToken;
        this.oldNotificationType = oldNotificationType;
        this.newNotificationToken = newNotificationToken;
        this.newNotificationType = newNotificationType;
        this.u2fSessionId = u2fSessionId;
        this.u2fAuthenticationResponse = u2fAuthenticationResponse;
    }
    
    /**
     * For json deserializer.
     */
    public YesNoAppChangeTokenResponse() {
        // All seven fields become null on this path, including both notification types.
        this(null, null, null, null, null, null, null);
    }
    
    public String getAccountId() {
        return accountId;
    }
    
    public String getOldNotificationToken() {
        return oldNotificationToken;
    }
    
    public NotificationType getOldNotificationType() {
        return oldNotificationType;
    }
    
    public String getNewNotificationToken() {
        return newNotificationToken;
    }
    
    public NotificationType getNewNotificationType() {
        return newNotificationType;
    }
    
    public String getU2fSessionId() {
        return u2fSessionId;
    }
    
    public U2fAuthenticationResponse getU2fAuthenticationResponse() {
        return u2fAuthenticationResponse;
    }
}
