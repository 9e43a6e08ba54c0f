package com.obvono.tutoringtools.ui.view.calendar.format;

import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;

public interface DayFormatter {

    /**
     * One shared default instance, created once when the interface is first initialized.
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    /**
     * Format a day of the month into a string
     * @param day the day to format
     * @return The day of the month, formatted. Cannot be null.
     */
    String format(CalendarDay day);
}
