/*
 * Defines the password check, whose type PASSWORD supplies its priority and the factors
 * setAuthenticationFactor will accept.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;

public class PasswordAuthenticationCheck extends AuthenticationCheck {

    private static final long serialVersionUID = -7829343353689848712L;

    /**
     * Unlike the other four subclasses, the default here is the first factor.
     */
    @Override
    @Nonnull
    public AuthenticationFactor defaultAuthenticationFactor() {
        return AuthenticationFactor.FIRST_FACTOR;
    }

    @Override
    @Nonnull
    public AuthenticationType type() {
        return AuthenticationType.PASSWORD;
    }

}
