/*
 * Authentication methods, each with a priority, a registrable flag, a single-first-factor-only
 * flag and the factors it can serve. PASSWORD is a first factor and is not registrable. The OTP,
 * YubiKey and U2F types are registrable second factors. YES_NO serves both factors and sets both
 * flags.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * 認証方式
 *
 */
public enum AuthenticationType {

	PASSWORD(0, false, AuthenticationFactor.FIRST_FACTOR),

	GOOGLE_ONE_TIME_PASSWORD(1, AuthenticationFactor.SECOND_FACTOR),

	YUBIKEY(2, AuthenticationFactor.SECOND_FACTOR),

	U2F(3, AuthenticationFactor.SECOND_FACTOR),

	YES_NO(4, true, true, AuthenticationFactor.FIRST_FACTOR, AuthenticationFactor.SECOND_FACTOR),

	;

	private final int priority;

	private final boolean registrable;

	private final boolean singleFirstFactorOnly;

	private final AuthenticationFactor[] authenticationFactors;

	/**
	 * Defaults registrable to true.
	 */
	private AuthenticationType(int priority, AuthenticationFactor... authenticationFactors) {
		this(priority, true, authenticationFactors);
	}

	/**
	 * Defaults singleFirstFactorOnly to false.
	 */
	private AuthenticationType(int priority, boolean registrable, AuthenticationFactor... authenticationFactors) {
		this(priority, registrable, false, authenticationFactors);
	}

	private AuthenticationType(int priority, boolean registrable, boolean singleFirstFactorOnly, AuthenticationFactor... authenticationFactors) {
		this.priority = priority;
		this.registrable = registrable;
		this.singleFirstFactorOnly = singleFirstFactorOnly;
		this.authenticationFactors = authenticationFactors;
	}

	public int getPriority() {
		return this.priority;
	}

	public boolean isRegistrable() {
		return this.registrable;
	}

	public boolean isSingleFirstFactorOnly() {
		return this.singleFirstFactorOnly;
	}

	public AuthenticationFactor[] getAuthenticationFactors() {
		// Never returns null, but the stored array itself is returned, not a copy, so a caller
		// that writes into it changes the constant for everyone.
		return this.authenticationFactors == null ? new AuthenticationFactor[0] : this.authenticationFactors;
	}

}
