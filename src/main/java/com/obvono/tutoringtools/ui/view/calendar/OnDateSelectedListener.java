/*
 * Callback the calendar widget calls with a day and that day's new selected state.
 */
package com.obvono.tutoringtools.ui.view.calendar;

/**
 * Told when the user selects a day of the calendar.
 */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
