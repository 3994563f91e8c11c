/*
 * Two outcome constants with no state or behavior of their own.
 */
package jp.co.fendalix.cloudgate.model.batch.enums;

/**
 * バッチ処理結果
 *
 */
public enum BatchResult {

	SUCCESS,

	FAILURE;

}
