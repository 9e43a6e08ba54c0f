/*
 * Marks the days found in a list of confirmed-appointment days: shouldDecorate picks them and
 * decorate gives their views one background drawable.
 */
package com.obvono.tutoringtools.ui.view.calendar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;
import com.obvono.tutoringtools.ui.view.calendar.DayViewFacade;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.Logger2;

public class ScheduleConfirmedDecorator extends ScheduleDecorator {

    private Drawable backgroundDrawable;
    private List<CalendarDay> confirmedAppointmentDays;

    public ScheduleConfirmedDecorator(List<CalendarDay> confirmedAppointmentDays, Context context) {
        // The list is kept as given, so later changes to it change which days match.
        this.confirmedAppointmentDays = confirmedAppointmentDays;
        // Loaded once here and handed to every matching day view.
        this.backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.calendar_confirmed_day_selector);
    }

    @Override public void decorate(DayViewFacade dayViewFacade) {
        dayViewFacade.setBackgroundDrawable(backgroundDrawable);
    }

    @Override public boolean shouldDecorate(CalendarDay calendarDay) {
        // Matching uses CalendarDay equality; any exception, such as from a null list, is logged
        // and treated as no match.
        try {
            return confirmedAppointmentDays.contains(calendarDay);
        } catch (Exception e){
            Logger2.e("Crashed trying to shouldDecorate on day %s", calendarDay.toString());
            return false;
        }
    }
}
