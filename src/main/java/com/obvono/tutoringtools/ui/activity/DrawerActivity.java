/*
 * Provides a shared navigation drawer and navigation hub for the app's screens. setupDrawer builds
 * the menu for the current principal (tutor, client or other, and active or restricted), and
 * drawerListClicked maps each item id to a destination, dialog or action. Launches resolve their
 * activity class through two static tables and first pass a connectivity check that can finish
 * this activity. Event-bus subscribers refresh badges, rebuild the drawer or restart the app under
 * another account. Sign-out and ending impersonation share signOut and finishSignOut, where a
 * pending account-name field decides between returning to onboarding and restarting as the admin.
 */
package com.obvono.tutoringtools.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.ActiveSessionResponse;
import com.obvono.common.data.User;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.client.ActivityLogDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringStartActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringWaitingActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity;
import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;
import com.obvono.tutoringtools.ui.activity.client.TutorDetailActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AvailabilityEditActivity;
import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;
import com.obvono.tutoringtools.ui.activity.tutor.OpportunityRouterActivity;
import com.obvono.tutoringtools.ui.activity.tutor.ReferralActivity;
import com.obvono.tutoringtools.ui.activity.tutor.SettingChooserTutorDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentDetailsTutorActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentLegalActivity;
import com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity;
import com.obvono.tutoringtools.ui.activity.tutor.TutorAvailabilityActivity;
import com.obvono.tutoringtools.ui.adapter.DrawerAdapter;
import com.obvono.tutoringtools.ui.dialog.GenericListDialogFragment;
import com.obvono.tutoringtools.ui.dialog.ImpersonateStartDialog;
import com.obvono.tutoringtools.ui.dialog.ProfileNonClientDialog;
import com.obvono.tutoringtools.ui.dialog.SendFeedbackDialog;
import com.obvono.tutoringtools.ui.dialog.TwoOptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NotificationsService;
import unnamed.RetrofitWrapper;
import unnamed.DateFormatter2;
import javax.inject.Named;
import unnamed.PrincipalService;
import unnamed.VtCommonSharedPrefsRepository;
import unnamed.CollectionUtils;
import unnamed.AccountTokenManager;
import unnamed.ClientService;
import unnamed.DialogUtils;
import unnamed.StringUtils;
import unnamed.TutorUtils;
import unnamed.MessagingService;
import unnamed.CredentialsManager;
import unnamed.ClientUtils;
import unnamed.SettingsStore;
import javax.inject.Inject;
import unnamed.UserService;
import unnamed.AppEventBus;
import unnamed.MainNavigator;
import unnamed.ConnectivityUtils;
import unnamed.BaseEvent;
import androidx.core.util.Pair;
import unnamed.ImpersonationService;
import unnamed.InstantTutoringService;
import unnamed.WebScreenService;
import unnamed.AppInfo;
import unnamed.SessionManager;
import unnamed.NspRepository;
import unnamed.Logger2;
import unnamed.MessageStatusListener;
import unnamed.CrossDrawerHost;
import unnamed.DrawerItem;
import unnamed.OptionListAdapter;
import unnamed.BaseDialogFragment;

/**
 * A base activity class that provides navigation drawer support.
 */
public class DrawerActivity extends VTActivity implements MainNavigator {

    /**
     * Bound by ButterKnife and used for back-press handling, badge updates, the drawer toggle and
     * closing the drawer after any selection.
     */
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;

    /**
     * Receives a new DrawerAdapter each time setupDrawer runs; taps arrive in drawerListClicked as
     * list positions.
     */
    @BindView(R.id.drawer_list)
    public ListView drawerList;

    // Navigation drawer

    // Display id

    private DrawerDestination display;

    // Navigation drawer items

    public DrawerAdapter adapter;

    // Navigation drawer opening/closing

    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Filled in setupDrawer with the version name and build number, or with "?" and 0 when either
     * is missing.
     */
    @BindView(R.id.version_label)
    public TextView versionLabel;

    // Injected members

    @Inject
    public AppEventBus eventBus;

    /**
     * The "default" messaging binding supplies unread counts for the badge, unregisters the push
     * token on sign-out, and is shut down in finishSignOut.
     */
    @Named("default")
    @Inject
    public MessagingService messagingService;

    /**
     * Cleared on sign-out and when impersonation ends, so nothing it holds carries over to the
     * next account.
     */
    @Inject
    public SettingsStore tutorRequestCache;

    /**
     * Supplies the role checks (isTutor, isClient), account state, pending documents and the
     * principal's home drawer section that drive the menu and routing.
     */
    @Inject
    public PrincipalService principalService;

    /**
     * Used to cancel every shown notification on sign-out and when impersonation ends.
     */
    @Inject
    public NotificationsService notificationsService;

    /**
     * Its push token for this package is set to null during sign-out, right after the unregister
     * request is sent.
     */
    @Inject
    public VtPushNotificationManager vtPushNotificationManager;

    @Inject
    public ClientService clientService;

    /**
     * Stored credentials are removed by the current user's email when sign-out is confirmed.
     */
    @Inject
    public CredentialsManager credentialsManager;

    /**
     * The push token read from here decides whether signOut sends an unregister request at all.
     */
    @Inject
    public VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo;

    /**
     * A session with a non-empty impersonated email is what counts as active impersonation
     * throughout this class: it drives the banner, the start/end menu item and the end dialog.
     */
    @Inject
    public ImpersonationService impersonateService;

    /**
     * Read in setupDrawer: an unfinished request puts a "1" badge on the InstantTutoring item for
     * clients.
     */
    @Inject
    public InstantTutoringService instantTutoringService;

    /**
     * Shown with the impersonated email and the admin's first name while impersonating, and hidden
     * otherwise. Tapping it opens the end-impersonation dialog.
     */
    @BindView(R.id.impersonate_banner)
    public TextView impersonateBanner;

    @Inject
    public WebScreenService webScreenService;

    /**
     * preload is called every time setupDrawer rebuilds the menu.
     */
    @Inject
    public NspRepository nspRepository;

    /**
     * Identity token created anew in onCreate. UserService events are matched against it with
     * isInitiatedBy, so errors and role changes from requests made elsewhere are ignored by this
     * instance.
     */
    private Object userServiceInitiator;

    /**
     * While non-null, finishSignOut skips the full sign-out and restarts the app as this account.
     * It is set by the end-impersonation dialog, reset in onCreate, and consumed once.
     */
    private String tearingDownImpersonationForAdminUserWithThisAccountName = null;

    /**
     * When true, the next back press goes to the default handling. It is set by the first back
     * press and cleared again by the three-second timer. handleCrossDrawerIntent also sets it when
     * no destination is given.
     */
    private boolean backPressExits = false;

    /**
     * Set when a cross-drawer intent names a destination. handleViewProfileIntent then skips
     * opening the profile, because this activity is handing off to another screen.
     */
    private boolean navigatingToSecondaryActivity = false;

    /**
     * Read from the "NavIsFromNotification" extra of a cross-drawer intent. When true, this
     * activity is neither finished after the hand-off nor switched into exit-on-back mode.
     */
    private boolean navigatingFromNotification = false;

    /**
     * True from onSaveInstanceState until the next onStart or onResume. showProfileSettings checks
     * it because showing a dialog fragment after state is saved throws an IllegalStateException.
     */
    private boolean hasSavedInstanceState = false;

    // Static navigator of Destinations to classes; it is for launching a new activity for a given type
    private static final Map<MainNavigator.Destination, Class> navTargetToActivityClassMap = new HashMap<>();

    // Maps drawer targets to their activity classes
    private static final Map<String, Class<?>> drawerTargetToActivityClassMap = new HashMap<>();

    /**
     * launchActivityWithConnectivityCheck sets this extra to true on every intent it starts.
     */
    public static final String DATA_LAUNCH_FROM_DRAWER = "launchFromDrawer";

    // Intent Parameter keys

    public static final String PARAM_VIEW_PROFILE = "viewProfile";

