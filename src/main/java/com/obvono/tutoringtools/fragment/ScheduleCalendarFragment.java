/*
 * Shows the tutor's appointments as a calendar with a list of the selected day's appointments
 * below it. Appointments arrive as an AppointmentsLoadedEvent on the main thread after
 * loadAppointments asks the controller for them. The handler sets up the calendar, stores the
 * list, repaints the day decorations and filters the list for the selected day. selectDate and the
 * calendar's month callback both feed showMonth, which slides a two-label month header and enables
 * or dims the previous arrow against today. Views are bound in onCreateView and cleared in
 * onDestroyView, so anything that touches them must run between the two.
 */
package com.obvono.tutoringtools.fragment;

import android.animation.LayoutTransition;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.activity.ScheduleDrawerActivity;
import com.obvono.tutoringtools.adapter.ScheduleListAdapter;
import com.obvono.tutoringtools.view.calendar.CalendarDay;
import com.obvono.tutoringtools.view.calendar.CalendarMode;
import com.obvono.tutoringtools.view.calendar.MaterialCalendarView;
import com.obvono.tutoringtools.view.calendar.OnDateSelectedListener;
import com.obvono.tutoringtools.view.calendar.OnMonthChangedListener;
import com.obvono.tutoringtools.view.calendar.impl.ScheduleConfirmedDecorator;
import com.obvono.tutoringtools.view.calendar.impl.ScheduleCurrentDayDecorator;
import com.obvono.tutoringtools.view.calendar.impl.ScheduleUnconfirmedDecorator;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Appointment;
import unnamed.AppointmentController;
import unnamed.AppointmentStatusUtils;
import unnamed.AnalyticsEvent;
import unnamed.ScheduleItem;
import unnamed.BaseFragment;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.RequestResult;
import unnamed.EventBus;
import unnamed.CallRequester;
import unnamed.ActivityNavigator;
import unnamed.FeedbackEvents;
import unnamed.Logger;

public class ScheduleCalendarFragment extends BaseFragment implements CallRequester {

    /**
     * Direction the month header slides when the shown month changes; None means only the label
     * text is replaced, without flipping.
     */
    enum SlideDirection {
        ToLeft,
        None,
        ToRight
    }

    /**
     * Filled by the injection call in onCreateView and null before it; sessionProvider supplies
     * the session passed both to the appointment request and to the list adapter.
     */
    @Inject
    public FeedbackEvents sessionProvider;
    @Inject
    public AppointmentController appointmentLoader;
    /**
     * Used to post refresh requests and, because the fragment registers itself, to receive the
     * result events handled below.
     */
    @Inject
    public EventBus eventBus;

    /**
     * View fields are set by the binding class during onCreateView and set back to null by unbind
     * in onDestroyView.
     */
    @BindView(R.id.schedule_calendar_content)
    CoordinatorLayout contentWrapper;

    @BindView(R.id.calendar_fragment_child)
    RelativeLayout calendarContentChild;

    @BindView(R.id.schedule_list)
    ListView listView;

    @BindView(R.id.schedule_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.empty_wrapper)
    RelativeLayout emptyWrapper;

    @BindView(R.id.calendar_view)
    MaterialCalendarView calendarView;

    @BindView(R.id.week_month_toggle)
    Button weekMonthToggle;

    @BindView(R.id.month_view_flipper)
    ViewFlipper monthViewFlipper;

    /**
     * The two labels swapped by monthViewFlipper; useFirstFlipper tells which one currently shows
     * the month.
     */
    @BindView(R.id.flipper_month_1)
    TextView flipperMonth1;

    @BindView(R.id.flipper_month_2)
    TextView flipperMonth2;

    @BindView(R.id.current_day_text)
    TextView currentDay;

    @BindView(R.id.previous_month)
    ImageButton previousMonth;

    @BindView(R.id.next_month)
    ImageButton nextMonth;

    private ScheduleListAdapter listAdapter;

    private Unbinder unbinder;

    /**
     * Last date passed to selectDate; it stays null until the first load runs setupCalendar, which
     * then selects today.
     */
    private Calendar selectedDate;

    /**
     * Time of the most recent setupCalendar call, used both as the calendar's minimum date and as
     * the limit for the previous arrow.
     */
    private Calendar today;

    /**
     * Set only when a loaded appointment starts on the current day; onResume compares it with the
     * real today to refresh after the date rolls over.
     */
    private CalendarDay lastKnownToday;

