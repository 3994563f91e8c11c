/*
 * Three constants in a plain enum with no fields or methods.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * 同期種別 (ユーザ、グループ、組織ユニット)
 *
 */
public enum SyncType {

	USER,

	GROUP,

	ORGANIZATIONAL_UNIT;

}
