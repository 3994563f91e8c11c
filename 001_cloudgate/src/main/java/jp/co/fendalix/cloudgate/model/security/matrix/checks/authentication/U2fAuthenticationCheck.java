/*
 * Defines the U2F check: type U2F supplies priority and allowed factors, and an unset factor reads
 * as SECOND_FACTOR.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;

public class U2fAuthenticationCheck extends AuthenticationCheck {

    private static final long serialVersionUID = -1754331710685405193L;

    @Override
    @Nonnull
    public AuthenticationFactor defaultAuthenticationFactor() {
        return AuthenticationFactor.SECOND_FACTOR;
    }

    /**
     * This constant also serves as the key for checkPriority and supportedAuthenticationFactors in
     * the base class.
     */
    @Override
    @Nonnull
    public AuthenticationType type() {
        return AuthenticationType.U2F;
    }

}
