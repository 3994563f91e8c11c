/*
 * Three state constants in ordinal order: success, then warning, then failure.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * 接続チェック項目の状態
 *
 */
public enum ConnectionCheckItemStatus {

	SUCCESS,

	WARNING,

	FAILURE;

}
