/*
 * Six constants: one success value followed by five other outcomes.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * LDAP認証結果の状態
 *
 */
public enum AuthenticationResultStatus {

	SUCCESS,

	USER_NOT_FOUND,

	INVALID_PASSWORD,

	ACCOUNT_LOCKED,

	CONNECT_FAILED,

	ERROR;

}
