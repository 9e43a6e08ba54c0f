/*
 * A calendar cell built and owned by MaterialCalendarView. setDay shows the day's number,
 * setupSelection sets whether the cell can be clicked and how faded it is, and applyFacade copies
 * a decorator's background onto it.
 */
package com.obvono.tutoringtools.ui.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.obvono.tutoringtools.ui.view.calendar.format.DayFormatter;

/**
 * One day cell of the calendar; checked while its day is selected.
 */
@SuppressLint("ViewConstructor")
class DayView extends CheckedTextView {

    private CalendarDay date;
    private boolean inPage = true;
    private boolean enabledDay = true;

    DayView(Context context, CalendarDay day) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);
        setDay(day);
    }

    void setDay(CalendarDay day) {
        this.date = day;
        // The accessibility description is the same text as the label.
        setText(DayFormatter.DEFAULT.format(day));
        setContentDescription(getText());
    }

    CalendarDay getDate() {
        return date;
    }

    /**
     * @param inPage whether the day belongs to the month shown (always true in weeks mode)
     * @param enabled whether the day may be chosen (not before the minimum date)
     * @param clickableOutside whether days outside the month shown may be chosen
     */
    void setupSelection(boolean inPage, boolean enabled, boolean clickableOutside) {
        this.inPage = inPage;
        // A day outside the month is selectable only when it is enabled and outside clicks are
        // allowed; for example, an enabled day of the next month with clickableOutside false is
        // not selectable.
        this.enabledDay = enabled && (inPage || clickableOutside);
        setEnabled(enabledDay);
        // Days before the minimum fade to 0.3 and other days outside the month to 0.5, even when
        // those are selectable; days in the month stay fully opaque.
        setAlpha(!enabled ? 0.3f : (inPage ? 1f : 0.5f));
    }

    boolean isSelectable() {
        return enabledDay;
    }

    boolean isInPage() {
        return inPage;
    }

    void applyFacade(DayViewFacade facade) {
        Drawable background = facade.getBackgroundDrawable();
        // A drawable with a constant state is copied for this view, so cells sharing one decorator
        // drawable do not share bounds or state. One without a constant state is used as is, and
        // null clears the background.
        setBackground(background == null ? null : background.getConstantState() == null
                ? background : background.getConstantState().newDrawable(getResources()));
    }
}
