package jp.co.fendalix.cloudgate.common.util;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * Time utility methods.
 */
public final class Time {

    /**
     * Time units.
     */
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

    private Time() {
        // utility class, don't instantiate
    }

    /**
     * The current date and time.
     */
    public static DateTime now() {
        return DateTime.now();
    }

    /**
     * Milliseconds elapsed from the given start until now.
     */
    public static int getMillisSince(DateTime start) {
        return (int) (System.currentTimeMillis() - start.getMillis());
    }

    /**
     * The date plus the period.
     */
    public static Date addPeriod(Date date, Period period) {
        return new DateTime(date).plus(period).toDate();
    }
}
