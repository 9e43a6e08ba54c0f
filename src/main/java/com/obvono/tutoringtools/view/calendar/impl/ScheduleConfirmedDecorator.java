/*
 * Paints a preloaded confirmed-appointment circle behind each calendar day found in the given
 * list. The drawable is loaded once in the constructor and reused for every matching day.
 */
package com.obvono.tutoringtools.view.calendar.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.calendar.CalendarDay;
import com.obvono.tutoringtools.view.calendar.DayViewFacade;

import java.util.List;

import unnamed.ContextColors;

public class ScheduleConfirmedDecorator extends ScheduleDecorator {
	private List<CalendarDay> confirmedAppointmentDays;
	private Drawable backgroundDrawable;

	public ScheduleConfirmedDecorator(List<CalendarDay> confirmedAppointmentDays, Context context) {
		this.confirmedAppointmentDays = confirmedAppointmentDays;
		backgroundDrawable = ContextColors.getDrawable(context, R.drawable.confirmed_calendar_circle);
	}

	@Override
	public boolean shouldDecorate(CalendarDay day) {
		// Matching relies on CalendarDay equality through the list's contains. The list is stored
		// without copying, so later changes to it change which days match.
		return confirmedAppointmentDays.contains(day);
	}

	@Override
	public void decorate(DayViewFacade view) {
		view.setBackgroundDrawable(backgroundDrawable);
	}
}
