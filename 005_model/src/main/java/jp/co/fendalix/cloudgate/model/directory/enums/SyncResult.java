/*
 * Two constants: SUCCESS has ordinal 0 and FAILURE has ordinal 1.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * 同期結果 (正常、異常)
 *
 */
public enum SyncResult {

	SUCCESS,

	FAILURE;

}
