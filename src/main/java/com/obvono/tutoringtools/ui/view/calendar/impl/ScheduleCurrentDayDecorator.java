/*
 * Highlights today's date: shouldDecorate matches only the day equal to CalendarDay.today(), and
 * decorate picks between two backgrounds by a flag fixed at construction.
 */
package com.obvono.tutoringtools.ui.view.calendar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;
import com.obvono.tutoringtools.ui.view.calendar.DayViewFacade;

import androidx.core.content.ContextCompat;

public class ScheduleCurrentDayDecorator extends ScheduleDecorator {

    private int color;
    private Drawable backgroundDrawableForDayWithAppointments;
    private boolean hasAppointments;

    public ScheduleCurrentDayDecorator(boolean hasAppointments, Context context) {
        this.hasAppointments = hasAppointments;
        // Both resources are resolved up front so decorate does no lookups; the color is used only
        // when the flag is false.
        this.color = ContextCompat.getColor(context, R.color.ScheduleConfirmed);
        this.backgroundDrawableForDayWithAppointments = ContextCompat.getDrawable(context, R.drawable.calendar_current_day_appointment);
    }

    @Override public void decorate(DayViewFacade dayViewFacade) {
        if(hasAppointments){
            dayViewFacade.setBackgroundDrawable(backgroundDrawableForDayWithAppointments);
        } else {
            // Without appointments the day gets a plain circle in the confirmed color, newly built
            // on each call.
            dayViewFacade.setBackgroundDrawable(generateStatelessBackground(color));
        }
    }

    @Override public boolean shouldDecorate(CalendarDay calendarDay) {
        return CalendarDay.today().equals(calendarDay);
    }
}
