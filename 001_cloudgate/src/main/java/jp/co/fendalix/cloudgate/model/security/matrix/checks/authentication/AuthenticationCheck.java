/*
 * Base for the authentication checks, tying each subclass to an AuthenticationType and an
 * authentication factor. The type, supplied by the subclass, gives the check's priority and the
 * list of factors it may serve as. The factor itself is stored here and falls back to a
 * per-subclass default. When a check is read from JSON, Jackson reads the "type" property to pick
 * one of the five listed subclasses.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.authentication;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonSubTypes.Type;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;
import javax.validation.constraints.NotNull;

import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationFactor;
import jp.co.fendalix.cloudgate.model.security.enums.AuthenticationType;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.AbstractCheck;

/**
 * With Id.NAME and no explicit names on the subclasses, Jackson writes each subclass's simple
 * class name as the "type" value. A subclass missing from this list cannot be resolved through
 * this annotation.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        @Type(PasswordAuthenticationCheck.class),
        @Type(GoogleOneTimePasswordAuthenticationCheck.class),
        @Type(YubikeyAuthenticationCheck.class),
        @Type(U2fAuthenticationCheck.class),
        @Type(YesNoAuthenticationCheck.class),
        })
public abstract class AuthenticationCheck extends AbstractCheck<AuthenticationType> {

    private static final long serialVersionUID = 7135191424838625646L;

    private AuthenticationFactor authenticationFactor;

    @Override
    @JsonIgnore
    public int checkPriority() {
        return type().getPriority();
    }

    // Reports what the type permits, not what is configured; isFirstFactor answers the latter.
    @JsonIgnore
    public boolean isUsableAsFirstFactor() {
        return supportedAuthenticationFactors().contains(AuthenticationFactor.FIRST_FACTOR);
    }

    @JsonIgnore
    public boolean isUsableAsSecondFactor() {
        return supportedAuthenticationFactors().contains(AuthenticationFactor.SECOND_FACTOR);
    }

    @JsonIgnore
    public boolean isFirstFactor() {
        return AuthenticationFactor.FIRST_FACTOR == getAuthenticationFactor();
    }

    @JsonIgnore
    public boolean isSecondFactor() {
        return AuthenticationFactor.SECOND_FACTOR == getAuthenticationFactor();
    }

    // Returns a new copy on each call, so callers may change it without touching the type's own
    // factors.
    @JsonIgnore
    public List<AuthenticationFactor> supportedAuthenticationFactors() {
        return Lists.newArrayList(type().getAuthenticationFactors());
    }

    @JsonIgnore
    public boolean isAuthenticationFactorSupported( @NotNull AuthenticationFactor authenticationFactor) {
        return supportedAuthenticationFactors().contains(authenticationFactor);
    }

    @Nonnull
    @JsonIgnore
    public abstract AuthenticationFactor defaultAuthenticationFactor();

    @Override
    @Nonnull
    public abstract AuthenticationType type();

    // An unset factor reads as the subclass default, so an unconfigured password check reports
    // FIRST_FACTOR and an unconfigured one-time-password check reports SECOND_FACTOR.
    @Nonnull
    public AuthenticationFactor getAuthenticationFactor() {
        return authenticationFactor == null ? defaultAuthenticationFactor() : authenticationFactor;
    }

    // Rejects a factor the type does not list with IllegalArgumentException via checkArgument,
    // leaving the current value unchanged. The message is formatted on every call, including valid
    // ones.
    public void setAuthenticationFactor( @NotNull AuthenticationFactor authenticationFactor) {
        Preconditions
                .checkArgument(isAuthenticationFactorSupported(authenticationFactor),
                        String.format("Authentication type [%s] does not support authentication factor [%s]",
                                type(), authenticationFactor));
        this.authenticationFactor = authenticationFactor;
    }

    // Widens clone to public and returns whatever the superclass clone produces.
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
