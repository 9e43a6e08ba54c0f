package com.obvono.tutoringtools.ui.view.calendar;

/**
 * Decorates the days of the calendar it is added to.
 */
public interface DayViewDecorator {

    /**
     * @return whether the day should get this decorator's decoration
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Sets the decoration on the facade; it is applied to every day {@link #shouldDecorate} accepts.
     */
    void decorate(DayViewFacade view);
}
