/*
 * Yes/no result that records a completed registration. It adds the notification token and type,
 * plus the key handle and public key pair, to the inherited session id and account name. All
 * fields are final and set in the constructor.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import com.fasterxml.jackson.annotation.JsonCreator;

import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;
import jp.co.fendalix.cloudgate.model.otp.u2f.messages.U2fKeyHandleAndPublicKey;

public class YesNoRegistered extends AbstractYesNoResponse implements YesNoResult {

    private static final long serialVersionUID = -5922546098964761060L;

    private final String notificationToken;

    private final NotificationType notificationType;

    /**
     * Holds the U2F key handle and public key as one value object. It is stored and returned as
     * given, without copying.
     */
    private final U2fKeyHandleAndPublicKey u2fKeyHandleAndPublicKey;

    public YesNoRegistered(String sessionId, String accountName, String notificationToken,
            NotificationType notificationType, U2fKeyHandleAndPublicKey u2fKeyHandleAndPublicKey) {
        super(sessionId, accountName);
        this.notificationToken = notificationToken;
        this.notificationType = notificationType;
        this.u2fKeyHandleAndPublicKey = u2fKeyHandleAndPublicKey;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public U2fKeyHandleAndPublicKey getU2fKeyHandleAndPublicKey() {
        return u2fKeyHandleAndPublicKey;
    }

    /**
     * Factory that Jackson uses to create the object, with all five fields null, so each getter
     * returns null on the result.
     */
    @JsonCreator
    public static YesNoRegistered forJsonDeserialize() {
        return new YesNoRegistered(null, null, null, null, null);
    }
}
