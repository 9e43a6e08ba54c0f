/*
 * Runs the schedule screen, which stacks a calendar pane and an appointment list pane in two
 * frames and slides the calendar over the list with paired translate animations. onCreate binds
 * the views, injects the appointment sync and event bus, and registers for bus events. Unless it
 * is navigating to a secondary activity without coming from a notification, it also adds both
 * fragments and starts a sync. A sync success event that no other instance of this activity
 * started hides progress, applies the intent's deep link once and reloads both panes.
 * isCalendarExpanded is shared state: it sets the animation direction, which pane gets data model
 * changes, and the date the add-session button starts from.
 */
package com.obvono.tutoringtools.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;
import com.obvono.tutoringtools.ui.fragment.ScheduleCalendarFragment;
import com.obvono.tutoringtools.ui.view.ExpandCalendarActionView;
import com.obvono.tutoringtools.ui.view.calendar.CalendarDay;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationUtils2;
import unnamed.DataModelChangeListener;
import unnamed.DataSync;
import unnamed.MainNavigator;
import unnamed.CrossDrawerHost;
import unnamed.Principal;
import unnamed.ScheduleListFragment;
import unnamed.StringUtils;
import androidx.core.view.MenuItemCompat;
import javax.inject.Named;
import androidx.core.content.ContextCompat;
import javax.inject.Inject;
import unnamed.AppEventBus;
import timber.log.Timber;

public class ScheduleDrawerActivity extends DrawerActivity implements CrossDrawerHost {

    /**
     * Arrow rotation angles in degrees: 180 while the calendar is expanded, 0 while it is
     * collapsed.
     */
    private static float UPRIGHT = 180f;
    private static float DOWNWARD = 0;
    public static final String PARAM_APPOINTMENT_ID = "appointmentId";
    public static final String PARAM_APPOINTMENT_ACTION = "appointmentAction";

    @BindView(R.id.fragment_wrapper)
    public CoordinatorLayout fragmentWrapper;
    @BindView(R.id.schedule_calendar_fragment)
    public FrameLayout scheduleCalendarFragmentLayout;
    @BindView(R.id.schedule_list_fragment)
    public FrameLayout scheduleListFragmentLayout;
    @BindView(R.id.fab_addsession)
    public FloatingActionButton fabAddSession;

    @Named("tutoring_appointments")
    @Inject
    public DataSync<Principal> principleTutoringAppointmentDataSync;
    @Inject public AppEventBus eventBus;

    private boolean isCalendarExpanded;
    /**
     * Animation length in milliseconds, read from resources in onCreate; until then it is 0, so
     * any earlier toggle would jump instantly.
     */
    public int TRANSLATION_ANIMATION_TIME = 0;
    /**
     * Lets handleDeepLink act on the intent extras only on its first call; later calls clear the
     * list selection instead.
     */
    private boolean deepLinkProcessed = false;
    private ScheduleListFragment scheduleListFragment = null;
    private ScheduleCalendarFragment calendarFragment = null;

    // region Calendar

    private void onCalendarArrowClicked(ExpandCalendarActionView view, @SuppressWarnings({"UnusedParameters"}) View v) {
        // Runs before toggleCalendar flips the flag, so it sees the old state: when collapsed the
        // arrow turns to 180 with acceleration, and when expanded it turns back to 0 with
        // deceleration.
        ImageView imageView = view.getArrow();
        if(!isCalendarExpanded) {
            imageView.animate().rotation(UPRIGHT).setDuration(TRANSLATION_ANIMATION_TIME).setInterpolator(new AccelerateInterpolator());
        } else {
            imageView.animate().rotation(DOWNWARD).setDuration(TRANSLATION_ANIMATION_TIME).setInterpolator(new DecelerateInterpolator());
        }
        toggleCalendar();
    }

    /**
     * Long-press on the action view shows the hint toast 10 pixels above it; returning false
     * leaves the long click unconsumed.
     */
    private boolean showExpandCalendarHint(Context context, ExpandCalendarActionView view, @SuppressWarnings({"UnusedParameters"}) View anchor) {
        Toast toast = Toast.makeText(context, this.getString(R.string.action_expand_calendar), Toast.LENGTH_LONG);
        AnimationUtils2.positionToastAbove(toast, view, this.getWindow(), 0, 10);
        toast.show();

        return false;
    }

    /**
     * Used only when the menu item has no action view. Returning false lets dispatch go on to
     * onOptionsItemSelected, whose branch for this item only returns true, so the toggle runs once
     * and the arrow is not animated.
     */
    private boolean onExpandCalendarMenuItemClick(MenuItem item) {
        toggleCalendar();

        return false;
    }

    private void refreshAppointments() {
        syncAppointments();
    }

    //endregion

    @Override
    public void navigateCrossDrawer(Bundle arguments, MainNavigator.Destination destination) {
        // A null destination is ignored.
        if (destination != null) {
            navigateTo(destination, arguments);
        }
    }

    //region appointments
    public final boolean isInitiatedByOtherActivity(DataSync.SyncSuccessEvent<?> event) {
        Object initiator = event.initiator;
        // Only a different instance of this activity counts as another initiator. A null
        // initiator, an initiator of another type, or this instance itself all lead to the event
        // being handled.
        return initiator instanceof ScheduleDrawerActivity && initiator != this;
    }

