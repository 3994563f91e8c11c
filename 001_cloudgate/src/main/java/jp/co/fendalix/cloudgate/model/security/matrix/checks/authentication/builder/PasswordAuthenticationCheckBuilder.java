/*
 * Builds PasswordAuthenticationCheck instances that carry only an enabled flag. Callers either
 * chain enabled(boolean) and build(), or use enabled() or disabled() to set the flag and build at
 * once.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.PasswordAuthenticationCheck;

/**
 * パスワード認証チェックビルダークラス
 */
public final class PasswordAuthenticationCheckBuilder {
    /**
     * Defaults to false when never set.
     */
    private boolean enabled;

    private PasswordAuthenticationCheckBuilder() {
    }

    public static PasswordAuthenticationCheckBuilder passwordAuthenticationCheckBuilder() {
        return new PasswordAuthenticationCheckBuilder();
    }

    public AuthenticationCheck build() {
        PasswordAuthenticationCheck passwordAuthenticationCheck = new PasswordAuthenticationCheck();
        passwordAuthenticationCheck.setEnabled(this.enabled);
        return passwordAuthenticationCheck;
    }

    public AuthenticationCheck enabled() {
        enabled(true);
        return build();
    }

    /**
     * Overwrites any earlier enabled(true), so the flag on this builder stays false for any later
     * build() calls.
     */
    public AuthenticationCheck disabled() {
        enabled(false);
        return build();
    }

    public PasswordAuthenticationCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
