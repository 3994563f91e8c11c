/*
 * Defines the Yubikey check: type YUBIKEY gives its priority and permitted factors, and an
 * unconfigured instance reports SECOND_FACTOR.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;

public class YubikeyAuthenticationCheck extends AuthenticationCheck {

    private static final long serialVersionUID = 5215914485946289701L;

    @Override
    @Nonnull
    public AuthenticationFactor defaultAuthenticationFactor() {
        return AuthenticationFactor.SECOND_FACTOR;
    }

    /**
     * The base class reads this type on each call to get priority and the permitted factors.
     */
    @Override
    @Nonnull
    public AuthenticationType type() {
        return AuthenticationType.YUBIKEY;
    }

}