    /**
     * Full list from the latest non-empty load, filtered per day by getAppointmentsForDate.
     */
    private List<ScheduleItem> appointments;

    /**
     * Zero until onCreateView reads the resource, so any fade started before then would finish
     * instantly.
     */
    private int animationDuration = 0;

    /**
     * Mode last passed to setCalendarMode, which the toggle button flips.
     */
    private CalendarMode calendarMode = CalendarMode.MONTHS;

    /**
     * Date last shown in the header; it is null until the first showMonth call, which therefore
     * picks SlideDirection.None.
     */
    private Calendar displayedMonth;

    private Animation monthInLeftAnimation;

    private Animation monthInRightAnimation;

    private Animation monthOutRightAnimation;

    private Animation monthOutLeftAnimation;

    private boolean useFirstFlipper = true;

    private boolean hasAppointments;

    /**
     * Rebuilt on every successful load by updateDecorators.
     */
    private ScheduleUnconfirmedDecorator unconfirmedDecorator;

    private ScheduleConfirmedDecorator confirmedDecorator;

    private ScheduleCurrentDayDecorator currentDayDecorator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hook up the views
        View view = inflater.inflate(R.layout.fragment_schedule_calendar, container, false);
        // Binding must come before setupListeners and the layout transition, because both use the
        // bound views; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Hook up dependency injection
        TutoringToolsApplication.getAppComponent().inject(this);

        // Register with eventbus
        eventBus.register(this);

        // Setup the listeners
        setupListeners();

        // Animate layout changes of the calendar content
        LayoutTransition transition = new LayoutTransition();
        // CHANGING also animates layout changes of the children that are not caused by adding or
        // removing a view.
        transition.enableTransitionType(LayoutTransition.CHANGING);
        calendarContentChild.setLayoutTransition(transition);
        animationDuration = getResources().getInteger(R.integer.default_animation_time);

