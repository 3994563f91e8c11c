/*
 * Builds a GoogleOneTimePasswordAuthenticationCheck whose only configured value is the enabled
 * flag. Callers either chain enabled(boolean) and then call build(), or use the enabled() and
 * disabled() shortcuts, which set the flag and build in one call.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.builder;

import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.AuthenticationCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication.GoogleOneTimePasswordAuthenticationCheck;

/**
 * GoogleワンタイムパスワードAuthenticationCheckビルダークラス
 */
public final class GoogleOneTimePasswordAuthenticationCheckBuilder {
    /**
     * Starts false, so calling build() without any prior enabled call yields a disabled check.
     */
    private boolean enabled;

    private GoogleOneTimePasswordAuthenticationCheckBuilder() {
    }

    public static GoogleOneTimePasswordAuthenticationCheckBuilder googleOneTimePasswordAuthenticationCheckBuilder() {
        return new GoogleOneTimePasswordAuthenticationCheckBuilder();
    }

    /**
     * Creates a new check on every call. The builder keeps its flag, so later builds reuse the
     * last value that was set.
     */
    public AuthenticationCheck build() {
        GoogleOneTimePasswordAuthenticationCheck googleOneTimePasswordAuthenticationCheck = new GoogleOneTimePasswordAuthenticationCheck();

        googleOneTimePasswordAuthenticationCheck.setEnabled(this.enabled);

        return googleOneTimePasswordAuthenticationCheck;
    }

    public AuthenticationCheck enabled() {
        enabled(true);
        return build();
    }

    public AuthenticationCheck disabled() {
        enabled(false);
        return build();
    }

    public GoogleOneTimePasswordAuthenticationCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
