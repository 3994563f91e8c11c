/*
 * Five item constants, with ordinals following their declaration order.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * 接続チェック項目
 *
 */
public enum ConnectionCheckItemName {

	CONNECTION,

	SSL,

	ADMIN_BIND,

	BASE_DN,

	USER_SEARCH;

}
