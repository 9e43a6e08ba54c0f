/*
 * Hosts an online tutoring session: a view pager of session tabs (video, workboard, practice test,
 * document editor, messaging) is driven by a bottom navigation bar, and the action bar's custom
 * view swaps between a workboard page spinner, a plain title and a left/right practice switcher.
 * onCreate binds views, injects dependencies, builds the pager and bar, replays any early
 * SessionActiveEvent, registers on the event bus and then asks for camera and audio permissions.
 * Once those are granted, a sticky PermissionsGrantedEvent is posted and the app component is
 * registered. Bus events, question-controller callbacks and workboard callbacks then update tabs,
 * pages, dialogs and the screen-share menu item. Menu actions cover fullscreen, audio,
 * MediaProjection screen capture, image upload, help requests and leaving. The component session
 * runs between onStart and onStop, and onDestroy tears down capture, the bus and the view
 * bindings, and may relaunch the activity.
 */
package com.obvono.tutoringtools.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.snackbar.Snackbar;
import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.fragment.DocumentEditorFragment;
import com.obvono.tutoringtools.fragment.OnlineSessionChatFragment;
import com.obvono.tutoringtools.fragment.OnlineSessionWorkboardFragment;
import com.obvono.tutoringtools.fragment.PracticeTestFragment;
import com.obvono.tutoringtools.fragment.PracticeTestTutorFragment;
import com.obvono.tutoringtools.fragment.VideoFragment;
import com.obvono.tutoringtools.view.LeftRightSwitcher;
import com.obvono.tutoringtools.view.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

import unnamed.AuthSession;
import unnamed.SessionHelpRequest;
import unnamed.QuestionEvent;
import unnamed.ActiveQuestionState;
import unnamed.CameraCropper;
import unnamed.DialogUtils;
import unnamed.StringUtils;
import unnamed.SessionKind;
import unnamed.SessionKind.SessionKindType;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Screen;
import unnamed.VideoSessionManager;
import unnamed.VideoSessionListener;
import unnamed.StreamType;
import unnamed.CanvasSize;
import unnamed.QuestionSession;
import unnamed.RequestHelpFormData;
import unnamed.FileNames;
import unnamed.HelpDialog;
import unnamed.BaseEvent;
import unnamed.EventBus;
import unnamed.CallRequester;
import unnamed.ConnectionState;
import unnamed.NetworkEvents;
import unnamed.DelayedAction;
import unnamed.QuestionController;
import unnamed.FeedbackEvents;
import unnamed.TabEvents;
import unnamed.AppComponent;
import unnamed.DateFormats;
import unnamed.PermissionAnnotation;
import unnamed.PermissionHelper;
import unnamed.Logger;
import unnamed.ContextColors;
import unnamed.ResourceHelper;
import unnamed.DialogFactory;
import unnamed.CalendarRange;

/**
 * Serves as the workboard fragment's panning and page listener, the help dialog's listener, the
 * question controller's listener and the permission callback target, so those collaborators call
 * straight back into this activity.
 */
