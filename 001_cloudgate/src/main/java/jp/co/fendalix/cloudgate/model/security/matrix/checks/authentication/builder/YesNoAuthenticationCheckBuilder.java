/*
 * Builds YesNoAuthenticationCheck instances from an enabled flag and an optional authentication
 * factor. Callers chain the two setters and then call build(), or set the factor first and then
 * call enabled() or disabled(), since those shortcuts build immediately.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.YesNoAuthenticationCheck;

/**
 * Yes/No認証チェックビルダークラス
 */
public class YesNoAuthenticationCheckBuilder {
    private boolean enabled;
    private AuthenticationFactor authenticationFactor;

    private YesNoAuthenticationCheckBuilder() {
    }

    public static YesNoAuthenticationCheckBuilder yesNoAuthenticationCheckBuilder() {
        return new YesNoAuthenticationCheckBuilder();
    }

    public YesNoAuthenticationCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Passing null clears any factor set earlier, so build() then leaves the new check's own
     * factor untouched.
     */
    public YesNoAuthenticationCheckBuilder authenticationFactor(AuthenticationFactor authenticationFactor) {

        this.authenticationFactor = authenticationFactor;
        return this;
    }

    /**
     * Builds right away, so a factor set after this call only affects later builds.
     */
    public YesNoAuthenticationCheck enabled() {
        enabled(true);
        return build();
    }

    public YesNoAuthenticationCheck disabled() {
        enabled(false);
        return build();
    }

    public YesNoAuthenticationCheck build() {
        YesNoAuthenticationCheck yesNoAuthenticationCheck = new YesNoAuthenticationCheck();
        yesNoAuthenticationCheck.setEnabled(this.enabled);
        // Skipping null keeps whatever factor the new check starts with, instead of writing null
        // into it.
        if (this.authenticationFactor != null) {
            yesNoAuthenticationCheck.setAuthenticationFactor(this.authenticationFactor);
        }
        return yesNoAuthenticationCheck;
    }
}
