package com.obvono.tutoringtools.ui.view.calendar;

/**
 * Told when the calendar shows another page (month or week).
 */
public interface OnMonthChangedListener {

    /**
     * @param date the first day of the page now shown
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
