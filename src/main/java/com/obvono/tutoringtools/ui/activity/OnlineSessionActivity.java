/*
 * Runs the screen for a live online tutoring session. It asks for camera and microphone
 * permission, starts the conference through the injected ConferenceService, and hosts the session
 * tabs in a pager that a bottom navigation bar drives. Conference, help-request, tab and platform
 * events arrive from the EventBus in the onEvent methods. Each is either forwarded to the fragment
 * of the active tab or turned into dialogs, badges and menu changes, while updateMenuForTab keeps
 * the action bar's page spinner, title and switcher in step with currentTabType. A session-start
 * event that arrives before injection finishes is parked and replayed from onCreate, and the
 * fullscreen whiteboard mode hides the system bars through a delayed handler that re-hides them
 * whenever they reappear.
 */
package com.obvono.tutoringtools.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.snackbar.Snackbar;
import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome;
import com.obvono.common.data.VtopHelpRequest;
import com.obvono.common.data.VtopProblemQuestion;
import com.obvono.common.data.VtopQuestion;
import com.obvono.common.ui.view.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.audiovideo.ConferenceListener;
import com.obvono.tutoringtools.audiovideo.SubscriberSelector;
import com.obvono.tutoringtools.data.HelpRequest;
import com.obvono.tutoringtools.services.impl.ScreenCaptureService;
import com.obvono.tutoringtools.ui.adapter.SessionTabsAdapter;
import com.obvono.tutoringtools.ui.adapter.SessionTabsAdapter.TabType;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.ui.fragment.DocumentEditorFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;
import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;
import com.obvono.tutoringtools.ui.fragment.VideoFragment;
import com.obvono.tutoringtools.ui.fragment.client.PracticeTestFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.PracticeTestTutorFragment;
import com.obvono.tutoringtools.ui.view.LeftRightSwitcher;
import com.obvono.tutoringtools.ui.view.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.BaseEvent;
import unnamed.CameraImageHelper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ConferenceService;
import unnamed.DateFormatter2;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.HelpDialog;
import javax.inject.Inject;
import unnamed.LegacyPeerDataService;
import unnamed.Logger2;
import androidx.core.util.Pair;
import unnamed.PrincipalService;
import unnamed.PracticeTestService;
import unnamed.RectBounds;
import unnamed.SessionAppointmentInfo;
import unnamed.PlatformMessages;
import unnamed.PlatformUpdatedPeerData;
import unnamed.ConferenceEventListener;
import unnamed.StringUtils;
import unnamed.TabPeerDataEvent;
import unnamed.Debouncer;
import unnamed.UploadFileNames;

/**
 * Activity for the session screen; it also serves as the workboard's drag and page callback, the
 * practice test listener, the EasyPermissions callback and the help dialog listener, so fragments
 * and services call back into it directly.
 */
