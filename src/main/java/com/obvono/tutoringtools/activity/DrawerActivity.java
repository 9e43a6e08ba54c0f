/*
 * Hosts a slide-out navigation list and routes the user between the app's screens, dialogs,
 * sign-out and impersonation flows. onCreate injects dependencies, registers on the event bus and
 * reacts to cross-drawer or profile-opening intents. setupDrawer, given the target of the screen
 * being shown, builds the list of DrawerItems from the principal's role and access. Taps are
 * dispatched by item id to navigateTo, which resolves a drawer activity through a static key map,
 * or to navigate, which resolves a detail screen through a second static map. Sign-out, role
 * switching and companion sessions are asynchronous: their results come back as bus events that
 * are acted on only when they carry this instance's ownerToken or this activity as owner.
 * Messaging events and drawer opening keep an unread-count badge on the messaging entry current.
 */
package com.obvono.tutoringtools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.DrawerAdapter;
import com.obvono.tutoringtools.dialog.GenericListDialogFragment;
import com.obvono.tutoringtools.dialog.ImpersonateStartDialog;
import com.obvono.tutoringtools.dialog.ProfileNonClientDialog;
import com.obvono.tutoringtools.dialog.SendFeedbackDialog;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountCleaner;
import unnamed.AccountStore;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.AppInfo;
import unnamed.BaseEvent;
import unnamed.CalendarRange;
import unnamed.ClientEvents;
import unnamed.ClientInfo;
import unnamed.CollectionUtils;
import unnamed.ConnectedNavigationProvider;
import unnamed.CrossDrawerNavigable;
import unnamed.DateFormats;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.DrawerItem;
import unnamed.DrawerToggle;
import unnamed.EventBus;
import unnamed.FeedbackEvents;
import unnamed.FragmentManager;
import unnamed.ImpersonationManager;
import unnamed.Logger;
import unnamed.MessagingService;
import unnamed.NetworkUtils;
import unnamed.ProfileMapper;
import unnamed.RemoteConfig;
import unnamed.ResultCallbacks;
import unnamed.SessionCache;
import unnamed.StringListAdapter;
import unnamed.StringUtils;
import unnamed.UserCache;
import unnamed.UserProfile;
import unnamed.VersionChecker;
import unnamed.WebScreenItem;
import unnamed.WebScreenRequestTutorDetails;
import unnamed.WebScreenUtils;
import unnamed.CallRequester;

/**
 * The base activity designed to contain a slide out nav drawer.
 */
