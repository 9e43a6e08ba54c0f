/*
 * Builds the calendar entirely in code. The constructor adds the title, a row of weekday names and
 * a frame for the page, then showPage creates one DayView per shown day from currentPage and the
 * mode. Every state change goes back through the same steps: moveToPage sets currentPage and
 * rebuilds the page, bindDays sets which cells are enabled, setSelectedDate checks the selected
 * cell and invalidateDecorators reapplies backgrounds. pageStartOf and shift define what a page is
 * in each mode, so currentPage is always a page start.
 */
package com.obvono.tutoringtools.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvono.tutoringtools.ui.view.calendar.format.DateFormatTitleFormatter;
import com.obvono.tutoringtools.ui.view.calendar.format.TitleFormatter;
import com.obvono.tutoringtools.ui.view.calendar.format.WeekDayFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calendar widget: a title bar, the names of the week days and one page of days, a month (six
 * weeks) or a single week. One day can be selected; decorators mark days; the page moves with
 * {@link #goToPrevious()}/{@link #goToNext()} or to the page of a given day, never before the
 * minimum date's page.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int DAYS_IN_WEEK = 7;
    private static final int TILE_HEIGHT_DP = 44;

    private final TextView title;
    private final LinearLayout weekDayRow;
    private final FrameLayout pageHolder;
    private LinearLayout page;
    /**
     * Holds the cells of the page shown only; showPage clears and refills it, so selection,
     * enabled state and decoration reach only the current page.
     */
    private final List<DayView> dayViews = new ArrayList<>();
    /**
     * Kept in the order added and all run on every day, so for one day a later decorator's
     * background replaces an earlier one's.
     */
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TitleFormatter titleFormatter = new DateFormatTitleFormatter();

    private CalendarMode calendarMode = CalendarMode.MONTHS;
    /** First day of the page shown: the first of the month, or the first day of the week. */
    private CalendarDay currentPage;
    /**
     * May lie on any page; it is checked only when its cell is on the page shown.
     */
    private CalendarDay selectedDate;
    private CalendarDay minimumDate;
    /**
     * Read by bindDays; false by default, so days of adjacent months are shown but cannot be
     * picked.
     */
    private boolean allowClickDaysOutsideCurrentMonth;

    /**
     * Page change duration in milliseconds, as passed to the view animator's setDuration.
     */
    private int pagerSpeed = 400;
    private Interpolator pagerInterpolator = new DecelerateInterpolator();

    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(TILE_HEIGHT_DP)));

        weekDayRow = new LinearLayout(context);
        weekDayRow.setOrientation(HORIZONTAL);
        addView(weekDayRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(TILE_HEIGHT_DP)));
        Calendar weekDay = CalendarUtils.getInstance();
        // The first weekday comes from the default locale, and showPage and pageStartOf read it
        // the same way, so the name row lines up with the day columns.
        int firstDayOfWeek = weekDay.getFirstDayOfWeek();
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            // Maps column i to a Calendar weekday constant from 1 to 7; for example, with Monday
            // (2) first, column 5 gives (1 + 5) % 7 + 1 = 7, Saturday, and column 6 wraps to 1,
            // Sunday.
            name.setText(WeekDayFormatter.DEFAULT.format((firstDayOfWeek - 1 + i) % DAYS_IN_WEEK + 1));
            weekDayRow.addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        pageHolder = new FrameLayout(context);
        pageHolder.setClipChildren(true);
        addView(pageHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The starting page is today's page in the default months mode; oldPage is null on this
        // first call, so nothing is animated or removed.
        currentPage = pageStartOf(CalendarDay.today());
        showPage(false, 0);
    }

    // region settings

    /**
     * Sets how long a page change takes and how it eases.
     */
    public void setPagerSpeedAndInterpolator(int speed, Interpolator interpolator) {
        this.pagerSpeed = speed;
        this.pagerInterpolator = interpolator;
    }

    public void setTopbarVisible(boolean visible) {
        title.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Days before this date cannot be selected, and pages before its page are not shown.
     */
    public void setMinimumDate(Date date) {
        // A null date clears the minimum, since CalendarDay.from returns null for it.
        minimumDate = CalendarDay.from(date);
        // When the minimum's page lies after the page shown, the view jumps there without
        // animation and without calling the month listener; otherwise only the cells' enabled
        // states are refreshed.
        if (minimumDate != null && pageStartOf(minimumDate).isAfter(currentPage)) {
            currentPage = pageStartOf(minimumDate);
            showPage(false, 0);
        } else {
            bindDays();
        }
    }

    /**
     * Whether the days shown from the months before and after the month of the page can be
     * selected.
     */
    public void setAllowClickDaysOutsideCurrentMonth(boolean enabled) {
        this.allowClickDaysOutsideCurrentMonth = enabled;
        bindDays();
    }

    public void setCalendarDisplayMode(CalendarMode mode) {
        if (mode == calendarMode) {
            return;
        }
        // The page that follows shows the selected day if it is on the page now shown, else the
        // start of that page, or the minimum date when that is later.
        CalendarDay keep = selectedDate != null && isOnPage(selectedDate) ? selectedDate : currentPage;
        if (minimumDate != null && keep.isBefore(minimumDate)) {
            keep = minimumDate;
        }
        calendarMode = mode;
        // Not animated, but the month listener is still told when the page start differs.
        moveToPage(pageStartOf(keep), false);
    }

    public CalendarMode getCalendarMode() {
        return calendarMode;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthChangedListener = listener;
    }

    // endregion

    // region selection and paging

    /**
     * @return the selected day, or null when none is selected
     */
    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /**
     * Selects the day (null clears the selection) without telling the date listener.
     */
    public void setSelectedDate(CalendarDay day) {
        this.selectedDate = day;
        for (DayView dayView : dayViews) {
            // Only cells of the page shown are updated. A day on another page leaves every cell
            // unchecked, and so does null, because equals returns false for it.
            dayView.setChecked(dayView.getDate().equals(selectedDate));
        }
    }

    /**
     * @return the first day of the page shown
     */
    public CalendarDay getCurrentDate() {
        return currentPage;
    }

    /**
     * Shows the page that holds the day.
     */
    public void setCurrentDate(CalendarDay day) {
        // A null day is ignored; otherwise the move is animated, and moveToPage ignores a page
        // before the minimum's page.
        if (day != null) {
            moveToPage(pageStartOf(day), true);
        }
    }

    public void goToPrevious() {
        // Goes one month back in months mode or seven days back in weeks mode, and is ignored when
        // that would pass the minimum date's page.
        moveToPage(shift(currentPage, -1), true);
    }

    public void goToNext() {
        moveToPage(shift(currentPage, 1), true);
    }

    // endregion

    // region decorators

    public void addDecorators(DayViewDecorator... newDecorators) {
        decorators.addAll(Arrays.asList(newDecorators));
        invalidateDecorators();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    public int getDecoratorAmount() {
        return decorators.size();
    }

    /**
     * Applies the decorators again, to pick up changes in what they decorate.
     */
    public void invalidateDecorators() {
        for (DayView dayView : dayViews) {
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(dayView.getDate())) {
                    // All accepted decorators write into one fresh facade per day, so a day no
                    // decorator accepts gets its background cleared.
                    decorator.decorate(facade);
                }
            }
            dayView.applyFacade(facade);
        }
    }

    // endregion

    private void moveToPage(CalendarDay pageStart, boolean animate) {
        // Rejects pages before the minimum's page, leaving the page shown and the listener
        // untouched.
        if (minimumDate != null && pageStart.isBefore(pageStartOf(minimumDate))) {
            return;
        }
        // -1 when going back, so the new page slides in from the left; moving to the same page
        // gives 1 but no animation, since changed is false.
        int direction = pageStart.isBefore(currentPage) ? -1 : 1;
        boolean changed = !pageStart.equals(currentPage);
        currentPage = pageStart;
        // The page is rebuilt even when unchanged, which also refreshes the cells after a mode or
        // minimum change.
        showPage(animate && changed, direction);
        if (changed && monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, currentPage);
        }
    }

    /**
     * Builds the page of {@link #currentPage}; with animate, it slides in from the side of the
     * direction over the pager speed.
     */
    private void showPage(boolean animate, int direction) {
        title.setText(titleFormatter.format(currentPage));
        final View oldPage = page;
        page = new LinearLayout(getContext());
        page.setOrientation(VERTICAL);
        dayViews.clear();

        Calendar day = currentPage.getCalendar();
        // The grid starts on the first weekday on or before the page start. In months mode, six
        // rows of seven give 42 cells, enough for a 31-day month preceded by up to 6 days of the
        // previous month.
        while (day.get(Calendar.DAY_OF_WEEK) != day.getFirstDayOfWeek()) {
            day.add(Calendar.DATE, -1);
        }
        for (int week = 0; week < calendarMode.visibleWeeksCount; week++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                DayView dayView = new DayView(getContext(), CalendarDay.from(day));
                dayView.setOnClickListener(v -> onDayClicked((DayView) v));
                row.addView(dayView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                dayViews.add(dayView);
                day.add(Calendar.DATE, 1);
            }
            page.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(TILE_HEIGHT_DP)));
        }
        pageHolder.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Cells get their enabled state first, then the saved selection is checked again, then
        // decorators run, all on the new dayViews list.
        bindDays();
        setSelectedDate(selectedDate);
        invalidateDecorators();

        if (oldPage == null) {
            return;
        }
        // Width is 0 before the first layout, so in that case the old page is removed at once
        // instead of animated.
        if (animate && pageHolder.getWidth() > 0) {
            int width = pageHolder.getWidth();
            // The new page starts one width away on the side of direction and the old one leaves
            // toward the other side. The old page is removed only when its animation ends, so both
            // are briefly in the frame.
            page.setTranslationX(direction * width);
            page.animate().translationX(0).setDuration(pagerSpeed).setInterpolator(pagerInterpolator);
            oldPage.animate().translationX(-direction * width).setDuration(pagerSpeed).setInterpolator(pagerInterpolator)
                    .withEndAction(() -> pageHolder.removeView(oldPage));
        } else {
            pageHolder.removeView(oldPage);
        }
    }

    private void bindDays() {
        for (DayView dayView : dayViews) {
            CalendarDay date = dayView.getDate();
            // Days on or after the minimum date are enabled; with no minimum every day is.
            boolean enabled = minimumDate == null || !date.isBefore(minimumDate);
            dayView.setupSelection(isOnPage(date), enabled, allowClickDaysOutsideCurrentMonth);
        }
    }

    private void onDayClicked(DayView dayView) {
        // Cells before the minimum date, and cells outside the month when outside clicks are off,
        // are never selected.
        if (!dayView.isSelectable()) {
            return;
        }
        CalendarDay date = dayView.getDate();
        // A selectable day outside the page first moves the page to that day's page, so the new
        // selection is checked on the rebuilt page. The listener is always told with selected
        // true.
        if (!dayView.isInPage()) {
            setCurrentDate(date);
        }
        setSelectedDate(date);
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, date, true);
        }
    }

    /**
     * @return whether the day belongs to the page shown: its month, or its week
     */
    private boolean isOnPage(CalendarDay date) {
        // In weeks mode all seven cells share one page start, so the whole week is on the page
        // even across a month boundary.
        return pageStartOf(date).equals(currentPage);
    }

    private CalendarDay pageStartOf(CalendarDay date) {
        Calendar calendar = date.getCalendar();
        if (calendarMode == CalendarMode.MONTHS) {
            // In months mode a page starts on the 1st; in weeks mode the loop below walks back at
            // most six days to the locale's first weekday.
            calendar.set(Calendar.DATE, 1);
        } else {
            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                calendar.add(Calendar.DATE, -1);
            }
        }
        return CalendarDay.from(calendar);
    }

    private CalendarDay shift(CalendarDay pageStart, int pages) {
        Calendar calendar = pageStart.getCalendar();
        if (calendarMode == CalendarMode.MONTHS) {
            // Adding months to the 1st never hits a shorter month's end, so the result is again a
            // month's start.
            calendar.add(Calendar.MONTH, pages);
        } else {
            calendar.add(Calendar.DATE, pages * DAYS_IN_WEEK);
        }
        return CalendarDay.from(calendar);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates; for example, 44 dp at
        // density 2.0 gives 88 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
