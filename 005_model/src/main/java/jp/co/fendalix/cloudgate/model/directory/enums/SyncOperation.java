/*
 * Three constants with no fields or methods beyond those every enum has.
 */
package jp.co.fendalix.cloudgate.model.directory.enums;

/**
 * 同期操作 (追加、変更、削除)
 *
 */
public enum SyncOperation {

	CREATE,

	UPDATE,

	DELETE;

}
