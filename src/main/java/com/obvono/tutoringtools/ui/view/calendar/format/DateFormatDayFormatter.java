/*
 * Renders a calendar day's date as its day-of-month label through a single DateFormat kept for the
 * formatter's lifetime.
 */
package com.obvono.tutoringtools.ui.view.calendar.format;

import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatDayFormatter implements DayFormatter {

    // Cache the formatter
    private final DateFormat dateFormat;

    public DateFormatDayFormatter(DateFormat dateFormat){
        this.dateFormat = dateFormat;
    }

    public DateFormatDayFormatter(){
        // Pattern "d" prints the unpadded day of month, so the 7th gives "7".
        this.dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    @Override
    public String format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
