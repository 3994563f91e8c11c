/*
 * Units, day or month, in which a validity period is counted.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * 期間有効単位種別
 *
 */
public enum DurationValidUnit {

	DAY,
	MONTH

}
