/*
 * Produces UserStatusAccessCheck objects whose only configurable value is the enabled flag, either
 * through build() or through the one-call disabled() and enabled() shortcuts.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.UserStatusAccessCheck;

public class UserStatusAccessCheckBuilder {

    private boolean enabled;

    private UserStatusAccessCheckBuilder() {
    }

    public static UserStatusAccessCheckBuilder userStatusAccessCheckBuilder() {
        return new UserStatusAccessCheckBuilder();
    }

    public AccessCheck build() {
        UserStatusAccessCheck userStatusAccessCheck = new UserStatusAccessCheck();
        userStatusAccessCheck.setEnabled(enabled);
        return userStatusAccessCheck;
    }

    public AccessCheck disabled() {
        enabled(false);
        return build();
    }

    /**
     * Unlike enabled(boolean), which returns the builder for chaining, this overload ends the
     * chain and returns the built check with the flag set to true.
     */
    public AccessCheck enabled() {
        enabled(true);
        return build();
    }

    public UserStatusAccessCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

}