public class OnlineSessionActivity extends VTActivity implements
        OnlineSessionWorkboardFragment.DragStateListener, OnlineSessionWorkboardFragment.WorkboardPageCallbacks,
        PracticeTestService.Listener, EasyPermissions.PermissionCallbacks, HelpDialog.Listener {

    /**
     * Delay before hiding the system bars after the window gains focus in fullscreen whiteboard
     * mode.
     */
    private static final int SYSTEM_UI_HIDE_INITIAL_DELAY_MS = 300;
    /**
     * Delay before hiding the bars again after the user brings them back by swiping in fullscreen
     * whiteboard mode.
     */
    private static final int SYSTEM_UI_HIDE_RE_HIDE_DELAY_MS = 2000;

    private static final int REQUEST_SESSION_PERM = 104;
    /**
     * Returned through onActivityResult when the user comes back from the app settings screen
     * opened by onPermissionsDenied.
     */
    private static final int RC_SETTINGS_SCREEN = 105;
    /**
     * Passed to CameraImageHelper, so the camera result arrives in onActivityResult rather than
     * through an ActivityResultLauncher.
     */
    private static final int RC_IMAGE_BY_CAMERA = 201;

    /**
     * Its fitsSystemWindows flag is switched off in fullscreen whiteboard mode and back on
     * otherwise.
     */
    @BindView(R.id.rootLayout)
    public CoordinatorLayout rootLayout;

    @BindView(R.id.parentWrapper)
    public RelativeLayout parentWrapper;

    /**
     * Anchor for the indefinite session snackbar shown at the end of onCreate.
     */
    @BindView(R.id.snackbar_target)
    public CoordinatorLayout snackbarTarget;

    /**
     * Tabs are filled in by SessionTabsAdapter.setupNavigationBar; its selection listener drives
     * the pager.
     */
    @BindView(R.id.bottomBar)
    public BottomNavigationBar bottomBar;

    /**
     * Paging is driven only by code, through selectTabItem, from bottom bar taps and remote tab
     * events.
     */
    @BindView(R.id.pager)
    public NoScrollViewPager viewPager;

    /**
     * Injected fields stay null until onCreate calls inject; event handlers that arrive earlier
     * must not touch them.
     */
    @Inject
    public EventBus eventBus;

    @Inject
    public ConferenceService tutoringSessionService;

    @Inject
    public PracticeTestService practiceTestService;

    @Inject
    public PrincipalService principalService;

    /**
     * Taken from tutoringSessionService in onCreate, right after injection.
     */
    public ConferenceListener audioVisualService;

    /**
     * Lists workboard pages; spinner positions are zero-based, while page numbers sent to the
     * workboard and session are one-based.
     */
    private Spinner viewSpinner;

    /**
     * Null until onCreateOptionsMenu runs; updateMenuForTab and onWorkboardDraggableChanged check
     * for that.
     */
    private Menu menu;

    private TextView title;

    private LeftRightSwitcher titleSwitcher;

    private ArrayAdapter<String> viewAdapter;
    /**
     * Always holds 1, 2, …, n in the order pages were added, in step with the labels in
     * viewAdapter.
     */
    private List<Integer> pageNumbers;

    private Unbinder unbinder;

    /**
     * Last tutor practice-test subview reported by SubViewEvent; decides which side of the title
     * switcher is selected.
     */
    private PracticeTestTutorFragment.PresentedView practiceTestTutorViewLastSubviewShown = null;
    /**
     * Concept name from ConceptEvent; while set, the practice test tab shows it as the title with
     * a green back icon. Any SubViewEvent clears it.
     */
    private String practiceTestTutorViewShowingConceptModeWithThisConcept = null;

    /**
     * Set on a touch-down on the spinner and cleared after the next handled selection, so only
     * selections the user makes reach the workboard. setSelection calls from selectPageIndex
     * arrive while it is false and are ignored.
     */
    private boolean listenToSpinnerEvents;

    /**
     * Guards the sticky SessionStartedEvent handler: events arriving before injection are kept in
     * pendingNowInSessionEvent and replayed in onCreate.
     */
    private boolean isDaggerInjectDone = false;
    private ConferenceService.SessionStartedEvent pendingNowInSessionEvent = null;

    /**
     * Non-null only from a successful start in captureImageFromCamera until onCameraResult
     * releases it.
     */
    private CameraImageHelper cameraImageHelper;

    private static final String TAG_HELP_ME_DIALOG = "HelpMeDialog";

    private static final String TAG_CHOOSE_IMAGE_SOURCE = "ChooseImageSource";

    /**
     * Set when the session reports the restart error code; onDestroy then launches a fresh
     * instance of this activity.
     */
    private boolean finishingToRestart = false;

    private SessionTabsAdapter pagerAdapter;
    /**
     * Starts as Video in setupPager and is updated by the bottom bar listener before the pager
     * moves, so onPageSelected reads the new tab.
     */
    private SessionTabsAdapter.TabType currentTabType;

    /**
     * Work to do once the session confirms a help request was cancelled; run and cleared in the
     * HelpClearedEvent handler, or cleared on a session error.
     */
    private Runnable runnableToRunFollowingCancelHelpRequest;

    /**
     * Posted 500 ms after onPendingNowInSession makes the practice test tab visible, giving it a
     * badge of 1.
     */
    private void showPracticeTestPage() {
        // set badge to 1 on the practice test tab
        pagerAdapter.setBadgeCount(SessionTabsAdapter.TabType.PracticeTest, 1);
    }

    /**
     * Result of the system screen-capture consent screen launched by toggleScreenShare.
     */
    private void onScreenShareResult(ActivityResult result) {
        handleScreenCaptureResult(result.getResultCode(), result.getData());
    }

    private void onGalleryResult(ActivityResult result) {
        onGalleryImageResult(result.getResultCode(), result.getData());
    }

    /**
     * Result of the help request form launched from onRequestHelp.
     */
    private void onHelpFormResult(ActivityResult result) {
        submitHelpRequest(result.getResultCode(), result.getData());
    }

    /**
     * Runs after confirmBeforeLeaving has dealt with any open help ticket.
     */
    private void onBackConfirmed() {
        showEndOrLeaveDialog();
    }

    /**
     * The launchers are registered during construction, which satisfies the AndroidX rule that
     * activity-result launchers be registered before the activity is started.
     */
    private final ActivityResultLauncher<Intent> startScreenSharing = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onScreenShareResult);

    private final ActivityResultLauncher<Intent> getImageFromGallery = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onGalleryResult);

    private final ActivityResultLauncher<Intent> getHelpForm = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onHelpFormResult);

    /**
     * Dialog button handlers that only close their dialog, used as method references by the event
     * handlers below.
     */
    public static void onSupportJoinedOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onSupportLeftOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onRequestSentOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Hands the appointment id to OnlineSessionLaunchActivity under "tutoringAppointmentId" and
     * finishes this activity, so the launcher replaces it on the back stack.
     */
    private void launchSessionLauncher(@NonNull final SessionAppointmentInfo sessionAppointmentInfo) {
        Intent intent = new Intent(this, OnlineSessionLaunchActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong("tutoringAppointmentId", sessionAppointmentInfo.getAppointment().getTutoringAppointmentId());
        intent.putExtras(bundle);

        startActivity(intent);
        finish();
    }

    /**
     * Ends the current session, then waits 2000 ms on the main looper before opening the launcher
     * for the same appointment.
     */
    private void restartSession(@NonNull final SessionAppointmentInfo sessionAppointmentInfo) {
        // leave and restart
        tutoringSessionService.endSession(false, true);

        new Handler(Looper.getMainLooper()).postDelayed(() -> launchSessionLauncher(sessionAppointmentInfo), 2000);
    }

    /**
     * Cancels the debouncer before running the restart, so the confirmed dialog and the debouncer
     * do not both act on the same switch.
     */
    public static void runAfterPlatformSwitch(@NonNull final Debouncer debouncer,
                                              @NonNull final Runnable runnable) {
        debouncer.cancel();
        runnable.run();
    }

    /**
     * The dialog's single action goes through runAfterPlatformSwitch with the debouncer that
     * scheduled it.
     */
    private void showPlatformSwitchDialog(final String message, final Debouncer debouncer, final Runnable runnable) {
        DialogUtils.buildAlertDialog(this,
                getString(R.string.dialog_title_platform_switch),
                message,
                false,
                () -> runAfterPlatformSwitch(debouncer, runnable));
    }

    public static void runRunnable(@NonNull final Runnable runnable) {
        runnable.run();
    }

    private void onBackConfirmedAlt() {
        showEndOrLeaveDialog();
    }

    /**
     * Checked when a delayed hide message is delivered, not when it is queued, because the user
     * may leave the workboard tab or turn fullscreen off during the delay.
     */
    public static boolean shouldHideSystemUi(@NonNull final OnlineSessionActivity activity) {
        return activity.isFullscreenWhiteboardActive();
    }

    /**
     * Does nothing while the pager or the appointment info is missing; posted to the UI thread
     * from onProblemQuestionChanged.
     */
    private void hidePracticeTestTabIfInactive() {
        if (pagerAdapter != null && tutoringSessionService.getSessionAppointmentInfo() != null
                && !tutoringSessionService.getSessionAppointmentInfo().isDemo()) {
            // Outside a demo session, a changed problem question brings the practice test tab
            // forward (selected by its peer id, which makes it visible first).
            pagerAdapter.selectTabByPeerId(SessionTabsAdapter.TabType.PracticeTest.getPeerDataTabId());
        }
    }

    /**
     * Handles any message, but only what = 0 is ever sent or removed, which lets
     * scheduleHideSystemUi keep a single pending hide.
     */
    @NonNull
    private final Handler hideSystemUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (shouldHideSystemUi(OnlineSessionActivity.this)) {
                hideSystemUi(OnlineSessionActivity.this);
            }
        }
    };

    public static void hideSystemUi(@NonNull final OnlineSessionActivity activity) {
        activity.applyImmersiveUiFlags();
    }

    // Set Workboard as the visible tab in the tab layout for students
    private void showWorkboardTab() {
        // Besides selecting the workboard, it hides the practice test tab; tutors are left where
        // they are.
        if (!principalService.isTutor() && pagerAdapter != null) {
            pagerAdapter.setTabVisible(TabType.PracticeTest, false);
            pagerAdapter.selectTab(SessionTabsAdapter.TabType.Workboard);
        }
    }

    public static void callImageFromCamera(@NonNull final OnlineSessionActivity activity) {
        activity.imageFromCamera();
    }

    /**
     * The runnable is not run here; requestCancelHelp stores it, and it runs only when
     * HelpClearedEvent arrives.
     */
    private void cancelHelpThenRun(@NonNull final Runnable runnable, DialogInterface dialog, int button) {
        requestCancelHelp(runnable);
        dialog.dismiss();
    }

    /**
     * Lets the anonymous upload dialog listener reach the private gallery launcher.
     */
    public static ActivityResultLauncher<Intent> getImageFromGalleryLauncher(OnlineSessionActivity activity) {
        return activity.getImageFromGallery;
    }

    /**
     * Runs the caller's action right away, then closes the dialog; used by the continue-leaving
     * button.
     */
    public static void runAndDismiss(@NonNull final Runnable runnable, DialogInterface dialog, int button) {
        runnable.run();
        dialog.dismiss();
    }

    public static void updatePracticeTestView(@NonNull final OnlineSessionActivity activity, boolean showStudent) {
        activity.setPracticeTestViewMode(showStudent);
    }

    /**
     * Used for the neutral Cancel button of the support ticket warning, which leaves the session
     * untouched.
     */
    public static void dismissDialog(DialogInterface dialog, int button) {
        dialog.dismiss();
    }

    private boolean isListeningToSpinnerEvents() {
        return listenToSpinnerEvents;
    }

    /**
     * Menu visibility listener: only openings of the overflow menu are tracked, and closings are
     * ignored.
     */
    private void trackMoreMenuOpened(final boolean opened) {
        if (opened) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.SessionMoreMenu)
                .setAction(AnalyticsEvent.Action.View)
                .build()
            );

        }
    }

    private boolean setListenToSpinnerEvents(final boolean listen) {
        listenToSpinnerEvents = listen;
        return listenToSpinnerEvents;
    }

    /**
     * Returning false leaves the touch to the spinner, so it still opens its drop-down after the
     * flag is set.
     */
    private boolean onSpinnerTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // a touch marks the next spinner selection as made by the user
            setListenToSpinnerEvents(true);
        }

        return false;
    }


    /**
     * Takes a one-based page number; the spinner listener adds 1 to its position before calling.
     */
    public static void selectPageFromSpinner(OnlineSessionActivity activity, int pageNumber) {
        activity.selectWorkboardPage(pageNumber);
    }

    /**
     * Used as the animation start action, so the bar becomes visible before it fades in; on a hide
     * it does nothing.
     */
    private void showBottomBar(boolean visible) {
        if (visible && bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used as the animation end action, so the bar is removed from layout only after it has faded
     * out; on a show it does nothing.
     */
    private void hideBottomBar(boolean visible) {
        if (!visible && bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }

    public static TabType getCurrentTabType(OnlineSessionActivity activity) {
        return activity.currentTabType;
    }

    public static TabType setCurrentTabType(OnlineSessionActivity activity, TabType tabType) {
        activity.currentTabType = tabType;
        return tabType;
    }

    /**
     * The bars count as visible when the hide-navigation bit is clear. For example, a value
     * containing SYSTEM_UI_FLAG_HIDE_NAVIGATION gives isVisible false, so the bar animates to
     * alpha 0 and slides down by its own height before being set to GONE.
     */
    private void onSystemUiVisibilityChanged(final int visibility) {
        final boolean isVisible = (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;

        // When the user swipes the bars back in fullscreen whiteboard mode, a hide is queued again
        // after 2000 ms.
        if (isFullscreenWhiteboardActive() && isVisible) {
            scheduleHideSystemUi(SYSTEM_UI_HIDE_RE_HIDE_DELAY_MS);
        }

        final float targetAlpha = isVisible ? 1f : 0f;
        final float targetY = isVisible ? 0f : bottomBar.getHeight();

        bottomBar.animate()
                .alpha(targetAlpha).translationY(targetY)
                .withStartAction(() -> showBottomBar(isVisible))
                .withEndAction(() -> hideBottomBar(isVisible));
    }

    /**
     * Static bridge used by the pager listener; it returns null when no tab fragment matches the
     * current tab.
     */
    public static ConferenceEventListener getActiveTabController(@NonNull OnlineSessionActivity activity) {
        return activity.getActiveTabFragment();
    }

    public static void onSnackbarHidden(View control) {
        Logger2.info("Snackbar hidden");
    }


    private static final int REQUEST_CAMERA_PERM = 103;
    /**
     * Needs CAMERA and READ_EXTERNAL_STORAGE. When they are missing, EasyPermissions asks for them
     * and, once they are granted, calls this method again through the annotation.
     */
    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    private void imageFromCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {
            captureImageFromCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.message_allow_camera_permission_session),
                    REQUEST_CAMERA_PERM, perms);
        }
    }

    /**
     * Called from onCreate and re-run by EasyPermissions after a grant for REQUEST_SESSION_PERM.
     * Passing true means a missing permission is asked for instead of ending the session.
     */
    @AfterPermissionGranted(REQUEST_SESSION_PERM)
    private void startSessionWithPermission() {
        requestSessionPermission(true);
    }

    public static void refreshFullscreenState(@NonNull final OnlineSessionActivity onlineSessionActivity) {
        onlineSessionActivity.updateFullscreenMode();
    }

    public static SessionTabsAdapter getPagerAdapter(OnlineSessionActivity activity) {
        return activity.pagerAdapter;
    }

    public static void navigateToTab(OnlineSessionActivity activity, TabType tabType) {
        activity.selectTabItem(tabType);
    }

    /**
     *
     * This should be a pretty constant state all throughout the session so e.g.
     * regardless of tab we select such as messages, video or workboard, we should
     * always have this in the action bar.
     *
     */
    @Override
    public void setupCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View customNav = inflater.inflate(R.layout.title_tutoring_session, null);

            title = customNav.findViewById(R.id.action_bar_title);
            title.setText(R.string.title_activity_live_session);

            titleSwitcher = customNav.findViewById(R.id.action_bar_switcher);
            // Left shows the student view and right shows the add-questions view;
            // setPracticeTestViewMode acts only for a tutor on the practice test tab.
            titleSwitcher.setSwitcherListener(new LeftRightSwitcher.SwitcherListener() {
                @Override
                public void onLeftSelected() {
                    Logger2.debug("left clicked!");
                    updatePracticeTestView(OnlineSessionActivity.this, true);
                }

                @Override
                public void onRightSelected() {
                    Logger2.debug("right clicked!");
                    updatePracticeTestView(OnlineSessionActivity.this, false);
                }
            });

            SvgImageView icon = customNav.findViewById(R.id.action_bar_icon);
            icon.setVisibility(View.GONE);

            viewSpinner = customNav.findViewById(R.id.action_bar_spinner);

            // Tints a new drawable built from the spinner background's constant state with the
            // TitleText color in SRC_ATOP mode, then sets it as the spinner background.
            Drawable spinnerBackground = viewSpinner.getBackground().getConstantState().newDrawable();
            spinnerBackground.setColorFilter(ContextCompat.getColor(this, R.color.TitleText), PorterDuff.Mode.SRC_ATOP);

            viewSpinner.setBackground(spinnerBackground);

            // The built-in title is turned off so the inflated view is the only title shown.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(customNav);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        // spinner should be set up one time
        setupPageSpinner();
    }

    /**
     *  Implementation of OnlineSessionWorkboardFragment.WorkboardPageCallbacks
     *
     */
    @Override
    public int getCurrentPage() {
        // The page count: the workboard's remote page add and select checks compare with it.
        return viewSpinner.getCount();
    }

    @Override
    public void onPageSelected2(boolean userAction, int pageNumber) {
        // Workboard callback; pageNumber is a zero-based index that selectPageIndex checks.
        selectPageIndex(userAction, pageNumber);
    }

    @Override
    public void onPageAdded(boolean userAction, int pageNumber) {
        addPage(userAction, pageNumber);
    }

    /**
     * The practice test service may call this off the main thread, and the pager must only be
     * changed on it, so the work is posted there.
     */
    @Override
    public void onProblemQuestionChanged(VtopProblemQuestion currentQuestion) {
        runOnUiThread(this::hidePracticeTestTabIfInactive);
    }

    /**
     * When endSession refuses, the session is still starting up; the user gets a toast and the
     * screen stays open.
     */
    public final void leaveSession() {
        if (tutoringSessionService.endSession(false, false)) {
            finish();
        } else {
            Toast.makeText(this, R.string.message_session_still_initializing, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * pageNumber is zero-based: with three pages, index 2 selects "page 3", while index 3 is only
     * logged. Only user actions are echoed to the session, as the one-based number, so remote
     * selections do not bounce back.
     */
    public final void selectPageIndex(boolean userAction, int pageNumber) {
        Logger2.info("Activating page index: %d", pageNumber);

        int pages = viewAdapter.getCount();
        if (pageNumber + 1 <= pages && pageNumbers.contains(pageNumber + 1)) {
            viewSpinner.setSelection(pageNumber);

            if (userAction) {
                tutoringSessionService.sendPageIndex(pageNumber + 1);
            }
        } else {
            Logger2.info("Attempted to select page: %d - which we don't have yet", pageNumber);
        }
    }

    /**
     * The new page number comes from the list size, not from the argument: with 2 pages the new
     * label is page 3 and 3 is appended. Only user-added pages are sent to the session.
     */
    public final void addPage(boolean userAction, int pageNumber) {
        int newPageNumber = pageNumbers.size() + 1;
        pageNumbers.add(newPageNumber);
        String label = getString(R.string.label_page, newPageNumber);
        viewAdapter.add(label);
        viewAdapter.notifyDataSetChanged();

        if (userAction) {
            tutoringSessionService.sendTabIndex(newPageNumber);
        }

        Logger2.info("Adding page: %d", newPageNumber);
    }

    /**
     * With a null service nothing happens. A null runnable leaves any earlier stored runnable in
     * place rather than clearing it.
     */
    public final void requestCancelHelp(@Nullable final Runnable runnableToRunFollowingCancelHelpRequest) {
        if (tutoringSessionService != null) {
            tutoringSessionService.cancelHelpRequest();

            if (runnableToRunFollowingCancelHelpRequest != null) {
                this.runnableToRunFollowingCancelHelpRequest = runnableToRunFollowingCancelHelpRequest;
            }
        }
    }

    public final void addNewWorkboardPage() {
        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
        if (fragment != null) {
            fragment.addWhiteboardPage();
        }
    }

    /**
     * Checks camera and microphone permissions and starts the session once they are granted.
     */
    public final void requestSessionPermission(boolean showExplanation) {
        String[] perms = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {
            // Posted sticky so subscribers that register later still see that permission was
            // granted; onDestroy removes it.
            eventBus.postSticky(new PermissionsGrantedEvent());

            // Guards against starting a second session when this is called again after a grant or
            // a settings return.
            if (!tutoringSessionService.isInSession()) {
                tutoringSessionService.startSession(this);
            }

        } else {
            // Ask for them if we should show an explanation, otherwise return.
            if (showExplanation) {
                EasyPermissions.requestPermissions(this, getString(R.string.message_allow_session_permission),
                        REQUEST_SESSION_PERM, perms);
            } else {
                // Reached with showExplanation false, which happens after the user returns from
                // the settings screen still without permission.
                tutoringSessionService.endSessionAndNotify();
                finish(); // exit the activity, we were turned down
            }
        }
    }


    /**
     * Takes a one-based page number; does nothing until the workboard fragment exists.
     */
    public final void selectWorkboardPage(int pageNumber) {
        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
        if (fragment != null) {
            fragment.activateWhiteboardPage(pageNumber);
        }
    }

    /**
     * With an open help ticket the user is warned first, and the runnable runs only from that
     * dialog's buttons.
     */
    public final void confirmBeforeLeaving(@NonNull final Runnable runnable) {
        if (tutoringSessionService.hasHelpTicket()) {
            showSupportTicketWarning(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Acts only on RESULT_OK with a HelpRequest under "paramExtraRequestHelpFormData". An empty
     * phone number is sent as null, and the member id comes from getSessionMemberId (0 when it
     * cannot be resolved). The progress dialog is hidden again by the HelpRequestedEvent or
     * SessionErrorEvent handler.
     */
    public final void submitHelpRequest(int response, Intent intent) {
        if (response == RESULT_OK && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("paramExtraRequestHelpFormData")) {
            HelpRequest helpRequest = (HelpRequest) intent.getExtras().getSerializable("paramExtraRequestHelpFormData");

            if (helpRequest == null) {
                return;
            }

            VtopHelpRequest request = new VtopHelpRequest(helpRequest.isFileUploadProblem(), helpRequest.isOtherProblem(),
                    helpRequest.isScreenShareProblem(), helpRequest.isAudioProblem(), helpRequest.isVideoProblem(),
                    helpRequest.isNetworkProblem(), helpRequest.buildDeviceInfo(this), StringUtils.nullIfEmpty(helpRequest.getPhoneNumber()),
                    getSessionMemberId(helpRequest));

            showProgressDialog(R.string.progress_submitting);
            tutoringSessionService.requestHelp(request);
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.RequestSessionHelp)
                    .setAction(AnalyticsEvent.Action.Submit)
                    .setOutcome(AnalyticsOutcome.Success)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.RequestHelp)
                    .put("audio_issue", String.valueOf(helpRequest.isAudioProblem()))
                    .put("file_upload_issue", String.valueOf(helpRequest.isFileUploadProblem()))
                    .put("network_issue", String.valueOf(helpRequest.isNetworkProblem()))
                    .put("other_issue", String.valueOf(helpRequest.isOtherProblem()))
                    .put("screen_share_issue", String.valueOf(helpRequest.isScreenShareProblem()))
                    .put("video_issue", String.valueOf(helpRequest.isVideoProblem()))
                    .build()
            );
        }
    }

    /**
     * Handles only the request codes not served by launchers: the camera capture and the return
     * from the settings screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_IMAGE_BY_CAMERA) {
            onCameraResult(resultCode,data);
        } else if (requestCode == RC_SETTINGS_SCREEN) {
            // Passing false means a permission still denied ends the session instead of asking
            // again.
            requestSessionPermission(false);
        }
    }



    /**
     * A tutor in the practice test add-questions view gets no leave dialog from back; the press is
     * consumed without calling super.
     */
    @Override
    public void onBackPressed() {
        boolean isInAddQuestionsView = false;
        if (currentTabType == SessionTabsAdapter.TabType.PracticeTest && principalService.isTutor()) {
            PracticeTestTutorFragment currentPracticeTestFragment = getPracticeTestTutorFragment();
            if (currentPracticeTestFragment != null) {
                isInAddQuestionsView = currentPracticeTestFragment.isAddQuestionsViewActive();
            }
        }
        if (!isInAddQuestionsView) {
            confirmBeforeLeaving(this::onBackConfirmed);
        }
    }

    /**
     * HelpDialog cancel; it tracks the tab's screen only when that tab has an analytics category.
     */
    @Override
    public void onCancel() {
        AnalyticsCategory category = currentTabType.getAnalyticsScreen();
        if (category != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(category)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.CancelRequestHelp)
                    .build()
            );
        }
    }

    /**
     * The order matters: views are bound and fields injected before anything uses them, and the
     * action bar, which creates viewSpinner, is built before the pager and bottom nav that update
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAnalyticsScreen(AnalyticsCategory.OnlineSessions);
        setContentView(R.layout.activity_tutoring_session);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // keep the screen on during this session
        unbinder = ButterKnife.bind(this);
        TutoringToolsApplication.getAppComponent().inject(this);
        // Set right after injection so a sticky SessionStartedEvent from here on is handled at
        // once instead of being parked.
        isDaggerInjectDone = true;

        audioVisualService = tutoringSessionService.getAudioVisualService();

        setupCustomActionBar();

        setupPager();

        setupBottomNav();

        // Replays a session-start event that arrived before injection, now that the services and
        // pager exist.
        if (pendingNowInSessionEvent != null) {
            onPendingNowInSession(pendingNowInSessionEvent);
            pendingNowInSessionEvent = null;
        }

        // Registering delivers any sticky events, including SessionStartedEvent, which the handler
        // now processes directly.
        eventBus.register(this);

        // Checks permission and starts the session, or asks for permission with an explanation.
        startSessionWithPermission();

        setupActionBarListener();

        setupSystemUiListener();

        // Starts in the non-immersive layout; updateFullscreenMode switches to immersive when the
        // workboard tab is fullscreen.
        setStableLayoutUi();

        showSnackbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_session, menu);
        this.menu = menu;

        // set the video subscriber state here
        MenuItem menuItem = menu.findItem(R.id.action_toggle_subscriber_video);
        // The check marks are restored from the current service and preference state each time the
        // menu is created.
        menuItem.setChecked(audioVisualService.isSecondarySubscriberVideoOn());

        menuItem = menu.findItem(R.id.action_toggle_fullscreen_whiteboard);
        menuItem.setChecked(sharedPreferencesHelper.isFullscreenWhiteboard());

        // The pager adapter maps the bottom bar's selected position to a tab type, so the menu
        // matches the tab that is showing.
        if (pagerAdapter != null) { // if onCreateOptionsMenu is somehow called before navigation bar is set up
            updateMenuForTab(pagerAdapter.getVisibleTabType(bottomBar.getCurrentSelectedPosition()));
        }

        // too early to know; we'll find out when/if there is a subscriber
        updateScreenShareMenu(false);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // remove the sticky permissions event before leaving
        PermissionsGrantedEvent permissionsGrantedEvent = eventBus.getStickyEvent(PermissionsGrantedEvent.class);
        if (permissionsGrantedEvent != null) {
            eventBus.removeStickyEvent(PermissionsGrantedEvent.class);
        }

        if (practiceTestService != null) {
            practiceTestService.removeListener(this);
        }

        // Stops the screen capture foreground service in case sharing was started from this
        // screen.
        toggleScreenShareService(false);

        eventBus.unregister(this);
        unbinder.unbind();

        // Set by the restart error path; the new instance starts only after this one is fully torn
        // down.
        if (finishingToRestart) {
            startActivity(new Intent(this, OnlineSessionActivity.class));
        }
    }

    /**
     * Remote tab selection from peer data; ignored when that tab is not visible on this device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabPeerDataEvent event) {
        if (pagerAdapter != null && pagerAdapter.hasVisibleTab(event.tabPeerData.getTab())) {
            pagerAdapter.selectTabByPeerId(event.tabPeerData.getTab());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // True only in a demo appointment; it is passed to showGetHelpDialog, where it drops the
        // request-help option.
        boolean practiceTestEnabled = tutoringSessionService != null && tutoringSessionService.getSessionAppointmentInfo() != null &&
                tutoringSessionService.getSessionAppointmentInfo().isDemo();
        // May be null for tabs without an analytics screen, so each use is checked.
        AnalyticsCategory category = currentTabType.getAnalyticsScreen();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_end_or_leave_session:
                confirmBeforeLeaving(this::onBackConfirmedAlt);
                return true;

            case R.id.action_add_new_page:
                addNewWorkboardPage();
                return true;

            case R.id.action_upload_image:
                if (category != null) {
                    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                            .setCategory(category)
                            .setAction(AnalyticsEvent.Action.Selected)
                            .setFlow(AnalyticsEvent.AnalyticsFlow.UploadImage)
                            .build()
                    );
                }

                // The workboard is selected first because the chosen image is placed on its
                // current page.
                pagerAdapter.selectTab(SessionTabsAdapter.TabType.Workboard);

                // Yes is the Camera button and goes through the permission check; No is the
                // Gallery button and opens the system image picker.
                TwoOptionDialog.create(
                        new TwoOptionDialog.ChoiceListener() {
                            @Override
                            public void onNo(TwoOptionDialog dialog) {
                                Intent imageGalleryIntent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                getImageFromGalleryLauncher(OnlineSessionActivity.this)
                                        .launch(imageGalleryIntent);
                                dialog.dismiss();
                            }

                            @Override
                            public void onYes(TwoOptionDialog dialog) {
                                callImageFromCamera(OnlineSessionActivity.this);
                                dialog.dismiss();
                            }
                        },
                        getString(R.string.menu_upload_image),
                        getString(R.string.message_choose_an_image),
                        getString(R.string.button_camera),
                        getString(R.string.button_gallery)
                ).show(getSupportFragmentManager(), TAG_CHOOSE_IMAGE_SOURCE);
                return true;

            case R.id.action_start_or_stop_screenshare:
                toggleScreenShare();
                return true;

            case R.id.action_toggle_subscriber_video:
                // toggle subscriber video
                audioVisualService.unpublish();
                item = menu.findItem(R.id.action_toggle_subscriber_video);
                item.setChecked(audioVisualService.isSecondarySubscriberVideoOn());
                ConferenceEventListener tabController = getActiveTabFragment();
                if (tabController != null) {
                    tabController.onSubscriberChanged();
                }
                return true;

            case R.id.action_get_help:
                showGetHelpDialog(practiceTestEnabled);
                return true;

            case R.id.action_toggle_fullscreen_whiteboard:
                // Flips the stored preference; updateFullscreenMode applies it at once, but it
                // only takes effect while the workboard tab is selected.
                sharedPreferencesHelper.setFullscreenWhiteboard(!sharedPreferencesHelper.isFullscreenWhiteboard());
                item = menu.findItem(R.id.action_toggle_fullscreen_whiteboard);
                item.setChecked(sharedPreferencesHelper.isFullscreenWhiteboard());

                updateFullscreenMode();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Null only if this runs before onCreate has fetched the service.
        if (audioVisualService != null) {
            audioVisualService.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        tutoringSessionService.onSessionScreenShown();
    }

    @Override
    public void onStop() {
        // Told before super.onStop, while the activity is still in the started state.
        tutoringSessionService.onSessionScreenHidden();

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On gaining focus, the bars are hidden after 300 ms. On losing it, for example to a
        // dialog, the pending hide is dropped so the bars stay while the dialog is up.
        if (isFullscreenWhiteboardActive()) {
            if (hasFocus) {
                scheduleHideSystemUi(SYSTEM_UI_HIDE_INITIAL_DELAY_MS);
            } else {
                hideSystemUiHandler.removeMessages(0);
            }
        }
    }

    /**
     * Fullscreen stops the root from fitting system windows and goes immersive; otherwise fitting
     * is restored, a layout pass requested and the stable flags set.
     */
    public final void updateFullscreenMode() {
        if (isFullscreenWhiteboardActive()) {
            rootLayout.setFitsSystemWindows(false);
            applyImmersiveUiFlags();
        } else {
            rootLayout.setFitsSystemWindows(true);
            rootLayout.requestLayout();
            setStableLayoutUi();
        }
    }



    /**
     * A cancelled capture only records analytics. Otherwise the photo file is named from the
     * session id and the one-based selected page, stored in the app's external files directory,
     * and loaded onto the workboard. The helper is released and cleared on every path.
     */
    public final void onCameraResult(int response, Intent data) {
        if (response == RESULT_CANCELED) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(analyticsScreen)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .setOutcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                    .build()
            );
        } else {
            // loadImage
            String fileName = UploadFileNames.forPage(tutoringSessionService.getSessionAppointmentInfo().getSessionId(), viewSpinner.getSelectedItemPosition() + 1);

            File externalFilesDir = getExternalFilesDir(null);
            if (externalFilesDir == null) {
                // External storage can be unavailable, in which case getExternalFilesDir returns
                // null and no file can be written.
                showCameraError(getString(R.string.error_unable_to_save_photo));
            } else {
                String directory = externalFilesDir.toString();
                File file = new File(directory, fileName);

                if (cameraImageHelper.processCapture(file)) {
                    // A null rationale makes showCameraError record a successful capture instead
                    // of showing an error.
                    showCameraError(null);
                    OnlineSessionWorkboardFragment fragment = getWorkboardFragment();

                    if (fragment != null) {
                        fragment.loadImageFromPath(file.getAbsolutePath());
                    }
                } else {
                    showCameraError(cameraImageHelper.getErrorMessage());
                }
            }
        }

        cameraImageHelper.release();
        cameraImageHelper = null;
    }

    public final void setupPager() {
        // The adapter builds the tab set for the user's role and fills the bottom bar with it.
        pagerAdapter = new SessionTabsAdapter(getSupportFragmentManager(), this, principalService.isTutor());
        pagerAdapter.setupNavigationBar(bottomBar);

        // Keeps that many pages created on each side of the current one, so tab fragments are not
        // destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(SessionTabsAdapter.MAXIMUM_NUMBER_OF_FRAGMENTS);
        viewPager.setAdapter(pagerAdapter);

        // Video is the starting tab, so its view is tracked here because the page listener is not
        // called for the first page.
        currentTabType = TabType.Video;
        AnalyticsCategory videoCategory = currentTabType.getAnalyticsScreen();
        if (videoCategory != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(videoCategory)
                    .setAction(AnalyticsEvent.Action.View)
                    .build()
            );
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentTabType is read here because the bottom bar listener sets it before
                // moving the pager, which is what calls this.
                AnalyticsCategory pageSelectedCategory = getCurrentTabType(OnlineSessionActivity.this).getAnalyticsScreen();
                if (pageSelectedCategory != null) {
                    analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                            .setCategory(pageSelectedCategory)
                            .setAction(AnalyticsEvent.Action.View)
                            .build()
                    );
                }

                final String tabPeerId = getCurrentTabType(OnlineSessionActivity.this).getPeerDataTabId();
                if (tabPeerId != null) {
                    // tell the tutoring session which tab is selected
                    tutoringSessionService.sendSessionMessage(tabPeerId);

                    // Clears the spinner flag so a page selection caused by the tab change is not
                    // taken as a user choice.
                    setListenToSpinnerEvents(false);
                }

                ConferenceEventListener tab = getActiveTabController(OnlineSessionActivity.this);
                if (tab != null) {
                    tab.onSubscriberChanged();
                }

                // Entering or leaving the workboard changes whether fullscreen mode applies.
                refreshFullscreenState(OnlineSessionActivity.this);
            }

            @Override
            public void onPageScrolled(int i, float scrollDistance, int scrollDistance2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * The image goes to the workboard's currently selected page, given one-based.
     */
    public final void onGalleryImageResult(int response, Intent data) {
        if (response == RESULT_CANCELED) {
            return; // cancelled
        }

        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();

        if (data != null && data.getData() != null) {
            Uri imageUri = data.getData();

            if (fragment != null) {
                fragment.uploadImageFromUri(imageUri, viewSpinner.getSelectedItemPosition() + 1);
            }
        } else {
            // When no URI comes back, the workboard is told the image could not be had, so its
            // loading state ends and the user sees why.
            Logger2.error("Did not get a URI from the gallery");

            if (fragment != null) {
                fragment.onImageError();
            }
        }
    }

    /**
     * The tutor gets Cancel (neutral), Leave (negative) and End (positive); a student gets Cancel
     * (negative) and Leave (positive). The dialog cannot be dismissed by touching outside or
     * pressing back.
     */
    public final void showEndOrLeaveDialog() {
        final boolean isTutor = principalService.isTutor();
        final AnalyticsCategory category = currentTabType.getAnalyticsScreen();

        final String title;
        final String message;
        final Pair<String, DialogInterface.OnClickListener> leftButton;
        final Pair<String, DialogInterface.OnClickListener> rightButton;
        final Pair<String, DialogInterface.OnClickListener> centerButton;

        DialogInterface.OnClickListener endListener = (dialog, button) -> onEndSessionClicked(category, dialog, button);
        DialogInterface.OnClickListener leaveListener = (dialog, button) -> onLeaveSessionClicked(category, dialog, button);
        DialogInterface.OnClickListener cancelListener = (dialog, button) -> onEndOrLeaveCancelled(category, isTutor, dialog, button);

        if (isTutor) {
            title = getString(R.string.title_end_session);
            message = getString(R.string.message_end_session);
            leftButton = new Pair<>(getString(R.string.button_cancel), cancelListener);
            rightButton = new Pair<>(getString(R.string.button_leave_session), leaveListener);
            centerButton = new Pair<>(getString(R.string.button_end_session), endListener);
        } else {
            title = getString(R.string.title_leave_session);
            message = getString(R.string.message_leave_session);
            leftButton = null;
            rightButton = new Pair<>(getString(R.string.button_cancel), cancelListener);
            centerButton = new Pair<>(getString(R.string.button_leave_session), leaveListener);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(false);

        if (leftButton != null) {
            builder.setNeutralButton(leftButton.first, leftButton.second);
        }
        builder.setNegativeButton(rightButton.first, rightButton.second);
        builder.setPositiveButton(centerButton.first, centerButton.second);

        AlertDialog alertDialog = builder.create();

        // The message is set through a wrapping text view rather than setMessage, so long messages
        // wrap instead of being cut.
        View dialogView = alertDialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
        ((TextView) dialogView.findViewById(R.id.wrap_text)).setText(message);

        alertDialog.setView(dialogView);
        alertDialog.show();
    }


    /**
     * Ending closes the session for everyone through endSession(true, false), while leaving uses
     * endSession(false, false).
     */
    private void onEndSessionClicked(final AnalyticsCategory category, DialogInterface dialog, int button) {
        dialog.cancel();

        if (category != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(category)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.EndSession)
                    .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build()
            );
        }

        endSession();
    }

    private void onLeaveSessionClicked(final AnalyticsCategory category, DialogInterface dialog, int button) {
        dialog.cancel();

        if (category != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(category)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.LeaveSession)
                    .setOutcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build()
            );
        }
        leaveSession();
    }

    /**
     * Unlike the other two buttons, this tracks even when the category is null.
     */
    private void onEndOrLeaveCancelled(final AnalyticsCategory category,
                                       final boolean isTutor,
                                       DialogInterface dialog,
                                       int button) {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(category)
                .setAction(AnalyticsEvent.Action.Selected)
                .setFlow(isTutor ? AnalyticsFlow.EndSession : AnalyticsFlow.LeaveSession)
                .setOutcome(AnalyticsOutcome.Cancelled)
                .build()
        );

        dialog.cancel();
    }

    /**
     * Positive cancels the help request and runs the action only after the session confirms;
     * negative runs it at once; neutral just closes.
     */
    public final void showSupportTicketWarning(@NonNull final Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_leave_session));
        builder.setMessage(getString(R.string.message_support_ticket_still_open_before_leave));
        builder.setPositiveButton(getString(R.string.menu_cancel_request_help), (dialog, button) -> cancelHelpThenRun(runnable, dialog, button));
        // Lower-casing and then capitalizing turns labels such as "CANCEL" into "Cancel" in this
        // dialog.
        builder.setNegativeButton(StringUtils.capitalize(getString(R.string.button_continue_leaving).toLowerCase()), (dialog, button) -> runAndDismiss(runnable, dialog, button));
        builder.setNeutralButton(StringUtils.capitalize(getString(R.string.button_cancel).toLowerCase()), OnlineSessionActivity::dismissDialog);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Returns null when the adapter has no VideoFragment for the tab yet; the other fragment
     * getters behave the same way.
     */
    public final VideoFragment getVideoFragment() {
        Fragment fragment = pagerAdapter.getFragmentForTab(SessionTabsAdapter.TabType.Video);
        if (fragment instanceof VideoFragment) {
            return (VideoFragment) fragment;
        }

        return null;
    }

    public final void showGetHelpDialog(final boolean practiceTestEnabled) {
        // With practiceTestEnabled, the OK button label is null. Otherwise it offers to cancel an
        // open ticket or to request help.
        String ok = practiceTestEnabled ? null : tutoringSessionService.hasHelpTicket() ? getString(R.string.menu_cancel_request_help) : getString(R.string.menu_request_help);

        HelpDialog helpDialog = HelpDialog.newInstance(
                getString(R.string.menu_get_help),
                getString(R.string.message_get_help_body,
                        practiceTestEnabled || tutoringSessionService.hasHelpTicket() ? "" : getString(R.string.message_get_help_body_request_help_extension)),
                getString(R.string.menu_reset_connection_now),
                ok,
                StringUtils.capitalize(getString(R.string.button_cancel).toLowerCase()),
                false,
                this
        );

        helpDialog.show(getSupportFragmentManager(), TAG_HELP_ME_DIALOG);

        // Record analytics
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(currentTabType.getAnalyticsScreen())
                .setAction(AnalyticsEvent.Action.Selected)
                .setFlow(AnalyticsEvent.AnalyticsFlow.RequestHelp)
                .build()
        );
    }

    public final OnlineSessionWorkboardFragment getWorkboardFragment() {
        Fragment fragment = pagerAdapter.getFragmentForTab(TabType.Workboard);
        if (fragment instanceof OnlineSessionWorkboardFragment) {
            return (OnlineSessionWorkboardFragment) fragment;
        }

        return null;
    }

    public final void showSnackbar() {
        if (tutoringSessionService != null) {
            // Indefinite, so it stays until the user presses OK.
            Snackbar.make(snackbarTarget, tutoringSessionService.getSessionMessage(this), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.button_ok), OnlineSessionActivity::onSnackbarHidden)
                    .setActionTextColor(ResourcesCompat.getColor(getResources(), R.color.PrimaryAccent, null))
                    .show();
        }
    }

    public final void handleScreenCaptureResult(int resultCode, Intent intent) {
        // A refused consent leaves screen sharing off; only an OK result is passed on to the
        // audio-visual service.
        if (resultCode != RESULT_OK) {
            Logger2.info("Did not get OK response to start screen capture from OS");
            return;
        }

        audioVisualService.onActivityResult(resultCode, intent);
    }

    /**
     * Lays content out behind the status bar while keeping it visible.
     */
    public final void setStableLayoutUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    /**
     * Makes the practice test tab visible when the service already has an active question, then
     * registers for practice test callbacks and shows the start-of-session toast once.
     */
    public final void onPendingNowInSession(ConferenceService.SessionStartedEvent event) {
        VtopQuestion psq = practiceTestService.getActiveQuestion();

        if (psq != null && psq.getActive()) {
            if (pagerAdapter != null) {
                pagerAdapter.setTabVisible(SessionTabsAdapter.TabType.PracticeTest, true);
                // Waits 500 ms so the tab exists in the bar before its badge is set.
                new Handler().postDelayed(this::showPracticeTestPage, 500);
            } else {
                Logger2.debug("No pager adapter yet...");
            }
        } else {
            Logger2.debug("No active question state...");
        }

        practiceTestService.addListener(this);

        if (tutoringSessionService.isInSession()) {
            SessionAppointmentInfo sessionAppointmentInfo = tutoringSessionService.getSessionAppointmentInfo();
            if (sessionAppointmentInfo != null) {
                if (sessionAppointmentInfo.getStartOfSessionToastMessage() != null) {
                    Logger2.debug("Toasting... %s", sessionAppointmentInfo.getStartOfSessionToastMessage());
                    DialogUtils.showOrUpdateToast(null, this, sessionAppointmentInfo.getStartOfSessionToastMessage(), Toast.LENGTH_LONG);

                    // only show the toast message once
                    sessionAppointmentInfo.setStartOfSessionToastMessage(null);
                }
            }
        }
    }

    /**
     * Stops sharing when it is on. Otherwise it starts the capture foreground service and then
     * asks the system for screen-capture consent, whose answer goes to handleScreenCaptureResult.
     */
    public final void toggleScreenShare() {
        if (audioVisualService.isScreenSharing()) {
            audioVisualService.stopScreenSharing();
        } else {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            if (projectionManager != null) {

                final Intent captureIntent = projectionManager.createScreenCaptureIntent();
                try {
                    // Recent Android versions require media projection to run inside a foreground
                    // service, so the service is started before the consent screen.
                    toggleScreenShareService(true);
                    startScreenSharing.launch(captureIntent);
                } catch (Exception e) {
                    Logger2.error("askScreenSharePermission failed");
                }
            }
        }
    }

    public void onTimeUpdated(long msLeft) {
        // currently we don't care about the time remaining for the problem
    }

    public void onStatusChanged(int status) {
        // currently we don't care about the status change for the problem
    }

    /**
     * Acts only for a tutor on the practice test tab; true presents the student view, and false
     * the add-questions view.
     */
    public final void setPracticeTestViewMode(boolean showStudent) {
        if (currentTabType == TabType.PracticeTest) {
            if (principalService.isTutor()) {
                PracticeTestTutorFragment fragment = getPracticeTestTutorFragment();

                if (fragment != null) {
                    fragment.presentView(showStudent ? PracticeTestTutorFragment.PresentedView.STUDENT_VIEW
                                                     : PracticeTestTutorFragment.PresentedView.ADD_QUESTIONS_VIEW);
                }
            }
        }
    }

    /**
     * true starts ScreenCaptureService in the foreground, false stops it.
     */
    public final void toggleScreenShareService(Boolean show) {
        if (show) {
            startForegroundService(new Intent(this, ScreenCaptureService.class));
        } else {
            stopService(new Intent(this, ScreenCaptureService.class));
        }
    }

    /**
     * Plain IMMERSIVE rather than sticky, so a swipe brings the bars back and the visibility
     * listener queues the next hide.
     */
    public final void applyImmersiveUiFlags() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The share item is shown only while subscribing to someone, with a subscriber present, and
     * not while receiving their share. The Video badge reads incoming when receiving, outgoing
     * when this device shares, and is cleared otherwise.
     */
    public final void updateScreenShareMenu(final boolean isSharing) {
        MenuItem menuItem = menu.findItem(R.id.action_start_or_stop_screenshare);

        boolean showScreenShareMenu = audioVisualService.isSubscribing() && audioVisualService.hasSubscriber() && !isSharing;

        if (showScreenShareMenu) {
            menuItem.setVisible(true);
            menuItem.setTitle(audioVisualService.isScreenSharing() ? R.string.menu_stop_screen_share : R.string.menu_start_screen_share);
        } else {
            menuItem.setVisible(false);
        }

        if (isSharing) {
            pagerAdapter.setBadgeText(SessionTabsAdapter.TabType.Video, getString(R.string.badge_screenshare_in));
        } else if (audioVisualService.isScreenSharing()) {
            pagerAdapter.setBadgeText(SessionTabsAdapter.TabType.Video, getString(R.string.badge_screenshare_out));
        } else {
            pagerAdapter.setBadgeText(SessionTabsAdapter.TabType.Video, null);
        }
    }

    /**
     * The practice test tab resolves to the tutor or the client fragment by role; any other tab
     * type gives null.
     */
    public final ConferenceEventListener getActiveTabFragment() {
        return currentTabType == SessionTabsAdapter.TabType.Video ? getVideoFragment()
                : currentTabType == SessionTabsAdapter.TabType.Workboard ? getWorkboardFragment()
                : currentTabType == SessionTabsAdapter.TabType.PracticeTest ? principalService.isTutor() ? getPracticeTestTutorFragment() : getPracticeTestFragment()
                : currentTabType == SessionTabsAdapter.TabType.DocumentEditor ? getDocumentEditorFragment()
                : currentTabType == SessionTabsAdapter.TabType.Messaging ? getChatFragment()
                : null;
    }

    public final void captureImageFromCamera() {
        OnlineSessionWorkboardFragment fragment = getWorkboardFragment();
        if (fragment != null) {
            // Request the workboard image path and have it saved there
            RectBounds bounds = fragment.getDefaultCanvasSize();
            cameraImageHelper = new CameraImageHelper(this, VTActivity.class.getName(),
                    RC_IMAGE_BY_CAMERA, 80, bounds.getWidth(), bounds.getHeight());

            // When the camera cannot be started, the error is shown and the helper released at
            // once, since onCameraResult will never run.
            if (!cameraImageHelper.start()) {
                showCameraError(cameraImageHelper.getErrorMessage());
                cameraImageHelper.release();
                cameraImageHelper = null;
            }
        }
    }

    /**
     * A null rationale means success and is only tracked; a non-null one is shown in an alert and
     * tracked as an error.
     */
    public final void showCameraError(final String rationale) {
        if (rationale == null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.OnlineSessions)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .setOutcome(AnalyticsOutcome.Success)
                    .build()
            );
        } else {
            DialogUtils.showAlertDialog(this, getString(R.string.title_camera), rationale);
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.OnlineSessions)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.Camera)
                    .setError(rationale)
                    .build()
            );
        }
    }

    /**
     * Manages the tab index selection
     */
    public static class TabChangedEvent extends BaseEvent {

        /**
         * Posted sticky by the bottom bar listener, so a tab fragment that subscribes later still
         * learns the current tab.
         */
        public final TabType tabType;

        public TabChangedEvent(final TabType tabType) {
            this.tabType = tabType;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.SessionErrorEvent event) {
        // Only process this event if it is for this Activity
        if (event.isForActivity(this)) {
            hideProgressDialog();

            if (event.isAuthFailure()) {
                // Inform user about Authentication failure and close the activity.
                MainActivity.showUnauthorizedError(this);
            } else if (event.errorCode == 6) {

                Logger2.debug("attempting to restart session activity on provider change");
                finishingToRestart = true;
                finish();

            } else {
                // Display an Error Dialog with Continue button(if required) ,in-case of not Auth failure.
                DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_online_sessions), event.message,
                        !tutoringSessionService.isInSession());
            }

            // Drops any action waiting for a cancelled help request, since the cancellation may
            // never be confirmed.
            runnableToRunFollowingCancelHelpRequest = null;
        }
    }



    /**
     * Marks activity on a tab: the badge is incremented only when that tab is not the one showing.
     */
    public static class TabSelectedEvent extends BaseEvent {
        public final TabType tabType;

        public TabSelectedEvent(final TabType tabType) {
            this.tabType = tabType;
        }
    }

    /**
     * Sets a tab's badge to an exact count, replacing any earlier count.
     */
    public static class TabBadgeEvent extends BaseEvent {
        public final TabType tabType;
        public final int newBadgeCount;

        public TabBadgeEvent(TabType tabType, int newBadgeCount) {
            this.tabType = tabType;
            this.newBadgeCount = newBadgeCount;
        }
    }

    /**
     * An inner class, so each instance holds a reference to the activity that posted it; onDestroy
     * removes the sticky copy.
     */
    public class PermissionsGrantedEvent extends BaseEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSelectedEvent event) {
        if (pagerAdapter != null && pagerAdapter.getCurrentTabType() != event.tabType) {
            pagerAdapter.incrementBadge(event.tabType);
        }
    }

    // Set tab badges visibility
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabBadgeEvent event) {
        if (pagerAdapter != null) {
            pagerAdapter.setBadgeCount(event.tabType, event.newBadgeCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.SessionEndedEvent event) {
        // The Session is over, lets get out of here!
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.PublisherStreamCreatedEvent event) {
        // The help ticket counts as answered once this stream appears, so the leave warning no
        // longer shows.
        tutoringSessionService.clearHelpTicket();

        AlertDialog.Builder supportJoinedDialog = new AlertDialog.Builder(this);
        supportJoinedDialog.setTitle(getString(R.string.title_support_joined));
        supportJoinedDialog.setMessage(getString(R.string.message_support_has_joined));
        supportJoinedDialog.setPositiveButton(getString(R.string.button_ok), OnlineSessionActivity::onSupportJoinedOk);

        AlertDialog dialog = supportJoinedDialog.create();
        dialog.show();

        DialogUtils.playSound(this, R.raw.water_droplet);
    }

    @SuppressWarnings("UnusedParameter")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.SessionConnectedEvent event) {
        AlertDialog.Builder supportJoinedDialog = new AlertDialog.Builder(this);
        supportJoinedDialog.setTitle(getString(R.string.title_support_left));
        supportJoinedDialog.setMessage(getString(R.string.message_support_has_left));
        supportJoinedDialog.setPositiveButton(getString(R.string.button_ok), OnlineSessionActivity::onSupportLeftOk);

        AlertDialog dialog = supportJoinedDialog.create();
        dialog.show();

        DialogUtils.playSound(this, R.raw.button_tiny);
    }

    // The following AV events are passed on to the active tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.SubscriberViewAddedEvent event) {
        ConferenceEventListener tabController = getActiveTabFragment();
        if (tabController != null) {
            tabController.onConferenceEvent(event);
        }

        // Receiving a screen-share stream hides the share item and sets the incoming badge.
        updateScreenShareMenu(event.streamType == SubscriberSelector.StreamType.ScreenShare);

        DialogUtils.playSound(this, R.raw.button_tiny);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.SubscriberStreamTypeChangedEvent event) {
        ConferenceEventListener tabController = getActiveTabFragment();
        if (tabController != null) {
            tabController.onConferenceEvent(event);
        }

        // A stream type change is treated as not receiving a share when the menu and badge are
        // refreshed.
        updateScreenShareMenu(false);

        DialogUtils.playSound(this, R.raw.water_droplet);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.SubscriberVideoChangedEvent event) {
        ConferenceEventListener tabController = getActiveTabFragment();
        if (tabController != null) {
            tabController.onConferenceEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.ScreenSharingChangedEvent event) {
        ConferenceEventListener tabController = getActiveTabFragment();
        if (tabController != null) {
            tabController.onConferenceEvent(event);
        }

        updateScreenShareMenu(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceListener.SharingChangedEvent event) {
        ConferenceEventListener tabController = getActiveTabFragment();
        if (tabController != null) {
            tabController.onConferenceEvent(event);
        }

        updateScreenShareMenu(event.isSharing);
    }

    /**
     * If this arrives before injection is done, it is kept and handled in onCreate.
     */
    @Subscribe(sticky = true)
    public void onEvent(ConferenceService.SessionStartedEvent event) {
        // Sticky with the default thread mode, so it runs on the posting thread, and registration
        // in onCreate delivers the last posted event at once.
        if (isDaggerInjectDone) {
            onPendingNowInSession(event);
        } else {
            pendingNowInSessionEvent = event;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorFragment.SubViewEvent subViewEvent) {
        // A subview change leaves concept mode, so the title switcher replaces the concept title.
        practiceTestTutorViewShowingConceptModeWithThisConcept = null;
        practiceTestTutorViewLastSubviewShown = subViewEvent.currentSubView;
        if (currentTabType == TabType.PracticeTest) {
            updateMenuForTab(currentTabType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PracticeTestTutorFragment.ConceptEvent conceptEvent) {
        practiceTestTutorViewShowingConceptModeWithThisConcept = conceptEvent.conceptName;
        if (currentTabType == TabType.PracticeTest) {
            updateMenuForTab(currentTabType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.HelpRequestedEvent event) {
        // Ends the progress dialog shown by submitHelpRequest before confirming the request was
        // sent.
        hideProgressDialog();

        AlertDialog.Builder alreadyRequestedDialog = new AlertDialog.Builder(this);
        alreadyRequestedDialog.setTitle(getString(R.string.title_request_sent));
        alreadyRequestedDialog.setMessage(getString(R.string.message_request_sent_body));
        alreadyRequestedDialog.setPositiveButton(getString(R.string.button_ok), OnlineSessionActivity::onRequestSentOk);
        alreadyRequestedDialog.setCancelable(false);

        AlertDialog dialog = alreadyRequestedDialog.create();
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceService.HelpClearedEvent event) {
        // Runs the action waiting on a cancelled request, for example leaving from
        // showSupportTicketWarning, at most once.
        if (runnableToRunFollowingCancelHelpRequest != null) {
            runnableToRunFollowingCancelHelpRequest.run();
            runnableToRunFollowingCancelHelpRequest = null;
        }

        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsCategory.RequestSessionHelp)
                .setAction(AnalyticsEvent.Action.Submit)
                .setOutcome(AnalyticsOutcome.Success)
                .setFlow(AnalyticsFlow.CancelRequestHelp)
                .build()
        );

        Toast.makeText(this, getString(R.string.feedback_support_request_canceled), Toast.LENGTH_LONG).show();
    }

    // When the session moves to another platform, offer to restart it there
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LegacyPeerDataService.PlatformUpdatedEvent event) {
        if (tutoringSessionService.isInSession()) {
            SessionAppointmentInfo sessionAppointmentInfo = tutoringSessionService.getSessionAppointmentInfo();
            // Only a move away from VTOP triggers the restart offer; the appointment info is
            // captured now for the later restart.
            if (event.platform() != PlatformUpdatedPeerData.Platform.VTOP) {
                Runnable restart = () -> restartSession(sessionAppointmentInfo);
                String message = PlatformMessages.INSTANCE.platformSwitchMessage(this, true);
                // A fresh debouncer for each event schedules the dialog with 3000 ms and a direct
                // restart as its other action. Confirming the dialog cancels it and restarts.
                Debouncer debouncer = new Debouncer();
                debouncer.schedule(() -> showPlatformSwitchDialog(message, debouncer, restart), 3000L,
                        () -> runRunnable(restart));
            }
        }
    }

    /**
     * Removing first keeps a single pending hide. For example, a call with 300 at t=0 and another
     * with 2000 at t=100 lead to one hide at t=2100.
     */
    public final void scheduleHideSystemUi(int delayMs) {
        hideSystemUiHandler.removeMessages(0);
        hideSystemUiHandler.sendEmptyMessageDelayed(0, delayMs);
    }

    /**
     * Moving the pager fires onPageSelected, which sends the tab to the session and refreshes
     * fullscreen mode; the menu is then updated for the new tab.
     */
    public final void selectTabItem(TabType tabType) {
        viewPager.setCurrentItem(pagerAdapter.getTabPosition(tabType));
        updateMenuForTab(tabType);
    }

    /**
     * Returns without finishing while the session is still initializing, as leaveSession does.
     */
    public final void endSession() {
        if (tutoringSessionService.endSession(true, false)) {
            finish();
        } else {
            Toast.makeText(this, R.string.message_session_still_initializing, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns early without a menu or action bar. Otherwise it shows the page spinner and add-page
     * item on the workboard, the concept title, switcher or plain title on the practice test tab,
     * and the plain title on the other tabs. The end/leave item is pinned to the bar only where
     * the title is plain.
     */
    public final void updateMenuForTab(TabType tabType) {
        if (menu == null) {
            return;
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        MenuItem addPageMenuItem = menu.findItem(R.id.action_add_new_page);
        MenuItem extraActionButton = menu.findItem(R.id.action_end_or_leave_session);

        // The same item ends the session for a tutor and leaves it for a student.
        extraActionButton.setTitle(getString(principalService.isTutor() ? R.string.menu_end_session : R.string.menu_leave_session));

        if (tabType == TabType.Workboard) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            viewSpinner.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            titleSwitcher.setVisibility(View.GONE);
            if (addPageMenuItem != null) {
                addPageMenuItem.setVisible(true);
            }

            extraActionButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        } else if (tabType == TabType.PracticeTest) {
            viewSpinner.setVisibility(View.GONE);
            // Concept mode takes precedence over the last subview and hides the switcher.
            if (practiceTestTutorViewShowingConceptModeWithThisConcept != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back_green);
                title.setVisibility(View.VISIBLE);
                titleSwitcher.setVisibility(View.GONE);
                title.setText(practiceTestTutorViewShowingConceptModeWithThisConcept);
                extraActionButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

            } else {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
                // A subview has been reported only on the tutor side, so students reach the
                // plain-title branch.
                if (practiceTestTutorViewLastSubviewShown != null) {
                    title.setVisibility(View.GONE);
                    titleSwitcher.setVisibility(View.VISIBLE);
                    if (practiceTestTutorViewLastSubviewShown == PracticeTestTutorFragment.PresentedView.STUDENT_VIEW) {
                        titleSwitcher.selectLeftText(); // indicates that student view is showing
                    } else { // tutor view is last showing
                        titleSwitcher.selectRightText();
                    }

                    extraActionButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

                } else {
                    title.setText(R.string.title_activity_live_session);
                    title.setVisibility(View.VISIBLE);
                    titleSwitcher.setVisibility(View.GONE);
                    extraActionButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }

            if (addPageMenuItem != null) {
                addPageMenuItem.setVisible(false);
            }

        } else if (tabType == TabType.Video || tabType == TabType.DocumentEditor || tabType == TabType.Messaging) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            viewSpinner.setVisibility(View.GONE);
            titleSwitcher.setVisibility(View.GONE);
            title.setText(R.string.title_activity_live_session);
            title.setVisibility(View.VISIBLE);
            if (addPageMenuItem != null) {
                addPageMenuItem.setVisible(false);
            }

            extraActionButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }


    @Override
    public void onPermissionsGranted(int reqCode, @NonNull List<String> perms) {
        // Do nothing currently
    }

    @Override
    public void onPermissionsDenied(int reqCode, @NonNull List<String> perms) {
        // A permanent denial opens the settings prompt, whose return goes to onActivityResult with
        // RC_SETTINGS_SCREEN. A plain camera denial is ignored, while a session permission denial
        // ends the session.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(R.string.rationale_session_permissions_ask_again)
                    .setTitle(R.string.title_activity_settings)
                    .setPositiveButton(R.string.button_settings)
                    .setNegativeButton(R.string.button_cancel)
                    .setRequestCode(RC_SETTINGS_SCREEN)
                    .build()
                    .show();
        } else if (reqCode != REQUEST_CAMERA_PERM) {
            tutoringSessionService.endSessionAndNotify();
            finish(); // exit the activity, we were turned down
        }
    }

    public final PracticeTestFragment getPracticeTestFragment() {
        Fragment fragment = pagerAdapter.getFragmentForTab(TabType.PracticeTest);
        if (fragment instanceof PracticeTestFragment) {
            return (PracticeTestFragment) fragment;
        }

        return null;
    }

    public final PracticeTestTutorFragment getPracticeTestTutorFragment() {
        Fragment fragment = pagerAdapter.getFragmentForTab(TabType.PracticeTest);
        if (fragment instanceof PracticeTestTutorFragment) {
            return (PracticeTestTutorFragment) fragment;
        }

        return null;
    }

    public final DocumentEditorFragment getDocumentEditorFragment() {
        Fragment fragment = pagerAdapter.getFragmentForTab(TabType.DocumentEditor);
        if (fragment instanceof DocumentEditorFragment) {
            return (DocumentEditorFragment) fragment;
        }

        return null;
    }

    /**
     * The order matters: currentTabType is set before navigateToTab moves the pager, because
     * onPageSelected reads it. The sticky TabChangedEvent lets fragments follow the tab even if
     * they subscribe later.
     */
    public final void setupBottomNav() {
        bottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabIndex) {
                setCurrentTabType(OnlineSessionActivity.this, getPagerAdapter(OnlineSessionActivity.this).getVisibleTabType(tabIndex));
                getPagerAdapter(OnlineSessionActivity.this).clearBadge(getCurrentTabType(OnlineSessionActivity.this));
                eventBus.postSticky(new TabChangedEvent(getCurrentTabType(OnlineSessionActivity.this)));
                navigateToTab(OnlineSessionActivity.this, getCurrentTabType(OnlineSessionActivity.this));

            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    public void onWorkboardDraggableChanged(boolean enterDragState) {
        // The pan-mode item title shows the action that would toggle the current drag state.
        MenuItem dragMenu = menu != null ? menu.findItem(R.id.action_drag_whiteboard) : null;
        if (dragMenu != null) {
            dragMenu.setTitle(enterDragState ? R.string.menu_exit_pan_mode : R.string.menu_enter_pan_mode);
        }
    }

    public void onWorkboardTabRequested(long tutorId) {
        // May be called off the main thread, so the tab change is posted to it.
        runOnUiThread(this::showWorkboardTab);
    }


    public final OnlineSessionChatFragment getChatFragment() {
        Fragment fragment = pagerAdapter.getFragmentForTab(TabType.Messaging);
        if (fragment instanceof OnlineSessionChatFragment) {
            return (OnlineSessionChatFragment) fragment;
        }

        return null;
    }

    /**
     * Without a ticket it opens the help form, whose result goes to submitHelpRequest; with a
     * ticket the same button cancels the request.
     */
    @Override
    public void onRequestHelp() {
        if (!tutoringSessionService.hasHelpTicket()) {
            AnalyticsCategory category = currentTabType.getAnalyticsScreen();
            if (category != null) {
                analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                        .setCategory(category)
                        .setAction(AnalyticsEvent.Action.Selected)
                        .setFlow(AnalyticsEvent.AnalyticsFlow.RequestHelp)
                        .build()
                );
            }

            getHelpForm.launch(new Intent(this, OnlineSessionRequestHelpFormActivity.class));
        } else {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(AnalyticsCategory.RequestSessionHelp)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.CancelRequestHelp)
                    .build()
            );
            requestCancelHelp(null);
        }
    }

    /**
     * Does nothing beyond analytics when the session service is missing.
     */
    @Override
    public void onResetConnection() {
        AnalyticsCategory category = currentTabType.getAnalyticsScreen();
        if (category != null) {
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .setCategory(category)
                    .setAction(AnalyticsEvent.Action.Selected)
                    .setFlow(AnalyticsEvent.AnalyticsFlow.ResetConnection).build()
            );
        }

        if (tutoringSessionService != null) {
            tutoringSessionService.resetSession();
        }
    }

    public final void setupActionBarListener() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().addOnMenuVisibilityListener(this::trackMoreMenuOpened);
        }
    }

    /**
     * Starts empty; pages are added only through addPage as the workboard reports them.
     */
    public final void setupPageSpinner() {
        pageNumbers = new ArrayList<>();

        viewAdapter = new ArrayAdapter<>(this, R.layout.spinner_title, new ArrayList<>());
        viewAdapter.setDropDownViewResource(R.layout.spinner_title_dropdown_item);
        viewSpinner.setAdapter(viewAdapter);

        viewSpinner.setOnTouchListener(this::onSpinnerTouch);

        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only touch-initiated selections reach the workboard; the flag is cleared so the
                // next programmatic selection is ignored again.
                if (isListeningToSpinnerEvents()) {
                    selectPageFromSpinner(OnlineSessionActivity.this, position + 1);

                    Logger2.info("Selecting spinner for page number: %d", position + 1);

                    setListenToSpinnerEvents(false);

                } else {
                    Logger2.info("Ignoring spinner selection - it was attempting to select page number: %d", position + 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void setupSystemUiListener() {
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(OnlineSessionActivity.this::onSystemUiVisibilityChanged);
    }

    /**
     * Returns 0 when there is no request or service, or the member cannot be found. ME uses this
     * user's own member, and OTHER_PARTY the member found for the main principal's role.
     */
    public final long getSessionMemberId(HelpRequest request) {
        long vtopSessionMemberId = 0;

        if (request != null && tutoringSessionService != null) {
            if (request.getProblemOrigination() == HelpRequest.ProblemOrigin.ME &&
                tutoringSessionService.getSessionMember() != null) {
                    vtopSessionMemberId = tutoringSessionService.getSessionMember().getVtopSessionMemberId();
            } else if (request.getProblemOrigination() == HelpRequest.ProblemOrigin.OTHER_PARTY &&
                    tutoringSessionService.getMemberForRole(principalService.getMainPrincipal()) != null) {
                vtopSessionMemberId = tutoringSessionService.getMemberForRole(principalService.getMainPrincipal()).getVtopSessionMemberId();
            }
        }

        return vtopSessionMemberId;
    }

    /**
     * Requires all three: a pager, the workboard as the adapter's current tab, and the stored
     * fullscreen preference. The adapter's own current tab is used here rather than
     * currentTabType.
     */
    public final boolean isFullscreenWhiteboardActive() {
        return pagerAdapter != null &&
                pagerAdapter.getCurrentTabType() == SessionTabsAdapter.TabType.Workboard &&
                sharedPreferencesHelper.isFullscreenWhiteboard();
    }


}
