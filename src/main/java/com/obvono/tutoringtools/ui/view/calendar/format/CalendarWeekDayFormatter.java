/*
 * Gives a weekday's short name in the default locale by moving a held Calendar to that weekday and
 * asking it for the display name.
 */
package com.obvono.tutoringtools.ui.view.calendar.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formats a day of the week with the short name the calendar gives it.
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        // This moves the Calendar passed to the constructor, which the caller also holds.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
