/*
 * Defines the Google one-time-password check. Type GOOGLE_ONE_TIME_PASSWORD supplies its priority
 * and allowed factors, and an unset factor reads as SECOND_FACTOR.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;

public class GoogleOneTimePasswordAuthenticationCheck extends AuthenticationCheck {

    private static final long serialVersionUID = 2686754417374544929L;

    /**
     * Used only while no factor has been set. The base class returns this default without checking
     * it against the type's supported list.
     */
    @Override
    @Nonnull
    public AuthenticationFactor defaultAuthenticationFactor() {
        return AuthenticationFactor.SECOND_FACTOR;
    }

    @Override
    @Nonnull
    public AuthenticationType type() {
        return AuthenticationType.GOOGLE_ONE_TIME_PASSWORD;
    }

}
