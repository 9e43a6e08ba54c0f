package com.obvono.tutoringtools.view.calendar.format;

import com.obvono.tutoringtools.view.calendar.CalendarUtils;

/**
 * Interface used to format the weekday label.
 */
public interface WeekDayFormatter {

  /**
   * The default format, a {@link CalendarWeekDayFormatter}
   */
   WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

  /**
   * Formats dayOfWeek into a meaningful string
   *
   * @param dayOfWeek the day of week
   * @return the formatted weekday string
   */
  public CharSequence format(int dayOfWeek);
}
