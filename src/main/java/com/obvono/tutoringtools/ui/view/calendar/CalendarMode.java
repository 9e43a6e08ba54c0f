/*
 * Gives how many week rows MaterialCalendarView builds per page in each display mode.
 */
package com.obvono.tutoringtools.ui.view.calendar;

/**
 * What one page of the calendar shows: a month (six weeks) or a single week.
 */
public enum CalendarMode {

    MONTHS(6),
    WEEKS(1);

    final int visibleWeeksCount;

    CalendarMode(int visibleWeeksCount) {
        this.visibleWeeksCount = visibleWeeksCount;
    }
}
