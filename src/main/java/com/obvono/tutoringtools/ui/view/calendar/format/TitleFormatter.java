package com.obvono.tutoringtools.ui.view.calendar.format;

import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;

/**
 * Returns a CharSequence so implementations may supply styled text, not only plain strings.
 */
public interface TitleFormatter {
    /**
     * Format a day into a Title String. Usually corresponding to the name of the month.
     * @param day - the day to format
     * @return The formatted string for the current month
     */
    CharSequence format(CalendarDay day);
}
