/*
 * Detailed reasons attached to an access log entry, covering LDAP, password, one-time password,
 * key, authenticator, lock, suspension and cancelled registration cases, with ERROR as the general
 * case. Two helpers test a value against one constant or against several.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * ログ詳細種別
 *
 */
public enum AccessDetail {

	LDAP_USER_NOT_FOUND,

	LDAP_CONNECT_FAILED,

	ACCESS_RESTRICTED,

	INVALID_PASSWORD,

	INVALID_GOOGLE_OTP,

	INVALID_YUBIKEY,

	INVALID_U2F,

	U2F_TIMEOUT,

	U2F_UNSUPPORTED_BROWSER,

	U2F_INVALID_TOKEN_DEVICE,

	CG_AUTHENTICATOR_INVALID_APPLICATION,

	CG_AUTHENTICATOR_REFUSED,

	CG_AUTHENTICATOR_TIMEOUT,

	CG_AUTHENTICATOR_KICKED_OUT,

	ACCOUNT_LOCKED,

	ACCOUNT_SUSPENDED,

	GOOGLE_OTP_REGISTRATION_CANCELLED,

	YUBIKEY_REGISTRATION_CANCELLED,

	U2F_REGISTRATION_CANCELLED,

	CG_AUTHENTICATOR_REGISTRATION_CANCELLED,

	DEVICE_REGISTRATION_CANCELLED,

	UNSUPPORTED_DEVICE,

	ERROR,

	;

	/**
	 * Compares by identity and returns true on the first match; with no targets, or an empty
	 * array, it returns false.
	 */
	public boolean anyOf(AccessDetail... targets) {
		for (AccessDetail target : targets) {
			if (this == target) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Identity check, equal to anyOf called with a single target.
	 */
	public boolean is(AccessDetail target) {
		return this == target;
	}
}
