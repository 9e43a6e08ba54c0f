/*
 * Collects the background that decorators choose for one day; MaterialCalendarView then copies it
 * onto that day's view.
 */
package com.obvono.tutoringtools.ui.view.calendar;

import android.graphics.drawable.Drawable;

/**
 * What a {@link DayViewDecorator} may change on a day view.
 */
public class DayViewFacade {

    private Drawable backgroundDrawable;

    public void setBackgroundDrawable(Drawable drawable) {
        this.backgroundDrawable = drawable;
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }
}
