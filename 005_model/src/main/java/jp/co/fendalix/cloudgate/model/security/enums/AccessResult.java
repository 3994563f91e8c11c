package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * アクセス結果
 *
 */
public enum AccessResult {

	SUCCESS,
	FAILURE,

}
