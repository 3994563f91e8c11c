/*
 * Builds U2fAuthenticationCheck instances that hold only an enabled flag, returned as the concrete
 * type rather than the general check type. The enabled() and disabled() shortcuts set the flag and
 * then call build().
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.U2fAuthenticationCheck;

/**
 * u2f認証チェックのビルダクラス
 */
public final class U2fAuthenticationCheckBuilder {

    /**
     * False unless set, so a bare build() gives a disabled check.
     */
    private boolean enabled;

    private U2fAuthenticationCheckBuilder() {
    }

    public static U2fAuthenticationCheckBuilder u2fAuthenticationCheckBuilder() {
        return new U2fAuthenticationCheckBuilder();
    }

    public U2fAuthenticationCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public U2fAuthenticationCheck enabled() {
        enabled(true);
        return this.build();
    }

    public U2fAuthenticationCheck disabled() {
        enabled(false);
        return this.build();
    }

    /**
     * Each call returns a fresh check carrying the builder's current flag.
     */
    public U2fAuthenticationCheck build() {
        U2fAuthenticationCheck u2fAuthenticationCheck = new U2fAuthenticationCheck();

        u2fAuthenticationCheck.setEnabled(enabled);
        return u2fAuthenticationCheck;
    }
}
