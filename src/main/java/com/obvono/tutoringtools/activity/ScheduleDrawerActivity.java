/*
 * Hosts the schedule screen, which stacks a calendar fragment container over a list fragment
 * container and slides between them with view animations. On creation it builds both fragments,
 * hides the calendar by shifting it up by its own height once it is laid out, and starts a sync
 * through the injected SyncManager. Sync results arrive as EventBus events and are passed on to
 * the fragments. The calendarExpanded flag is shared by the toggle, the add-session button and the
 * sync handlers, and decides which container counts as shown. The first completed sync also acts
 * once on an appointment id passed in the launching intent.
 */
package com.obvono.tutoringtools.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.fragment.AppointmentCreateOrUpdateFragment;
import com.obvono.tutoringtools.fragment.ScheduleCalendarFragment;
import com.obvono.tutoringtools.fragment.ScheduleListFragment;
import com.obvono.tutoringtools.view.ExpandCalendarActionView;
import com.obvono.tutoringtools.view.calendar.CalendarDay;

import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.BaseEvent;
import unnamed.BusRegistrar;
import unnamed.CallRequester;
import unnamed.ContextColors;
import unnamed.ExpandAnimator;
import unnamed.FragmentTransaction;
import unnamed.Logger;
import unnamed.MenuItemHelper;
import unnamed.NavigationHandler;
import unnamed.Principal;
import unnamed.StringUtils;
import unnamed.SyncManager;

public class ScheduleDrawerActivity extends DrawerActivity implements CallRequester, NavigationHandler {

    /**
     * Static, so every instance shares it; onCreate overwrites this default with an integer
     * resource value, and both the slide animations and the arrow rotation read it.
     */
    public static int animationDuration = 350;

    /**
     * Arrow angles for the toolbar toggle: the arrow turns to arrowRotationCollapsed when the
     * calendar expands and back to arrowRotationExpanded when it collapses.
     */
    private static float arrowRotationExpanded = 0f;
    private static float arrowRotationCollapsed = 180f;

    /**
     * Filled by the inject call in onCreate, so these are null before it; registering with the bus
     * therefore has to come after that call.
     */
    @Inject public SyncManager<Principal> syncManager;
    @Inject public BusRegistrar busRegistrar;

    /**
     * Set by the generated view binding; the two FrameLayouts are the same containers that the
     * fragment transaction fills.
     */
    @BindView CoordinatorLayout fragmentWrapper;
    @BindView FrameLayout scheduleCalendarFragmentLayout;
    @BindView FrameLayout scheduleListFragmentLayout;
    @BindView FloatingActionButton fabAddSession;

    /**
     * Created only when onCreate builds the fragments, so otherwise they stay null, and every use
     * checks for null.
     */
    private ScheduleListFragment listFragment;
    private ScheduleCalendarFragment calendarFragment;

    /**
     * False while the calendar is shifted off-screen, which matches the initial zero-duration
     * hide; only startCompanionFlow flips it.
     */
    private boolean calendarExpanded;
    /**
     * Makes showReferralOptions act on the launching intent's appointment id only once.
     */
    private boolean intentHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackScreen(AnalyticsEvent.Screen.ScheduleList);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        // Views are bound first, then injected fields are filled, then the bus is registered; the
        // bus registrar is one of the injected fields.
        ButterKnife.bind(this);
        TutoringToolsApplication.getComponent().inject(this);
        busRegistrar.register(this);

        setupDrawer(NavigationTarget.Schedule);
        setupToolbar();
        setToolbarIcon("calendar.svg");
        setToolbarTitle(R.string.calendar_title);

        // When another navigation target is present and the launch did not come from a
        // notification, no fragments are created and no sync is started.
        if (!hasNavTarget() || isFromNotification()) {
            openTutorStatsWeb();
            openProfileIfRequested();
        }

