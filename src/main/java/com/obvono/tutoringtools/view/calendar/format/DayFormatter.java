package com.obvono.tutoringtools.view.calendar.format;

import com.obvono.tutoringtools.view.calendar.CalendarDay;

/**
 * Interface used to format the numeric portion of a calendar day.
 */
public interface DayFormatter {

  /**
   * The default format, a {@link DateFormatDayFormatter}
   */
   DayFormatter DEFAULT = new DateFormatDayFormatter();

  /**
   * Formats dayOfMonth into a meaningful string
   *
   * @param day the calendar day
   * @return the formatted day string
   */
  public String format(CalendarDay day);
}
