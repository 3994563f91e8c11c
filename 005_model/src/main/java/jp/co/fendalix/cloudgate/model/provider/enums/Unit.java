/*
 * Time units from years down to milliseconds, largest first.
 */
package jp.co.fendalix.cloudgate.model.provider.enums;

public enum Unit {

	YEARS,

	MONTHS,

	WEEKS,

	DAYS,

	HOURS,

	MINUTES,

	SECONDS,

	MILLISECONDS

}
