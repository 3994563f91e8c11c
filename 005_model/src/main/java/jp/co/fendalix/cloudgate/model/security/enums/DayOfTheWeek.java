/*
 * Allowed days, Monday first, with a lookup from 1 to 7 numbering.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

/**
 * 認証許可曜日
 *
 */
public enum DayOfTheWeek {

	MONDAY,

	TUESDAY,

	WEDNESDAY,

	THURSDAY,

	FRIDAY,

	SATURDAY,

	SUNDAY,

	;

	/**
	 * 曜日[1 - 7]より曜日を返す。
	 * @param dayOfWeek 曜日(1[月] - 7[日])
	 * @return 曜日
	 */
	public static DayOfTheWeek fromDayOfWeek(int dayOfWeek) {

		// Ordinals start at zero, so 1 maps to MONDAY and 7 to SUNDAY; any value outside 1 to 7
		// matches nothing and gives null.
		int index = dayOfWeek - 1;

		for (DayOfTheWeek dayOfTheWeek : values()) {
			if (dayOfTheWeek.ordinal() == index) {
				return dayOfTheWeek;
			}
		}

		return null;
	}

}