    public static final String PARAM_USER_STATE_CHANGED = "userStateChanged";

    /**
     * Values compared against Pair.first in handleReferralSelection. Any other value is ignored
     * there.
     */
    private static final int REFERRAL_TYPE_OPTION_TUTOR = 0;

    private static final int REFERRAL_TYPE_OPTION_CLIENT = 1;

    // Private Dialog tags keys

    private static final String DLG_PROFILE = "profile";

    /**
     * Fragment tags for the dialogs shown through the support FragmentManager.
     */
    private static final String DLG_CONTACT_US = "contactUs";

    private static final String DLG_IMPERSONATE_START = "impersonate_start";

    private static final String DLG_IMPERSONATE_END = "impersonate_end";

    private static final String DLG_REFERRAL_OPTIONS = "referral_options";

    /**
     * Builds an intent for the given class. A non-null flags value is ORed into the intent's
     * existing flags instead of replacing them, and a null bundle or null flags value is skipped.
     */
    public static Intent newIntent(
            Context context, Class<?> activityClass, Bundle bundle, Integer flags) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flags != null) {
            intent.setFlags(intent.getFlags() | flags);
        }
        return intent;
    }

    /**
     * Gets the intent for the given principal, to be launched via startActivity.
     */
    public static Intent intentForPrincipalDisplay(Activity context, PrincipalService principal) {
        // Resolves the class through the drawer-target table, using the target name of the
        // principal's drawer section. The result depends on that name being one of the keys
        // registered in the static block.
        final Class activityClass = getActivityClassForTarget(principal.getDrawerSection().getTargetName());
        return new Intent(context, activityClass);
    }

    public static Class getActivityClassForTarget(String target) {
        // Returns null for a target that was never registered.
        return drawerTargetToActivityClassMap.get(target);
    }

    /**
     * Posted when the user picks the destination that is already displayed. No new activity starts
     * in that case, so subscribers can react to the repeat selection instead.
     */
    public class DrawerEvent extends BaseEvent {

        public DrawerEvent(Object initiator) {
            super(initiator);
        }

    }

    /**
     * Updates the badge shown for the given destination.
     */
    public void updateDrawerBadge(DrawerDestination destination, String badgeString) {
        // Does nothing before setupDrawer has created the adapter. Badges live in the adapter, so
        // each rebuild starts without the badges set earlier.
        if (adapter != null) {
            adapter.updateBadge(destination.getDrawerId(), badgeString);
        }
    }

    /**
     * Opens the given destination if it isn't the currently active one.
     */
    public void navigateToDestination(DrawerDestination destination) {
        // Passes finishOnSuccess = true, so a successful launch also finishes this activity and
        // the drawer screens replace one another instead of stacking.
        navigateToDestinationWithArgs(destination, null, true);
    }

    /**
     * Navigates to a drawer destination with optional arguments and finish behavior.
     */
    public void navigateToDestinationWithArgs(
            DrawerDestination destination, Bundle args, boolean finishOnSuccess) {
        // Destinations are compared by identity. Picking Schedule while display is Schedule
        // launches nothing: a DrawerEvent is posted and the drawer closes.
        if (destination != display) {
            String target = destination.getTargetName();
            navigateToTarget(target, args, finishOnSuccess);

        } else {
            eventBus.post(new DrawerEvent(this));
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Static helpers let the anonymous drawer toggle and the timer lambda reach instance members
     * through an explicit activity reference.
     */
    public static void refreshMessagingBadge(DrawerActivity activity) {
        activity.updateMessagingBadge();
    }

    public static void showPendingSignDocument(DrawerActivity activity) {
        activity.showPendingSignDocDialog();
    }

    /**
     * Returns the value it stored, so it can be used inside an expression.
     */
    public static boolean setBackPressExits(DrawerActivity activity, boolean state) {
        activity.backPressExits = state;
        return state;
    }

    @Override
    public void onBackPressed() {
        // Back handling, traced: with the drawer closed, the first press sets backPressExits,
        // starts the timer and shows a toast. A second press within three seconds reaches super
        // and leaves. After three seconds the flag is cleared and the cycle starts over.
        if (backPressExits) {

            super.onBackPressed();

        } else {

            // If the drawer is open, we will close it
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                // Closing an open drawer consumes the press and does not arm the exit timer.
                drawerLayout.closeDrawers();
                return;
            } else {
                // First press shows a toast "press back again to exit app" for three seconds, then resets.
                // Don't actually call super.onBackPressed() as it will send the activity stack to navigate to the next one in the stack
                backPressExits = true;
                startBackPressTimer();
                Toast.makeText(DrawerActivity.this, getString(R.string.back_to_exit), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass configuration changes to the drawer toggle
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        // Injection must come before anything uses eventBus or the services, and the injected
        // services are only available after this line.
        super.onCreate(savedState);
        TutoringToolsApplication.getAppComponent().inject(this);
        tearingDownImpersonationForAdminUserWithThisAccountName = null;
        // A token identifying the user service requests made by this instance
        userServiceInitiator = new Object();
        // Eventbus registration
        eventBus.register(this);
        // Cross-drawer handling runs first because it sets navigatingToSecondaryActivity and
        // navigatingFromNotification, which handleViewProfileIntent checks next.
        handleCrossDrawerIntent();
        handleViewProfileIntent();
    }

    /**
     * Checks to see if we have an intent for cross drawer navigation, and if so
     * will effect its action.
     */
    public final void handleCrossDrawerIntent() {
        Intent intent = getIntent();
        // Applies only to subclasses that implement CrossDrawerHost, and only when the intent's
        // action matches "CrossDrawerNavigation", ignoring case.
        if (this instanceof CrossDrawerHost
                && intent != null
                && intent.getAction() != null
                && intent.getAction().equalsIgnoreCase("CrossDrawerNavigation")) {
            Bundle extras = intent.getExtras();
            // Missing extras give a null destination and a false notification flag, and the host
            // is still called with those values.
            MainNavigator.Destination cdDestination =
                    extras != null ? (MainNavigator.Destination) extras.getSerializable("NavTarget") : null;
            navigatingFromNotification = extras != null ? extras.getBoolean("NavIsFromNotification", false) : false;
            ((CrossDrawerHost) this).navigateCrossDrawer(extras, cdDestination);
            // With a destination, this activity finishes after handing off, unless the launch came
            // from a notification, in which case it stays in the back stack.
            if (cdDestination != null) {
                navigatingToSecondaryActivity = true;
                if (!navigatingFromNotification) {
                    finish();
                }
            } else {
                // If we are not navigating, and not navigating from a notification that resumed this activity, don't hit the "press back to exit" dialog
                if (!navigatingFromNotification) {
                    // With no destination and no notification, back exits immediately, without the
                    // two-press toast.
                    backPressExits = true;
                }
            }
        }
    }

    public final void handleViewProfileIntent() {
        Intent intent = getIntent();
        // Opens the profile only when the boolean extra PARAM_VIEW_PROFILE is present and true,
        // and neither cross-drawer flag is set.
        if (!navigatingToSecondaryActivity && !navigatingFromNotification && intent != null && intent.getExtras() != null && intent.getExtras()
                .containsKey(PARAM_VIEW_PROFILE) && intent.getExtras()
                .getBoolean(PARAM_VIEW_PROFILE)) {
            showProfileSettings();
        }
    }

    @Override
    public void onDestroy() {
        // Eventbus unregistration
        eventBus.unregister(this);
        // Unregistered before the superclass teardown so no event is delivered to a destroyed
        // activity.
        super.onDestroy();
    }

    /**
     * Handles user service errors for requests initiated by this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.ErrorOccurred msg) {
        // Only errors from this instance's own requests are handled: the progress dialog is
        // dismissed, and an unauthorized response also goes to MainActivity.showUnauthorizedError.
        if (msg.isInitiatedBy(userServiceInitiator)) {
            Logger2.error("UserService error code: %d message: %s", msg.errorCode, msg.message);

            dismissProgressDialog();

            if (msg.isUnauthorized()) {
                MainActivity.showUnauthorizedError(this);
            }

        } else {
            Logger2.debug("UserServiceErrorEvent ignored, initiated elsewhere...");
        }
    }

    @OnClick(R.id.impersonate_banner)
    public void onImpersonateBannerClicked() {
        // Tapping the banner does nothing unless an impersonation session with a non-empty
        // impersonated email exists.
        ImpersonationService.ImpersonationSession impersonateInfo = impersonateService.getImpersonationSession();
        if (impersonateInfo != null && !StringUtils.isEmpty(impersonateInfo.getImpersonatedEmail())) {
            showEndImpersonationDialog(impersonateInfo);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance to handle the item
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedState) {
        super.onPostCreate(savedState);
        // Syncs the hamburger indicator with the drawer's restored open or closed state. The
        // toggle is null if setupDrawer has not run.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration of the event bus is repeated on resume as well
        eventBus.register(this);
        // Resuming means saved state no longer blocks fragment transactions.
        hasSavedInstanceState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here on, showProfileSettings will not show its dialog fragment.
        hasSavedInstanceState = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared here as well as in onResume, because a restarted activity passes through onStart
        // first.
        hasSavedInstanceState = false;
        // Query if we have a principal state different than our current principal state
        if (principalService != null) {
            Logger2.info("PrincipalState - going to detect if the current principal has a changed state compared to the one we currently have");
            // Asks for fresh user data on every start so that a changed principal state can be
            // detected, as the log line says.
            principalService.refreshUserData();
        }
    }

    /**
     * Handles the user request to restart as the same account, but impersonating another user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImpersonationService.ImpersonateRequestEvent msg) {
        // Restarts the app as the current user's email, going through MainActivity with that
        // account name.
        User impersonatedUser = userService.getCurrentUser();
        restartAsAccount(impersonatedUser.getEmail());
    }

    /**
     * Handles the user request to change the client or tutor role.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserService.RoleChangedEvent msg) {
        // Role changes made elsewhere are ignored. For this instance, the user sees a toast and
        // the app restarts as the same account so every screen picks up the new role.
        if (msg.isInitiatedBy(userServiceInitiator)) {
            dismissProgressDialog();
            DialogUtils.showOrUpdateToast(null, this, getString(R.string.toast_role_changed), Toast.LENGTH_LONG);

            restartAsAccount(userService.getCurrentUser().getEmail());
        }
    }

    /**
     * Receives the message event when a message is received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.MessageReceived msg) {
        // Messages for LLP are ignored here
        if (!msg.isForLlp) {
            updateMessagingBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.UnreadCountEvent msg) {
        // Unread-count changes, deletions and read-status changes all go through the same badge
        // refresh, which only acts while the drawer is open.
        updateMessagingBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.Deleted msg) {
        updateMessagingBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ReadStatusChanged msg) {
        updateMessagingBadge();
    }

    /**
     * Receives the event when the client or tutor has changed state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PrincipalService.PrincipalChangedEvent msg) {
        // The sticky event is removed first so a later registration, such as the one in onResume,
        // does not deliver it again.
        eventBus.removeStickyEvent(PrincipalService.PrincipalChangedEvent.class);
        Logger2.info("PrincipalState - The principal state has changed, resetting drawer state");
        Toast.makeText(this, getString(R.string.toast_principal_state_changed), Toast.LENGTH_LONG).show();
        // After merging, an active principal with no pending document keeps the current screen and
        // only rebuilds the menu. Otherwise this navigates to the principal's drawer section, and
        // finishes this activity if that section is not the one shown.
        principalService.mergePrincipal(msg.newlyChangedPrincipal);
        if (!TutorUtils.hasPendingSignDoc(principalService.getTutorMe()) && principalService.isAccountActive()) {
            DrawerDestination destination = display;
            setupDrawer(destination);
        } else {
            navigateToDestination(principalService.getDrawerSection());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrincipalService.ErrorEvent msg) {
        // Only errors this activity started (its companion active-session request) are handled;
        // every one dismisses the progress dialog and shows the join failure dialog.
        if (msg.isInitiatedBy(this)) {
            // Failure while joining a companion session
            dismissProgressDialog();
            // The alert uses the join-session title with the companion-join error message.
            DialogUtils.showAlertDialog(this, getString(R.string.dialog_join_session_title),
                    getString(R.string.message_error_joining_companion_session));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrincipalService.ActiveSessionEvent msg) {
        // Only responses to this activity's requestActiveSession call are handled, since
        // launchCompanionMode passes this activity as the initiator.
        if (msg != null) {
            if (msg.isInitiatedBy(this)) {
                dismissProgressDialog();
                ActiveSessionResponse response = msg.activeSessionResponse;
                // A missing response or an empty session uid counts as no active session: a Failed
                // event is logged and the no-session dialog offers the tutorial screen and the
                // demo, with no extra dismiss action.
                if (response == null || StringUtils.isEmpty(response.getSessionUid())) {
                    analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(analyticsScreen)
                            .action(AnalyticsEvent.Action.Failed)
                            .flow(AnalyticsEvent.AnalyticsFlow.CompanionSession)
                            .build());
                    showNoActiveSessionDialog(DrawerActivity.this, this::openCompanionWhats, null, this::launchDemoSession);
                } else {
                    analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder().category(analyticsScreen)
                            .action(AnalyticsEvent.Action.Selected)
                            .flow(AnalyticsEvent.AnalyticsFlow.CompanionSession)
                            .build());
                    // finishOnSuccess is false, so this screen stays beneath the companion screen.
                    navigateToDestinationWithArgs(DrawerDestination.CompanionMode, null, false);
                }
            }
        }
    }

    /**
     * Returns true if the last intent received was from a notification, false otherwise.
     */
    public boolean isNavigatingFromNotification() {
        return navigatingFromNotification;
    }

    /**
     * Returns true if the drawer is navigating to a secondary activity, false otherwise.
     */
    public boolean isNavigatingToSecondaryActivity() {
        return navigatingToSecondaryActivity;
    }

    @OnClick(R.id.version_label)
    public void versionClicked() {
    }

    @Override
    public void navigateTo(MainNavigator.Destination destination, Bundle arguments) {
        // Plain navigation through the destination table, with no extra intent flags.
        launchNavTarget(destination, arguments, null);
    }

    /**
     * Skips the first screen view analytics call.
     */
    private static boolean shouldIgnoreFirstAnalyticsView = true;

    @Override
    public void logScreenViewAnalytics() {
        // The flag is static, so only the first screen-view call in the whole process is skipped,
        // not the first one for each activity.
        if (shouldIgnoreFirstAnalyticsView) {
            shouldIgnoreFirstAnalyticsView = false;
        } else {
            super.logScreenViewAnalytics();
        }
    }

    @Override
    public void launchNavTarget(
            MainNavigator.Destination destination, Bundle arguments, Integer optionalFlags) {
        // A destination missing from the table launches nothing and reports nothing.
        Class activityClass = navTargetToActivityClassMap.get(destination);
        if (activityClass != null) {
            Intent intent = new Intent(this, activityClass);
            if (optionalFlags != null) {
                intent.setFlags(intent.getFlags() | optionalFlags);
            }
            if (arguments != null) {
                intent.putExtras(arguments);
            }
            startActivity(intent);
        }
    }

    static {
        // Destination-to-class table for launchNavTarget. OrderHours and RequestTutor both map to
        // WebProvidedScreenActivity, and the destination itself is not put into the intent, so
        // anything that tells them apart must come from the arguments.
        navTargetToActivityClassMap.put(MainNavigator.Destination.TutorProfile, TutorDetailActivity.class);
        navTargetToActivityClassMap.put(MainNavigator.Destination.SessionDetails, SessionDetailsActivity.class);
        navTargetToActivityClassMap.put(MainNavigator.Destination.ScheduleDetails, ScheduleDetailsActivity.class);
        navTargetToActivityClassMap.put(MainNavigator.Destination.CreateOrUpdateAppointment,
                AppointmentCreateOrUpdateActivity.class);
        navTargetToActivityClassMap.put(
                MainNavigator.Destination.EditAvailability, AvailabilityEditActivity.class);
        navTargetToActivityClassMap.put(
                MainNavigator.Destination.StudentLegal, StudentLegalActivity.class);
        navTargetToActivityClassMap.put(
                MainNavigator.Destination.InvoiceSession, InvoiceSessionActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.ProfileSettings, ProfileSettingsActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.TutorAvailability, TutorAvailabilityActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.StudentDetails, StudentDetailsTutorActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.OnlineSession, OnlineSessionActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.MessagingConversation, MessagingConversationActivity.class);

        navTargetToActivityClassMap.put(MainNavigator.Destination.TutorFeedback, SessionTutorFeedbackActivity.class);

        navTargetToActivityClassMap.put(MainNavigator.Destination.PendingDocument,
                PendingDocumentToSignActivity.class);

        navTargetToActivityClassMap.put(MainNavigator.Destination.InstantTutoringStart,
                InstantTutoringStartActivity.class);

        navTargetToActivityClassMap.put(MainNavigator.Destination.InstantTutoringWaiting,
                InstantTutoringWaitingActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.OrderHours, WebProvidedScreenActivity.class);

        navTargetToActivityClassMap.put(
                MainNavigator.Destination.RequestTutor, WebProvidedScreenActivity.class);

        // Drawer-target-to-class table, keyed by target name strings, used by navigateToTarget and
        // getActivityClassForTarget.
        drawerTargetToActivityClassMap.put(TARGET_DASHBOARD, DashboardDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_SCHEDULE, ScheduleDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_MESSAGING, MessagingDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_ACTIVITY_LOG, ActivityLogDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_OPPORTUNITY, OpportunityRouterActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_STUDENTS, StudentListDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_TUTOR_PROFILE_SETTINGS, SettingChooserTutorDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_ACTIVITY_LOG_TUTOR, ActivityLogTutorDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_INSTANT_TUTORING, InstantTutoringDrawerActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_COMPANION_MODE, CompanionLaunchActivity.class);
        drawerTargetToActivityClassMap.put(TARGET_NSP, WebProvidedScreenDrawerActivity.class);
    }

    private void retryNavigationFromSettings(
            final Class<?> targetActivity, final Bundle params, final boolean shouldFinishCaller) {
        // Both retry paths re-enter the connectivity check with the original arguments, so a
        // device that is still offline gets the same dialog again.
        launchActivityWithConnectivityCheck(targetActivity, params, shouldFinishCaller);
    }

    private void retryNavigation(
            final Class<?> targetActivity, final Bundle params, final boolean shouldFinishCaller) {
        launchActivityWithConnectivityCheck(targetActivity, params, shouldFinishCaller);
    }

    private void retryNavigationAfterDelay(
            final Class<?> targetActivity,
            final Bundle params,
            final boolean shouldFinishCaller,
            final DialogInterface dialog,
            final int which) {

        // A progress dialog covers the wait, and launchActivityWithConnectivityCheck dismisses it
        // as its first step.
        showProgressDialog(R.string.progress_retry_network);
        dialog.cancel();

        // Retry after half a second
        new Handler()
                .postDelayed(
                        () -> retryNavigation(targetActivity, params, shouldFinishCaller), 500L);
    }

    private void openSettingsAndRetry(
            final Class<?> targetActivity,
            final Bundle params,
            final boolean shouldFinishCaller,
            final DialogInterface dialog,
            final int which) {

        // FLAG_ACTIVITY_NEW_TASK opens the system settings in its own task.
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        // The retry runs on a fixed 500 ms delay counted from launching settings, independent of
        // when the user comes back.
        showProgressDialog(R.string.progress_retry_network);
        dialog.cancel();

        // Retry after half a second
        new Handler()
                .postDelayed(
                        () -> retryNavigationFromSettings(targetActivity, params, shouldFinishCaller), 500L);
    }

    /**
     * Launches the given activity when the network is available, otherwise offers to exit, retry or open the settings.
     */
    public final void launchActivityWithConnectivityCheck(
            final Class<?> targetActivity, final Bundle params, final boolean shouldFinishCaller) {
        // Runs first so a progress dialog left by a retry is cleared on both branches.
        dismissProgressDialog();

        if (ConnectivityUtils.isConnected(this)) {
            // Even when connected, a null class launches nothing and leaves this activity running.
            if (targetActivity != null) {
                final Intent intent = new Intent(this, targetActivity);
                if (params != null) {
                    intent.putExtras(params);
                }
                intent.putExtra(DrawerActivity.DATA_LAUNCH_FROM_DRAWER, true);
                startActivity(intent);
                // Finishing happens only after startActivity, and only when the network check
                // passed.
                if (shouldFinishCaller) {
                    finish();
                }
            }
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.title_connectivity));

            // The dialog cannot be cancelled, so the user must choose exit (finishes this
            // activity), retry after 500 ms, or open settings and retry.
            builder.setCancelable(false)
                    .setNegativeButton(
                            R.string.button_exit_app,
                            (dialog, id) -> onExitAppConfirmed(dialog, id))
                    .setNeutralButton(
                            R.string.button_retry,
                            (dialog, id) ->
                                    retryNavigationAfterDelay(
                                            targetActivity, params, shouldFinishCaller, dialog, id))
                    .setPositiveButton(
                            R.string.button_settings,
                            (dialog, id) ->
                                    openSettingsAndRetry(
                                            targetActivity, params, shouldFinishCaller, dialog, id));

            AlertDialog dlg = builder.create();

            // The message goes into the custom wrap-text layout instead of through setMessage, the
            // same pattern used by the sign-out and no-session dialogs.
            View dialogView = dlg.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
            TextView tv = (TextView) dialogView.findViewById(R.id.wrap_text);
            tv.setText(getString(R.string.no_network));

            dlg.setView(dialogView);
            dlg.show();
        }
    }

    /**
     * Navigates to the activity of the given drawer target.
     */
    public final void navigateToTarget(String target, Bundle bundle, boolean finishOnSuccess) {
        // An unregistered target becomes a null class, which the connectivity check turns into a
        // no-op when online.
        launchActivityWithConnectivityCheck(
                drawerTargetToActivityClassMap.get(target), bundle, finishOnSuccess);
    }

    private void onExitAppConfirmed(DialogInterface dlg, int which) {
        dlg.cancel();
        finish();
    }

    private void onSignOutCancelled(DialogInterface dlg, int which) {
        // The cancel is recorded as a SignOut action with a Cancelled outcome under the DrawerMenu
        // category.
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.DrawerMenu)
                .action(AnalyticsEvent.Action.SignOut)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Cancelled)
                .build());

        dlg.cancel();
    }

    private void onSignOutConfirmed(DialogInterface dlg, int which) {
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.DrawerMenu)
                .action(AnalyticsEvent.Action.SignOut)
                .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                .build());

        // Local cleanup order: dismiss the dialog, clear cached requests, cancel notifications,
        // remove credentials and remember the email, end any impersonation, then unregister push
        // and finish.
        dlg.cancel();

        tutorRequestCache.clear();
        notificationsService.cancelAllNotifications();

        // With no current user or an empty email, credentials and the last signed-out email are
        // left unchanged.
        if (userService.getCurrentUser() != null && !StringUtils.isEmpty(userService.getCurrentUser().getEmail())) {
            credentialsManager.removeCredentials(userService.getCurrentUser().getEmail());
            sharedPreferencesHelper.setLastSignedOutUserEmail(userService.getCurrentUser().getEmail());
        }

        ImpersonationService.ImpersonationSession impersonationInfo = impersonateService.getImpersonationSession();
        if (impersonationInfo != null && !StringUtils.isEmpty(impersonationInfo.getImpersonatedEmail())) {
            // Only ends impersonation here. The tearing-down account name is not set on this path,
            // so finishSignOut does the full sign-out.
            impersonateService.onImpersonationEnded();
        }

        signOut();
    }

    private void onReferralOptionPicked(
            final List<Pair<Integer, String>> options, BaseAdapter adapter, int position) {
        // getOrNull yields null for an out-of-range position, and handleReferralSelection ignores
        // null.
        Pair<Integer, String> selected = CollectionUtils.getOrNull(options, position);
        handleReferralSelection(selected);
    }

    public static String getSecondLabel(Pair<Integer, String> pair) {
        // Mapper that turns the option pairs into their display labels for the list adapter.
        return pair.second;
    }

    public static void cancelDialog(DialogInterface dlg, int which) {
        dlg.cancel();
    }

    /**
     * Dismisses a dialog.
     */
    public static void dismissCloseDialog(DialogInterface dlg, int which) {
        dlg.dismiss();
    }

    /**
     * Dismisses a dialog.
     */
    public static void dismissOkDialog(DialogInterface dlg, int which) {
        dlg.dismiss();
    }

    /**
     * The three no-session button handlers share one shape: cancel the dialog, then run the action
     * only if one was given.
     */
    public static void runWhatsCompanionAction(Runnable action, DialogInterface dlg, int which) {
        dlg.cancel();
        if (action != null) {
            action.run();
        }
    }

    public static void runTryItOutAction(Runnable action, DialogInterface dlg, int which) {
        dlg.cancel();
        if (action != null) {
            action.run();
        }
    }

    public static void runDismissAction(Runnable action, DialogInterface dlg, int which) {
        dlg.cancel();
        if (action != null) {
            action.run();
        }
    }

    /**
     * Shows the dialog telling that there is no active session, with the buttons for the given actions.
     */
    public static void showNoActiveSessionDialog(
            Context context,
            Runnable whatsCompanionAction,
            Runnable dismissAction,
            Runnable tryItOutAction) {
        // Each listener wraps one action, and a null action makes its button just close the
        // dialog.
        DialogInterface.OnClickListener whatsCompanionListener =
                (dialog, which) -> runWhatsCompanionAction(whatsCompanionAction, dialog, which);
        DialogInterface.OnClickListener tryItOutListener =
                (dialog, which) -> runTryItOutAction(tryItOutAction, dialog, which);
        DialogInterface.OnClickListener dismissListener =
                (dialog, which) -> runDismissAction(dismissAction, dialog, which);
        String title = context.getString(R.string.dialog_no_active_title);
        String message = context.getString(R.string.dialog_no_active_message);

        Pair<String, DialogInterface.OnClickListener> positiveButton;
        Pair<String, DialogInterface.OnClickListener> negativeButton;
        Pair<String, DialogInterface.OnClickListener> neutralButton;
        // Button layout by case: both actions give positive "what's companion", negative "try it
        // out" and neutral dismiss. Companion only gives positive companion and negative dismiss.
        // Try-it-out only gives positive try and negative dismiss. Neither gives a single dismiss
        // button.
        if (whatsCompanionAction != null) {
            positiveButton = new Pair<>(context.getString(R.string.button_whats_companion_mode), whatsCompanionListener);
            if (tryItOutAction != null) {
                negativeButton = new Pair<>(context.getString(R.string.button_try_it_out), tryItOutListener);
                neutralButton = new Pair<>(context.getString(R.string.button_dismiss), dismissListener);
            } else {
                negativeButton = new Pair<>(context.getString(R.string.button_dismiss), dismissListener);
                neutralButton = null;
            }
        } else if (tryItOutAction == null) {
            positiveButton = new Pair<>(context.getString(R.string.button_dismiss), dismissListener);
            negativeButton = null;
            neutralButton = null;
        } else {
            positiveButton = new Pair<>(context.getString(R.string.button_try_it_out), tryItOutListener);
            negativeButton = new Pair<>(context.getString(R.string.button_dismiss), dismissListener);
            neutralButton = null;
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        // Not cancellable, so one of the buttons is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButton.first, positiveButton.second);
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.first, negativeButton.second);
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton.first, neutralButton.second);
        }
        androidx.appcompat.app.AlertDialog createdDialog = builder.create();
        final View dialogView = createdDialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
        final TextView wrapText = (TextView) dialogView.findViewById(R.id.wrap_text);
        wrapText.setText(message);
        createdDialog.setView(dialogView);
        createdDialog.show();
    }

    public final void launchCompanionMode() {
        // The first tap opens the tutorial screen with the join-session call to action and records
        // that it was shown. Every later tap requests the active session, whose answer arrives in
        // the ActiveSessionEvent or ErrorEvent subscribers.
        if (sharedPreferencesHelper.isHasShownInitialCompanionTutorial()) {
            showProgressDialog(R.string.progress_launching_companion);

            principalService.requestActiveSession(this);
        } else {

            // The preference is set before the launch, so returning from the tutorial and tapping
            // again goes straight to the session request.
            sharedPreferencesHelper.setHasShownInitialCompanionTutorial(true);
            final Intent intent = new Intent(this, CompanionWhatsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean(CompanionWhatsActivity.PARAM_SHOULD_PROVIDE_JOIN_SESSION_CTA, true);

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void openCompanionWhats() {
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(analyticsScreen)
                .action(AnalyticsEvent.Action.Selected)
                .flow(AnalyticsEvent.AnalyticsFlow.WhatsCompanionMode)
                .build());
        Intent launchIntent = new Intent(this, CompanionWhatsActivity.class);
        Bundle bundle = new Bundle();
        // Opened from the no-session dialog, so the tutorial is shown without the join-session
        // call to action, unlike the first-run launch.
        bundle.putBoolean(CompanionWhatsActivity.PARAM_SHOULD_PROVIDE_JOIN_SESSION_CTA, false);
        launchIntent.putExtras(bundle);
        startActivity(launchIntent);
    }

    private void launchDemoSession() {
        Intent llpIntent = new Intent(this, OnlineSessionLaunchActivity.class);
        Bundle bundle = new Bundle();
        // This UID is for demo purposes
        bundle.putString("tutoringAppointmentId", "demo");
        // Both demo flags ask the launch screen for the demo with companion mode.
        bundle.putBoolean("shouldDemoLlp", true);
        bundle.putBoolean("shouldDemoLlpCompanion", true);
        llpIntent.putExtras(bundle);
        startActivity(llpIntent);
    }

    public final void handleReferralSelection(Pair<Integer, String> selected) {
        if (selected != null) {
            // Pair.first is unboxed for the comparison. Values other than the two option constants
            // do nothing.
            if (selected.first == REFERRAL_TYPE_OPTION_TUTOR) {
                startTutorReferral();
            } else if (selected.first == REFERRAL_TYPE_OPTION_CLIENT) {
                startClientReferral();
            }
        }
    }

    public final void startTutorReferral() {
        Intent launchIntent = new Intent(this, ReferralActivity.class);
        Bundle bundle = new Bundle();
        // The same ReferralActivity serves both flows, and isForClientReferral selects which one.
        bundle.putBoolean("isForClientReferral", false);
        launchIntent.putExtras(bundle);
        startActivity(launchIntent);
    }

    public final void startClientReferral() {
        Intent launchIntent = new Intent(this, ReferralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForClientReferral", true);
        launchIntent.putExtras(bundle);
        startActivity(launchIntent);
    }

    /**
     * Restarts the app fresh under the new account context.
     */
    public final void restartAsAccount(String accountName) {
        // MainActivity receives the account name to authenticate as, and this activity finishes so
        // the restart begins a fresh flow.
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("authSpecificAccountName", accountName);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Unregisters the push token, if any, then finishes signing out.
     */
    public final void signOut() {
        // Unregister from receiving push messages
        String pushToken = vtCommonSharedPrefsRepo.getPushToken();
        // Unregistration is only attempted when a push token is stored. The listener only logs,
        // and the progress dialog is dismissed right after the request is sent, without waiting
        // for it.
        if (!StringUtils.isEmpty(pushToken)) {
            showProgressDialog(R.string.progress_sign_out);
            messagingService.unregisterPushToken(pushToken, new MessageStatusListener() {

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Logger2.debug("messagingService unregister PUSH error");
                }

                @Override
                public void onSuccess() {
                    Logger2.debug("messagingService unregister PUSH success");
                }

            });

            // The local token is cleared whether or not the unregister request later succeeds.
            vtPushNotificationManager.setPushToken(getPackageName(), null);

            dismissProgressDialog();
        }
        // Runs on both branches, with or without a push token.
        finishSignOut();
    }

    public final void finishSignOut() {
        messagingService.shutdownIfNeccessary();
        // Null means a normal sign-out. Ending impersonation sets the admin email here (or "" when
        // no admin user is known), so the app restarts as that account and keeps the stored
        // accounts.
        if (tearingDownImpersonationForAdminUserWithThisAccountName == null) {
            // Accounts are removed by the current user id, the saved session token is cleared, the
            // date formatter cache is reset and the analytics user becomes 0 with an empty name.
            long currentUserId = AppInfo.getCurrentUserId();
            AccountTokenManager manager =
                    new AccountTokenManager(this, "com.obvono.mobile");
            manager.removeAccountsByUserId(currentUserId);
            // remove active session when sign out
            SessionManager.saveToken(null, false);
            DateFormatter2.resetCache();
            analyticsService.setUser(0L, "");

            // Launch the main activity
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity is asked to start onboarding, and finish then removes this screen.
            intent.putExtra("shouldInitiateOnboarding", true);
            startActivity(intent);
            finish();
        } else {
            // The field is read and cleared before restarting so it is used only once.
            String targetAccountName = tearingDownImpersonationForAdminUserWithThisAccountName;
            tearingDownImpersonationForAdminUserWithThisAccountName = null;
            restartAsAccount(targetAccountName);
        }

    }

    /**
     * The document URL is passed through RetrofitWrapper before launch. The PendingDocument screen
     * is told Schedule is the drawer display to use.
     */
    private void openPendingDocument(
            String pendingSignDocName,
            String pendingSignDocUrl,
            DialogInterface dialog,
            int which) {
        dialog.cancel();

        Bundle params = new Bundle();
        params.putString("pendingDocName", pendingSignDocName);
        params.putString(
                "pendingDocUrl", RetrofitWrapper.Companion
                        .buildUrl(pendingSignDocUrl));
        params.putSerializable("drawerActivityDisplay", DrawerDestination.Schedule);
        // Opened through openNavTarget with the PendingDocument destination and the name, built
        // URL and display as arguments.
        openNavTarget(MainNavigator.Destination.PendingDocument, params);
    }

    private void dialClientPhone(DialogInterface dialog, int which) {
        // Dials the international client phone number of the client's jurisdiction.
        DialogUtils.dialPhoneNumber(
                this, principalService.getClient().getJurisdiction().getClientPhoneNumberIntl());
        dialog.dismiss();
    }

    public final void showInactiveAccountDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.inactive_title));
        builder.setMessage(getString(R.string.inactive_body));

        // Inactive accounts get a call-now option only when ClientUtils.canCallSupport allows it.
        // Otherwise the dialog has just OK.
        if (ClientUtils.canCallSupport(this, principalService)) {
            builder.setPositiveButton(
                    getString(R.string.button_call_now), (dialog, which) -> dialClientPhone(dialog, which));
            builder.setNegativeButton(
                    getString(R.string.button_close), (dialog, which) -> dismissCloseDialog(dialog, which));
        } else {
            builder.setPositiveButton(
                    getString(R.string.button_ok), (dialog, which) -> dismissOkDialog(dialog, which));
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public final void openNspPage() {
        Intent launchIntent = new Intent(this, WebProvidedScreenDrawerActivity.class);
        Bundle bundle = new Bundle();
        // Tags the web screen with the NSP analytics category and sets isForClientReferral to
        // false.
        bundle.putSerializable(
                "webScreenAnalyticsScreen",
                AnalyticsEvent.AnalyticsCategory.NSP);
        bundle.putBoolean("isForClientReferral", false);
        launchIntent.putExtras(bundle);
        startActivity(launchIntent);
    }

    private void startBackPressTimer() {
        final Runnable reset = () -> setBackPressExits(DrawerActivity.this, false);
        // A single tick at three seconds, with an empty onTick. Press at 0 s arms exit, press at 2
        // s exits, and at 3 s onFinish clears the flag.
        new CountDownTimer(3000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                reset.run();
            }

        }.start();

    }

    public final void addImpersonationMenuItem(List<DrawerItem> items) {
        ImpersonationService.ImpersonationSession impersonationInfo = impersonateService.getImpersonationSession();
        // Item id 16 is used both to end and to start impersonation, and drawerListClicked decides
        // which by checking the live session again.
        if (impersonationInfo != null && !StringUtils.isEmpty(impersonationInfo.getImpersonatedEmail())) {
            User impersonationAdminUser = impersonationInfo.getAdminUser();
            impersonateBanner.setText(getString(R.string.format_impersonate_banner, impersonationInfo.getImpersonatedEmail(),
                    impersonationAdminUser == null ? "<unknown>" : impersonationAdminUser.getFirstName()));
            impersonateBanner.setVisibility(View.VISIBLE);
            items.add(new DrawerItem(16, "", getString(R.string.menu_impersonate_end)));
        } else {
            impersonateBanner.setVisibility(View.GONE);
            // Users who are not impersonating see the start item only when userService allows
            // impersonation.
            if (userService.getCanImpersonate()) {
                items.add(
                        new DrawerItem(16, "", getString(R.string.menu_impersonate_start)));
            }
        }
    }

    /**
     * Defines the drawer list items, and adjusts toggle and navigation behavior for the specific activity.
     *
     * @param newDisplay the default display to show, typically the one for the class
     */
    public void setupDrawer(DrawerDestination newDisplay) {

        // Track the current display
        display = newDisplay;

        // Setup drawer behavior

        drawerToggle =
                new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

                    // Opening the drawer refreshes the unread badge (which only updates while
                    // open), hides the keyboard, shows the drawer title, and offers any pending
                    // document to sign.
                    @Override
                    public void onDrawerOpened(View view) {
                        super.onDrawerOpened(view);
                        DrawerActivity.refreshMessagingBadge(DrawerActivity.this);
                        DialogUtils.hideKeyboard(DrawerActivity.this);
                        invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                        customTitleIcon.setVisibility(View.VISIBLE);
                        customTitleIcon.setSvgName("vt-logo-2019-white.svg");
                        customTitleText.setText(getString(R.string.drawer_title));
                        customSubtitleText.setVisibility(View.GONE);
                        customTitleSpacer.setVisibility(View.GONE);
                        // Tutors with a pending document get the offer every time the drawer
                        // opens.
                        DrawerActivity.showPendingSignDocument(DrawerActivity.this);
                    }

                    @Override
                    public void onDrawerClosed(View view) {
                        // Closing restores the title, subtitle and icon saved before the drawer
                        // opened.
                        super.onDrawerClosed(view);
                        invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
                        setLastTitle(lastTitle);
                        setLastSubtitle(lastSubtitle);
                        setLastTitleIcon(lastTitleIcon);
                        customTitleIcon.setVisibility(View.GONE);
                    }

                };

        // Makes the new toggle receive the drawer's open and close callbacks.
        drawerLayout.setDrawerListener(drawerToggle);

        // Enables the home-as-up affordance that the toggle turns into the drawer button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Version name and build number label
        Pair<String, Integer> version = DateFormatter2.getVersion(this);
        // Either part of the version pair can be null, and then the label falls back to "?" and 0.
        if (version.first != null && version.second != null) {
            versionLabel.setText(getString(R.string.label_version, version.first, version.second));
        } else {
            versionLabel.setText(getString(R.string.label_version, "?", 0));
        }

        // Drawer items

        List<DrawerItem> items = new ArrayList<>();

        // Restricted menu for a pending document or an inactive account. A tutor with a pending
        // document sees activity log (11), contact us, profile and sign out. An inactive client
        // adds dashboard and client activity log (3), plus the inactive item 15 at the end.
        if (TutorUtils.hasPendingSignDoc(principalService.getTutorMe()) || !principalService.isAccountActive()) {

            if (principalService.isTutor()) {
                items.add(new DrawerItem(11, "activity_log.svg",
                        getString(R.string.menu_activity_log)));
            } else if (principalService.isClient()) {
                items.add(
                        new DrawerItem(0, "dashboard.svg", getString(R.string.menu_dashboard)));
                items.add(new DrawerItem(3, "activity_log.svg",
                        getString(R.string.menu_activity_log)));
            }
            items.add(new DrawerItem());
            items.add(new DrawerItem(12, "", getString(R.string.menu_contact_us)));
            items.add(new DrawerItem());
            items.add(new DrawerItem(5, "settings.svg",
                    getString(R.string.menu_profile)));
            items.add(new DrawerItem(6, "logout.svg", getString(R.string.action_sign_out)));
            if (!principalService.isAccountActive()) {
                items.add(new DrawerItem());
                items.add(new DrawerItem(
                        15, "", getString(R.string.menu_account_inactive),
                        R.color.DrawerTextInactive));
            }

        } else {

            // Full tutor menu: calendar, companion, opportunities, messaging, activity log,
            // students, contact us, profile, the optional referral item, sign out, then the
            // impersonation item.
            if (principalService.isTutor()) {
                // Tutor menu items

                items.add(
                        new DrawerItem(
                                1,
                                "calendar.svg",
                                getString(R.string.menu_tutoring_calendar)));

                items.add(new DrawerItem(20, "tutoring.svg",
                        getString(R.string.menu_companion_mode)));

                items.add(
                        new DrawerItem(
                                7,
                                "opportunities.svg",
                                getString(R.string.menu_opportunities)));

                items.add(new DrawerItem(4,
                        "messaging.svg", getString(R.string.menu_messaging)));

                items.add(new DrawerItem());
                items.add(new DrawerItem(11,
                        "activity_log.svg", getString(R.string.menu_activity_log)));
                items.add(new DrawerItem(8, "students.svg", getString(R.string.menu_students)));
                items.add(new DrawerItem());

                items.add(new DrawerItem(12, "", getString(R.string.menu_contact_us)));
                items.add(new DrawerItem());
                items.add(new DrawerItem(5, "settings.svg",
                        getString(R.string.menu_profile)));

                // Item 17 opens the referral choice, and is added only when the principal has a
                // referral link.
                if (principalService.hasReferralLink()) {
                    items.add(
                            new DrawerItem(
                                    17, "", getString(R.string.menu_other_revenue)));
                }

                items.add(new DrawerItem(6, "logout.svg", getString(R.string.action_sign_out)));
                addImpersonationMenuItem(items);

            } else if (principalService.isClient()) {
                // Client menu items

                items.add(
                        new DrawerItem(0, "dashboard.svg", getString(R.string.menu_dashboard)));

                items.add(
                        new DrawerItem(
                                1,
                                "calendar.svg",
                                getString(R.string.menu_tutoring_calendar)));

                items.add(new DrawerItem(20, "tutoring.svg",
                        getString(R.string.menu_companion_mode)));

                items.add(new DrawerItem(14, "tutoring.svg",
                        getString(R.string.menu_instant_tutoring)));

                items.add(new DrawerItem());
                items.add(
                        new DrawerItem(3, "activity_log.svg", getString(R.string.menu_activity_log)));

                items.add(new DrawerItem(12, "", getString(R.string.menu_contact_us)));
                items.add(new DrawerItem());
                items.add(new DrawerItem(5, "settings.svg",
                        getString(R.string.menu_profile)));
                items.add(new DrawerItem(4, "messaging.svg",
                        getString(R.string.menu_messaging)));
                items.add(new DrawerItem(6, "logout.svg", getString(R.string.action_sign_out)));

                addImpersonationMenuItem(items);
            } else {
                // Menu items for principals that are neither tutor nor client

                items.add(
                        new DrawerItem(0, "dashboard.svg", getString(R.string.menu_welcome)));
                items.add(new DrawerItem(5, "settings.svg",
                        getString(R.string.menu_profile)));
                items.add(new DrawerItem(12, "", getString(R.string.menu_contact_us)));
                items.add(new DrawerItem());
                items.add(new DrawerItem(6, "logout.svg", getString(R.string.action_sign_out)));

                addImpersonationMenuItem(items);
            }
        }

        // Pre-load the NSP web screen
        nspRepository.preload();

        // The adapter is replaced on each setup, so the badges below have to be applied after this
        // line.
        adapter = new DrawerAdapter(this, R.layout.row_drawer, items);

        drawerList.setAdapter(adapter);

        // Updating the navigation drawer indicators

        if (principalService.isClient()) {

            // Clients with an unrated session get a "1" badge on Dashboard, and an unfinished
            // instant tutoring request puts "1" on InstantTutoring. null clears either badge.
            boolean hasUnratedSession = sharedPreferencesHelper.hasUnratedSession(principalService.getClient().getClientId());
            updateDrawerBadge(DrawerDestination.Dashboard, hasUnratedSession ? "1" : null);
            updateDrawerBadge(DrawerDestination.InstantTutoring,
                    instantTutoringService.isRequestFinished() ? null : "1");
        }
    }

    /**
     * Navigates to the selected screen based on the position of the selection.
     */
    @OnItemClick(R.id.drawer_list)
    public void drawerListClicked(int position) {

        // Close drawer
        drawerLayout.closeDrawers();
        DrawerItem item = adapter.getItem(position);

        // Dispatch is by item id, not position. Argument-less items and unknown ids fall to the
        // default case and do nothing.
        switch (item.getId()) {

            case 0:
                navigateToDestination(DrawerDestination.Dashboard);
                break;

            case 1:
                navigateToDestination(DrawerDestination.Schedule);
                break;
            case 14:
                navigateToDestination(DrawerDestination.InstantTutoring);
                break;
            case 4:
                navigateToDestination(DrawerDestination.Messaging);
                break;
            case 12:
                showContactUsDialog();
                break;
            case 3:
                navigateToDestination(DrawerDestination.ActivityLog);
                break;
            case 11:
                navigateToDestination(DrawerDestination.ActivityLogTutor);
                break;
            // Profile routing depends on the role, see showProfileSettings.
            case 5:
                showProfileSettings();
                break;

            case 7:
                navigateToDestination(DrawerDestination.Opportunity);
                break;

            case 8:
                navigateToDestination(DrawerDestination.StudentList);
                break;

            // One id for both directions; showImpersonateStartOrEnd checks the session again.
            case 16:
                showImpersonateStartOrEnd();
                break;

            case 17:
                showReferralOptions();
                break;

            case 15:
                showInactiveAccountDialog();
                break;

            case 6:
                showSignOutDialog();
                break;

            case 21:
                openNspPage();
                break;

            default:
                break;

            // Companion mode first shows the tutorial once, then requests an active session.
            case 20:
                launchCompanionMode();
                break;

        }

    }

    /**
     * Shows the profile settings for the current principal.
     */
    public final void showProfileSettings() {
        FragmentManager dialogManager = getSupportFragmentManager();
        // Tutors go to their drawer profile screen, which finishes this activity. Clients open
        // ProfileSettings with the full client profile on top of this screen. Others get a dialog.
        if (principalService.isTutor()) {
            navigateToDestination(DrawerDestination.TutorProfileSettings);
        } else if (principalService.isClient()) {
            Bundle params = new Bundle();
            params.putSerializable(
                    ProfileSettingsActivity.KEY_SUPPORTED_PROFILE_FRAGMENT,
                    ProfileSettingsActivity.ProfileSettingsScreen.CLIENT_FULL_PROFILE);
            navigateTo(MainNavigator.Destination.ProfileSettings, params);
        } else {
            // Skipped when state is already saved or the activity is finishing, because a fragment
            // transaction then throws or shows on a dead screen.
            if (!hasSavedInstanceState && !isFinishing()) {
                new ProfileNonClientDialog().show(dialogManager, DLG_PROFILE);
            }
        }
    }

    /**
     * Shows the main contact us dialog.
     */
    public final void showContactUsDialog() {
        FragmentManager dialogManager = getSupportFragmentManager();
        SendFeedbackDialog dialog = new SendFeedbackDialog();
        Bundle bundle = new Bundle();
        // With no current user, the "from" argument is an empty string.
        bundle.putString(
                "from",
                userService.getCurrentUser() == null ? "" : userService.getCurrentUser().getEmail());
        bundle.putString("title", getString(R.string.menu_contact_us));
        dialog.setArguments(bundle);
        dialog.show(dialogManager, DLG_CONTACT_US);
    }

    /**
     * Shows the dialog to start or end impersonation.
     */
    public final void showImpersonateStartOrEnd() {
        ImpersonationService.ImpersonationSession info = impersonateService.getImpersonationSession();
        // Same active-session test as the banner: a session with a non-empty impersonated email.
        if (info != null && !StringUtils.isEmpty(info.getImpersonatedEmail())) {
            showEndImpersonationDialog(info);
        } else {
            FragmentManager dialogManager = getSupportFragmentManager();
            ImpersonateStartDialog dialog = new ImpersonateStartDialog();
            dialog.show(dialogManager, DLG_IMPERSONATE_START);
        }
    }

    /**
     * Shows the dialog for ending impersonation.
     */
    public final void showEndImpersonationDialog(ImpersonationService.ImpersonationSession info) {
        // The admin user is captured once and used for both the message text and the account to
        // return to.
        final User adminUser = info.getAdminUser();
        BaseDialogFragment alertDialog = TwoOptionDialog.create(new TwoOptionDialog.ChoiceListener() {

            @Override
            public void onNo(TwoOptionDialog dialog) {
                dialog.dismiss();
                analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.EndImpersonation)
                        .action(AnalyticsEvent.Action.View)
                        .flow(AnalyticsEvent.AnalyticsFlow.Cancelled)
                        .build());
            }

            @Override
            public void onYes(TwoOptionDialog dialog) {
                dialog.dismiss();
                analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .category(AnalyticsEvent.AnalyticsCategory.EndImpersonation)
                        .action(AnalyticsEvent.Action.Submit)
                        .flow(AnalyticsEvent.AnalyticsFlow.Stop)
                        .build());
                // Ends the session, clears the request cache and notifications, stores the admin
                // email as the account to restart as, then runs the same signOut used for a normal
                // sign-out.
                impersonateService.onImpersonationEnded();
                tutorRequestCache.clear();
                notificationsService.cancelAllNotifications();
                setTearingDownAccountName(DrawerActivity.this, adminUser == null ? "" : adminUser.getEmail());
                triggerSignOut(DrawerActivity.this);
            }

        }, getString(R.string.title_impersonate), getString(
                R.string.format_impersonate_end_dialog_message,
                info.getImpersonatedEmail(),
                adminUser == null ? "<unknown>" : adminUser.getFirstName()),
                getString(R.string.button_end_impersonation),
                getString(R.string.button_cancel));
        // A View event is logged each time the dialog is shown, separately from the Yes and No
        // outcomes.
        analyticsService.logEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.EndImpersonation)
                .action(AnalyticsEvent.Action.View)
                .build());
        alertDialog.show(getSupportFragmentManager(), DLG_IMPERSONATE_END);
    }

    /**
     * Static setter so the anonymous dialog listener can set the private field. Returns the stored
     * name.
     */
    public static String setTearingDownAccountName(DrawerActivity activity, String accountName) {
        activity.tearingDownImpersonationForAdminUserWithThisAccountName = accountName;
        return accountName;
    }

    public static void triggerSignOut(DrawerActivity activity) {
        activity.signOut();
    }

    public final void showReferralOptions() {
        final List<Pair<Integer, String>> options = new ArrayList<>();
        // Options are added only for non-empty referral URLs. Exactly one option skips the picker.
        // Two open a list dialog, and none opens it empty with the no-options text.
        if (StringUtils.isNotEmpty(principalService.getTutorReferralUrl())) {
            options.add(new Pair<>(REFERRAL_TYPE_OPTION_TUTOR, getString(R.string.referral_tutor_option)));
        }
        if (StringUtils.isNotEmpty(principalService.getClientReferralUrl())) {
            options.add(new Pair<>(REFERRAL_TYPE_OPTION_CLIENT, getString(R.string.referral_client_option)));
        }
        if (options.size() == 1) {
            handleReferralSelection(options.get(0));
        } else {
            OptionListAdapter adapter =
                    new OptionListAdapter(this, CollectionUtils.map(options, DrawerActivity::getSecondLabel));
            GenericListDialogFragment.newInstanceWithEmptyText(
                            getString(R.string.title_select_option),
                            getString(R.string.message_empty_no_options),
                            adapter,
                            (listAdapter, position) -> onReferralOptionPicked(options, listAdapter, position))
                    .show(getSupportFragmentManager(), DLG_REFERRAL_OPTIONS);
        }
    }

    /**
     * Main drawer sign out event.
     */
    public final void showSignOutDialog() {
        User user = userService.getCurrentUser();

        // Build alert dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.title_sign_out));
        // Not cancellable: the user must press cancel or sign out, and each button logs its own
        // analytics outcome.
        alertDialog.setCancelable(false)
                .setNegativeButton(
                        getString(R.string.button_cancel),
                        (dialog, id) -> onSignOutCancelled(dialog, id))
                .setPositiveButton(
                        getString(R.string.button_sign_out),
                        (dialog, id) -> onSignOutConfirmed(dialog, id));
        AlertDialog createdDialog = alertDialog.create();
        final View dialogView =
                createdDialog.getLayoutInflater().inflate(R.layout.dialog_wrap_text, null);
        final TextView wrapText = (TextView) dialogView.findViewById(R.id.wrap_text);
        wrapText.setText(getString(R.string.message_sign_out));
        createdDialog.setView(dialogView);
        createdDialog.show();
    }

    /**
     * Offers to open the pending document to sign, if any.
     */
    public final void showPendingSignDocDialog() {
        // Shown only to tutors with a pending document. Name and URL are read before the dialog so
        // the open button uses the values present when it was shown.
        if (principalService != null && principalService.isTutor() && TutorUtils.hasPendingSignDoc(principalService.getTutorMe())) {
            final String pendingSignDocName = principalService.getTutorMe().getPendingSignDocTitle();
            final String pendingSignDocUrl = principalService.getTutorMe().getPendingSignDocUrl();

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(pendingSignDocName);
            builder
                    .setMessage(getString(R.string.message_document_awaiting, pendingSignDocName))
                    .setCancelable(false)
                    .setNegativeButton(
                            getString(R.string.button_dismiss),
                            (dialog, which) -> DrawerActivity.cancelDialog(dialog, which))
                    .setPositiveButton(
                            getString(R.string.button_open),
                            (dialog, which) ->
                                    openPendingDocument(pendingSignDocName, pendingSignDocUrl, dialog, which));

            builder.create().show();
        }
    }

    /**
     * Updates the messages tab badge count.
     */
    public final void updateMessagingBadge() {
        // Update badge count

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            Integer unread = messagingService.getTotalUnreadCount();
            // A null or zero count clears the badge with an empty string. Otherwise the count is
            // shown, for example 3 as "3".
            if (unread == null || unread == 0) {
                updateDrawerBadge(DrawerDestination.Messaging, "");
            } else {
                updateDrawerBadge(DrawerDestination.Messaging, Integer.toString(unread));
            }
        }
    }

    /** Drawer screens that must never show the rating prompt override this (RateUsService asks). */
    public boolean isRatePromptExcluded() {
        // Default for drawer screens is to allow the rating prompt.
        return false;
    }

    /** The rating prompt waits while the navigation drawer is open (RateUsService asks). */
    public boolean isRatePromptSuppressed() {
        // Also false before the layout is bound, when drawerLayout is still null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }
}
