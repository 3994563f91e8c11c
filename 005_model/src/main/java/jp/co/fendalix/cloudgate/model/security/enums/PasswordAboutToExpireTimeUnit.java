/*
 * Units for the warning period before a password expires; each one can subtract that period from
 * an expiry date.
 */
package jp.co.fendalix.cloudgate.model.security.enums;

import org.joda.time.DateTime;

/**
 * パスワード失効通知猶予時間単位
 *
 */
public enum PasswordAboutToExpireTimeUnit {

	MINUTE,

	HOUR,

	DAY,

	MONTH;

	public DateTime passwordAboutToExpireDate(DateTime passwordExpirationDate, int duration) {

		DateTime aboutToExpireDate = null;

		// Joda DateTime is immutable, so a new instance comes back and the input stays unchanged.
		// DAY with duration 3 moves an expiry on the 10th to the 7th at the same time of day;
		// MONTH clamps to the month end, so one month before March 31 is the last day of February.
		// A negative duration moves the date later.
		switch (this) {
			case MINUTE :
				aboutToExpireDate = passwordExpirationDate.minusMinutes(duration);
				break;
			case HOUR :
				aboutToExpireDate = passwordExpirationDate.minusHours(duration);
				break;
			case DAY :
				aboutToExpireDate = passwordExpirationDate.minusDays(duration);
				break;
			case MONTH :
				aboutToExpireDate = passwordExpirationDate.minusMonths(duration);
				break;
			default :
				break;
		}

		return aboutToExpireDate;
	}

}
