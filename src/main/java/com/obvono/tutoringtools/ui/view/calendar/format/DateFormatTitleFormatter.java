/*
 * Renders a calendar day's date as a month title through a single DateFormat kept for the
 * formatter's lifetime, either supplied or built by default.
 */
package com.obvono.tutoringtools.ui.view.calendar.format;

import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatTitleFormatter implements TitleFormatter {

    // Cache the formatter
    private final DateFormat dateFormat;

    public DateFormatTitleFormatter(DateFormat dateFormat){
        this.dateFormat = dateFormat;
    }

    public DateFormatTitleFormatter(){
        // Full month name and four-digit year, in the locale that is the default at construction.
        this.dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