        // Setup the month change animations
        monthInLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        monthInRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        monthOutRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        monthOutLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // calendarView is null after onDestroyView, so resuming without a view does nothing;
        // lastKnownToday stays null when no appointment fell on today, so no refresh happens then.
        if (calendarView != null) {
            if (lastKnownToday != null && !lastKnownToday.equals(CalendarDay.today())) {
                requestRefresh();
            }
        }
    }

    /**
     * Runs on every successful load, not once: it resets today and the minimum date, selects today
     * only if nothing is selected yet, and forces the mode from the orientation, so a mode picked
     * with the toggle is replaced on reload.
     */
    private void setupCalendar() {
        calendarView.setPagerSpeedAndInterpolator(350, new DecelerateInterpolator());
        // The widget's own header is hidden; the flipper label and the arrow buttons take its
        // place.
        calendarView.setTopbarVisible(false);
        today = Calendar.getInstance();
        // Days before the moment of setup cannot be reached, which matches the previous arrow
        // being disabled at today.
        calendarView.setMinimumDate(today.getTime());
        calendarView.setAllowClickDaysOutsideCurrentMonth(true);
        if (selectedDate == null) {
            selectDate(CalendarDay.today().getCalendar());
        }
        // Orientations other than landscape or portrait leave the mode unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setCalendarMode(CalendarMode.WEEKS);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setCalendarMode(CalendarMode.MONTHS);
        }
    }

    /**
     * Enables or dims each arrow against an optional limit; a null limit leaves that arrow
     * untouched. Because && binds tighter than ||, each test reads as (month-only match) or equal
     * or before/after. Example: lastAllowedDate is today, the 15th. In month mode, any date in
     * today's month matches the month test and disables previous. In week mode, a visible date of
     * the 22nd of the same month is after today, so previous stays enabled.
     */
    private void updateNavigationButtons(boolean onlyEvaluateMonthForPast, CalendarDay firstVisibleDate, CalendarDay lastAllowedDate, CalendarDay firstAllowedDate) {
        if (lastAllowedDate != null) {
            if (onlyEvaluateMonthForPast && firstVisibleDate.getMonth() == lastAllowedDate.getMonth() && firstVisibleDate.getYear() == lastAllowedDate.getYear() || firstVisibleDate.equals(lastAllowedDate) || firstVisibleDate.isBefore(lastAllowedDate)) {
                previousMonth.setEnabled(false);
                previousMonth.setClickable(false);
                // Only a button at full opacity is faded, and only one at 0.5 is restored, so
                // repeated calls don't restart the animation; a button caught mid-fade keeps its
                // alpha.
                if (Math.abs(1f - previousMonth.getAlpha()) < 0.001f) {
                    previousMonth.animate().alpha(0.5f).setDuration(animationDuration).setListener(null);
                }
            } else {
                previousMonth.setEnabled(true);
                previousMonth.setClickable(true);
                if (Math.abs(0.5f - previousMonth.getAlpha()) < 0.001f) {
                    previousMonth.animate().alpha(1f).setDuration(animationDuration).setListener(null);
                }
            }
        }
        // Same rule for the next arrow, which is disabled at or after firstAllowedDate; showMonth
        // passes null here, so this block never runs from this file.
        if (firstAllowedDate != null) {
            if (onlyEvaluateMonthForPast && firstVisibleDate.getMonth() == firstAllowedDate.getMonth() && firstVisibleDate.getYear() == firstAllowedDate.getYear() || firstVisibleDate.equals(firstAllowedDate) || firstVisibleDate.isAfter(firstAllowedDate)) {
                nextMonth.setEnabled(false);
                nextMonth.setClickable(false);
                if (Math.abs(1f - nextMonth.getAlpha()) < 0.001f) {
                    nextMonth.animate().alpha(0.5f).setDuration(animationDuration).setListener(null);
                }
            } else {
                nextMonth.setEnabled(true);
                nextMonth.setClickable(true);
                if (Math.abs(0.5f - nextMonth.getAlpha()) < 0.001f) {
                    nextMonth.animate().alpha(1f).setDuration(animationDuration).setListener(null);
                }
            }
        }
    }

    private void showMonth(Calendar monthDay) {
        CalendarDay visible = CalendarDay.from(monthDay);
        CalendarDay previousDay = displayedMonth == null ? visible : CalendarDay.from(displayedMonth);
        displayedMonth = monthDay;
        // Compares month numbers first and uses the years only to settle wrap-around. Going from
        // month 11 of one year to month 0 of the next gives a smaller month but a larger year, so
        // it slides ToRight; going the other way gives ToLeft. The same month in another year
        // counts as None, and ToRight is the fallback.
        SlideDirection slideDirection = SlideDirection.ToRight;
        if (visible.getMonth() > previousDay.getMonth()) {
            if (visible.getYear() >= previousDay.getYear()) {
                slideDirection = SlideDirection.ToRight;
            } else {
                slideDirection = SlideDirection.ToLeft;
            }
        } else if (visible.getMonth() < previousDay.getMonth()) {
            if (visible.getYear() <= previousDay.getYear()) {
                slideDirection = SlideDirection.ToLeft;
            } else {
                slideDirection = SlideDirection.ToRight;
            }
        } else if (visible.getMonth() == previousDay.getMonth()) {
            slideDirection = SlideDirection.None;
        }
        if (slideDirection == SlideDirection.ToLeft) {
            monthViewFlipper.setInAnimation(monthInLeftAnimation);
            monthViewFlipper.setOutAnimation(monthOutLeftAnimation);
        } else if (slideDirection == SlideDirection.ToRight) {
            monthViewFlipper.setInAnimation(monthInRightAnimation);
            monthViewFlipper.setOutAnimation(monthOutRightAnimation);
        }
        // Short month names come from the default locale and are indexed by the zero-based
        // Calendar.MONTH; in English, index 2 becomes "MAR", followed by a space and the year.
        String monthString = new DateFormatSymbols().getShortMonths()[monthDay.get(Calendar.MONTH)];
        String toDisplay = monthString.toUpperCase() + " " + String.valueOf(monthDay.get(Calendar.YEAR));
        // When sliding, the new text goes into the hidden label, the flag flips, and showNext
        // brings that label in with the chosen animations; with None, the visible label is
        // overwritten in place.
        if (slideDirection != SlideDirection.None) {
            if (useFirstFlipper) {
                flipperMonth2.setText(toDisplay);
            } else {
                flipperMonth1.setText(toDisplay);
            }
            useFirstFlipper = !useFirstFlipper;
            monthViewFlipper.showNext();
        } else {
            if (useFirstFlipper) {
                flipperMonth1.setText(toDisplay);
            } else {
                flipperMonth2.setText(toDisplay);
            }
        }
        // Passes today as the earliest allowed date and null as the latest, so only the previous
        // arrow is evaluated; in month mode, any date in today's month disables it.
        updateNavigationButtons(calendarView.getCalendarMode() != CalendarMode.MONTHS ? false : true, CalendarDay.from(monthDay), CalendarDay.from(today), null);
    }

    @Override
    public void onDestroyView() {
        // unbind nulls every view field, which onResume's null check relies on; unregistering
        // stops later result events from reaching those fields.
        unbinder.unbind();
        eventBus.unregister(this);
        super.onDestroyView();
    }

    private void setupListeners() {
        // The spinner started by the pull is stopped by the result handlers, not here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Track a refresh request from a drag to refresh
                analyticsTracker.track(new AnalyticsEvent.Builder()
                        .screen(AnalyticsEvent.Screen.ScheduleList)
                        .action(AnalyticsEvent.Action.Refresh)
                        .activate(AnalyticsEvent.Activate.Pull)
                        .build());

                // Send a request to re-download the appointments
                requestRefresh();
            }
        });
        // Each month change the widget reports goes to showMonth, so the header label and the
        // arrows follow the widget's page.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                showMonth(date.getCalendar());
            }
        });
        // After recording analytics, selectDate also moves the widget's current page to the tapped
        // day.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

                // Analytics event
                analyticsTracker.track(new AnalyticsEvent.Builder()
                        .screen(AnalyticsEvent.Screen.ScheduleList)
                        .action(AnalyticsEvent.Action.Selected)
                        .param(AnalyticsEvent.AnalyticsParam.Value, "Date")
                        .build());

                // Select the date
                selectDate(date.getCalendar());
            }
        });
    }

    /**
     * Makes date both the selected day and the current page in the widget, then updates the
     * header, the day caption and the list. Before the first load, appointments is null, so the
     * list shows as empty.
     */
    public void selectDate(Calendar date) {
        selectedDate = date;
        calendarView.setSelectedDate(CalendarDay.from(date));
        calendarView.setCurrentDate(CalendarDay.from(date));
        showMonth(date);
        List<ScheduleItem> appointmentsToDisplay = getAppointmentsForDate(date);
        // The day name is formatted, upper-cased in the default locale and inserted into the
        // caption string resource.
        String currentDayString = getString(R.string.tutor_schedule_calendar_current_day, DateFormats.getDayFormat().format(date.getTime()).toUpperCase(Locale.getDefault()));
        currentDay.setText(currentDayString);
        showAppointments(appointmentsToDisplay);
    }

    @OnClick(R.id.previous_month)
    public void onPreviousMonthClicked() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ScheduleList)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.AnalyticsParam.Value, "Previous Month")
                .build());
        // The arrows only page the widget; the selected date stays as it was.
        calendarView.goToPrevious();
    }

    @OnClick(R.id.next_month)
    public void onNextMonthClicked() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ScheduleList)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.AnalyticsParam.Value, "Next Month")
                .build());
        calendarView.goToNext();
    }

    @OnClick(R.id.schedule_today_button)
    public void onTodayClicked() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ScheduleList)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.AnalyticsParam.Value, "Today")
                .build());
        // Reselecting the current day also pages the calendar back to it.
        selectDate(CalendarDay.today().getCalendar());
    }

    @OnClick(R.id.week_month_toggle)
    public void onWeekMonthToggleClicked() {
        // The analytics value is read after the switch, so it names the mode now shown.
        if (calendarMode == CalendarMode.MONTHS) {
            setCalendarMode(CalendarMode.WEEKS);
        } else {
            setCalendarMode(CalendarMode.MONTHS);
        }
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ScheduleList)
                .action(AnalyticsEvent.Action.Selected)
                .param(AnalyticsEvent.AnalyticsParam.Value, (CalendarMode.MONTHS == calendarMode ? "Months" : "Weeks") + " Mode")
                .build());
    }

    public void setCalendarMode(CalendarMode mode) {
        calendarView.setCalendarDisplayMode(mode);
        this.calendarMode = mode;
        // The button's label names the other mode, the one a tap would switch to.
        weekMonthToggle.setText(getString(mode == CalendarMode.MONTHS ? R.string.cal_week_mode : R.string.cal_month_mode));
    }

    @OnItemClick(R.id.schedule_list)
    public void onScheduleItemClicked(int position) {
        // Items without an appointment are ignored. The id is handed to the navigator under the
        // key "TutoringAppointmentId"; if the host activity is not an ActivityNavigator, only a
        // warning is logged.
        ScheduleItem session = listAdapter.getSession(position);
        if (session != null && session.getAppointment() != null) {
            if (getActivity() instanceof ActivityNavigator) {
                Bundle args = new Bundle();
                args.putLong("TutoringAppointmentId", session.getAppointment().getId());
                ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.ScheduleDetails, args);
            } else {
                Logger.warn("User attempted to view the details of an appointment but activity wrapping ScheduleCalendarFragment does not implement ProvidesActivityNavigation");
            }
        }
    }

    public void requestRefresh() {
        // Only posts ScheduleEvent; the fragment's own loading is done by loadAppointments, whose
        // results come back through the onEvent handlers.
        eventBus.post(new ScheduleDrawerActivity.ScheduleEvent());
    }

    public void loadAppointments() {
        // This progress indicator is hidden by either result handler once the matching event
        // arrives.
        showProgress(R.string.please_wait);
        appointmentLoader.requestAppointments(this, sessionProvider.getSession());
    }

    // Handle loading/error results
    public void onRequestResult(RequestResult result) {
        handleRequestResult(result);
    }

    private void handleRequestResult(RequestResult requestResult) {
        // Does nothing once the fragment is detached. Otherwise it stops the pull-to-refresh
        // spinner, then either relaunches through MainActivity when the result asks for it or
        // shows an error dialog with the result's message.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            swipeRefreshLayout.setRefreshing(false);
            if (requestResult.shouldRelaunch()) {
                MainActivity.finishSyncAndRelaunch(eventBus, activity, requestResult.message);
            } else {
                DialogUtils.showErrorDialog(activity, getString(R.string.error_communication), requestResult.message);
            }
        }
    }

    private void showAppointments(List<ScheduleItem> appointmentsToDisplay) {
        // The adapter is created on the first display only; later calls just replace its items.
        if (listAdapter == null) {
            listAdapter = new ScheduleListAdapter(getContext(), sessionProvider.getSession(), R.layout.list_item_schedule_list, appointmentsToDisplay);
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setSessions(appointmentsToDisplay);
        }
        // An empty day disables the list and cross-fades to the empty message, and a non-empty day
        // does the reverse. Fades begin only from the opposite state, so once a fade has ended,
        // repeating the call starts nothing new.
        listView.setEnabled(appointmentsToDisplay.size() > 0);
        if (appointmentsToDisplay.size() > 0) {
            if (emptyWrapper.getAlpha() > 0f) {
                emptyWrapper.animate().alpha(0f).setDuration(animationDuration).setListener(null);
            }
            if (Math.abs(0f - swipeRefreshLayout.getAlpha()) < 0.001f) {
                swipeRefreshLayout.animate().alpha(1f).setDuration(animationDuration).setListener(null);
            }
        } else {
            if (Math.abs(0f - emptyWrapper.getAlpha()) < 0.001f) {
                emptyWrapper.animate().alpha(1f).setDuration(animationDuration).setListener(null);
            }
            if (swipeRefreshLayout.getAlpha() > 0f) {
                swipeRefreshLayout.animate().alpha(0f).setDuration(animationDuration).setListener(null);
            }
        }
    }

    private void setAppointments(List<ScheduleItem> appointments) {
        this.appointments = appointments;
    }

    public Calendar getSelectedDate() {
        // Reads the widget rather than the selectedDate field, and returns null when the view is
        // gone or no day is selected.
        return calendarView != null && calendarView.getSelectedDate() != null ? calendarView.getSelectedDate().getCalendar() : null;
    }

    /**
     * Always returns a new list, which is empty when nothing is loaded or date is null. Matching
     * is by calendar day, so appointments at any time of that day are included, in the stored
     * list's order.
     */
    private List<ScheduleItem> getAppointmentsForDate(Calendar date) {
        List<ScheduleItem> appointmentsToDisplay = new ArrayList<>();
        if (appointments != null && date != null) {
            CalendarDay selectedDate = CalendarDay.from(date);
            for (ScheduleItem appointment : appointments) {
                CalendarDay appointmentDate = CalendarDay.from(appointment.getStartTime());
                if (selectedDate.equals(appointmentDate)) {
                    appointmentsToDisplay.add(appointment);
                }
            }
        }
        return appointmentsToDisplay;
    }

    // Add all of the decorations we want to show for appointments on the calendar
    private void updateDecorators(List<ScheduleItem> appointments) {

        // Reload decorators
        List<CalendarDay> confirmedDays = new ArrayList<>();
        List<CalendarDay> unconfirmedDays = new ArrayList<>();
        boolean containsCurrentDay = false;
        // Reads the stored appointments field rather than the parameter; onEvent stores the same
        // list just before this call. Each item with an Appointment marks its start day as
        // confirmed or unconfirmed, and any item starting today, with or without an Appointment,
        // sets containsCurrentDay and lastKnownToday.
        if (this.appointments != null) {
            for (ScheduleItem scheduleItem : this.appointments) {
                Appointment appointment = scheduleItem.getAppointment();
                if (appointment != null) {
                    if (AppointmentStatusUtils.isConfirmed(appointment)) {
                        confirmedDays.add(CalendarDay.from(scheduleItem.getStartTime()));
                    } else {
                        unconfirmedDays.add(CalendarDay.from(scheduleItem.getStartTime()));
                    }
                }
                if (CalendarDay.today().equals(CalendarDay.from(scheduleItem.getStartTime()))) {
                    lastKnownToday = CalendarDay.today();
                    containsCurrentDay = true;
                }
            }
        }
        confirmedDecorator = new ScheduleConfirmedDecorator(confirmedDays, getActivity());
        unconfirmedDecorator = new ScheduleUnconfirmedDecorator(unconfirmedDays, getActivity());
        currentDayDecorator = new ScheduleCurrentDayDecorator(containsCurrentDay, getActivity());

        // Reapply decorators
        boolean hadDecorations = false;
        // Old decorators are removed and the calendar is redrawn only when some were present; on
        // the first load, the three are simply added.
        if (calendarView.getDecoratorAmount() > 0) {
            calendarView.removeDecorators();
            hadDecorations = true;
        }
        calendarView.addDecorators(confirmedDecorator, unconfirmedDecorator, currentDayDecorator);
        if (hadDecorations) {
            calendarView.invalidateDecorators();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsLoadedEvent event) {
        // Results requested by others are ignored. setupCalendar runs before the list is stored,
        // so on the first load its selection of today shows an empty list, which the last step
        // replaces. An empty result only logs, leaving the stored appointments and decorators as
        // they were.
        if (event.isRequestedBy(this)) {
            hideProgress();
            List<ScheduleItem> scheduledAppointments = event.appointments;
            setupCalendar();
            if (scheduledAppointments.size() > 0) {
                hasAppointments = true;
                setAppointments(scheduledAppointments);
                updateDecorators(scheduledAppointments);
                showAppointments(getAppointmentsForDate(getSelectedDate()));
            } else {
                Logger.info("No tutoring appointments...");
            }
            // The spinner is stopped even when the result is empty.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsErrorEvent event) {
        if (event.isRequestedBy(this)) {
            hideProgress();
            // These are exact comparisons: the list is faded out only when the empty message was
            // fully hidden and the list fully shown; otherwise only the message text changes.
            if (emptyWrapper.getAlpha() == 0.0f) {
                emptyWrapper.animate().alpha(1f).setDuration(animationDuration).setListener(null);
                if (swipeRefreshLayout.getAlpha() == 1.0f) {
                    swipeRefreshLayout.animate().alpha(0f).setDuration(animationDuration).setListener(null);
                }
            }
            emptyMessage.setText(R.string.error_loading_appointments);
            handleRequestResult(event);
        }
    }

    // Schedule was updated, re-retrieve it from the server
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleDetailsFragment.AppointmentIdEvent event) {
        // On an AppointmentIdEvent from ScheduleDetailsFragment, the empty message is set to the
        // loading-error text before any result arrives.
        requestRefresh();
        emptyMessage.setText(R.string.error_loading_appointments);
    }

    // Schedule was updated, re-retrieve it from the server
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentCreateOrUpdateFragment.AppointmentRefreshEvent event) {
        requestRefresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same mapping as setupCalendar: landscape uses weeks, portrait uses months, and other
        // orientations keep the current mode.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setCalendarMode(CalendarMode.WEEKS);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setCalendarMode(CalendarMode.MONTHS);
        }
    }

}
