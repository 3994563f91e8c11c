/*
 * Three constants only, with no fields, methods or per-constant behavior.
 */
package jp.co.fendalix.cloudgate.model.batch.enums;

/**
 * バッチ操作
 *
 */
public enum BatchOperation {

	CREATE,

	UPDATE,

	DELETE;

}
