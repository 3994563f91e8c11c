/*
 * Collects a day, an access level and a start and end time, then build() copies those four values
 * into a new Weekday. TimeAccessCheckBuilder uses it to make each preset entry.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import jp.co.fendalix.cloudgate.model.security.enums.DayAccessLevel;
import jp.co.fendalix.cloudgate.model.security.enums.DayOfTheWeek;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.Weekday;

import org.joda.time.LocalTime;

public final class WeekdayBuilder {

    private DayOfTheWeek dayOfTheWeek;

    private DayAccessLevel accessLevel;

    private LocalTime startTime;

    private LocalTime endTime;

    private WeekdayBuilder() {
    }

    public static WeekdayBuilder weekdayBuilder() {
        return new WeekdayBuilder();
    }

    /**
     * Performs no checks. Unset fields stay null, and an end time before the start time, such as
     * 18:00 to 09:00, is copied as given.
     */
    public Weekday build() {
        Weekday weekday = new Weekday();
        weekday.setDayOfTheWeek(dayOfTheWeek);
        weekday.setAccessLevel(accessLevel);
        weekday.setStartTime(startTime);
        weekday.setEndTime(endTime);
        return weekday;
    }

    public WeekdayBuilder dayOfTheWeek(DayOfTheWeek dayOfTheWeek) {
        this.dayOfTheWeek = dayOfTheWeek;
        return this;
    }

    public WeekdayBuilder accessLevel(DayAccessLevel accessLevel) {
        this.accessLevel = accessLevel;
        return this;
    }

    public WeekdayBuilder startTime(LocalTime startTime) {
        this.startTime = startTime;
        return this;
    }

    public WeekdayBuilder endTime(LocalTime endTime) {
        this.endTime = endTime;
        return this;
    }

}
