/*
 * Non-instantiable holder of shared constants. Its nested Formatters class keeps a Joda formatter
 * for CSV timestamps: year, month and day with slashes, then 24-hour time. Joda formatters are
 * immutable and thread-safe.
 */
package jp.co.fendalix.cloudgate.common;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Common constants.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Date/time formatters.
     */
    public static final class Formatters {

        /** Timestamp format of CSV values */
        public static final DateTimeFormatter CSV_VALUE_TIMESTAMP_FORMATTER = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss");

        private Formatters() {
        }
    }
}
