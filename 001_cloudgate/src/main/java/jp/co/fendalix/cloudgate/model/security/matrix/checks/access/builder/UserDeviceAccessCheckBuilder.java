/*
 * Builds UserDeviceAccessCheck objects one field at a time: each fluent setter stores one value
 * and returns the builder, and build() copies all nine stored values into a new check. Values
 * never set stay at Java defaults, false for flags and 0 for quantities. A bare build() therefore
 * yields a disabled check that allows no device type. The builder keeps its state between builds,
 * so one instance can produce several checks that differ only in the fields changed in between.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.UserDeviceAccessCheck;

public final class UserDeviceAccessCheckBuilder {

    private boolean enabled;

    private boolean pcAllowed;

    /**
     * Stored as given with no range check, so zero or negative counts pass straight to the built
     * check. The same holds for the phone and smartphone quantities.
     */
    private int pcAllowedQuantity;

    private boolean phoneAllowed;

    private int phoneAllowedQuantity;

    private boolean smartPhoneAllowed;

    private int smartPhoneAllowedQuantity;

    private boolean smartPhoneAppRequired;

    private boolean smartPhoneScreenLockRequired;

    private UserDeviceAccessCheckBuilder() {
    }

    public static UserDeviceAccessCheckBuilder userDeviceAccessCheckBuilder() {
        return new UserDeviceAccessCheckBuilder();
    }

    /**
     * Each call returns a fresh object. A quantity set without its matching allowed flag is
     * accepted, because the two are copied independently.
     */
    public AccessCheck build() {
        UserDeviceAccessCheck userDeviceAccessCheck = new UserDeviceAccessCheck();
        userDeviceAccessCheck.setEnabled(enabled);
        userDeviceAccessCheck.setPcAllowed(pcAllowed);
        userDeviceAccessCheck.setPcAllowedQuantity(pcAllowedQuantity);
        userDeviceAccessCheck.setPhoneAllowed(phoneAllowed);
        userDeviceAccessCheck.setPhoneAllowedQuantity(phoneAllowedQuantity);
        userDeviceAccessCheck.setSmartPhoneAllowed(smartPhoneAllowed);
        userDeviceAccessCheck.setSmartPhoneAllowedQuantity(smartPhoneAllowedQuantity);
        userDeviceAccessCheck.setSmartPhoneAppRequired(smartPhoneAppRequired);
        userDeviceAccessCheck.setSmartPhoneScreenLockRequired(smartPhoneScreenLockRequired);
        return userDeviceAccessCheck;
    }

    /**
     * Sets only the flag, so device settings made earlier are still copied. For example,
     * pcAllowed(true).disabled() yields a disabled check with pcAllowed true.
     */
    public AccessCheck disabled() {
        enabled(false);
        return build();
    }

    public UserDeviceAccessCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public UserDeviceAccessCheckBuilder pcAllowed(boolean pcAllowed) {
        this.pcAllowed = pcAllowed;
        return this;
    }

    public UserDeviceAccessCheckBuilder pcAllowedQuantity(int pcAllowedQuantity) {
        this.pcAllowedQuantity = pcAllowedQuantity;
        return this;
    }

    public UserDeviceAccessCheckBuilder phoneAllowed(boolean phoneAllowed) {
        this.phoneAllowed = phoneAllowed;
        return this;
    }

    public UserDeviceAccessCheckBuilder phoneAllowedQuantity(int phoneAllowedQuantity) {
        this.phoneAllowedQuantity = phoneAllowedQuantity;
        return this;
    }

    public UserDeviceAccessCheckBuilder smartPhoneAllowed(boolean smartPhoneAllowed) {
        this.smartPhoneAllowed = smartPhoneAllowed;
        return this;
    }

    public UserDeviceAccessCheckBuilder smartPhoneAllowedQuantity(int smartPhoneAllowedQuantity) {
        this.smartPhoneAllowedQuantity = smartPhoneAllowedQuantity;
        return this;
    }

    public UserDeviceAccessCheckBuilder smartPhoneAppRequired(boolean smartPhoneAppRequired) {
        this.smartPhoneAppRequired = smartPhoneAppRequired;
        return this;
    }

    public UserDeviceAccessCheckBuilder smartPhoneScreenLockRequired(boolean smartPhoneScreenLockRequired) {
        this.smartPhoneScreenLockRequired = smartPhoneScreenLockRequired;
        return this;
    }

}
