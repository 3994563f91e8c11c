/*
 * Assembles TimeAccessCheck objects through a fluent builder. The setters store the enabled flag,
 * the weekday list and the time-zone string, and build() copies them into a new TimeAccessCheck
 * returned as an AccessCheck. The preset methods set all three fields and build in one call,
 * giving Monday to Friday entries from 09:00 to 18:00 made with WeekdayBuilder. State stays in the
 * builder after build(), so a later build() or preset on the same instance starts from whatever
 * earlier calls left behind.
 */
package jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder;

import static jp.co.fendalix.cloudgate.model.security.matrix.checks.access.builder.WeekdayBuilder.weekdayBuilder;

import com.google.common.collect.Lists;

import java.util.List;

import jp.co.fendalix.cloudgate.model.security.enums.DayAccessLevel;
import jp.co.fendalix.cloudgate.model.security.enums.DayOfTheWeek;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.AccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.TimeAccessCheck;
import jp.co.fendalix.cloudgate.model.security.matrix.checks.access.Weekday;

import org.joda.time.LocalTime;

public final class TimeAccessCheckBuilder {

    /**
     * Start and end of every preset weekday entry. Joda LocalTime values are immutable, so one
     * instance of each can be reused by all five entries of both presets.
     */
    private static final LocalTime NINE_AM = new LocalTime(9, 0);

    private static final LocalTime SIX_PM = new LocalTime(18, 0);

    private boolean enabled;

    private List<Weekday> weekdays;

    /**
     * Zone name handed to TimeAccessCheck as a plain string. Nothing here checks it, and the
     * presets that take no argument use "UTC".
     */
    private String timeZone;

    private TimeAccessCheckBuilder() {
    }

    public static TimeAccessCheckBuilder timeAccessCheckBuilder() {
        return new TimeAccessCheckBuilder();
    }

    /**
     * Can be called any number of times; each call makes a new TimeAccessCheck from the current
     * fields. It passes the weekdays list reference as held, which is null if neither weekdays()
     * nor weekday() has run.
     */
    public AccessCheck build() {
        TimeAccessCheck timeAccessCheck = new TimeAccessCheck();
        timeAccessCheck.setEnabled(enabled);
        timeAccessCheck.setWeekdays(weekdays);
        timeAccessCheck.setTimeZone(timeZone);
        return timeAccessCheck;
    }

    /**
     * Only clears the flag. Weekdays and time zone keep whatever earlier calls set, and they go
     * into the built check too.
     */
    public AccessCheck disabled() {
        enabled(false);
        return build();
    }

    public AccessCheck restrictedMondayToFriday9To6() {
        return restrictedMondayToFriday9To6("UTC");
    }

    public AccessCheck restrictedMondayToFriday9To6(String timeZone) {
        enabled(true);
        // Replaces the list rather than appending, so entries added earlier with weekday() are
        // dropped. These five entries differ from the unrestricted preset only in access level.
        weekdays(Lists.newArrayList(//
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.MONDAY).accessLevel(DayAccessLevel.RESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.TUESDAY).accessLevel(DayAccessLevel.RESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.WEDNESDAY).accessLevel(DayAccessLevel.RESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.THURSDAY).accessLevel(DayAccessLevel.RESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.FRIDAY).accessLevel(DayAccessLevel.RESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build()));
        timeZone(timeZone);
        return build();
    }

    public AccessCheck unRestrictedMondayToFriday9To6() {
        return unRestrictedMondayToFriday9To6("UTC");
    }

    public AccessCheck unRestrictedMondayToFriday9To6(String timeZone) {
        enabled(true);
        // Same replacement as the restricted preset, with UNRESTRICTED on each of the five days.
        weekdays(Lists.newArrayList(//
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.MONDAY).accessLevel(DayAccessLevel.UNRESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.TUESDAY).accessLevel(DayAccessLevel.UNRESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.WEDNESDAY).accessLevel(DayAccessLevel.UNRESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.THURSDAY).accessLevel(DayAccessLevel.UNRESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build(), //
                weekdayBuilder().dayOfTheWeek(DayOfTheWeek.FRIDAY).accessLevel(DayAccessLevel.UNRESTRICTED)
                        .startTime(NINE_AM).endTime(SIX_PM).build()));
        timeZone(timeZone);
        return build();
    }

    public TimeAccessCheckBuilder enabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public TimeAccessCheckBuilder weekdays(List<Weekday> weekdays) {
        this.weekdays = weekdays;
        return this;
    }

    /**
     * Creates the list on first use, then appends. If weekdays() supplied a list, this adds to
     * that same caller-owned object.
     */
    public TimeAccessCheckBuilder weekday(Weekday weekday) {
        if (this.weekdays == null) {
            this.weekdays = Lists.newArrayList();
        }
        this.weekdays.add(weekday);
        return this;
    }

    public TimeAccessCheckBuilder timeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

}
