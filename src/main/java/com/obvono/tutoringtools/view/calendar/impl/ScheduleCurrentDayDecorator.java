/*
 * Marks the day equal to CalendarDay.today() with one of two backgrounds, chosen by a flag fixed
 * at construction. With appointments it uses a preloaded circle drawable; otherwise it uses a
 * plain circle in the selector color from generateStatelessBackground.
 */
package com.obvono.tutoringtools.view.calendar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.calendar.CalendarDay;
import com.obvono.tutoringtools.view.calendar.DayViewFacade;

import unnamed.ContextColors;

public class ScheduleCurrentDayDecorator extends ScheduleDecorator {
	private int color;
	private boolean hasAppointments;
	private Drawable backgroundDrawableForDayWithAppointments;

	public ScheduleCurrentDayDecorator(boolean hasAppointments, Context context) {
		this.hasAppointments = hasAppointments;
		this.color = ContextColors.getColor(context, R.color.tt_calendar_selector);
		backgroundDrawableForDayWithAppointments = ContextColors.getDrawable(context, R.drawable.blurple_circle);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		return CalendarDay.today().equals(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		if (hasAppointments) {
			view.setBackgroundDrawable(backgroundDrawableForDayWithAppointments);
		} else {
			// This branch builds a new drawable on every call, unlike the cached one above.
			view.setBackgroundDrawable(generateStatelessBackground(color));
		}
	}
}