public class OnlineSessionActivity extends VTActivity implements
        OnlineSessionWorkboardFragment.PanningListener, OnlineSessionWorkboardFragment.PageListener,
        HelpDialog.Listener, CallRequester, QuestionController.QuestionListener,
        PermissionHelper.PermissionCallbacks {

    private static final int REQUEST_IMAGE_CAPTURE = 201;
    private static final int REQUEST_IMAGE_GALLERY = 202;
    private static final int REQUEST_SYSTEM_SETTINGS = 105;
    private static final int REQUEST_HELP_FORM = 200;
    /**
     * Result code for the system screen-capture consent screen; handleCaptureResult processes the
     * answer.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    private static final int REQUEST_PERMISSIONS = 104;
    private static final int REQUEST_PERMISSIONS_CAMERA = 103;

    @BindView(R.id.parentWrapper)
    RelativeLayout parentWrapper;

    @BindView(R.id.rootLayout)
    CoordinatorLayout rootLayout;

    @BindView(R.id.snackbar_target)
    CoordinatorLayout snackbarTarget;

    @BindView(R.id.pager)
    NoScrollViewPager viewPager;

    @BindView(R.id.bottomBar)
    BottomNavigationBar bottomBar;

    /**
     * These injected fields are null until inject(this) runs in onCreate, so nothing earlier in
     * onCreate may use them.
     */
    @Inject
    public AppComponent appComponent;
    @Inject
    public QuestionController questionController;
    @Inject
    public FeedbackEvents feedbackEvents;
    @Inject
    public EventBus eventBus;

    /**
     * Taken from appComponent right after injection. It is read by the menu for the audio-muted
     * and screen-sharing state and receives the ImageReader that screen capture produces.
     */
    VideoSessionManager videoSessionManager;

    /**
     * Pager adapter and tab registry, created in setupViewPager. Bus and controller handlers
     * null-check it because events can arrive before it exists.
     */
    private SessionKind sessionKind;
    /**
     * Tab kind last chosen on the bottom bar; it starts as Video. It drives the analytics screen,
     * getCurrentPageFragment and back handling. The pager's onPageSelected reads this field
     * instead of the position, which works because onTabSelected assigns it before the pager is
     * moved.
     */
    private SessionKindType currentKind;

    /**
     * Lives only from startCameraCapture to handleCameraResult, which releases it and sets it back
     * to null.
     */
    private CameraCropper cameraCropper;
    private ArrayAdapter<String> pageAdapter;
    private TextView titleView;
    private Spinner pageSpinner;
    private LeftRightSwitcher leftRightSwitcher;
    /**
     * Page numbers 1..n added so far, kept in step with the labels in pageAdapter. activatePage
     * checks membership here before it selects a page.
     */
    private List<Integer> pageIds;
    /**
     * Action waiting for a help-request cancellation. RequestCancelledEvent runs it once, and an
     * ErrorEvent drops it.
     */
    private Runnable pendingAction;
    private Unbinder unbinder;

    /**
     * Tells a user selection apart from a programmatic setSelection (as in activatePage). Only a
     * selection that follows an ACTION_DOWN on the spinner reaches selectPage.
     */
    private boolean spinnerTouched;
    /**
     * Set when an ErrorEvent carries code 6, so that onDestroy starts a fresh instance of this
     * activity after finish().
     */
    private boolean restartRequested;

    // a sticky SessionActiveEvent may arrive before the views are ready;
    // it is kept here and handled once onCreate has set everything up
    private AppComponent.SessionActiveEvent pendingSessionEvent;
    /**
     * Becomes true once injection is done in onCreate; SessionActiveEvent is held in
     * pendingSessionEvent while it is false.
     */
    private boolean activityReady;

    /**
     * Toolbar state for the practice tab, set by PracticeTestTutorFragment events. A non-null
     * practiceTestTitle takes precedence over the view-mode switcher in updateToolbarVisibility.
     */
    private PracticeTestTutorFragment.ViewMode practiceViewMode;
    private String practiceTestTitle;

    /**
     * Null until onCreateOptionsMenu runs. updateToolbarVisibility returns early while it is null,
     * but updateScreenShareItem and onPanningChanged dereference it directly.
     */
    private Menu optionsMenu;
    /**
     * Screen-capture state: the projection manager and density come from initDisplayMetrics; the
     * reader and virtual display exist only while this device is sharing.
     */
    private MediaProjectionManager projectionManager;
    private int screenDensity;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Per-instance state is reset before any layout or injection so that a recreated activity
        // never carries over toolbar or restart flags.
        trackScreen(Screen.OnlineSessions);
        practiceViewMode = null;
        practiceTestTitle = null;
        activityReady = false;
        pendingSessionEvent = null;
        restartRequested = false;

        setContentView(R.layout.activity_online_session);

        // Set flag to keep screen on as long as app is activated
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views must be bound before injection and the setup calls, because setupActionBar,
        // setupViewPager and setupBottomBar all use bound views.
        unbinder = ButterKnife.bind(this);
        TutoringToolsApplication.getAppComponent().inject(this);
        // From here on, a SessionActiveEvent is handled immediately instead of being parked in
        // pendingSessionEvent.
        activityReady = true;
        videoSessionManager = appComponent.getVideoSessionManager();

        setupActionBar();
        setupViewPager();
        setupBottomBar();
        // Replays an event that was parked before the views and the pager adapter existed; it is
        // cleared so it is handled only once.
        if (pendingSessionEvent != null) {
            handleSessionActive(pendingSessionEvent);
            pendingSessionEvent = null;
        }
        // Registration comes after the pager, bar and spinner exist, so sticky and main-thread
        // handlers find sessionKind and the views ready.
        eventBus.register(this);

        // Must run before any screen-capture request, because requestScreenCapture and
        // startVirtualDisplay use projectionManager and screenDensity.
        initDisplayMetrics();

        // Needs eventBus and appComponent, so it can only run after injection and registration.
        startSessionWithPermission();
        setupActionBarListener();

        setupSystemUiListener();
        // The activity starts with the system bars shown; fullscreen is applied later by
        // updateFullscreen when a page is selected or the preference is toggled.
        showSystemUi();

        showSnackbar();
    }

    private void setupSystemUiListener() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {

                        // A clear SYSTEM_UI_FLAG_HIDE_NAVIGATION bit means the bars are showing.
                        // For example, when hideSystemUi sets the flag, showUi is false and the
                        // bottom bar fades to alpha 0 and slides down by its own height.
                        final boolean showUi = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                        // Make sure that the system UI auto-hides whenever showing it, which also
                        // helps us in case we lost focus.
                        if (isWorkboardFullscreen() && showUi) {
                            // While the workboard is fullscreen, bars revealed by a swipe are
                            // hidden again two seconds later.
                            scheduleUiHide(2000);
                        }

                        final boolean show = showUi;
                        // The bar is made VISIBLE when the show animation starts and GONE when the
                        // hide animation ends, so it takes no layout space while hidden but stays
                        // on screen for the whole slide.
                        bottomBar.animate().alpha(showUi ? 1 : 0)
                                .translationY(showUi ? 0 : bottomBar.getHeight())
                                .withStartAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // bottomBar is checked for null because the animation
                                        // callbacks can still fire after onDestroy has unbound the
                                        // views.
                                        if (show && bottomBar != null) {
                                            bottomBar.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!show && bottomBar != null) {
                                            bottomBar.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Only ever receives message 0. Fullscreen is checked again at delivery time, so a hide
     * scheduled on the workboard does nothing if the user has since left it or turned fullscreen
     * off.
     */
    private final Handler hideUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isWorkboardFullscreen()) {
                hideSystemUi();
            }
        }
    };

    private void scheduleUiHide(int delay) {
        // Dropping the queued message first means only the latest request counts. For example, a
        // 2000 ms hide followed by a 300 ms hide hides once, after 300 ms.
        hideUiHandler.removeMessages(0);
        hideUiHandler.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On regaining focus the hide runs 300 ms later; on losing focus any pending hide is
        // dropped, so the bars are not pulled away while a dialog or the notification shade has
        // focus.
        if (isWorkboardFullscreen()) {
            // When we regain focus, schedule the UI to hide again; otherwise it stays
            // visible after the user pulls down the notification shade.
            if (hasFocus) {
                scheduleUiHide(300);
            } else {
                hideUiHandler.removeMessages(0);
            }
        }
    }

    private void hideSystemUi() {
        // Immersive mode with the navigation and status bars hidden; the layout flags keep content
        // sized as if the bars were present, so it does not jump when they come back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
    }

    private void showSystemUi() {
        // Clears the hide flags but keeps the same layout flags as hideSystemUi, so switching
        // between the two does not relayout the content.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Fullscreen applies only on the workboard and only with the preference on. It reads the
     * adapter's current kind, not currentKind, and returns false before setupViewPager has run.
     */
    private boolean isWorkboardFullscreen() {
        return sessionKind != null && sessionKind.getCurrentKind() == SessionKindType.Workboard
                && preferences.isFullscreenEnabled();
    }

    private void updateFullscreen() {

        if (isWorkboardFullscreen()) {

            // Without fitting system windows the content can draw under the hidden bars.
            rootLayout.setFitsSystemWindows(false);
            hideSystemUi();

        } else {

            rootLayout.setFitsSystemWindows(true);
            // Restoring window fitting needs a new layout pass so the insets are applied again.
            rootLayout.requestLayout();
            showSystemUi();
        }
    }

    private void setupActionBarListener() {

        if (getSupportActionBar() == null) {
            return;
        }

        getSupportActionBar().addOnMenuVisibilityListener(
                new ActionBar.OnMenuVisibilityListener() {
                    @Override
                    public void onMenuVisibilityChanged(boolean visible) {
                        if (visible) {
                            // setup menu-track
                            analyticsTracker.track(new AnalyticsEvent.Builder()
                                    .screen(Screen.SessionMoreMenu)
                                    .action(AnalyticsEvent.Action.View)
                                    .build());
                        }
                    }
                });

    }

    @Override
    protected void setupActionBar() {

        // Replaces the title with a custom view holding the title, the practice switcher, a hidden
        // language switch and the page spinner. setupPageSpinner runs after this and uses the
        // pageSpinner found here.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            View customView = LayoutInflater.from(this)
                    .inflate(R.layout.actionbar_custom_view_with_spinner, null);

            titleView = customView.findViewById(R.id.action_bar_title);
            titleView.setText(R.string.online_session_title);

            leftRightSwitcher = customView.findViewById(R.id.switcher);
            leftRightSwitcher.setSwitcherListener(new LeftRightSwitcher.SwitcherListener() {
                @Override
                public void onLeftSelected() {
                    Logger.info("left clicked!");
                    switchPracticeView(true);
                }

                @Override
                public void onRightSelected() {
                    Logger.info("right clicked!");
                    switchPracticeView(false);
                }
            });

            SvgImageView langSwitcher = customView.findViewById(R.id.lang_switch);
            langSwitcher.setVisibility(View.GONE);

            pageSpinner = customView.findViewById(R.id.action_bar_spinner);
            // Tints a new drawable made from the background's constant state instead of the
            // original background instance, then installs it with the API-appropriate setter
            // (setBackground from Jelly Bean on).
            Drawable spinnerBackground = pageSpinner.getBackground().getConstantState()
                    .newDrawable();

            int whiteColor = ContextColors.getColor(this, R.color.white);
            spinnerBackground.setColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pageSpinner.setBackground(spinnerBackground);
            } else {
                pageSpinner.setBackgroundDrawable(spinnerBackground);
            }
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(customView);
            actionBar.setDisplayShowCustomEnabled(true);

            // setup up toggle
            actionBar.setHomeAsUpIndicator(R.drawable.close_selector);
        }

        setupPageSpinner();
    }

    /*
     * Switch between the student view and the add-questions view from the action bar switcher.
     */
    private void switchPracticeView(boolean student) {

        // Only a tutor on the practice tab can switch views; in any other state the switcher is
        // ignored.
        if (currentKind != SessionKindType.PracticeTest || !feedbackEvents.isTutorView()) {
            return;
        }

        PracticeTestTutorFragment practice = getPracticeTestTutorFragment();
        if (practice != null) {
            // Left selects the student view and right selects the add-questions view; the fragment
            // then reports the change back through ViewModeEvent.
            PracticeTestTutorFragment.ViewMode mode = student
                    ? PracticeTestTutorFragment.ViewMode.STUDENT_VIEW
                    : PracticeTestTutorFragment.ViewMode.ADD_QUESTIONS_VIEW;
            practice.setViewMode(mode);
        }
    }

    private void showSnackbar() {

        // Shows the component's error message in an indefinite snackbar. The OK action only logs,
        // since tapping a snackbar action already dismisses it.
        if (appComponent == null) {
            return;
        }

        Snackbar.make(snackbarTarget,
                appComponent.getErrorMessage(this),
                Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.debug("Snackbar hidden");
                            }
                        })
                .setActionTextColor(
                        ResourceHelper.getColor(getResources(), R.color.green, null))
                .show();
    }

    private void setupPageSpinner() {

        // The spinner starts empty; entries are added only through onPageAdded, so adapter
        // position p always holds page p + 1.
        pageIds = new ArrayList<>();
        pageAdapter = new ArrayAdapter<>(this, R.layout.workboard_spinner_item,
                new ArrayList<String>());
        pageAdapter.setDropDownViewResource(R.layout.workboard_spinner_drop_down_item);
        pageSpinner.setAdapter(pageAdapter);

        // Returns false so the spinner still handles the touch and opens its drop-down; the flag
        // only records that the user started the touch.
        pageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    spinnerTouched = true;
                }
                return false;
            }
        });

        pageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // onItemSelected also fires for setSelection and adapter changes, so only a
                // touched selection moves the workboard. Position 2, for example, shows page 3.
                if (spinnerTouched) {
                    selectPage(position + 1);
                    Logger.debug("Selecting spinner for page number: %d", position + 1);
                    // Cleared after one use, so later programmatic selections coming from
                    // activatePage do not echo back into selectPage.
                    spinnerTouched = false; // ignore all others
                } else {
                    Logger.debug("Ignoring spinner selection - it was attempting to select page" +
                            " number: %d", position + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });
    }

    private void updateToolbarVisibility(SessionKindType kind) {

        // Needs both the options menu and the action bar, so calls made before onCreateOptionsMenu
        // do nothing; onCreateOptionsMenu calls this again for the current tab.
        if (optionsMenu == null) {
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        MenuItem refreshItem = optionsMenu.findItem(R.id.menu_refresh);
        MenuItem leaveItem = optionsMenu.findItem(R.id.menu_leave_session);

        // The leave item reads "end session" for tutors and "leave session" for learners on every
        // tab.
        String text = feedbackEvents.isTutorView() ? getString(R.string.end_session) :
                getString(R.string.leave_session);
        leaveItem.setTitle(text);

        // Workboard: the page spinner replaces the title, refresh is shown, and leave moves to the
        // overflow menu.
        if (kind == SessionKindType.Workboard) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_selector);
            pageSpinner.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            leftRightSwitcher.setVisibility(View.GONE);

            if (refreshItem != null) {
                refreshItem.setVisible(true);
            }

            if (leaveItem != null) {
                leaveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }

        } else if (kind == SessionKindType.PracticeTest) {

            // Practice test has three states. With a concept title it shows a back chevron and the
            // title. Otherwise, if a view mode is known (tutor), it shows the switcher set to the
            // matching side. With neither, it shows the session title and keeps leave as a visible
            // action.
            pageSpinner.setVisibility(View.GONE);

            if (practiceTestTitle != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.chevron_back_selector);

                titleView.setVisibility(View.VISIBLE);
                leftRightSwitcher.setVisibility(View.GONE);
                titleView.setText(practiceTestTitle);

                if (leaveItem != null) {
                    leaveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                }

            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.close_selector);

                if (practiceViewMode != null) {
                    titleView.setVisibility(View.GONE);
                    leftRightSwitcher.setVisibility(View.VISIBLE);
                    if (practiceViewMode == PracticeTestTutorFragment.ViewMode.STUDENT_VIEW) {
                        leftRightSwitcher.selectLeft();
                    } else {
                        leftRightSwitcher.selectRight();
                    }

                    if (leaveItem != null) {
                        leaveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    }
                } else {
                    titleView.setText(R.string.online_session_title);
                    titleView.setVisibility(View.VISIBLE);
                    leftRightSwitcher.setVisibility(View.GONE);

                    if (leaveItem != null) {
                        leaveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                }
            }

            if (refreshItem != null) {
                refreshItem.setVisible(false);
            }

        } else if (kind == SessionKindType.Video || kind == SessionKindType.DocumentEditor
                || kind == SessionKindType.Messaging) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_selector);
            pageSpinner.setVisibility(View.GONE);
            leftRightSwitcher.setVisibility(View.GONE);
            titleView.setText(R.string.online_session_title);
            titleView.setVisibility(View.VISIBLE);

            if (refreshItem != null) {
                refreshItem.setVisible(false);
            }

            if (leaveItem != null) {
                leaveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    /**
     * Sets up the {@link ViewPager} with the session tabs adapter.
     */
    private void setupViewPager() {

        // SessionKind is built with the fragment manager and the tutor flag and serves as both the
        // pager adapter and the tab controller; attaching the bottom bar lets it drive the bar's
        // tabs.
        sessionKind = new SessionKind(getSupportFragmentManager(), this,
                feedbackEvents.isTutorView());
        sessionKind.attachBottomBar(bottomBar);

        // Keeps up to OFFSCREEN_PAGE_LIMIT pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(SessionKind.OFFSCREEN_PAGE_LIMIT);
        viewPager.setAdapter(sessionKind);

        // The session opens on the video tab, and that first view is tracked here because no
        // page-change callback fires for it.
        currentKind = SessionKindType.Video;
        Screen screen = currentKind.getScreen();
        if (screen != null) {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                    .screen(screen)
                    .action(AnalyticsEvent.Action.View)
                    .build());
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) { /* empty */ }

            @Override
            public void onPageSelected(final int position) {
                // Uses currentKind rather than the position; onTabSelected updates it before
                // moving the pager.
                Screen screen = currentKind.getScreen();
                if (screen != null) {
                    analyticsTracker.track(
                            new AnalyticsEvent.Builder().screen(screen)
                                    .action(AnalyticsEvent.Action.View)
                                    .build());
                }

                // A tab with an id is reported to the component, and any leftover spinner touch is
                // cleared so it cannot turn the next programmatic selection into a page change.
                String tabId = currentKind.getTabId();
                if (tabId != null) {
                    appComponent.setCurrentTab(tabId);
                    spinnerTouched = false;
                }

                // let the appropriate tab know that it was selected
                VideoSessionListener fragment = getCurrentPageFragment();
                if (fragment != null) {
                    fragment.onPageShown();
                }

                updateFullscreen();
            }

            @Override
            public void onPageScrollStateChanged(int state) { /* empty */ }
        });
    }


    private void setupBottomBar() {

        bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // currentKind is set first so the page-change listener triggered by showKind sees
                // the new kind. PageSelectedEvent is broadcast before the pager moves.
                currentKind = sessionKind.getKindAt(index);
                sessionKind.selectKind(currentKind);
                eventBus.post(new PageSelectedEvent(currentKind));
                showKind(currentKind);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    private void showKind(final SessionKindType kind) {
        // Maps the kind to its pager position, moves there and refreshes the toolbar for that
        // kind.
        int index = sessionKind.getPosition(kind);
        viewPager.setCurrentItem(index);
        updateToolbarVisibility(kind);
    }

    private void selectPage(int pageNumber) {
        // pageNumber is 1-based; nothing happens when the workboard fragment does not exist yet.
        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
        if (fragment != null) {
            fragment.showPage(pageNumber);
        }
    }

    private OnlineSessionWorkboardFragment getWorkboardFragment() {
        // The lookups return null when the tab's fragment has not been created or is of another
        // class. The practice-test slot holds either PracticeTestFragment or
        // PracticeTestTutorFragment, so only one of those two getters can succeed.
        Fragment fragment = sessionKind.getFragment(SessionKindType.Workboard);
        if (fragment instanceof OnlineSessionWorkboardFragment) {
            return (OnlineSessionWorkboardFragment) fragment;
        }
        return null;
    }

    private VideoFragment getVideoFragment() {
        Fragment fragment = sessionKind.getFragment(SessionKindType.Video);
        if (fragment instanceof VideoFragment) {
            return (VideoFragment) fragment;
        }
        return null;
    }

    private PracticeTestFragment getPracticeTestFragment() {
        Fragment fragment = sessionKind.getFragment(SessionKindType.PracticeTest);
        if (fragment instanceof PracticeTestFragment) {
            return (PracticeTestFragment) fragment;
        }
        return null;
    }

    private PracticeTestTutorFragment getPracticeTestTutorFragment() {
        Fragment fragment = sessionKind.getFragment(SessionKindType.PracticeTest);
        if (fragment instanceof PracticeTestTutorFragment) {
            return (PracticeTestTutorFragment) fragment;
        }
        return null;
    }

    private DocumentEditorFragment getDocumentEditorFragment() {
        Fragment fragment = sessionKind.getFragment(SessionKindType.DocumentEditor);
        if (fragment instanceof DocumentEditorFragment) {
            return (DocumentEditorFragment) fragment;
        }
        return null;
    }

    private OnlineSessionChatFragment getChatFragment() {
        Fragment fragment = sessionKind.getFragment(SessionKindType.Messaging);
        if (fragment instanceof OnlineSessionChatFragment) {
            return (OnlineSessionChatFragment) fragment;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the sticky PermissionsGrantedEvent so a later subscriber does not treat it as a
        // fresh grant for a new session.
        PermissionsGrantedEvent grantedEvent = eventBus
                .getSticky(PermissionsGrantedEvent.class);
        if (grantedEvent != null) {
            eventBus.removeStickyEvent(PermissionsGrantedEvent.class);
        }

        QuestionController questionController = this.questionController;
        if (questionController != null) {
            questionController.removeListener(this);
        }

        // stopScreenCapture stops the projection only when a virtual display exists, so the
        // projection is also checked separately for the case where consent was granted but no
        // display was made.
        if (virtualDisplay != null) {
            stopScreenCapture();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        // Unregistering comes before unbinding so no bus handler runs against views that have been
        // set to null.
        eventBus.unregister(this);
        unbinder.unbind();

        if (restartRequested) {
            // Starts a fresh instance only when an ErrorEvent with code 6 asked for it.
            Intent intent = new Intent(this, OnlineSessionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The component session is started on every onStart and stopped in onStop before the
        // superclass call, so it runs only while the activity is visible.
        appComponent.startSession();
    }

    @Override
    public void onStop() {
        appComponent.stopSession();

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept for later updates. The audio and fullscreen checks are synced from the
        // current state, and the toolbar is refreshed for whatever tab the bottom bar shows.
        getMenuInflater().inflate(R.menu.menu_onlinesession, menu);
        this.optionsMenu = menu;

        MenuItem audioItem = menu.findItem(R.id.menu_audio);
        MenuItem fullscreenItem = menu.findItem(R.id.menu_fullscreen);

        audioItem.setChecked(videoSessionManager.isAudioMuted());
        fullscreenItem.setChecked(preferences.isFullscreenEnabled());

        if (sessionKind != null) {
            SessionKindType kind = sessionKind.getKindAt(bottomBar.getCurrentSelectedPosition());
            updateToolbarVisibility(kind);
        }

        updateScreenShareItem(false);

        return true;
    }

    private void updateScreenShareItem(boolean exclusive) {

        // exclusive is true when someone else's screen share is present. The share item shows only
        // with an active session, video enabled and no other sharer, and its title switches
        // between start and stop. Requires optionsMenu to be set.
        MenuItem item = optionsMenu.findItem(R.id.menu_screenshare);
        if (videoSessionManager.isSessionActive() && videoSessionManager.isVideoEnabled()
                && !exclusive) {
            item.setVisible(true);
            item.setTitle(videoSessionManager.isSharing() ? R.string.stop_screen_capture :
                    R.string.start_screen_capture);
        } else {
            item.setVisible(false);
        }

        // show a note on the video tab while a screen share is running
        if (exclusive) {
            sessionKind.setStatusMessage(SessionKindType.Video, getString(R.string.screen_share_other));
        } else if (videoSessionManager.isSharing()) {
            sessionKind.setStatusMessage(SessionKindType.Video, getString(R.string.screen_share_self));
        } else {
            sessionKind.setStatusMessage(SessionKindType.Video, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        final int itemId = item.getItemId();

        // False when there is no component or question session, which makes the help dialog offer
        // a request button.
        boolean isTutoringSession = appComponent != null
                && appComponent.getQuestionSession() != null
                && appComponent.getQuestionSession().isTutorSession();

        // Can be null for tabs without an analytics screen, so each tracking call below checks it.
        Screen screen = currentKind.getScreen();

        switch (itemId) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            case R.id.menu_refresh: {
                refreshWorkboard();
                return true;
            }

            case R.id.menu_fullscreen: {
                // Flips the stored preference, mirrors it in the check mark and applies it at
                // once.
                preferences.setFullscreenEnabled(!preferences.isFullscreenEnabled());
                optionsMenu.findItem(R.id.menu_fullscreen).setChecked(preferences
                        .isFullscreenEnabled());

                updateFullscreen();

                return true;
            }

            case R.id.menu_audio: {
                // The check mark reflects muted. onPageShown is called again so the visible
                // fragment refreshes its audio indicator.
                videoSessionManager.toggleAudio();
                optionsMenu.findItem(R.id.menu_audio).setChecked(videoSessionManager
                        .isAudioMuted());

                // inform current fragment that audio is muted/unmuted
                VideoSessionListener fragment = getCurrentPageFragment();
                if (fragment != null) {
                    fragment.onPageShown();
                }
                return true;
            }

            case R.id.menu_screenshare: {
                toggleScreenCapture();

                return true;
            }

            case R.id.menu_upload: {

                // first switch to the workboard
                if (screen != null) {
                    analyticsTracker.track(new AnalyticsEvent.Builder()
                            .screen(screen)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.UploadImage)
                            .build());
                }

                // Switches to the workboard before the source dialog opens, so the camera or
                // gallery result lands on the visible board. The first option opens the camera and
                // the second the gallery.
                sessionKind.showKind(SessionKindType.Workboard);

                TwoOptionDialog
                        .newInstance(new TwoOptionDialog.OptionListener() {
                            @Override
                            public void onFirstOption(TwoOptionDialog dialog) {
                                imageFromCamera();
                                dialog.dismiss();
                            }

                            @Override
                            public void onSecondOption(TwoOptionDialog dialog) {
                                chooseFromGallery();
                                dialog.dismiss();
                            }
                        }, getString(R.string.link_ipn_option1),
                                getString(R.string.link_ipn_option2),
                                getString(R.string.upload_image_from_option2),
                                getString(R.string.upload_image_from_option1))
                        .show(getSupportFragmentManager(), "ChooseImageSource");

                return true;
            }

            case R.id.menu_help: {
                showHelpDialog(isTutoringSession);
                return true;
            }

            case R.id.menu_leave_session: {

                // Leaving goes through runWithConfirm, so an open help request is dealt with
                // before the end/leave dialog appears.
                runWithConfirm(new Runnable() {
                    @Override
                    public void run() {
                        showEndOrLeaveDialog();
                    }
                });

                return true;
            }

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Consent from the last successful capture request. Once cached, a later share after
     * stopScreenCapture builds a new projection from it without asking the user again.
     */
    private MediaProjection mediaProjection = null;
    private Intent resultData = null;
    private int resultCode = Activity.RESULT_CANCELED;

    private void initDisplayMetrics() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The density is captured once and reused for every virtual display.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenDensity = displayMetrics.densityDpi;

        projectionManager = (MediaProjectionManager) getSystemService(
                MEDIA_PROJECTION_SERVICE);
    }

    private void startProjection() {
        // Requires resultCode and resultData from an OK consent result.
        mediaProjection = projectionManager.getMediaProjection(resultCode,
                resultData);
    }

    private void startVirtualDisplay() {

        // getRealSize includes the system bars, so the whole screen is mirrored. Example: a 1080 x
        // 2340 display gives a reader and virtual display of that size, holding at most 2
        // RGBA_8888 images.
        Display display = getWindowManager().getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        final int width = realSize.x;
        final int height = realSize.y;
        this.imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888,
                2);
        // The auto-mirror virtual display renders the default display into the reader's surface,
        // and the reader is then handed to videoSessionManager as the source of shared frames.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenCapture",
                width, height,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(), null, null);

        videoSessionManager.setImageReader(imageReader);
    }

    private void handleCaptureResult(int resultCode, Intent data) {
        // A refusal leaves the cached consent untouched, so the next toggle shows the system
        // prompt again.
        if (resultCode != Activity.RESULT_OK) {
            Logger.debug("Did not get OK response to start screen capture from OS");
            return;
        }

        Logger.debug("Good response from OS to start screen capture... Starting screen capture");
        this.resultCode = resultCode;
        this.resultData = data;
        startProjection();
        startVirtualDisplay();
    }

    private void requestScreenCapture() {
        // Three paths: reuse a live projection, rebuild one from cached consent, or ask the system
        // for consent; the answer arrives in onActivityResult.
        if (mediaProjection != null) {
            startVirtualDisplay();
        } else if (resultCode != Activity.RESULT_CANCELED && resultData != null) {
            startProjection();
            startVirtualDisplay();
        } else {
            startActivityForResult(
                    projectionManager.createScreenCaptureIntent(),
                    REQUEST_MEDIA_PROJECTION);
        }
    }

    private void stopScreenCapture() {
        // The share is always stopped on the manager, even without a display; the display and
        // projection are released only when a display exists.
        videoSessionManager.stopScreenShare();
        if (virtualDisplay == null) {
            return;
        }
        virtualDisplay.release();
        virtualDisplay = null;

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    private void toggleScreenCapture() {
        if (videoSessionManager.isSharing()) {
            stopScreenCapture();
        } else {
            requestScreenCapture();
        }
    }

    private void showHelpDialog(boolean isTutoringSession) {

        // Tutoring sessions get no second button. Learners get "cancel help request" when a
        // request is open and "request help" otherwise; the bold status line appears only for a
        // learner without a request.
        String negativeText = isTutoringSession ? null : appComponent.isHelpRequested()
                ? getString(
                R.string.cancel_help_request) : getString(R.string.button_request_help);

        String boldSection = !(isTutoringSession) && !(appComponent.isHelpRequested())
                ? getString(R.string.dialog_help_bold_session_status) : "";
        String text = getString(R.string.dialog_help_content, boldSection);

        HelpDialog verifyHelpDialog = HelpDialog
                .create(
                        getString(R.string.dialog_help_title),
                        text,
                        getString(R.string.dialog_help_positive_button),
                        negativeText,
                        StringUtils.normalize(
                                getString(R.string.cancel)
                                        .toLowerCase()),
                        false,
                        OnlineSessionActivity.this);
        verifyHelpDialog
                .show(getSupportFragmentManager(), "HelpMeDialog");

        analyticsTracker.track(
                new AnalyticsEvent.Builder().screen(currentKind.getScreen())
                        .action(AnalyticsEvent.Action.Selected)
                        .activate(AnalyticsEvent.Activate.RequestHelp)
                        .build());
    }

    private void cancelHelpRequest(Runnable onSuccess) {
        // cancelHelp finishes later; the action is stored and run by the RequestCancelledEvent
        // handler. A null onSuccess leaves any earlier pendingAction in place.
        if (appComponent != null) {
            appComponent.cancelHelp();
            if (onSuccess != null) {
                pendingAction = onSuccess;
            }
        }
    }

    private void showConfirmDialog(final Runnable action) {

        DialogFactory.DialogBuilder dialog = new DialogFactory.DialogBuilder(OnlineSessionActivity.this);
        dialog.setTitle(getString(R.string.are_you_sure));
        dialog.setMessage(getString(R.string.containsHelpRequestDetail));

        // Cancelling the request defers the action until the cancellation is confirmed, "no
        // thanks" runs the action right away with the request still open, and cancel does neither.
        // The dialog cannot be dismissed any other way.
        dialog.setPositiveButton(
                getString(
                        R.string.cancel_help_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelHelpRequest(action);
                        dialog.dismiss();
                    }
                });

        dialog.setNegativeButton(StringUtils
                        .normalize(getString(R.string.no_thanks)
                                .toLowerCase()),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.run();
                        dialog.dismiss();
                    }
                });

        dialog.setNeutralButton(StringUtils
                        .normalize(getString(R.string.cancel).toLowerCase()),

                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.setCancelable(false);

        dialog.build().show();

    }

    private void runWithConfirm(Runnable action) {
        // The help-request check is made only when an open help request would be left behind;
        // otherwise the action runs at once.
        if (appComponent.isHelpRequested()) {
            showConfirmDialog(action);
        } else {
            action.run();
        }
    }

    @Override
    public void onBackPressed() {

        boolean consumed = false;
        // A tutor on the practice tab lets the fragment act first; when canLeaveAddQuestions
        // returns true the back press counts as handled and the session stays open.
        if (currentKind == SessionKindType.PracticeTest && feedbackEvents.isTutorView()) {
            PracticeTestTutorFragment practice = getPracticeTestTutorFragment();
            if (practice != null) {
                consumed = practice.canLeaveAddQuestions();
            }
        }

        if (consumed) {
            return;
        }

        runWithConfirm(new Runnable() {
            @Override
            public void run() {
                showExitDialog();
            }
        });
    }

    private void finishSession() {
        // A sticky OnlineSessionEvent is posted before finishing, so a subscriber that registers
        // later still learns the session screen closed.
        OnlineSessionEvent e = new OnlineSessionEvent();
        eventBus.postSticky(e);
        finish();
    }

    private void showExitDialog() {

        // Leaves straight away once the component allows it, which includes the case where the
        // user ticked the skip box earlier.
        if (appComponent.canLeaveWithoutConfirm()) {
            finishSession();
            return;
        }

        DialogFactory.DialogBuilder dialog = new DialogFactory.DialogBuilder(OnlineSessionActivity.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dialog_with_checkbox, null);
        TextView message = customView.findViewById(R.id.dialog_message);
        message.setText(getString(R.string.leave_session_detail));
        final CheckBox skipCheckBox = customView.findViewById(R.id.dialog_checkbox);
        dialog.setTitle(getString(R.string.leave_session_title));
        dialog
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.yes),
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Ticking the box makes later exits skip this dialog through
                                // canLeaveWithoutConfirm.
                                final boolean skipConfirm = skipCheckBox.isChecked();
                                if (skipConfirm) {
                                    appComponent.setSkipLeaveConfirm(true);
                                }
                                dialog.cancel();
                                finishSession();
                            }
                        });
        dialog.setNegativeButton(
                getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        DialogFactory alert = dialog.build();
        alert.setView(customView);
        alert.show();
    }

    private void leaveSessionAndFinish() {

        // Both finish only when tryEndSession succeeds; leave passes false and end passes true as
        // the first argument. On failure a network-unavailable toast is shown and the activity
        // stays open.
        if (appComponent.tryEndSession(false, false)) {
            finish();
        } else {
            Toast
                    .makeText(this, R.string.session_network_unavailable, Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void endSessionAndFinish() {
        if (appComponent.tryEndSession(true, false)) {
            finish();
        } else {
            Toast
                    .makeText(this, R.string.session_network_unavailable, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Utility method to show appropriate dialog for tutor or learner.
     */
    private void showEndOrLeaveDialog() {

        // Tutors get cancel, leave and "end for all"; learners get cancel and leave. The screen is
        // captured once for the tracking calls in the listeners.
        final boolean isTutorSession = feedbackEvents.isTutorView();
        final Screen screen = currentKind.getScreen();

        DialogInterface.OnClickListener endListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                if (screen != null) {
                    analyticsTracker.track(new AnalyticsEvent.Builder()
                            .screen(screen)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.EndSession)
                            .status(AnalyticsEvent.EventStatus.Success).
                                    build());
                }

                endSessionAndFinish();
            }
        };

        DialogInterface.OnClickListener leaveListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                if (screen != null) {
                    analyticsTracker.track(new AnalyticsEvent.Builder()
                            .screen(screen)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.LeaveSession)
                            .status(AnalyticsEvent.EventStatus.Success).build());
                }

                leaveSessionAndFinish();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                analyticsTracker.track(new AnalyticsEvent.Builder()
                        .screen(screen)
                        .action(AnalyticsEvent.Action.Selected)
                        .activate(isTutorSession ? AnalyticsEvent.Activate.EndSession
                                : AnalyticsEvent.Activate.LeaveSession)
                        .status(AnalyticsEvent.EventStatus.Cancelled)
                        .build());

                dialog.cancel();
            }
        };

        String title;
        String message;

        // Each CalendarRange carries a button label and its listener; the neutral button exists
        // only in the tutor branch.
        CalendarRange<String, DialogInterface.OnClickListener> neutralButton = null;
        CalendarRange<String, DialogInterface.OnClickListener> negativeButton;
        CalendarRange<String, DialogInterface.OnClickListener> positiveButton;

        if (isTutorSession) {

            title = getString(R.string.end_session_session_dialog_title);
            message = getString(R.string.end_session_dialog_message);

            neutralButton = new CalendarRange<>(getString(R.string.cancel),
                    cancelListener);
            negativeButton = new CalendarRange<>(getString(R.string.leave), leaveListener);
            positiveButton = new CalendarRange<>(getString(R.string.end_for_all), endListener);

        } else {

            title = getString(R.string.are_you_sure);
            message = getString(R.string.leave_session_dialog_message);

            negativeButton = new CalendarRange<>(getString(R.string.cancel),
                    cancelListener);
            positiveButton = new CalendarRange<>(getString(R.string.leave), leaveListener);
        }

        DialogFactory.DialogBuilder dialog = new DialogFactory.DialogBuilder(OnlineSessionActivity.this);
        dialog.setTitle(title);
        dialog.setCancelable(false);
        if (neutralButton != null) {
            dialog.setNeutralButton(neutralButton.text, neutralButton.listener);
        }
        dialog.setNegativeButton(negativeButton.text, negativeButton.listener);
        dialog.setPositiveButton(positiveButton.text, positiveButton.listener);

        DialogFactory alert = dialog.build();
        // The message goes into a custom view inflated from the dialog's own inflater instead of
        // being set as the dialog message.
        LayoutInflater inflater = alert.getLayoutInflater();
        View customView = inflater.inflate(R.layout.dialog_message, null);
        TextView messageView = customView.findViewById(R.id.dialog_message);
        messageView.setText(message);
        alert.setView(customView);
        alert.show();
    }

    private void chooseFromGallery() {
        openGallery();
    }

    @PermissionAnnotation(REQUEST_PERMISSIONS_CAMERA)
    private void imageFromCamera() {
        // Needs both the camera and storage permissions; when they are missing, the request uses
        // REQUEST_PERMISSIONS_CAMERA, and a non-permanent denial of that code does not end the
        // session.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if (PermissionHelper.hasPermissions(AuthSession.getContext(), perms)) {
            startCameraCapture();
        } else {

            String rationale = getString(R.string.perm_image_from_camera);
            PermissionHelper
                    .requestPermissions(OnlineSessionActivity.this, rationale,
                            REQUEST_PERMISSIONS_CAMERA,
                            perms);
        }
    }

    private void startCameraCapture() {
        OnlineSessionWorkboardFragment workboard = getWorkboardFragment();
        if (workboard == null) {
            return;
        }

        // The cropper is sized to the workboard canvas. When it reports itself unavailable, the
        // error is shown and it is released at once, so handleCameraResult is never reached for
        // it.
        CanvasSize size = workboard.getCanvasSize();
        cameraCropper = new CameraCropper(this, VTActivity.class.getName(),
                REQUEST_IMAGE_CAPTURE,
                80, size.getWidth(), size.getHeight());
        if (!cameraCropper.isAvailable()) {
            showCameraError(cameraCropper.getErrorMessage());
            cameraCropper.release();
            cameraCropper = null;
        }
    }

    private void handleCameraResult(int resultCode, Intent data) {

        if (resultCode == RESULT_CANCELED) {
            // A cancelled capture is only tracked; no file is written.
            analyticsTracker.track(
                    new AnalyticsEvent.Builder()
                            .screen(screen)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.Camera)
                            .status(AnalyticsEvent.EventStatus.Cancelled)
                            .build());

        } else {
            final String tutoringSessionId = appComponent.getQuestionSession()
                    .getSessionId();
            // The spinner position is 0-based, so position 1 yields a file named for page 2 of
            // this session.
            final int pageNumber = pageSpinner.getSelectedItemPosition();
            final String imageFileName = FileNames.buildFileName(tutoringSessionId,
                    pageNumber + 1);

            File externalFilesDir = getExternalFilesDir(null);
            // Without external files storage the capture cannot be saved, so a camera error is
            // shown instead of an upload.
            if (externalFilesDir == null) {
                showCameraError(getString(R.string.cameraUIError));
            } else {
                String imageFilePath = externalFilesDir.toString();
                File imageFile = new File(imageFilePath, imageFileName);

                // On success a null error is reported, which records a successful capture, and the
                // image is uploaded to the workboard from that path.
                if (cameraCropper.setOutputPath(imageFile.getAbsolutePath())) {
                    showCameraError(null);

                    // upload image
                    OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
                    if (fragment != null) {
                        fragment.uploadImageFromPath(imageFile.getAbsolutePath());
                    }

                } else {
                    showCameraError(cameraCropper.getErrorMessage());
                }
            }
        }

        // The cropper is released on every path, including cancel, so each capture starts with a
        // new instance.
        cameraCropper.release();
        cameraCropper = null;
    }

    /**
     * Shows a camera error, or tracks a successful capture when there is none.
     */
    private void showCameraError(String errorReason) {

        // A null reason means the capture succeeded and only a success event is tracked; any other
        // reason is shown in an alert and tracked as an error.
        if (errorReason == null) {
            analyticsTracker.track(
                    new AnalyticsEvent.Builder()
                            .screen(Screen.OnlineSessions)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.Camera)
                            .status(AnalyticsEvent.EventStatus.Success)
                            .build());

        } else {
            String title = getString(R.string.cameraUIErrorTitle);
            DialogUtils.showAlert(this, title, errorReason);
            analyticsTracker.track(
                    new AnalyticsEvent.Builder()
                            .screen(Screen.OnlineSessions)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.Camera)
                            .error(errorReason)
                            .build());
        }

    }

    private void openGallery() {
        // Picks from the shared image store; the result comes back through REQUEST_IMAGE_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE_GALLERY);
    }

    @Override
    public void onResetRequested() {
        Screen screen = currentKind.getScreen();
        if (screen != null) {
            analyticsTracker
                    .track(new AnalyticsEvent.Builder()
                            .screen(screen)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.ResetConnection).build());
        }

        if (appComponent != null) {
            // The reset request is tracked even when there is no component to reset.
            appComponent.resetConnection();
        }
    }

    @Override
    public void onHelpRequested() {
        // Acts as a toggle: an open request is cancelled with no follow-up action, otherwise the
        // help form opens for a result.
        if (appComponent.isHelpRequested()) {

            analyticsTracker
                    .track(
                            new AnalyticsEvent.Builder().screen(Screen.RequestSessionHelp)
                                    .action(AnalyticsEvent.Action.Selected)
                                    .activate(AnalyticsEvent.Activate.CancelRequestHelp)
                                    .build());

            cancelHelpRequest(null);

        } else {
            Screen screen = currentKind.getScreen();
            if (screen != null) {
                analyticsTracker
                        .track(new AnalyticsEvent.Builder()
                                .screen(screen)
                                .action(AnalyticsEvent.Action.Selected)
                                .activate(AnalyticsEvent.Activate.RequestHelp)
                                .build());
            }
            Intent intent = new Intent(this, OnlineSessionRequestHelpFormActivity.class);
            startActivityForResult(intent, REQUEST_HELP_FORM);
        }
    }

    private long getParticipantId(RequestHelpFormData data) {

        // Returns 0 when there is no form data or component, or when the chosen party cannot be
        // resolved. ME with no self participant falls into the else branch and, not being
        // OTHER_PARTY, also yields 0.
        long participantId = 0L;

        if (data != null && appComponent != null) {

            if (data.getParty() == RequestHelpFormData.Party.ME
                    && appComponent.getSelfParticipant() != null) {

                participantId = appComponent.getSelfParticipant()
                        .getId();

            } else {

                if (data.getParty() == RequestHelpFormData.Party.OTHER_PARTY
                        && appComponent
                        .getParticipant(feedbackEvents.getUserId()) !=
                        null) {

                    participantId = appComponent
                            .getParticipant(feedbackEvents.getUserId())
                            .getId();
                }
            }
        }


        return participantId;
    }

    private void handleHelpFormResult(int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && data != null
                && data.getExtras() != null) {

            // This key must match the extra that the help form activity puts into its result
            // intent; the result is ignored without it.
            String paramExtraRequestHelpFormData = "paramExtraRequestHelpFormData";
            if (data.getExtras().containsKey(
                    paramExtraRequestHelpFormData)) {

                RequestHelpFormData favoriteSubjectFormData =
                        (RequestHelpFormData) data.getExtras()
                                .getSerializable(
                                        paramExtraRequestHelpFormData
                                );

                if (favoriteSubjectFormData != null) {

                    // The request is assembled from the form's issue flags, a name and the
                    // formatted description, plus the participant resolved by getParticipantId;
                    // the snackbar confirms submission before the component sends it.
                    SessionHelpRequest sessionHelpRequest = new SessionHelpRequest(
                            favoriteSubjectFormData.getFileUploadIssue(),
                            favoriteSubjectFormData.getOtherIssue(),
                            favoriteSubjectFormData.getScreenShareIssue(),
                            favoriteSubjectFormData.hasAudioIssue(),
                            favoriteSubjectFormData.hasVideoIssue(),
                            favoriteSubjectFormData.hasNetworkIssue(),
                            favoriteSubjectFormData.getName(OnlineSessionActivity.this),
                            StringUtils.format(favoriteSubjectFormData.getDescription()),
                            getParticipantId(favoriteSubjectFormData)
                    );

                    showSnackbarMessage(R.string.help_msg_submitted);

                    // send help request to video session
                    appComponent.submitHelpRequest(sessionHelpRequest);

                    analyticsTracker
                            .track(
                                    new AnalyticsEvent.Builder()
                                            .screen(Screen.RequestSessionHelp)
                                            .action(AnalyticsEvent.Action.Submit)
                                            .status(AnalyticsEvent.EventStatus.Success)
                                            .activate(AnalyticsEvent.Activate.RequestHelp)
                                            .property("audio_issue", String
                                                    .valueOf(favoriteSubjectFormData.hasAudioIssue()))
                                            .property("file_upload_issue", String
                                                    .valueOf(favoriteSubjectFormData
                                                            .getFileUploadIssue()))
                                            .property("network_issue", String
                                                    .valueOf(favoriteSubjectFormData
                                                            .hasNetworkIssue()))
                                            .property("other_issue", String
                                                    .valueOf(favoriteSubjectFormData
                                                            .getOtherIssue()))
                                            .property("screen_share_issue", String
                                                    .valueOf(favoriteSubjectFormData
                                                            .getScreenShareIssue()))
                                            .property("video_issue", String
                                                    .valueOf(favoriteSubjectFormData.hasVideoIssue()))
                                            .build());


                }
            }

        }
    }

    @Override
    public void onCancelHelpRequested() {
        Screen screen = currentKind.getScreen();
        if (screen != null) {
            analyticsTracker
                    .track(new AnalyticsEvent.Builder()
                            .screen(screen)
                            .action(AnalyticsEvent.Action.Selected)
                            .activate(AnalyticsEvent.Activate.CancelRequestHelp)
                            .build());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // nothing to do here
    }

    @Override
    public void onOptionChosen(int option) { /* empty */ }

    @Override
    public void onTick(long tickSeconds) { /* empty */ }

    /**
     * Requests the camera and audio permissions, showing the rationale if needed.
     */
    @PermissionAnnotation(REQUEST_PERMISSIONS)
    private void startSessionWithPermission() {
        // The first attempt shows the rationale; a repeat after returning from system settings
        // passes false.
        requestSessionPermissions(true);
    }

    private void requestSessionPermissions(boolean showRationale) {

        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        // With both permissions granted, the sticky grant event lets any current or later
        // subscriber start media, and the component is registered only once.
        if (PermissionHelper.hasPermissions(AuthSession.getContext(), perms)) {
            eventBus.postSticky(new PermissionsGrantedEvent());
            if (!appComponent.isInitialized()) {
                // finish component initialization
                appComponent.register(this);
            }
        } else {
            if (showRationale) {
                String rationale = getString(R.string.audio_video);
                PermissionHelper.requestPermissions(this, rationale,
                        REQUEST_PERMISSIONS, perms);
            } else {
                // Still missing after the settings round trip, the session cannot run, so it
                // disconnects and closes.
                appComponent.disconnect();
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code; the settings return ignores resultCode and just re-checks
        // the permissions.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            handleCameraResult(resultCode, data);
        } else if (requestCode == REQUEST_IMAGE_GALLERY) {
            handleGalleryResult(resultCode, data);
        } else if (requestCode == REQUEST_SYSTEM_SETTINGS) {
            requestSessionPermissions(false);
        } else if (requestCode == REQUEST_HELP_FORM) {
            handleHelpFormResult(resultCode, data);
        } else if (requestCode == REQUEST_MEDIA_PROJECTION) {
            handleCaptureResult(resultCode, data);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial sends the user to app settings, which comes back as
        // REQUEST_SYSTEM_SETTINGS. Any other denial ends the session unless it was only the
        // camera-upload request.
        if (PermissionHelper.isPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.system_settings_needed)
                    .setTitle(R.string.need_permission_title)
                    .setPositiveButton(R.string.app_settings)
                    .setNegativeButton(R.string.cancel)
                    .setRequestCode(REQUEST_SYSTEM_SETTINGS)
                    .build()
                    .show();
        } else if (requestCode != REQUEST_PERMISSIONS_CAMERA) {
            appComponent.disconnect();
            finish();
        }
    }

    /**
     * Processes gallery image.
     */
    private void handleGalleryResult(int resultCode, Intent data) {

        // Cancelling leaves the workboard unchanged. A result without a URI clears the board's
        // pending image, while a URI is uploaded to the current page (spinner position + 1).
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            if (fragment != null) {
                fragment.uploadImage(uri, pageSpinner.getSelectedItemPosition() + 1);
            }
        } else {
            Logger.warn("Did not get a URI from the gallery");
            if (fragment != null) {
                fragment.clearPendingImage();
            }
        }
    }

    private void refreshWorkboard() {
        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
        if (fragment != null) {
            fragment.refreshPage();
        }
    }

    /**
     * Adds the next page number to the page spinner.
     *
     * @param andSendToHQ true to also request the page add from the session
     */
    private void addPage(boolean andSendToHQ, int pageIndex) {

        // Page numbers follow the count of pages already added. With 3 pages, page 4 is appended
        // and labelled, and it is also requested from the component when andSendToHQ is true.
        int number = pageIds.size() + 1;
        pageIds.add(number);

        pageAdapter.add(getString(R.string.workboard_page_number, number));
        pageAdapter.notifyDataSetChanged();

        if (andSendToHQ) {
            // request a page add
            appComponent.requestAddPage(number);
        }

        Logger.debug("Adding page: %d", number);
    }

    private void activatePage(boolean andSendToHQ, int pageIndex) {

        Logger.debug("Activating page index: %d", pageIndex);

        // set the spinner selection
        int pageCount = pageAdapter.getCount();
        // pageIndex is 0-based. The page must both fit within the adapter and appear in pageIds.
        // For example, with 2 pages, index 2 gives page 3 and is only logged.
        int pageNumber = pageIndex + 1;

        if (pageNumber <= pageCount && pageIds.contains(pageNumber)) {
            // A programmatic selection; spinnerTouched is false here, so the spinner listener does
            // not send it back to the workboard.
            pageSpinner.setSelection(pageIndex);
            if (andSendToHQ) {
                // request a page select
                appComponent.requestSelectPage(pageNumber);
            }
        } else {
            Logger.debug("Attempted to select page: %d - which we don't have yet",
                    pageIndex);
        }
    }

    /**
     * Invoked from {@link OnlineSessionWorkboardFragment} when
     * the status of panning changes.
     */
    @Override
    public void onPanningChanged(boolean panning) {
        // Requires the options menu; the title offers the opposite of the current panning state.
        MenuItem item = optionsMenu.findItem(R.id.menu_panning);
        if (item != null) {
            item.setTitle(panning ? R.string.menu_disable_panning : R.string.menu_enable_panning);
        }
    }

    @Override
    public void onPageAdded(boolean andSendToHQ, int pageIndex) {
        addPage(andSendToHQ, pageIndex);
    }

    @Override
    public void onPageActivated(boolean andSendToHQ, int pageIndex) {
        activatePage(andSendToHQ, pageIndex);
    }

    @Override
    public int getPageCount() {
        // The page count is the spinner's entry count, so it matches pages added through
        // onPageAdded.
        return pageSpinner.getCount();
    }

    @Override
    public void onQuestionEvent(final QuestionEvent questionEvent) {
        // Work is posted to the UI thread because it touches the tabs. Only learners are moved to
        // the practice-test tab; tutors and sessions without a question session are left alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (sessionKind == null) {
                    return;
                }

                if (appComponent.getQuestionSession() == null || appComponent.getQuestionSession()
                        .isTutorSession()) {
                    return;
                }

                sessionKind.showTab(SessionKindType.PracticeTest.getTabId());
            }
        });
    }

    @Override
    public void onSessionReset(long userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After a reset, learners lose the practice-test tab and are moved to the
                // workboard; tutors keep their tabs.
                if (feedbackEvents.isTutorView() || sessionKind == null) {
                    return;
                }
                sessionKind.setAvailable(SessionKindType.PracticeTest, false);
                sessionKind.showKind(SessionKindType.Workboard);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabEvents.TabSelectEvent event) {
        if (sessionKind == null) {
            return;
        }

        // Requests for tabs the adapter cannot currently show are ignored.
        if (!sessionKind.canShow(event.tab.getKind())) {
            return;
        }

        sessionKind.showTab(event.tab.getKind());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppComponent.ErrorEvent event) {

        // Errors not meant for this activity are ignored. Retryable errors go to the shared
        // session error display, code 6 restarts this activity through restartRequested, and the
        // rest show an alert whose last argument is true when the component never initialized.
        if (!event.matches(this)) {
            return;
        }

        dismissProgress();

        if (event.isRetryable()) {
            MainActivity.showSessionError(eventBus, this, event.message);
        } else if (event.code == 6) {
            Logger.info("attempting to restart session activity on provider change");
            restartRequested = true;
            finish();
        } else {
            DialogUtils.showErrorAlert(this,
                    getString(R.string.errorOcurred), event.message, !appComponent.isInitialized());
        }

        // Any action queued behind a help cancellation is dropped, so it does not run if a
        // RequestCancelledEvent arrives later.
        pendingAction = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowPageEvent event) {
        // go to the page now

        if (sessionKind == null) {
            return;
        }

        // Changes the adapter's current kind only when it differs from the requested one.
        SessionKindType current = sessionKind.getCurrentKind();
        if (current != event.kind) {
            sessionKind.setCurrentKind(event.kind);
        }
    }

    /**
     * use {@link #onEvent(ShowPageEvent)} for simple navigation without page
     * parameters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchPageEvent event) {

        if (sessionKind == null) {
            return;
        }

        // go to the page now
        sessionKind.navigateTo(event.kind, event.page);
    }

    /**
     * Closes the activity once the session has been closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppComponent.SessionClosedEvent event) {
        finish();
    }

    private VideoSessionListener getCurrentPageFragment() {
        // Maps currentKind to its fragment as a VideoSessionListener; for practice tests the tutor
        // or student fragment is chosen by the view, and unknown kinds give null.
        return currentKind == SessionKindType.Video
                ? getVideoFragment() : (currentKind
                                == SessionKindType.Workboard
                ? getWorkboardFragment()
                : (currentKind == SessionKindType.PracticeTest ?
                        feedbackEvents
                                .isTutorView()
                        ? getPracticeTestTutorFragment() : getPracticeTestFragment()
                        : (currentKind == SessionKindType.DocumentEditor
                                ? getDocumentEditorFragment() : (currentKind
                                == SessionKindType.Messaging ? getChatFragment()
                                : null))));
    }

    /**
     * Fired when there is an error in {@link VideoSessionManager}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.SessionFailedEvent event) {

        // The component handles the video error first; the alert and reconnect sound only inform
        // the user.
        appComponent.handleVideoError();
        DialogFactory.DialogBuilder alert = new DialogFactory.DialogBuilder(OnlineSessionActivity.this);
        alert.setTitle(getString(R.string.sessionError));
        alert.setMessage(getString(R.string.video_chat_error));
        alert.setPositiveButton(
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // just close the dialog
                        dialog.dismiss();
                    }
                });
        alert.build().show();
        DialogUtils.playSound(this, R.raw.audio_reconnecting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.SessionTimeoutEvent event) {

        DialogFactory.DialogBuilder alert = new DialogFactory.DialogBuilder(OnlineSessionActivity.this);
        alert.setTitle(getString(R.string.session_disconnect));
        alert.setMessage(getString(R.string.video_chat_timeout));
        alert.setPositiveButton(
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // just close the dialog
                        dialog.dismiss();
                    }
                });
        alert.build().show();
        DialogUtils.playSound(this, R.raw.audio_disconnected);
    }

    /**
     * Invoked by {@link VideoSessionManager} when a subscriber is added to
     * the session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.SubscriberLayoutEvent event) {

        VideoSessionListener fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.onSubscriberLayout(event);
        }

        // A screen-share stream from another party hides the share item and sets the "other is
        // sharing" note on the video tab.
        updateScreenShareItem(event.type == StreamType.Kind.ScreenShare);
        DialogUtils.playSound(this, R.raw.audio_disconnected);
    }

    /**
     * Invoked by {@link VideoSessionManager} when a subscriber has left the session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.SubscriberRemovedEvent event) {
        VideoSessionListener fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.onSubscriberRemoved(event);
        }

        // A departing subscriber restores the share item, assuming no exclusive share remains.
        updateScreenShareItem(false);
        DialogUtils.playSound(this, R.raw.audio_reconnecting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.VideoEnabledEvent event) {
        VideoSessionListener fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.onVideoEnabled(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoSessionManager.ScreenShareEndedEvent event) {
        updateScreenShareItem(false);
    }

    private void handleSessionActive(AppComponent.SessionActiveEvent event) {

        // With an active question, the practice tab is enabled and opened 500 ms later at page 1.
        // Without the adapter, nothing is navigated and only a log is written.
        ActiveQuestionState first = questionController.getActiveState();
        if (first != null && first.isActive()) {

            if (sessionKind != null) {
                sessionKind.setAvailable(SessionKindType.PracticeTest, true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sessionKind.navigateTo(SessionKindType.PracticeTest, 1);
                    }
                }, 500);
            } else {
                Logger.info("No pager adapter yet...");
            }

        } else {
            Logger.info("No active question state...");
        }

        // Registered once per session-active event; onDestroy removes this listener.
        questionController.addListener(this);

        if (appComponent.isInitialized()) {
            QuestionSession session = appComponent.getQuestionSession();
            // The session's toast message is shown once and then cleared so it is not repeated.
            if (session != null && session.getToastMessage() != null) {
                Logger.info("Toasting... %s", session.getToastMessage());
                DialogUtils.showToast(null, this, session.getToastMessage(), Toast.LENGTH_LONG);
                session.setToastMessage(null);
            }
        }
    }

    /**
     * Sticky with no thread mode, so it is delivered when this activity registers as well as on
     * later posts; before activityReady it is only parked.
     */
    @Subscribe(sticky = true)
    public void onEvent(final AppComponent.SessionActiveEvent event) {

        if (activityReady) {
            handleSessionActive(event);
        } else {
            pendingSessionEvent = event;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorFragment.ViewModeEvent event) {
        // A new view mode clears any concept title so the switcher shows again; the toolbar is
        // redrawn only while the practice tab is current.
        practiceTestTitle = null;
        practiceViewMode = event.viewMode;
        if (currentKind == SessionKindType.PracticeTest) {
            updateToolbarVisibility(currentKind);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorFragment.ConceptEvent event) {
        // Setting the concept title switches the practice toolbar to the back chevron and title
        // state.
        practiceTestTitle = event.concept;
        if (currentKind == SessionKindType.PracticeTest) {
            updateToolbarVisibility(currentKind);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppComponent.ConnectionErrorEvent event) {

        // A blocking alert the user must acknowledge; the session itself is not changed here.
        dismissProgress();
        DialogFactory.DialogBuilder alert = new DialogFactory.DialogBuilder(OnlineSessionActivity.this);
        alert.setTitle(getString(R.string.connection_error));
        alert.setMessage(DateFormats.formatMessage(this, R.string.connection_retry));
        alert.setPositiveButton(
                getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // just close the dialog
                        dialog.dismiss();
                    }
                });

        alert.setCancelable(false);
        alert.build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppComponent.RequestCancelledEvent event) {

        // Runs the action deferred by showConfirmDialog exactly once and clears it, then confirms
        // the removal with a toast.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }

        analyticsTracker
                .track(
                        new AnalyticsEvent.Builder().screen(Screen.RequestSessionHelp)
                                .action(AnalyticsEvent.Action.Submit)
                                .status(AnalyticsEvent.EventStatus.Success)
                                .activate(AnalyticsEvent.Activate.CancelRequestHelp)
                                .build());

        Toast.makeText(this, getString(R.string.help_msg_removed), Toast.LENGTH_LONG).show();
    }

    /**
     * Restarts the session through the launch screen when the provider is no longer VTOP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetworkEvents.StatusEvent event) {

        // Ignored until the component is initialized; a VTOP status needs no action.
        if (!appComponent.isInitialized()) {
            return;
        }

        final QuestionSession session = appComponent.getQuestionSession();

        if (event.getStatus() == ConnectionState.Provider.VTOP) {
            // do nothing
        } else {

            // Ends the session, then after 2 seconds opens the launch activity for the same
            // appointment id and closes this one.
            final Runnable launch = new Runnable() {
                @Override
                public void run() {

                    appComponent.tryEndSession(false, true);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(OnlineSessionActivity.this,
                                    OnlineSessionLaunchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("tutoringAppointmentId", session
                                    .getAppointment()
                                    .getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    }, 2000);
                }
            };

            final String message = DateFormats.formatDuration(this, true);

            // The provider-down alert is scheduled 3 seconds out together with a second runnable
            // that also launches. Pressing the alert's action cancels the DelayedAction first, so
            // the relaunch runs through that action and not again through the scheduled one.
            final DelayedAction delayed = new DelayedAction();
            delayed.schedule(new Runnable() {
                @Override
                public void run() {
                    DialogUtils
                            .showAlertWithAction(OnlineSessionActivity.this,
                                    getString(R.string
                                    .provider_down),
                                    message,
                                    false,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            delayed.cancel();
                                            launch.run();
                                        }
                                    });
                }
            }, 3000L, new Runnable() {
                @Override
                public void run() {
                    launch.run();
                }
            });
        }
    }

    /**
     * An event asking this activity to display a specific page.
     */
    public static class ShowPageEvent extends BaseEvent {
        /**
         * Handled by onEvent(ShowPageEvent), which only changes the adapter's current kind.
         */
        final SessionKindType kind;

        public ShowPageEvent(SessionKindType kind) {
            this.kind = kind;
        }
    }

    /**
     * Carries a kind and a page, which onEvent(SwitchPageEvent) passes to navigateTo.
     */
    public static class SwitchPageEvent extends BaseEvent {
        final SessionKindType kind;
        final int page;

        public SwitchPageEvent(SessionKindType kind, int page) {
            this.kind = kind;
            this.page = page;
        }
    }

    /**
     * Posted from onTabSelected whenever the user picks a tab on the bottom bar.
     */
    public static class PageSelectedEvent extends BaseEvent {
        public final SessionKindType kind;

        PageSelectedEvent(SessionKindType kind) {
            this.kind = kind;
        }
    }

    /**
     * The ids are boxed Longs and are stored exactly as given.
     */
    public static class UserIdEvent extends BaseEvent {
        public final Long id;

        public UserIdEvent(final Long id) {
            super();
            this.id = id;
        }
    }

    public static class SessionIdEvent extends BaseEvent {
        public final Long id;

        public SessionIdEvent(final Long id) {
            super();
            this.id = id;
        }
    }

    /**
     * Posted once the camera and audio permissions are granted.
     */
    public class PermissionsGrantedEvent extends BaseEvent { }
}
