/*
 * Key built from a notification type and a notification token, meant for hash-based lookups. Both
 * equals and hashCode use exactly these two fields. Either field may be null, because Guava's
 * Objects.equal treats two nulls as equal.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import com.google.common.base.Objects;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.otp.enums.NotificationType;

public class YesNoCacheKey implements Serializable {

    private static final long serialVersionUID = 175334367837796344L;

    private final NotificationType notificationType;

    private final String notificationToken;

    public YesNoCacheKey(NotificationType notificationType, String notificationToken) {
        this.notificationType = notificationType;
        this.notificationToken = notificationToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(o instanceof YesNoCacheKey))
            return false;
        YesNoCacheKey that = (YesNoCacheKey) o;
        return Objects.equal(notificationType, that.notificationType)
                && Objects.equal(notificationToken, that.notificationToken);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so keys that are equal get the same
        // hash.
        return Objects.hashCode(notificationType, notificationToken);
    }
}