        // Set after the fragments and the hide animation are set up; any animation started later
        // uses the resource value.
        animationDuration = getResources().getInteger(2131427352);
    }

    /**
     * The progress indicator stays until a SyncUpdate or SyncComplete event calls hideProgress;
     * the sync is called with this activity and then started.
     */
    public void openProfileIfRequested() {
        showProgress(R.string.loading);
        syncManager.sync(this, null);
        syncManager.start();
    }

    private void openTutorStatsWeb() {
        // Both fragments go in a single transaction, and the list fragment receives the intent
        // extras as its arguments.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        listFragment = new ScheduleListFragment();
        listFragment.setArguments(getIntent().getExtras());
        ft.replace(R.id.scheduleListFragment, listFragment);

        calendarFragment = new ScheduleCalendarFragment();
        ft.replace(R.id.scheduleCalendarFragment, calendarFragment);

        ft.commit();

        // translate it to position on layout creation
        final ViewTreeObserver vto = scheduleCalendarFragmentLayout.getViewTreeObserver();
        // Waits for the first layout pass because the container's height is 0 before it; the
        // listener removes itself so the hide happens only once.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ScheduleDrawerActivity.this.scheduleCalendarFragmentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int y = scheduleCalendarFragmentLayout.getHeight();
                    // A zero-duration animation with fill-after moves the calendar up by its full
                    // height, e.g. from 0 to -600 for a 600-pixel container. It stays drawn
                    // off-screen while its layout position is unchanged.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -y);
                    translateAnimation.setDuration(0);
                    translateAnimation.setFillAfter(true);

                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // don't care
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Draws the list container above the shifted calendar.
                            scheduleListFragmentLayout.bringToFront();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // don't care
                        }
                    });

                    scheduleCalendarFragmentLayout.startAnimation(translateAnimation);
                }
            });
        }
    }

    /**
     * Slides both containers by the calendar's height in the direction set by calendarExpanded,
     * then flips the flag. With a height of 600 and the calendar collapsed, the calendar moves
     * from -600 to 0 and the list from 0 to 600. When the calendar is expanded, the calendar moves
     * from 0 to -600 and the list from 600 back to 0.
     */
    private void startCompanionFlow() {
        final int y = scheduleCalendarFragmentLayout.getHeight();
        final float endY = calendarExpanded ? -y : 0;
        final int endYAsInt = calendarExpanded ? 0 : -y;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, endYAsInt, endY);
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setFillAfter(true);
        // Collapsing uses decelerate and expanding uses accelerate, on both animations.
        if (calendarExpanded) {
            translateAnimation.setInterpolator(new DecelerateInterpolator());
        } else {
            translateAnimation.setInterpolator(new AccelerateInterpolator());
        }

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // don't care
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // By the time this runs, the flag has already been flipped at the end of
                // startCompanionFlow, so it reads the new state and raises whichever container is
                // now shown.
                if (ScheduleDrawerActivity.this.calendarExpanded) {
                    scheduleCalendarFragmentLayout.bringToFront();
                } else {
                    scheduleListFragmentLayout.bringToFront();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // don't care
            }
        });

        scheduleCalendarFragmentLayout.startAnimation(translateAnimation);

        // The list animation runs from listFinishY to listStartY, so the list moves down by y on
        // expand and back to 0 on collapse.
        final int listStartY = calendarExpanded ? 0 : y;
        final int listFinishY = !calendarExpanded ? 0 : y;
        final TranslateAnimation listTranslateAnimation = new TranslateAnimation(0, 0, listFinishY, listStartY);
        listTranslateAnimation.setDuration(animationDuration);
        listTranslateAnimation.setFillAfter(true);
        if (calendarExpanded) {
            listTranslateAnimation.setInterpolator(new DecelerateInterpolator());
        } else {
            listTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        }

        scheduleListFragmentLayout.startAnimation(listTranslateAnimation);

        // Reports Collapse or Expand based on the state before the flip that follows.
        analytics.track(new AnalyticsEvent.Builder()
            .screen(AnalyticsEvent.Screen.ScheduleList)
            .action(AnalyticsEvent.Action.Selected)
            .activate(calendarExpanded ? AnalyticsEvent.Activate.Collapse : AnalyticsEvent.Activate.Expand)
            .param(AnalyticsEvent.AnalyticsParam.Value, "Calendar")
            .build());

        // Flipped after both animations start; the end listener above reads the new value when the
        // animation finishes.
        calendarExpanded = !calendarExpanded;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer_menu_sessions, menu);
        // The toggle is either a custom action view with its own click handling or, when no action
        // view comes back, a plain menu item listener.
        final MenuItem item = menu.findItem(R.id.viewExpandCalendar);
        final ExpandCalendarActionView calendarAction = (ExpandCalendarActionView) MenuItemHelper.getActionView(item);
        if (calendarAction != null) {
            calendarAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ImageView arrow = calendarAction.getArrow();
                    // The arrow rotation starts together with the slide and uses the same duration
                    // and the same choice of interpolator.
                    if (!calendarExpanded) {
                        arrow.animate().rotation(arrowRotationCollapsed).setDuration(animationDuration).setInterpolator(new AccelerateInterpolator());
                    } else {
                        arrow.animate().rotation(arrowRotationExpanded).setDuration(animationDuration).setInterpolator(new DecelerateInterpolator());
                    }
                    startCompanionFlow();
                }
            });
            final ScheduleDrawerActivity activity = this;
            calendarAction.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Toast toast = Toast.makeText(activity, ScheduleDrawerActivity.this.getString(R.string.schedule_expand_calendar_toggle_help), Toast.LENGTH_LONG);
                    ExpandAnimator.positionToast(toast, calendarAction, ScheduleDrawerActivity.this.getWindow(), 0, 10);
                    toast.show();
                    // Returns false, leaving the long press unconsumed.
                    return false;
                }
            });
        } else {
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    startCompanionFlow();
                    // Returning false lets the click go on to onOptionsItemSelected, which
                    // consumes the viewExpandCalendar id.
                    return false;
                }
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.viewRefresh) {
            analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.ScheduleList)
                .action(AnalyticsEvent.Action.Refresh)
                .activate(AnalyticsEvent.Activate.Menu)
                .build());

            // Defers the resync through runWhenReady instead of starting it directly.
            runWhenReady(new Runnable() {
                public void run() {
                    openProfileIfRequested();
                }
            });
            return true;
        } else if(item.getItemId() == R.id.viewExpandCalendar) {
            // Consumed here so the toggle id never reaches the base class handling.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the register call in onCreate.
        busRegistrar.unregister(this);
        super.onDestroy();
    }

    /**
     * Called by the FAB click, and by showReferralOptions for an appointment id of 0. The date
     * comes from the calendar only while it is expanded; otherwise it is the current time, which
     * can never be a past day. The check compares calendar days, so 08:00 today checked at 15:00
     * is not past and opens the create screen.
     */
    @OnClick public void onAddSessionsClicked() {
        Calendar today = Calendar.getInstance();
        Calendar selectedDate = null;
        if (calendarFragment != null && calendarExpanded) {
            selectedDate = calendarFragment.getSelectedDate();
        } else {
            selectedDate = Calendar.getInstance();
        }

        if (selectedDate != null && CalendarDay.from(selectedDate).isBefore(CalendarDay.from(today))) {
            // A past day only shows a snackbar that can be dismissed; no navigation happens.
            final Snackbar snackbar = Snackbar.make(fragmentWrapper, getString(R.string.schedule_error_past_date), Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextColors.getColor(this, R.color.dark_yellow))
                    .setAction(getString(R.string.dismiss), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                        }
                    });

            snackbar.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // DO nothing
                }

                @Override
                public void onViewDetachedFromWindow(View arg0) {
                    // Puts the FAB back at zero vertical translation once the snackbar view is
                    // detached.
                    fabAddSession.setTranslationY(0);
                }
            });
            snackbar.show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("createOrUpdateMode", AppointmentCreateOrUpdateFragment.Mode.CREATE);
            // With the calendar expanded, getSelectedDate may return null; today is used in that
            // case.
            bundle.putSerializable("dateToAdd", (selectedDate != null ? selectedDate : today).getTime());
            navigateTo(ActivityNavigator.NavigationTarget.CreateOrUpdateAppointment, bundle);
        }
    }

    /**
     * Event Bus subscriptions
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleEvent event) {
        // Any ScheduleEvent posted to the bus starts a fresh sync, with its progress indicator.
        openProfileIfRequested();
    }

    /**
     * True only when another ScheduleDrawerActivity instance started the sync; a null initiator,
     * or one of another type, counts as this screen's own sync.
     */
    private boolean isSyncFromOtherActivity(SyncManager.SyncComplete arg) {
        return (arg.initiator instanceof ScheduleDrawerActivity) && arg.initiator != this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncManager.SyncComplete arg) {
        // Completions started by other instances of this screen are only logged, so each instance
        // refreshes only for its own syncs.
        if (!isSyncFromOtherActivity(arg)) {
            hideProgress();
            // Runs before the fragments reload.
            showReferralOptions();
            if (calendarFragment != null) {
                calendarFragment.loadAppointments();
            }
            if (listFragment != null) {
                listFragment.requestSchedule();
            }
        } else {
            Logger.debug("skip sync complete initiator: %s", (arg.initiator == null ? "null" : arg.initiator.toString()));
        }
    }

    private void showReferralOptions() {
        // The first call reads appointmentId from the intent extras. A value of 0 opens the create
        // flow through onAddSessionsClicked, any other value goes to the list fragment with the
        // appointmentAction extra, and a missing id does nothing. Every later call clears the list
        // fragment's appointment info with nulls, so the intent applies only after the first
        // completed sync.
        if (!intentHandled) {
            intentHandled = true;
            final Long appointmentId = getIntent() == null ? null : StringUtils.getLong(getIntent().getExtras(), "appointmentId");
            if (appointmentId != null) {
                if (appointmentId == 0) {
                    // prompt for schedule
                    onAddSessionsClicked();
                } else {
                    String appointmentAction = getIntent() == null ? null : getIntent().getExtras().getString("appointmentAction");
                    if (listFragment != null) {
                        listFragment.setAppointmentInfo(appointmentId, appointmentAction);
                    }
                }
            }
        } else {
            if (listFragment != null) {
                listFragment.setAppointmentInfo(null, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncManager.SyncUpdate<Principal> arg) {
        hideProgress();
        // Passes the update only to the fragment that is shown: the calendar while expanded, the
        // list otherwise.
        if (calendarFragment != null && calendarExpanded) {
            calendarFragment.onSyncUpdate(arg);
        } else if (listFragment != null && !calendarExpanded) {
            listFragment.onSyncUpdate(arg);
        }
    }

    @Override
    public void onNavigate(Bundle args, ActivityNavigator.NavigationTarget target) {
        // A null target is ignored.
        if (target != null) {
            navigateTo(target, args);
        }
    }

    /**
     * Carries no data; posting one makes this screen sync again.
     */
    public static class ScheduleEvent extends BaseEvent {}
}
