/*
 * Marks the days found in a list of unconfirmed-appointment days: shouldDecorate picks them and
 * decorate gives their views one background drawable loaded at construction.
 */
package com.obvono.tutoringtools.ui.view.calendar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;
import com.obvono.tutoringtools.ui.view.calendar.DayViewFacade;

import java.util.List;

import androidx.core.content.ContextCompat;

public class ScheduleUnconfirmedDecorator extends ScheduleDecorator {
    
    private Drawable backgroundDrawable;
    private List<CalendarDay> unconfirmedAppointmentDays;

    public ScheduleUnconfirmedDecorator(List<CalendarDay> unconfirmedAppointmentDays, Context context) {
        // The list is kept as given, so later changes to it change which days match.
        this.unconfirmedAppointmentDays = unconfirmedAppointmentDays;
        this.backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.calendar_unconfirmed_day_selector);
    }
    
    @Override public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.setBackgroundDrawable(backgroundDrawable);
    }

    @Override public boolean shouldDecorate(CalendarDay calendarDay) {
        // Matching uses CalendarDay equality; with a null list this throws NullPointerException,
        // as nothing here catches it.
        return unconfirmedAppointmentDays.contains(calendarDay);
    }
}