public class DrawerActivity extends VTActivity implements CallRequester, ConnectedNavigationProvider {
    /**
     * Supplies the current impersonation session; a session counts as active only when it is
     * non-null and its name is non-empty, a test repeated by the banner, the drawer items, the
     * start flow and sign-out.
     */
    @Inject public ImpersonationManager impersonationManager;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.drawer_list) ListView drawerList;
    @BindView(R.id.impersonate_banner) TextView impersonateBanner;
    @Inject public MessagingService messagingService;
    /**
     * Read only to decide whether the client dashboard entry shows a "1" badge.
     */
    @Inject public ClientEvents featureToggles;
    /**
     * Source of configurable web screens: details by key ("dashboard", "contact_us"), the client's
     * web menu items, and the argument bundles for the tutor dashboard and tutor stats screens.
     */
    @Inject public RemoteConfig webScreenConfig;
    @Inject public UserCache userCache;
    @Inject public EventBus eventBus;
    @Inject public SessionCache sessionCache;
    @BindView(R.id.version_label) TextView versionLabel;
    /**
     * Role and access state of the signed-in principal; it decides which drawer items are built,
     * supplies referral URLs, starts companion sessions, and is replaced when a
     * PrincipalChangedEvent arrives.
     */
    @Inject public FeedbackEvents principalState;
    /**
     * Stays null until setupDrawer runs, which is why onPostCreate and onConfigurationChanged
     * check it before use.
     */
    protected DrawerToggle drawerToggle;
    /**
     * Replaced on every setupDrawer call; setBadgeText ignores calls made before the first one.
     */
    protected DrawerAdapter drawerAdapter;
    /**
     * Each constant pairs a string key, looked up in drawerActivityByKey to find the activity to
     * launch, with an int code passed to the adapter by setBadgeText. Codes line up with drawer
     * item ids, e.g. Messaging code 4 matches DrawerItem(4, "messaging.svg", ...). Keys need not
     * equal constant names: StudentList uses "Students" and TutorProfileSettings uses
     * "TutorSettings".
     */
    public enum NavigationTarget {
        OnlineSessionList("OnlineSessionList", 2),
        InstantTutoring("InstantTutoring", 14),
        Dashboard("Dashboard", 0),
        Messaging("Messaging", 4),
        Schedule("Schedule", 1),
        ActivityLog("ActivityLog", 3),
        ActivityLogTutor("ActivityLogTutor", 11),
        Opportunity("Opportunity", 7),
        StudentList("Students", 8),
        TutorProfileSettings("TutorSettings", 9),
        TutorStats("TutorStats", 13),
        DashboardTutor("DashboardTutor", 18),
        CompanionMode("CompanionMode", 20);

        private NavigationTarget(String key, int code){
            this.key = key;
            this.code = code;
        }
        private String key;
        private int code;

        public String getKey() {
            return key;
        }
        public int getCode() {
            return code;
        }
    }

    /**
     * Target of the screen this instance shows, stored by setupDrawer; navigateWithArgs compares
     * against it so picking the entry already on screen does not relaunch it.
     */
    private NavigationTarget currentNavTarget;
    /**
     * A fresh object per instance, handed to userService requests; the bus handlers act on
     * PushTokenUnregistered, UserServiceError and AccountError events only when isOwnedBy matches
     * it, so requests from another activity are ignored here.
     */
    private Object ownerToken;
    /**
     * Set only when ending impersonation; completeSignOut then reopens MainActivity for that
     * account instead of doing a full sign-out. Null selects the full sign-out; an empty string
     * (no profile) still takes the reopen path.
     */
    private String pendingAccountName = null;
    /**
     * When true the next back press performs the normal back action. It is set for three seconds
     * by a first press, or with no timeout by a cross-drawer intent that carried no target.
     */
    private boolean backPressArmed = false;
    /**
     * True once a cross-drawer intent carried a target; it stops openProfileIfRequested and is
     * exposed through hasNavTarget.
     */
    private boolean hasHandledNavTarget = false;
    /**
     * Copied from the "NavIsFromNotification" extra; when true, cross-drawer navigation keeps this
     * activity open and the profile request extra is ignored.
     */
    private boolean isFromNotification = false;
    /**
     * Set in onSaveInstanceState and cleared in onStart and onResume; openProfileSettings shows no
     * dialog fragment while it is set, since a fragment transaction after state is saved throws
     * IllegalStateException.
     */
    private boolean stateSaved = false;

    /**
     * Maps ActivityNavigator targets to non-drawer screens; navigate() looks targets up here and
     * starts nothing for a target without an entry.
     */
    private static final Map<ActivityNavigator.NavigationTarget, Class> activityByTarget = new HashMap<>();

    public boolean isFromNotification() {
        return isFromNotification;
    }

    /**
     * Posted with this activity as owner when the user picks the drawer entry for the screen
     * already shown, instead of launching a new copy of it.
     */
    public class ActivityTag extends BaseEvent {
        public ActivityTag(Object owner) {
            super(owner);
        }
    }


    /**
     * Order matters: injection must come before eventBus.register because eventBus is an injected
     * field, and handleCrossDrawerNavigation must run before openProfileIfRequested because it
     * sets the two flags the latter checks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TutoringToolsApplication.getComponent().inject(this);
        pendingAccountName = null;
        // Created per instance so events from requests made by other instances fail the isOwnedBy
        // checks below.
        this.ownerToken = new Object();
        eventBus.register(this);
        handleCrossDrawerNavigation();
        openProfileIfRequested();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here until the next onStart or onResume, openProfileSettings will not show its
        // dialog.
        stateSaved = true;
    }

    @OnClick
    void onImpersonateBannerClicked() {
        ImpersonationManager.Session session = impersonationManager.getSession();
        if (session != null && !StringUtils.isEmpty(session.getName())) {
            showEndImpersonationDialog(session);
            return;
        }
    }

    @Override
    protected void onNavigationBack() {
        // suppressBackOnce is static and starts true, so only the first call in the process is
        // swallowed; that call clears the flag and every later call reaches super.
        if (suppressBackOnce) {
            suppressBackOnce = false;
        } else {
            super.onNavigationBack();
        }
    }
    private static boolean suppressBackOnce = true;

    private void openProfileIfRequested() {
        // Opens settings only when "viewProfile" is present and true, no cross-drawer target was
        // handled, and the launch did not come from a notification.
        Intent intent = getIntent();
        if (!hasHandledNavTarget &&
                !isFromNotification &&
                intent != null &&
                intent.getExtras() != null &&
                intent.getExtras().containsKey("viewProfile") &&
                intent.getExtras().getBoolean("viewProfile")) {
            openProfileSettings();
        }
    }

    private void handleCrossDrawerNavigation() {
        // Applies only to activities implementing CrossDrawerNavigable whose intent action equals
        // "CrossDrawerNavigation", compared ignoring case; other launches skip this method.
        Intent intent = getIntent();
        if (this instanceof CrossDrawerNavigable && intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("CrossDrawerNavigation")) {
            Bundle args = intent.getExtras();
            ActivityNavigator.NavigationTarget navigationTarget = null;
            if (args != null) {
                // The "NavTarget" extra must hold an ActivityNavigator.NavigationTarget; a
                // serializable of another type would throw ClassCastException at this cast.
                navigationTarget = (ActivityNavigator.NavigationTarget) args.getSerializable("NavTarget");
            }
            // Without extras the launch is treated as not coming from a notification.
            isFromNotification = args != null ? args.getBoolean("NavIsFromNotification", false) : false;
            ((CrossDrawerNavigable) this).onCrossDrawerNavigation(args, navigationTarget);
            // With a target, the subclass hook is assumed to have moved on, so this activity
            // finishes unless a notification started it; without one, a single back press will
            // leave.
            if (navigationTarget != null) {
                hasHandledNavTarget = true;
                if (!isFromNotification) {
                    finish();
                }
            } else {
                if (!isFromNotification) {
                    backPressArmed = true;
                }
            }
        }
    }

    /**
     * Lets subclasses learn whether the launch intent already carried a cross-drawer target.
     */
    public boolean hasNavTarget() {
        return hasHandledNavTarget;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        // Cleared again here as well as in onStart, so a dialog request after resuming is allowed.
        stateSaved = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, so a principal change made
        // elsewhere is checked each time the activity becomes visible.
        stateSaved = false;
        if (principalState != null) {
            Logger.debug("PrincipalState - going to detect if the current principal has a changed state compared to the one we currently have");
            principalState.detectStateChange();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so no bus handler runs on a destroyed activity.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Keyed by NavigationTarget.getKey() strings plus a "FindTutor" key that has no enum constant.
     * TutorStats and DashboardTutor share one web screen class and differ only by the args passed.
     * An unknown key yields null, and launchActivity then starts nothing.
     */
    private static final Map<String, Class<?>> drawerActivityByKey = new HashMap<>();

    static {
        // Both maps are filled once, when the class loads, and are only read afterwards.
        activityByTarget.put(ActivityNavigator.NavigationTarget.TutorSubjects, TutorSubjectActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.TutorList, TutorListActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.TutorProfile, TutorDetailActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.TutorRequest, RequestTutorActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.OrderHours, OrderHoursActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.SessionDetails, SessionDetailsActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.ScheduleDetails, ScheduleDetailsActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.CreateOrUpdateAppointment, AppointmentCreateOrUpdateActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.EditAvailability, AvailabilityEditActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.StudentLegal, StudentLegalActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.DesiredPlacementAvailability, DesiredPlacementAvailabilityActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.InvoiceSession, InvoiceSessionActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.ProfileSettings, ProfileSettingsActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.TutorAvailability, TutorAvailabilityActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.StudentDetails, StudentDetailsTutorActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.OnlineSession, OnlineSessionActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.MessagingConversation, MessagingConversationActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.TutorFeedback, SessionTutorFeedbackActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.PendingDocument, PendingDocumentToSignActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.InstantTutoringStart, InstantTutoringStartActivity.class);
        activityByTarget.put(ActivityNavigator.NavigationTarget.InstantTutoringWaiting, InstantTutoringWaitingActivity.class);
        // RequestTutor opens a plain web screen, unlike the drawer variant used for web drawer
        // items.
        activityByTarget.put(ActivityNavigator.NavigationTarget.RequestTutor, WebProvidedScreenActivity.class);

        drawerActivityByKey.put(NavigationTarget.Dashboard.getKey(), DashboardDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.Schedule.getKey(), ScheduleDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.Messaging.getKey(), MessagingDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.ActivityLog.getKey(), ActivityLogDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.Opportunity.getKey(), OpportunityRouterActivity.class);
        drawerActivityByKey.put(NavigationTarget.StudentList.getKey(), StudentListDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.TutorProfileSettings.getKey(), SettingChooserTutorDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.ActivityLogTutor.getKey(), ActivityLogTutorDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.OnlineSessionList.getKey(), OnlineSessionListDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.InstantTutoring.getKey(), InstantTutoringDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.TutorStats.getKey(), WebProvidedScreenDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.DashboardTutor.getKey(), WebProvidedScreenDrawerActivity.class);
        drawerActivityByKey.put(NavigationTarget.CompanionMode.getKey(), CompanionLaunchActivity.class);
        drawerActivityByKey.put("FindTutor", FindTutorActivity.class);
    }

    /**
     * Returns null for a key with no entry.
     */
    public static Class getDrawerClass(String key) {
        return drawerActivityByKey.get(key);
    }

    /**
     * Flags are ORed onto those already on the intent rather than replacing them; null args or
     * null flags are skipped. For example, a fresh intent with flags 0 and FLAG_ACTIVITY_CLEAR_TOP
     * passed ends with exactly that flag.
     */
    public static Intent createIntent(Context context, Class<?> activityClass, Bundle args, Integer flags) {
        Intent intent = new Intent(context, activityClass);
        if (args != null) {
            intent.putExtras(args);
        }
        if (flags != null) {
            intent.setFlags(intent.getFlags() | flags);
        }
        return intent;
    }

    private void addLogoutItem(List<DrawerItem> items){
        // Logout always uses id 6; its label differs when the user holds both roles, matching
        // showSignOutDialog, which offers a role switch only in that case.
        UserProfile currentUser = userService.getCurrentUser();
        int logoutTextId = VersionChecker.hasBothRoles(currentUser) ?
                R.string.drawer_menu_logout_both :
                R.string.drawer_menu_logout;
        items.add(new DrawerItem(6, "logout.svg",
                getString(logoutTextId)));
    }

    private void addImpersonationItems(List<DrawerItem> items){
        // Besides adding the item, this shows or hides the banner, so each drawer rebuild also
        // refreshes the banner.
        ImpersonationManager.Session session = impersonationManager.getSession();
        if (session != null && !StringUtils.isEmpty(session.getName())) {
            UserProfile profile = session.getProfile();
            // A session without a profile shows "<unknown>" in place of the display name.
            impersonateBanner.setText(
                    getString(R.string.impersonate_banner_active,
                            session.getName(),
                            profile == null ? "<unknown>" : profile.getDisplayName()));
            impersonateBanner.setVisibility(View.VISIBLE);
            // Starting and ending impersonation share id 16; startImpersonation decides which
            // dialog to show from the session state at tap time.
            items.add(new DrawerItem(16, "", getString(R.string.drawer_menu_end_impersonation)));
        } else {
            impersonateBanner.setVisibility(View.GONE);
            if (userService.canImpersonate()) {
                items.add(new DrawerItem(16, "", getString(R.string.drawer_menu_impersonate)));
            }
        }
    }

    private void addDefaultMenuItems(List<DrawerItem> items){
        // A limited principal or one without mobile access gets a reduced list; the web-only
        // disclaimer (id 15) is added only when mobile access is missing.
        if (principalState.isLimited() || !principalState.hasMobileAccess()) {
            items.add(new DrawerItem(0, "dashboard.svg",
                    getString(R.string.drawer_menu_dashboard)));
            items.add(new DrawerItem(3, "activity_log.svg",
                    getString(R.string.drawer_menu_activity_log)));
            items.add(new DrawerItem(5, "settings.svg",
                    getString(R.string.drawer_menu_settings)));
            items.add(new DrawerItem(12, "",
                    getString(R.string.drawer_menu_contact_us)));
            addLogoutItem(items);
            if (!principalState.hasMobileAccess()) {
                // If no, we need to let the user know that there are
                // other tabs only available from the web.
                items.add(new DrawerItem(15, "",
                        getString(R.string.drawer_item_disclaimer),
                        R.color.text_light));
            }
        } else {
            items.add(new DrawerItem(0, "dashboard.svg",
                    getString(R.string.drawer_menu_dashboard)));
            items.add(new DrawerItem(1, "calendar.svg",
                    getString(R.string.drawer_menu_calendar)));
            // Tutoring and companion entries are dropped when the version check reports tutoring
            // unavailable for this user and app version.
            if (!VersionChecker.isTutoringUnavailable(userService.getCurrentUser(), AppInfo.getAppVersion())) {
                items.add(new DrawerItem(2, "tutoring.svg",
                        getString(R.string.drawer_menu_tutoring)));
                items.add(new DrawerItem(20, "tutoring.svg",
                        getString(R.string.drawer_menu_companion)));
            }

            // Add Instant tutoring
            items.add(new DrawerItem(14, "tutoring.svg",
                    getString(R.string.drawer_menu_instant_tutoring)));
            items.add(new DrawerItem(4, "messaging.svg",
                    getString(R.string.drawer_menu_messaging)));
            items.add(new DrawerItem(3, "activity_log.svg",
                    getString(R.string.drawer_menu_activity_log)));
            items.add(new DrawerItem(12, "",
                    getString(R.string.drawer_menu_contact_us)));
            items.add(new DrawerItem());
            items.add(new DrawerItem(5, "settings.svg",
                    getString(R.string.drawer_menu_settings)));
            addLogoutItem(items);
        }
    }

    private void addWebScreenItems(List<DrawerItem> items, List<WebScreenItem> webScreenItems) {
        // Build drawer items
        for (WebScreenItem item : webScreenItems) {
            items.add(new DrawerItem(item));
        }
    }

    /**
     * Sets up the drawer toggle, the version label and the drawer items for the current principal.
     */
    protected void setupDrawer(NavigationTarget currentNavTarget) {
        // Stored first so navigateWithArgs and a rebuild after a principal change both see the
        // screen's own target.
        this.currentNavTarget = currentNavTarget;
        // Closing the drawer restores the toolbar title and actions held in base-class fields;
        // opening it swaps in the app logo and name, hides both toolbar buttons and the keyboard,
        // and refreshes the messaging badge.
        drawerToggle = new DrawerToggle(this,
            drawerLayout,
            R.string.drawer_open,
            R.string.drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    invalidateOptionsMenu();
                    setToolbarTitle(toolbarTitle);
                    setToolbarLeftAction(toolbarLeftAction);
                    setToolbarRightAction(toolbarRightAction);
                    toolbarLogo.setVisibility(View.GONE);
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    refreshUnreadBadge();
                    DialogUtils.hideKeyboard(DrawerActivity.this);
                    invalidateOptionsMenu();
                    toolbarLogo.setVisibility(View.VISIBLE);
                    toolbarLogo.setSvgName("vt-logo-2019-white.svg");
                    toolbarTitleView.setText(getString(R.string.app_name));
                    toolbarLeftButton.setVisibility(View.GONE);
                    toolbarRightButton.setVisibility(View.GONE);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        if (c() != null) {
            c().a(true);
            c().d(true);
        }
        // Falls back to "?" and 0 when version info or either of its parts is missing.
        CalendarRange versionInfo = DateFormats.getVersionInfo(this);
        if (versionInfo != null && versionInfo.first != null && versionInfo.second != null) {
            versionLabel.setText(getString(R.string.app_version_long, versionInfo.first, versionInfo.second));
        } else {
            versionLabel.setText(getString(R.string.app_version_long, "?", 0));
        }

        List<DrawerItem> items = new ArrayList<DrawerItem>();
        // The tutor check comes first, so a principal for which both isTutor and isClient hold
        // gets the tutor menu.
        if(this.principalState.isTutor()) {
            if (principalState.isLimited() || !principalState.hasMobileAccess()) {
                // Tutor variants use id 11 for the activity log, which navigates to
                // ActivityLogTutor rather than ActivityLog.
                items.add(new DrawerItem(11, "activity_log.svg",
                        getString(R.string.drawer_menu_activity_log)));
                items.add(new DrawerItem(5, "settings.svg",
                        getString(R.string.drawer_menu_settings)));
                items.add(new DrawerItem(12, "",
                        getString(R.string.drawer_menu_contact_us)));
                addLogoutItem(items);
                if (!principalState.hasMobileAccess()) {
                    // If not, we need to let the user know that there are
                    // other tabs only available from the web.
                    items.add(new DrawerItem(15, "",
                            getString(R.string.drawer_item_disclaimer),
                            R.color.text_light));
                }
            } else {
                // Build drawer items
                if (webScreenConfig.getWebScreenDetails("dashboard") != null){
                    items.add(new DrawerItem(18, "dashboard.svg", getString(R.string.drawer_menu_dashboard)));
                }
                items.add(new DrawerItem(1, "calendar.svg", getString(R.string.drawer_menu_calendar)));
                items.add(new DrawerItem(2, "tutoring.svg", getString(R.string.drawer_menu_tutoring)));
                items.add(new DrawerItem(20, "tutoring.svg", getString(R.string.drawer_menu_companion)));
                items.add(new DrawerItem(7, "opportunities.svg",
                        getString(R.string.drawer_menu_opportunities)));
                items.add(new DrawerItem(4, "messaging.svg",
                        getString(R.string.drawer_menu_messaging)));
                items.add(new DrawerItem());
                items.add(new DrawerItem(11, "activity_log.svg",
                        getString(R.string.drawer_menu_activity_log)));
                items.add(new DrawerItem(8, "students.svg", getString(R.string.drawer_menu_students)));
                items.add(new DrawerItem());
                items.add(new DrawerItem(12, "", getString(R.string.drawer_menu_contact_us)));
                items.add(new DrawerItem());
                webScreenConfig.getWebScreenDetails("tutor_stats");
                items.add(new DrawerItem(5, "settings.svg", getString(R.string.drawer_menu_settings)));

                // The referral entry (id 17) is added only when referrals are enabled for the
                // principal.
                if(principalState.isReferralEnabled()){
                    items.add(new DrawerItem(17, "",
                            getString(R.string.drawer_menu_referral_tutor)));
                }

                addLogoutItem(items);
                // Impersonation items are appended after logout, so they sit at the end of the
                // list.
                addImpersonationItems(items);

            }
        }else if (this.principalState.isClient()) {
            List<WebScreenItem> items1 = this.webScreenConfig.getWebScreenItems();
            // A non-empty web item list replaces the default client menu, with messaging and
            // logout still appended; an empty or null list falls back to the default menu.
            if (items1 != null && items1.size() > 0) {
                addWebScreenItems(items, items1);
                items.add(new DrawerItem(4, "messaging.svg",
                        getString(R.string.drawer_menu_messaging)));
                addLogoutItem(items);
            } else {
                addDefaultMenuItems(items);
            }
            addImpersonationItems(items);
        }else{
            // A principal with neither role gets a create-profile entry that reuses id 0, so
            // tapping it goes to the Dashboard target.
            items.add(new DrawerItem(0, "dashboard.svg",
                    getString(R.string.drawer_menu_create_profile)));

            items.add(new DrawerItem(5, "settings.svg",
                    getString(R.string.drawer_menu_settings)));
            items.add(new DrawerItem(12, "",
                    getString(R.string.drawer_menu_contact_us)));
            items.add(new DrawerItem());
            addLogoutItem(items);
            addImpersonationItems(items);

        }

        // A new adapter discards any badge set on the old one, so client badges are reapplied
        // right after and the messaging badge is recomputed when the drawer opens or a messaging
        // event arrives.
        drawerAdapter = new DrawerAdapter(this,
                R.layout.drawer_item, items);
        drawerList.setAdapter(drawerAdapter);

        if (principalState.isClient()) {
            // "1" shows a badge and null clears it; for instant tutoring the badge reflects
            // whether a request is pending.
            setBadgeText(NavigationTarget.Dashboard, featureToggles.hasDashboardBadge() ? "1" : null);
            setBadgeText(NavigationTarget.InstantTutoring, principalState.getInstantTutoringRequest() == null ? null : "1");

        }

    }

    private void refreshUnreadBadge() {
        // The update happens only when drawerLayout's START-gravity check passes; otherwise the
        // badge keeps its previous text.
        if (drawerLayout.g(Gravity.START)) {
            // Need to refresh unread messages count
            Integer count = messagingService.getTotalUnreadCount();
            // A null or zero count clears the text, so 0 unread shows "" while 3 unread shows "3".
            if (count == null || count == 0) {
                setBadgeText(NavigationTarget.Messaging, "");
            } else {
                setBadgeText(NavigationTarget.Messaging, Integer.toString(count));
            }
        }
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        if(this.drawerToggle != null) {
            // Syncing after restore keeps the toggle's indicator in step with the drawer's
            // restored state.
            this.drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(this.drawerToggle != null) {
            this.drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to the drawer toggle, if it returns
        // true, then it has handled the app icon touch event
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openTutorDashboardWeb(String title) {
        // With no web screen config the args are null and the tap only logs a warning, leaving the
        // user on the current screen.
        Bundle args = this.webScreenConfig.buildTutorDashboardArgs(title);
        if (args != null) {
            navigateWithArgs(NavigationTarget.DashboardTutor, args, true);
        } else {
            Logger.warn("Failed to build bundle for tutor dash web view. No web screen config?");
        }
    }

    private void openTutorStatsWeb() {
        Bundle args = this.webScreenConfig.buildTutorStatsArgs(getString(R.string.tutor_stats_title));
        if (args != null) {
            navigateWithArgs(NavigationTarget.TutorStats, args, true);
        } else {
            Logger.warn("Failed to build bundle for tutor stats web view. No web screen config?");
        }
    }

    @OnItemClick
    public void drawerListClicked(int position) {
        drawerLayout.b();
        DrawerItem item = drawerAdapter.getItem(position);
        switch (item.getId()) {
            case 0:
                navigateTo(NavigationTarget.Dashboard);
                break;
            case 2:
                navigateTo(NavigationTarget.OnlineSessionList);
                break;
            case 1:
                navigateTo(NavigationTarget.Schedule);
                break;
            case 3:
                navigateTo(NavigationTarget.ActivityLog);
                break;
            case 4:
                navigateTo(NavigationTarget.Messaging);
                break;
            case 5:
                openProfileSettings();
                break;
            case 6:
                showSignOutDialog();
                break;
            case 7:
                navigateTo(NavigationTarget.Opportunity);
                break;
            case 8:
                navigateTo(NavigationTarget.StudentList);
                break;
            case 11:
                navigateTo(NavigationTarget.ActivityLogTutor);
                break;
            case 12:
                openContactUs();
                break;
            case 13:
                openTutorStatsWeb();
                break;
            case 14:
                navigateTo(NavigationTarget.InstantTutoring);
                break;
            case 15:
                showUnavailableDialog();
                break;
            case 16:
                startImpersonation();
                break;
            case 17:
                showReferralOptions();
                break;
            case 18:
                openTutorDashboardWeb(getString(R.string.tutor_dash_title));
                break;
            case 19:
                openWebDrawerItem(item);
                break;
            case 20:
                startCompanionFlow();
                break;

        }
    }

    private void startCompanionFlow() {
        // The first tap only marks the intro as seen and opens it with a join-session call to
        // action; later taps show progress and start a session, whose result comes back as a
        // CompanionSessionEvent handled at the end of this class.
        if (!appPreferences.isCompanionIntroSeen()) {
            appPreferences.setCompanionIntroSeen(true);
            Intent intent = new Intent(this, WhatsCompanionActivity.class);
            Bundle args = new Bundle();
            args.putBoolean("should_provide_join_session_cta", true);
            intent.putExtras(args);
            startActivity(intent);
        } else {
            showProgress(R.string.dialog_loading_spinner_title);
            principalState.startCompanionSession(this);
        }
    }

    private void openWebDrawerItem(DrawerItem item) {
        // The item's payload is turned into screen args, and the web drawer screen replaces this
        // one after the connectivity check in launchActivity.
        Bundle b = WebScreenUtils.argsFromPayload(item.getPayload());
        Class launch = WebProvidedScreenDrawerActivity.class;

        launchActivity(launch, b, true);
    }

    /**
     * Opens the tutor (0) or client (1) referral screen for the chosen option.
     */
    private void handleReferralOption(CalendarRange<Integer, String> option) {
        // A null option, as getOrNull returns for an out-of-range position, is ignored.
        if(option != null) {
            if (option.first == 0) {
                openTutorReferral();
            }else if(option.first == 1) {
                openClientReferral();
            }
        }
    }

    private void showReferralOptions() {
        // Options are offered only for non-empty referral URLs: exactly one is opened directly,
        // while zero or two go to the list dialog.
        final List<CalendarRange<Integer, String>> options = new ArrayList<CalendarRange<Integer, String>>();
        if (StringUtils.isNotEmpty(this.principalState.getTutorReferralUrl())) {
            options.add(new CalendarRange<Integer, String>(0, getString(R.string.dialog_referral_tutor)));
        }
        if (StringUtils.isNotEmpty(this.principalState.getClientReferralUrl())) {
            options.add(new CalendarRange<Integer, String>(1, getString(R.string.dialog_referral_client)));
        }
        if (options.size() == 1) {
            handleReferralOption(options.get(0));
        }else {
            // assign the items to list view
            StringListAdapter listAdapter = new StringListAdapter(this, CollectionUtils.map(options, new CollectionUtils.ListTransform<CalendarRange<Integer, String>, String>() {
                @Override
                public String transform(CalendarRange<Integer, String> option) {
                    return option.second;
                }
            }));

            GenericListDialogFragment.createWithMessage(getString(R.string.dialog_referral_title), getString(R.string.dialog_referral_message), listAdapter, new GenericListDialogFragment.ItemSelectedListener() {
                @Override
                public void onItemSelected(BaseAdapter source, int position) {
                    CalendarRange<Integer, String> option = CollectionUtils.getOrNull(options, position);
                    handleReferralOption(option);
                }
            }).show(k(), "referral_options");
        }
    }

    void openTutorReferral() {
        // Opens the referral screen in tutor mode, keeping this activity on the back stack.
        Intent intent = new Intent(this, ReferralActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("isForClientReferral", false);
        intent.putExtras(args);
        startActivity(intent);
    }

    void openClientReferral() {
        // Same screen as openTutorReferral, with the client flag set to true.
        Intent intent = new Intent(this, ReferralActivity.class);
        Bundle args = new Bundle();
        args.putBoolean("isForClientReferral", true);
        intent.putExtras(args);
        startActivity(intent);
    }

    private void showEndImpersonationDialog(final ImpersonationManager.Session session) {
        // Profile is read once and captured, so the message and the stored account name come from
        // the same session snapshot.
        final UserProfile profile = session.getProfile();
        TwoOptionDialog d = TwoOptionDialog.newInstance(new TwoOptionDialog.Listener() {

            @Override
            public void onPositiveClicked(TwoOptionDialog dialog) {
                dialog.dismiss();
                analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.EndImpersonation)
                    .action(AnalyticsEvent.Action.Submit)
                    .activate(AnalyticsEvent.Activate.Stop)
                    .build());
                // Impersonation ends and both caches are cleared before signOut, and
                // pendingAccountName is set first so completeSignOut reopens the app for that
                // account instead of signing out fully.
                impersonationManager.endImpersonation();
                userCache.clear();
                sessionCache.clear();
                pendingAccountName = profile == null ? "" : profile.getAccountName();
                signOut();
            }

            @Override
            public void onNegativeClicked(TwoOptionDialog dialog) {
                dialog.dismiss();
                analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.EndImpersonation)
                    .action(AnalyticsEvent.Action.View)
                    .activate(AnalyticsEvent.Activate.Cancelled)
                    .build());
            }
        },
                getString(R.string.end_impersonation),
                getString(R.string.end_impersonate_message,
                        session.getName(),
                        profile == null ? "<unknown>" : profile.getDisplayName()),
                getString(R.string.button_label_stop),
                getString(R.string.button_label_cancel));
        // A view event is tracked when the dialog is shown, separate from the submit or cancel
        // tracked by the buttons.
        analytics.track(new AnalyticsEvent.Builder()
            .screen(AnalyticsEvent.Screen.EndImpersonation)
            .action(AnalyticsEvent.Action.View)
            .build());
        d.show(k(), "impersonate_end");
    }

    private void startImpersonation() {

        final ImpersonationManager.Session session = impersonationManager.getSession();
        // Uses the same active-session test as the banner: no active session opens the start
        // dialog, otherwise the end dialog.
        if(session == null || StringUtils.isEmpty(session.getName())) {
            FragmentManager fm = k();
            (new ImpersonateStartDialog()).show(fm, "impersonate_start");
        } else {
            showEndImpersonationDialog(session);
        }
    }

    public void setBadgeText(NavigationTarget navigationTarget, String badgeText) {
        // The target's code identifies the row in the adapter; calls before setupDrawer are
        // dropped.
        if (this.drawerAdapter != null) {
            drawerAdapter.setBadgeValue(navigationTarget.getCode(), badgeText);
        }
    }

    public void navigateTo(NavigationTarget target) {
        // Drawer navigation finishes this activity once the new one starts.
        navigateWithArgs(target, null, true);
    }

    public void navigateWithArgs(NavigationTarget target, Bundle args, boolean finishOnNav) {
        // A different target launches by key; the current target instead posts ActivityTag. For
        // example, on the Schedule screen, tapping the calendar entry (id 1) maps to Schedule and
        // launches nothing.
        if (target != currentNavTarget) {
            navigateByKey(target.getKey(), args, finishOnNav);
        } else {
            eventBus.post(new ActivityTag(this));
            drawerLayout.b();
        }
    }

    private void openProfileSettings() {
        // Fetched up front but used only by the branch for principals with neither role.
        FragmentManager fm = k();
        // Tutors go to the tutor settings drawer activity, which finishes this one; clients go to
        // the full client profile through navigate, which does not; anyone else sees a dialog,
        // shown only if state is not saved and the activity is not finishing.
        if (principalState.isTutor()) {
            navigateTo(NavigationTarget.TutorProfileSettings);
        } else if (principalState.isClient()) {
            Bundle b = new Bundle();
            b.putSerializable(ProfileSettingsActivity.profileFragmentKey, ProfileSettingsActivity.ProfileSettingType.CLIENT_FULL_PROFILE);
            navigate(ActivityNavigator.NavigationTarget.ProfileSettings, b);
        } else {
            if (!stateSaved && !isFinishing()) {
                (new ProfileNonClientDialog()).show(fm, "profile");
            }
        }
    }

    private void completeSignOut() {
        // Clean-up/shutdown messaging service
        messagingService.shutdownIfNeccessary();
        if (pendingAccountName != null) {
            // The name is cleared before use, so a later call takes the full sign-out path.
            String name = pendingAccountName;
            pendingAccountName = null;
            openMainWithAccount(name);
        } else {
            // Full sign-out: clean accounts using the last sync time, clear the current account,
            // reset messaging state and the analytics session, then restart MainActivity with
            // onboarding requested.
            long lastSyncTime = AccountStore.getLastSyncTime();

            AccountCleaner accountCleaner = new AccountCleaner(this, "com.obvono.mobile");
            accountCleaner.clean(lastSyncTime);

            AccountStore.setCurrentAccount(null);
            DateFormats.resetMessagingState(this);
            analytics.resetSession(0L, null);

            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.putExtra("shouldInitiateOnboarding", true);
            startActivity(mainIntent);
            finish();
        }

    }

    private void signOut() {
        // The stored push token decides the path: with none, sign-out completes at once; with one,
        // completion waits for the PushTokenUnregisteredEvent or UserServiceErrorEvent carrying
        // ownerToken.
        final String accountName = appPreferences.getPushToken();
        if(StringUtils.isEmpty(accountName)) {
            completeSignOut();
        }else {
            showProgress(R.string.progress_signing_out);
            // The messaging unregistration callbacks only log; they do not move sign-out forward.
            messagingService.unregisterPushToken(accountName,
                    new ResultCallbacks.UnregisterCallback() {

                        @Override
                        public void onSuccess() {
                            Logger.info("messagingService unregister PUSH success");
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Logger.info("messagingService unregister PUSH error");
                        }
                    });
            userService.unregisterPushToken(ownerToken, accountName);
        }
    }

    private void showUnavailableDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DrawerActivity.this);
        dialogBuilder.setTitle(getString(R.string.unavailable_dialog_title));
        dialogBuilder.setMessage(getString(R.string.unavailable_dialog_message));
        // With profile editing allowed, the dialog offers to open the tutor's profile URL and to
        // dismiss; otherwise it has only a back button that dismisses.
        if (ProfileMapper.canEditProfile(this, this.principalState)) {
            dialogBuilder.setPositiveButton(getString(R.string.dialog_button_label_go_to_profile), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogUtils.openUrl(DrawerActivity.this, principalState.getPrincipal().getTutor().getProfileUrl());
                    dialog.dismiss();
                }
            });
            dialogBuilder.setNegativeButton(getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            dialogBuilder.setPositiveButton(getString(R.string.dialog_button_label_back), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    private void showSignOutDialog() {
        final UserProfile currentUser = userService.getCurrentUser();
        // The role switch is offered only to users with both roles; the target is the opposite of
        // the active role, so an active TUTOR_ROLE gives CLIENT_ROLE and any other active role
        // gives TUTOR_ROLE.
        final ClientInfo.Role activeRole = VersionChecker.getActiveRole(currentUser, appPreferences);
        boolean canSwitchUsers = VersionChecker.hasBothRoles(currentUser);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DrawerActivity.this);
        dialogBuilder.setTitle(getString(canSwitchUsers ?
                R.string.sign_out_confirmation :
                R.string.sign_out_confirmation_no_switch));
        if (canSwitchUsers) {
            final ClientInfo.Role targetRole = activeRole == ClientInfo.Role.TUTOR_ROLE ? ClientInfo.Role.CLIENT_ROLE : ClientInfo.Role.TUTOR_ROLE;
            dialogBuilder.setNeutralButton(
                    getString(R.string.drawer_menu_logout_and_switch, StringUtils.capitalize(targetRole.getLabel())),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgress(R.string.group1);
                            // The progress spinner stays up until an owned event handler or the
                            // next launch calls hideProgress.
                            userService.switchRole(ownerToken, targetRole);
                        }
                    });
        }
        // Not cancelable, so the user must pick one of the buttons to leave the dialog.
        dialogBuilder.setCancelable(false).setNegativeButton(getString(R.string.button_label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.DrawerMenu)
                    .action(AnalyticsEvent.Action.SignOut)
                    .status(AnalyticsEvent.EventStatus.Cancelled)
                    .build());
                dialog.cancel();
            }
        }).setPositiveButton(getString(R.string.console_button_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.DrawerMenu)
                    .action(AnalyticsEvent.Action.SignOut)
                    .status(AnalyticsEvent.EventStatus.Success)
                    .build());
                dialog.cancel();
                // Caches and the account's stored preferences are cleared and any active
                // impersonation ends before signOut starts the push-token step.
                userCache.clear();
                sessionCache.clear();
                if (userService.getCurrentUser() != null && !StringUtils.isEmpty(userService.getCurrentUser().getAccountName())) {
                    appPreferences.clearAccount(userService.getCurrentUser().getAccountName());
                }

                ImpersonationManager.Session session = impersonationManager.getSession();
                if (session != null && !StringUtils.isEmpty(session.getName())) {
                    impersonationManager.endImpersonation();
                }
                signOut();
            }
        });
        AlertDialog alert = dialogBuilder.create();
        // The body is a header row layout reused to show the selection prompt below the title.
        LayoutInflater layoutInflater = alert.getLayoutInflater();
        View titleView = layoutInflater.inflate(R.layout.matrix_row_header, null);
        TextView titleTextView = titleView.findViewById(R.id.week_number_label);
        titleTextView.setText(getString(R.string.global_please_select_cap));
        alert.setView(titleView);
        alert.show();
    }

    @OnClick
    void versionClicked() {
    }

    private void openFeedbackWeb(String url) {
        // The feedback web screen opens on top of this activity, with a close icon and no menu
        // options.
        Intent intent = new Intent(this, WebProvidedScreenActivity.class);
        Bundle args = new Bundle();
        args.putString("webScreenTitle", getString(R.string.send_feedback_title));
        args.putString("webScreenUrl", url);
        args.putSerializable("webScreenAnalyticsScreen", AnalyticsEvent.Screen.SendFeedbackWeb);
        args.putBoolean("webScreenShowCloseHomeIcon", true);
        args.putBoolean("webScreenNoMenuOptions", true);
        intent.putExtras(args);
        startActivity(intent);
    }

    private void openFeedbackDialog() {
        FragmentManager fm = k();
        SendFeedbackDialog dialog = new SendFeedbackDialog();
        Bundle b = new Bundle();
        // The sender falls back to an empty string when no user is signed in.
        b.putString("from", userService.getCurrentUser() == null ? "" : userService.getCurrentUser().getAccountName());
        b.putString("title", getString(R.string.drawer_menu_contact_us));
        dialog.setArguments(b);
        dialog.show(fm, "contactUs");
    }

    private void openContactUs() {
        // A "contact_us" web screen with a non-empty URL is preferred; missing details or an empty
        // URL fall back to the native feedback dialog.
        WebScreenRequestTutorDetails details = webScreenConfig.getWebScreenDetails("contact_us");
        if (details == null || !StringUtils.isNotEmpty(details.getUrl())) {
            openFeedbackDialog();
            return;
        }

        openFeedbackWeb(details.getUrl());
    }

    /**
     * Starts the screen mapped to the given target.
     * @param tab             nav
     * @param b               bundle
     */
    @Override
    public void navigate(ActivityNavigator.NavigationTarget tab, Bundle b) {
        // Passes null flags, so the intent keeps its default flags.
        navigate(tab, b, null);
    }

    /**
     * Starts the screen mapped to the given target, adding the given intent flags.
     * @param tab   nav
     * @param b     bundle
     * @param flags intent flags, may be null
     */
    @Override
    public void navigate(ActivityNavigator.NavigationTarget tab, Bundle b, Integer flags) {
        // A target with no mapped screen starts nothing and raises no error.
        Class screen = activityByTarget.get(tab);
        if (screen != null) {
            Intent intent = new Intent(this, screen);
            if(flags != null) {
                intent.setFlags(intent.getFlags() | flags);
            }
            if (b != null) {
                intent.putExtras(b);
            }
            startActivity(intent);
        }
    }

    /**
     * The first back press arms the exit for three seconds and shows a toast; a press while
     * armed performs the normal back navigation. An open drawer is closed first.
     */
    @Override
    public void onBackPressed() {
        if(backPressArmed) {
            super.onBackPressed();
        }else if(drawerLayout.g(Gravity.START)) {
            drawerLayout.b();
        }else {
            // The flag is armed before the timer starts, so a second press within three seconds
            // takes the first branch.
            backPressArmed = true;
            (new Runnable() {
                @Override
                public void run() {
                    (new CountDownTimer(3000L, 3000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }
                        @Override
                        public void onFinish() {
                            backPressArmed = false;
                        }
                    }).start();
                }
            }).run();
            Toast.makeText(this, getString(R.string.exit_toast), Toast.LENGTH_LONG).show();
        }
    }

    public static Intent createLaunchIntent(Activity activity,
                                            FeedbackEvents feedbackEvents,
                                            RemoteConfig webScreenConfig) {
        // A non-empty web item list selects the web drawer entry point; otherwise the principal's
        // default target chooses the drawer activity.
        List<WebScreenItem> items = webScreenConfig.getWebScreenItems();
        if (items != null && items.size() > 0) {
            return createWebDrawerIntent(activity, items);
        } else {
            return createDrawerIntent(activity, feedbackEvents, webScreenConfig);
        }
    }

    private static Intent createWebDrawerIntent(Context context, List<WebScreenItem> items) {
        Intent intent = null;
        // Returns null when no launch item is found among the web items, so callers must handle a
        // null intent.
        WebScreenItem menuItem = WebScreenUtils.findLaunchItem(items);
        if (menuItem != null) {
            Class activity = WebProvidedScreenDrawerActivity.class;
            intent = new Intent(context, activity);
            intent.putExtras(WebScreenUtils.argsForItem(menuItem));
        }

        return intent;
    }

    private static Intent createDrawerIntent(Activity activity,
                                             FeedbackEvents feedbackEvents,
                                             RemoteConfig webScreenConfig) {
        // The default target's key picks the class from drawerActivityByKey; only the tutor
        // dashboard target also receives dashboard screen args.
        String drawerActivityKey = feedbackEvents.getDefaultNavigationTarget().getKey();
        Class drawerActivity = getDrawerClass(drawerActivityKey);
        Intent drawer = new Intent(activity, drawerActivity);
        if (drawerActivityKey.equals(NavigationTarget.DashboardTutor.getKey())) {
            drawer.putExtras(webScreenConfig.buildTutorDashboardArgs(activity.getString(R.string.tutor_dash_title)));
        }

        return drawer;
    }

    private void navigateByKey(String key, Bundle b, boolean overrideNavigation) {
        // An unknown key gives a null class, which launchActivity ignores once connected.
        Class clazz = drawerActivityByKey.get(key);
        launchActivity(clazz, b, overrideNavigation);
    }

    private void launchActivity(final Class<?> clazz, final Bundle b, final boolean overrideNavigation) {
        // Called first so any spinner from a retry, role switch or companion request is removed
        // whatever happens next.
        hideProgress();
        if (NetworkUtils.isConnected(this)) {
            if (clazz != null) {
                Intent intent = new Intent(this, clazz);
                if (b != null) {
                    intent.putExtras(b);
                }
                // Marks every drawer launch so the started screen can tell it came from here.
                intent.putExtra("launchFromDrawer", true);
                startActivity(intent);
                if (overrideNavigation) {
                    finish();
                }
            }
        } else {
            // Offline, the dialog offers quit (finish this activity), retry, or system settings;
            // both retry and settings wait 500 ms and call this method again with the same
            // arguments, so the dialog reappears while still offline.
            AlertDialog.Builder noConnectionBuilder = new AlertDialog.Builder(DrawerActivity.this);
            noConnectionBuilder.setTitle(getString(R.string.title_no_network));
            noConnectionBuilder.setCancelable(false)
                    .setNegativeButton(R.string.quit_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int id) {
                            dialog.cancel();
                            finish();
                        }
                    })
                    .setNeutralButton(R.string.global_retry_cap, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            showProgress(R.string.group2);
                            dialog.cancel();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    launchActivity(clazz, b, overrideNavigation);
                                }
                            }, 500);
                        }
                    }).setPositiveButton(R.string.settings_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // send to settings app
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            // Settings is started in its own task because it belongs to another
                            // app.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            showProgress(R.string.group2);
                            dialog.cancel();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    launchActivity(clazz, b, overrideNavigation);
                                }
                            }, 500);
                        }
                    });
            AlertDialog alertDialog = noConnectionBuilder.create();
            LayoutInflater inflater = alertDialog.getLayoutInflater();
            View titleView = inflater.inflate(R.layout.matrix_row_header, null);
            TextView labelView = titleView.findViewById(R.id.week_number_label);
            labelView.setText(getString(R.string.internet_connection));
            alertDialog.setView(titleView);
            alertDialog.show();
        }
    }

    private void openMainWithAccount(String accountName) {
        // Restarts MainActivity for a specific account and finishes this screen, used after
        // impersonation ends or an account error.
        Intent mainIntent = new Intent(this, MainActivity.class);
        Bundle args = new Bundle();
        args.putString("authSpecificAccountName", accountName);
        mainIntent.putExtras(args);
        startActivity(mainIntent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.PushTokenUnregisteredEvent event) {
        // Clearing the local push token means a later signOut skips unregistration and completes
        // at once.
        if (event.isOwnedBy(this.ownerToken)) {
            hideProgress();
            // Push token got cleaned server side
            // Cleanup also locally
            appPreferences.setPushToken(null);
            completeSignOut();
        } else {
            Logger.info("PushTokenUnregisteredEvent ignored, initiated elsewhere...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.UserServiceErrorEvent event) {
        if (event.isOwnedBy(this.ownerToken)) {
            Logger.warn("UserService error code: %d message: %s", event.code, event.message);
            hideProgress();
            // A local exception hands off to MainActivity's sync-and-relaunch; a server error with
            // code 7 still completes sign-out, and any other code shows an error dialog.
            if (event.isLocalException()) {
                MainActivity.finishSyncAndRelaunch(eventBus, this, event.message);
            } else {
                if (event.code == 7) {
                    completeSignOut();
                } else {
                    DialogUtils.showErrorDialog(this,
                            getString(R.string.dialog_error_title),
                            event.message,
                            true);
                }
            }
        } else {
            Logger.info("UserServiceErrorEvent ignored, initiated elsewhere...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImpersonationManager.EndedEvent event) {
        // Unlike the other account events this one has no owner check, so every registered
        // instance reopens MainActivity for the current user.
        openMainWithAccount(userService.getCurrentUser().getAccountName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientInfo.AccountErrorEvent event) {
        if (event.isOwnedBy(this.ownerToken)) {
            // After the short error toast the app reopens for the current account.
            hideProgress();
            DialogUtils.showToast(null, this,
                    getString(R.string.dialog_short_error_title), 1);
            openMainWithAccount(userService.getCurrentUser().getAccountName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.StatusEvent event) {
        // Failed status events leave the badge unchanged.
        if (!event.isFailure) {
            refreshUnreadBadge();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.CountEvent event) {
        refreshUnreadBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.SyncEvent event) {
        refreshUnreadBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.UpdateEvent event) {
        refreshUnreadBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(FeedbackEvents.PrincipalChangedEvent event){
        // Sticky, so it is delivered even when posted before registration; removing it at once
        // means it is handled only once and not delivered again on the next register.
        eventBus.removeStickyEvent(FeedbackEvents.PrincipalChangedEvent.class);
        Logger.debug("PrincipalState - The principal state has changed, resetting drawer state");
        Toast.makeText(this, getString(R.string.principal_state_updated), Toast.LENGTH_LONG).show();
        this.principalState.setPrincipal(event.principal);
        // With full access the drawer is rebuilt for the current screen; otherwise the user is
        // sent to the principal's default target, which finishes this activity.
        if(!this.principalState.isLimited() && this.principalState.hasMobileAccess()){
            setupDrawer(this.currentNavTarget);
        }else {
            navigateTo(this.principalState.getDefaultNavigationTarget());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedbackEvents.ErrorEvent event){
        // Ownership is checked against this activity, the owner passed when starting a companion
        // session, not ownerToken; only type 1 with code 7 shows the tutor-not-found alert.
        if(event.isOwnedBy(this)){
            if (event.type == 1 && event.code == 7){
                hideProgress();
                DialogUtils.showAlert(this, getString(R.string.tutor_not_found), getString(R.string.global_okay_button));
            }
        }
    }

    public static void showChoiceDialog(
            Context context,
            final Runnable doIt,
            final Runnable laterIt,
            final Runnable demoIt)
    {
        // Buttons depend on which runnables are non-null. With doIt and demoIt: positive runs
        // doIt, negative runs demoIt, neutral is "later". With doIt only: positive doIt, negative
        // later. With demoIt only: positive demoIt, negative later. With neither: a single
        // positive "later". A "later" button is always present and, with null laterIt, only
        // dismisses.
        final String title = context.getString(R.string.comp_chooser_title);
        final String message = context.getString(R.string.comp_chooser_desc);
        final CalendarRange<String, DialogInterface.OnClickListener> positiveButton;
        final CalendarRange<String, DialogInterface.OnClickListener> negativeButton;
        final CalendarRange<String, DialogInterface.OnClickListener> neutralButton;

        DialogInterface.OnClickListener doItListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                if (doIt != null) {
                    doIt.run();
                }
            }
        };

        DialogInterface.OnClickListener demoItListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                if (demoIt != null) {
                    demoIt.run();
                }
            }
        };

        DialogInterface.OnClickListener laterListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                if (laterIt != null) {
                    laterIt.run();
                }
            }
        };

        if (doIt != null) {
            positiveButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_positive), doItListener);
            if (demoIt != null) {
                // The string named ..._neutral always labels the demo action, and ..._negative the
                // later action, whichever slot they occupy.
                negativeButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_neutral), demoItListener);
                neutralButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_negative), laterListener);
            } else {
                negativeButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_negative), laterListener);
                neutralButton = null;
            }
        } else {
            if (demoIt != null) {
                positiveButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_neutral), demoItListener);
                negativeButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_negative), laterListener);
                neutralButton = null;
            } else {
                positiveButton = new CalendarRange<>(context.getString(R.string.comp_chooser_button_negative), laterListener);
                negativeButton = null;
                neutralButton = null;
            }
        }

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(context);
        builder.setTitle(title);
        // Not cancelable, so the user must choose a button.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveButton.first, positiveButton.second);
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton.first, negativeButton.second);
        }
        if (neutralButton != null) {
            builder.setNeutralButton(neutralButton.first, neutralButton.second);
        }
        DialogFactory alertDialog = builder.create();
        LayoutInflater layoutInflater = alertDialog.getLayoutInflater();
        View titleView = layoutInflater.inflate(R.layout.matrix_row_header, null);
        TextView labelView = titleView.findViewById(R.id.week_number_label);
        // The description is shown through the inflated header view rather than setMessage.
        labelView.setText(message);
        alertDialog.setView(titleView);
        alertDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedbackEvents.CompanionSessionEvent event) {
        // The progress shown by startCompanionFlow is hidden whether or not a session came back.
        if (event != null && event.isOwnedBy(this)) {
            hideProgress();
            // A null session or an empty session id counts as failure: it is tracked and the
            // choice dialog offers an explainer (without the join call to action) and a demo
            // launch, with no later action.
            if (event.session == null || StringUtils.isEmpty(event.session.getId())) {
                analytics.track(new AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Failed)
                    .activate(AnalyticsEvent.Activate.CompanionSession)
                    .build());
                showChoiceDialog(this,
                    new Runnable() {
                        @Override
                        public void run() {
                            analytics.track(new AnalyticsEvent.Builder()
                                .screen(analyticsScreen)
                                .action(AnalyticsEvent.Action.Selected)
                                .activate(AnalyticsEvent.Activate.WhatsCompanionMode)
                                .build());

                            Intent intent = new Intent(DrawerActivity.this, WhatsCompanionActivity.class);
                            Bundle args = new Bundle();
                            args.putBoolean("should_provide_join_session_cta", false);
                            intent.putExtras(args);
                            startActivity(intent);
                        }
                    },
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            Intent intent =
                                new Intent(DrawerActivity.this, OnlineSessionLaunchActivity.class);
                            Bundle args = new Bundle();
                            // The demo launch uses the fixed "demo" appointment id together with
                            // both demo flags.
                            args.putString("tutoringAppointmentId", "demo");
                            args.putBoolean("shouldDemoLlp", true);
                            args.putBoolean("shouldDemoLlpCompanion", true);
                            intent.putExtras(args);
                            startActivity(intent);
                        }
                    });

            } else {
                analytics.track(new AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .activate(AnalyticsEvent.Activate.CompanionSession)
                    .build());
                // finishOnNav is false, so this screen stays on the back stack behind companion
                // mode.
                navigateWithArgs(NavigationTarget.CompanionMode, null, false);
            }
        }
    }
}
