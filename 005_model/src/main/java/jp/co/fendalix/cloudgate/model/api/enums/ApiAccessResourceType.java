/*
 * Four constants. Their declaration order fixes ordinal() and the order of values().
 */
package jp.co.fendalix.cloudgate.model.api.enums;

/**
 * APIアクセス対象のリソース種別
 *
 */
public enum ApiAccessResourceType {

	TOKEN,

	USER,

	GROUP,

	ORGANIZATIONAL_UNIT;

}
