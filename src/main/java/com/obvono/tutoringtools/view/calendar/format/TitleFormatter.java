package com.obvono.tutoringtools.view.calendar.format;

import com.obvono.tutoringtools.view.calendar.CalendarDay;

/**
 * Interface used to format the calendar title.
 */
public interface TitleFormatter {

  /**
   * Formats calendar title
   *
   * @param day the year and month to format
   * @return the formatted title
   */
  public CharSequence format(CalendarDay day);
}
