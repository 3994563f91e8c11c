/*
 * Four constants whose names each end in FAILED, with no attached text.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * 同期タスク履歴のメッセージキー
 *
 */
public enum SyncTaskHistoryMessageKey {

	SEARCH_FAILED,

	CREATE_FAILED,

	UPDATE_FAILED,

	DELETE_FAILED;

}