    public void syncAppointments() {
        // Initialised with this activity before every run; the outcome is handled in
        // onEvent(SyncSuccessEvent).
        principleTutoringAppointmentDataSync.initSync(this, null);
        principleTutoringAppointmentDataSync.sync();

    }


    public final void handleDeepLink() {
        if (!deepLinkProcessed) {
            // The flag is set before the extras are read, so an intent without an appointment id
            // still counts as processed.
            deepLinkProcessed = true;
            Long itemID = getIntent() == null ? null : StringUtils.getLong(getIntent().getExtras(), PARAM_APPOINTMENT_ID);
            if (itemID != null) {
                // An id of 0 opens the add-session flow. Any other id selects that appointment in
                // the list, together with the optional action string from the extras.
                if (itemID == 0) {
                    onAddSessionsClicked();
                } else {
                    String scheduleActionId = getIntent() == null ? null : getIntent().getExtras().getString(PARAM_APPOINTMENT_ACTION);
                    if(scheduleListFragment != null) {
                        scheduleListFragment.setSelectedAppointment(itemID, scheduleActionId);
                    }
                }
            }
        } else {
            // Calls after the first clear the list selection, so a later sync does not reselect
            // the deep-linked appointment.
            if (scheduleListFragment != null) {
                scheduleListFragment.setSelectedAppointment(null, null);
            }
        }

    }

    //endregion

