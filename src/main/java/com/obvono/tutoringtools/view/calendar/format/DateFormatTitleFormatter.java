package com.obvono.tutoringtools.view.calendar.format;

import com.obvono.tutoringtools.view.calendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default calendar title formatter, which accepts a date format
 */
public class DateFormatTitleFormatter implements TitleFormatter {

  private final DateFormat dateFormat;

  /**
   * Creates a instance with default date format: "MMMM yyyy" (example: June 2011).
   *
   * @see #DateFormatTitleFormatter(DateFormat)
   */
  public DateFormatTitleFormatter() {
    // The default locale is read once here, so a locale change after construction does not change
    // the month names.
    dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
  }

  /**
   * Creates a instance by accepting a date format.
   *
   * @param dateFormat the date format
   */
  public DateFormatTitleFormatter(DateFormat dateFormat) {
    this.dateFormat = dateFormat;
  }

  @Override public CharSequence format(CalendarDay day) {
    // The default pattern has no day field, so every day of a month yields the same title.
    return dateFormat.format(day.getDate());
  }
}
