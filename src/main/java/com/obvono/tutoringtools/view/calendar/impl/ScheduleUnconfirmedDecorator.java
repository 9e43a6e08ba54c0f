/*
 * Paints a preloaded unconfirmed-appointment circle behind each calendar day found in the given
 * list. The drawable is loaded once in the constructor and shared by every matching day.
 */
package com.obvono.tutoringtools.view.calendar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.calendar.CalendarDay;
import com.obvono.tutoringtools.view.calendar.DayViewFacade;

import java.util.List;

import unnamed.ContextColors;

public class ScheduleUnconfirmedDecorator extends ScheduleDecorator {
	private List<CalendarDay> unconfirmedAppointmentDays;
	private Drawable backgroundDrawable;

	public ScheduleUnconfirmedDecorator(List<CalendarDay> unconfirmedAppointmentDays, Context context) {
		this.unconfirmedAppointmentDays = unconfirmedAppointmentDays;
		backgroundDrawable = ContextColors.getDrawable(context, R.drawable.unconfirmed_calendar_circle);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Matching relies on CalendarDay equality through the list's contains. The list is stored
		// without copying, so later changes to it change which days are decorated.
		return unconfirmedAppointmentDays.contains(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.setBackgroundDrawable(backgroundDrawable);
	}
}