    public final void setupFragments() {
        // Each call creates new fragments that replace whatever is in both frames; the list
        // fragment receives the intent extras as its arguments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        scheduleListFragment = new ScheduleListFragment();
        scheduleListFragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.schedule_list_fragment, scheduleListFragment);
        calendarFragment = new ScheduleCalendarFragment();
        transaction.replace(R.id.schedule_calendar_fragment, calendarFragment);
        transaction.commit();
        ViewTreeObserver observer = scheduleCalendarFragmentLayout.getViewTreeObserver();
        if(observer.isAlive()) {
            // The calendar frame has no height until it is laid out, so the hiding step waits for
            // the first global layout.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so this runs only once, not on every later layout pass.
                    scheduleCalendarFragmentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int height = scheduleCalendarFragmentLayout.getHeight();
                            TranslateAnimation calendarAnim =
                                    new TranslateAnimation(0, 0, 0, -height);
                            calendarAnim.setDuration(0);
                            calendarAnim.setFillAfter(true);
                            calendarAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    scheduleListFragmentLayout.bringToFront();
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });

                            scheduleCalendarFragmentLayout.startAnimation(calendarAnim);

                        }
            });
        }
    }


    // region arrow interactions
    public final void toggleCalendar() {

        // The height is read on every call, so a resized frame uses its current height.
        final int height = scheduleCalendarFragmentLayout.getHeight();
        TranslateAnimation calendarAnim =
                new TranslateAnimation(0, 0, isCalendarExpanded ? 0 : -height, isCalendarExpanded ? -height : 0);
        calendarAnim.setDuration(TRANSLATION_ANIMATION_TIME);
        calendarAnim.setFillAfter(true);
        if(isCalendarExpanded) {
            calendarAnim.setInterpolator(new DecelerateInterpolator());
        } else {
            calendarAnim.setInterpolator(new AccelerateInterpolator());
        }
        calendarAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // This runs after the flag is flipped at the end of toggleCalendar, so true here
                // means the calendar has just opened. The calendar comes to the front and reloads
                // its data; otherwise the list comes to the front.
                if(isCalendarExpanded) {
                    scheduleCalendarFragmentLayout.bringToFront();
                    calendarFragment.loadData();
                } else {
                    scheduleListFragmentLayout.bringToFront();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

                scheduleCalendarFragmentLayout.startAnimation(calendarAnim);

                TranslateAnimation listAnim =
                        new TranslateAnimation(0, 0, isCalendarExpanded ? height : 0, isCalendarExpanded ? 0 : height);
                listAnim.setDuration(TRANSLATION_ANIMATION_TIME);
                listAnim.setFillAfter(true);
                if(isCalendarExpanded) {
                    listAnim.setInterpolator(new DecelerateInterpolator());
                } else {
                    listAnim.setInterpolator(new AccelerateInterpolator());
                }
                scheduleListFragmentLayout.startAnimation(listAnim);

               analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.ScheduleList)
                        .action(AnalyticsEvent.Action.Selected)
                        .flow(isCalendarExpanded ? AnalyticsEvent.AnalyticsFlow.Collapse : AnalyticsEvent.AnalyticsFlow.Expand)
                        .label(AnalyticsEvent.AnalyticsLabel.Value, "Calendar")
                        .build()
               );

            // Flipped last, after both animations have started and the event is logged. The setup
            // above reads the old value, and the end listener reads the new one.
            isCalendarExpanded = !isCalendarExpanded;

    }

    public void setAddSessionVisible(Boolean visible) {
        fabAddSession.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.fab_addsession) public void onAddSessionsClicked() {
        Calendar calendar = Calendar.getInstance();
        // The date comes from the calendar selection only while the calendar is expanded and its
        // fragment exists; otherwise it is the current time.
        Calendar selectedCal = calendarFragment != null && isCalendarExpanded ? calendarFragment.getSelectedCalendar() : Calendar.getInstance();

        //noinspection ConstantConditions
        if (selectedCal != null && CalendarDay.from(selectedCal).isBefore(CalendarDay.from(calendar))) {
            final Snackbar message = Snackbar.make(fragmentWrapper, getString(R.string.error_appointment_must_be_in_future), Snackbar.LENGTH_LONG);
            //noinspection deprecation
            message.setActionTextColor(ContextCompat.getColor(this, R.color.PositiveAccent))
                    .setAction(getString(R.string.error_ok), v -> dismissSnackbar(message, v));

            message.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Puts the button back at zero vertical offset when the snackbar's view leaves
                    // the window.
                    fabAddSession.setTranslationY(0);
                }

            });

            message.show();
        } else {
            Bundle extras = new Bundle();
            extras.putSerializable("createOrUpdateMode", AppointmentCreateOrUpdateFragment.PageMode.CREATE);
            // Falls back to the current time if the fragment returned no selected calendar.
            extras.putSerializable("dateToAdd", selectedCal != null ? selectedCal.getTime() : calendar.getTime());
            startActivity(DrawerActivity.newIntent(this, AppointmentCreateOrUpdateActivity.class, extras, 0));
        }
    }

    public static void dismissSnackbar(Snackbar message, @SuppressWarnings({"UnusedParameters"}) View v) {
        message.dismiss();
    }

    // endregion


    // region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so it is in place while the base class creates itself.
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.ScheduleList);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer_schedule);

        // Has to follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Injection has to come before register, because eventBus is an injected field.
        TutoringToolsApplication.getAppComponent().inject(this);
        eventBus.register(this);

        setupDrawer(DrawerActivity.DrawerDestination.Schedule);
        setupCustomActionBar();
        setLastTitleIcon("calendar.svg");
        setTitleFromResource(R.string.title_schedule);

        TRANSLATION_ANIMATION_TIME = getResources().getInteger(R.integer.translation_animation_duration);

        // When navigating to a secondary activity that was not started from a notification,
        // neither the fragments nor a sync are set up.
        if (!isNavigatingToSecondaryActivity() || isNavigatingFromNotification()) {
            setupFragments();
            syncAppointments();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_schedule, menu);
        MenuItem calendarMenuItem = menu.findItem(R.id.action_expand_calendar);

        ExpandCalendarActionView calendarView = (ExpandCalendarActionView) MenuItemCompat.getActionView(calendarMenuItem);
        // With an action view, a click toggles the calendar with the arrow animation and a
        // long-press shows the hint; without one, the item's click listener toggles without an
        // arrow.
        if (calendarView != null) {
            ScheduleDrawerActivity self = this;
            calendarView.setOnClickListener(v -> self.onCalendarArrowClicked(calendarView, v));
            calendarView.setOnLongClickListener(v -> self.showExpandCalendarHint(self, calendarView, v));
        } else {
            //fallback when the menu item has no action view
            ScheduleDrawerActivity self = this;
            //noinspection ResultOfMethodCallIgnored
            calendarMenuItem.setOnMenuItemClickListener(item -> self.onExpandCalendarMenuItemClick(item));
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown so no bus events reach a destroyed activity.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncSuccessEvent<?> event) {
        // Data is refreshed only for syncs that no other instance of this activity started; those
        // are logged and skipped.
        if (!isInitiatedByOtherActivity(event)) {
            hideProgress();
            handleDeepLink();
            if (calendarFragment != null) {
                calendarFragment.loadData();
            }
            if (scheduleListFragment != null) {
                scheduleListFragment.refreshData();
            }
        } else {
            Object initiator = event.initiator;
            Timber.d("skip sync complete initiator: %s", initiator == null ? "null" : initiator.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.ScheduleList)
                .action(AnalyticsEvent.Action.Refresh)
                .flow(AnalyticsEvent.AnalyticsFlow.Menu)
                .build()
            );
            ScheduleDrawerActivity self = this;

            // The refresh runs inside runWithNetworkCheck.
            runWithNetworkCheck(() -> self.refreshAppointments());
            return true;
        } else if(item.getItemId() == R.id.action_expand_calendar) {
            // Consumed without action, because the toggle is driven by the listeners set in
            // onCreateOptionsMenu.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DataSync.DataModelChangedEvent<Principal> dataModelChangedEvent) {
        hideProgress();
        // Only the pane matching the current state gets the change, and the other gets nothing.
        // The casts require both fragments to implement DataModelChangeListener.
        if(calendarFragment != null && isCalendarExpanded) {
            ((DataModelChangeListener) calendarFragment).onDataModelChanged(dataModelChangedEvent);
        } else if(scheduleListFragment != null && !isCalendarExpanded) {
            ((DataModelChangeListener) scheduleListFragment).onDataModelChanged(dataModelChangedEvent);
        }
    }
    // endregion
}
