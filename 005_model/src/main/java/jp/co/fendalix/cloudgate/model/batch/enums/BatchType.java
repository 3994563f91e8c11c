/*
 * Three constants, whose order of declaration decides their ordinal values.
 */
package jp.co.fendalix.cloudgate.model.batch.enums;

/**
 * バッチ種別
 *
 */
public enum BatchType {

	ORGANIZATION_PC,

	ORGANIZATION_SMARTPHONE,

	USER_SMARTPHONE;

}
