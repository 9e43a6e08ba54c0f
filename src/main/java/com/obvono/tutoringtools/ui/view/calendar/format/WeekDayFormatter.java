/*
 * Turns a day-of-week number into a label; the shared default is built once from
 * CalendarUtils.getInstance().
 */
package com.obvono.tutoringtools.ui.view.calendar.format;

import com.obvono.tutoringtools.ui.view.calendar.CalendarUtils;

public interface WeekDayFormatter {

    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

    CharSequence format(int dayOfWeek);
}
