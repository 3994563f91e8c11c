/*
 * Builds YubikeyAuthenticationCheck instances whose sole setting is the enabled flag. Callers use
 * enabled(boolean) followed by build(), or the enabled() and disabled() shortcuts, which set the
 * flag and build together.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.YubikeyAuthenticationCheck;

/**
 * YubikeyAuthenticationCheckビルダークラス
 */
public final class YubikeyAuthenticationCheckBuilder {
    /**
     * False by default; the value persists across build() calls on the same builder.
     */
    private boolean enabled;

    private YubikeyAuthenticationCheckBuilder() {
    }

    public static YubikeyAuthenticationCheckBuilder yubikeyAuthenticationCheckBuilder() {
        return new YubikeyAuthenticationCheckBuilder();
    }

    /**
     * Returns a new check on each call, typed as the general AuthenticationCheck.
     */
    public AuthenticationCheck build() {
        YubikeyAuthenticationCheck yubikeyAuthenticationCheck = new YubikeyAuthenticationCheck();
        yubikeyAuthenticationCheck.setEnabled(this.enabled);
        return yubikeyAuthenticationCheck;
    }

    public AuthenticationCheck enabled() {
        enabled(true);
        return build();
    }

    public AuthenticationCheck disabled() {
        enabled(false);
        return build();
    }

    public YubikeyAuthenticationCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
