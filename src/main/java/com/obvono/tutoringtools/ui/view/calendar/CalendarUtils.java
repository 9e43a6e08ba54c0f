/*
 * Static wrappers over java.util.Calendar that the calendar classes use to create calendars in the
 * default time zone and locale and to read year, 0-based month, day of month and weekday.
 */
package com.obvono.tutoringtools.ui.view.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers of the calendar view.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * @return a new calendar for now, in the default time zone and locale
     */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    /**
     * @return a new calendar set to the given date
     */
    public static Calendar getInstance(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        // Calendar.DATE is the day of the month, starting at 1.
        return calendar.get(Calendar.DATE);
    }

    public static int getDayOfWeek(Calendar calendar) {
        // Returns Calendar's weekday constants, 1 for Sunday through 7 for Saturday, whatever the
        // locale's first weekday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Sets the year, month and day of {@code to} to those of {@code from}; the time of day of
     * {@code to} is kept.
     */
    public static void copyOnlyDateTo(Calendar from, Calendar to) {
        // set(year, month, day) leaves the hour and smaller fields untouched, which is why the
        // time of day survives.
        to.set(getYear(from), getMonth(from), getDay(from));
    }

    /**
     * @return whether both dates fall on the same day
     */
    public static boolean isSameDate(Date first, Date second) {
        Calendar a = getInstance(first);
        Calendar b = getInstance(second);
        // Year and day of year together pin one day. Both are read in the default time zone, so
        // two instants a few hours apart may or may not count as the same date depending on that
        // zone.
        return getYear(a) == getYear(b) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
