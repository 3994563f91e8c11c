/*
 * Five fixed constants, whose declaration order sets each ordinal and the order of values().
 */
package jp.co.fendalix.cloudgate.model.api.enums;

/**
 * APIアクセスの操作
 *
 */
public enum ApiAccessResourceOperation {

	LIST,

	GET,

	CREATE,

	UPDATE,

	DELETE;

}
