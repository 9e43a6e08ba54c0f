/*
 * Runs a debug screen whose buttons flip test switches, reset stored preferences, fire sample
 * push, message and reminder notifications, switch the server environment, and chain asynchronous
 * loads that create or open appointments and students. Toggle handlers change a static flag or a
 * preference, show a toast through the shared toast field, then call the matching update method so
 * the button label reads the new state. Asynchronous work starts in click handlers and finishes in
 * the @Subscribe onEvent handlers. The activity registers itself with screenTracker in onResume
 * and unregisters in onPause. Most requests show progress first and hide it again in their result
 * handlers.
 */
package com.obvono.tutoringtools.activity;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.SwitchServerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.AppComponent;
import unnamed.AppInfo;
import unnamed.AppPreferences;
import unnamed.Appointment;
import unnamed.AppointmentController;
import unnamed.Assignment;
import unnamed.AuthSession;
import unnamed.AvProviderSettings;
import unnamed.CallRequester;
import unnamed.Client;
import unnamed.ClientNameFormatter;
import unnamed.ClientStudent;
import unnamed.CollectionUtils;
import unnamed.Conversation;
import unnamed.DialogUtils;
import unnamed.Entitlement;
import unnamed.EntitlementUtils;
import unnamed.EnvironmentManager;
import unnamed.EnvironmentRequest;
import unnamed.EventRegistry;
import unnamed.FeedbackEvents;
import unnamed.InstantSessionConfig;
import unnamed.Logger;
import unnamed.MessageItem;
import unnamed.MessageUtils;
import unnamed.MessagingContext;
import unnamed.MessagingService;
import unnamed.NewAppointmentRequest;
import unnamed.NotificationHelper;
import unnamed.OpportunityRepository;
import unnamed.Principal;
import unnamed.PushMessage;
import unnamed.ReminderRequest;
import unnamed.RemoteConfig;
import unnamed.SettingsSaveManager;
import unnamed.StringUtils;
import unnamed.SyncTask;
import unnamed.TutorAdapter2;
import unnamed.TutorNameFormatter;
import unnamed.TutorOpportunity;
import unnamed.UserProfile;
import unnamed.Venue;
import unnamed.VideoSessionManager;
import unnamed.WebDrawerSettings;
import unnamed.jj;

/**
 * Implements CallRequester because several requests pass this activity as the requester
 * (webDrawerConfig.refresh, messagingService.requestContext, studentNavigator.requestClients), and
 * the matching result handlers accept only events whose isFor(this) is true.
 */
public class DebugActivity extends VTActivity implements CallRequester {

    /**
     * Static and public, so the switch holds for the whole process and reads as false again in a
     * new process; only onToggleLlpVersionsTestingClicked changes it here.
     */
    public static boolean llpVersionsTesting = false;

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, so they are null before
     * that call and every update method must run after it.
     */
    @BindView
    Button raiseUnauthorized;
    @BindView
    Button toggleTimeOut;
    @BindView
    Button rememberDrawer;
    @BindView
    Button toggleAddClonedSameDayOp;
    @BindView
    Button toggleDashNoTutors;
    @BindView
    Button toggleInstantTimeoutQuick;
    @BindView
    Button toggleAvProviderOverrideToMibevo;
    @BindView
    Button toggleActiveAvProvider;
    /**
     * Root, path and query texts are joined with no separator by buildWebScreenUrl, so each part
     * must carry its own slash or question mark.
     */
    @BindView
    EditText launchWebUrlRootEditText;
    @BindView
    EditText launchWebUrlPathEditText;
    @BindView
    EditText launchWebUrlQueryParamsEditText;
    @BindView
    EditText launchWebAuthTokenOverrideEditText;
    @BindView
    EditText launchWebTitleEditText;
    @BindView
    CheckBox launchWebShowCloseIconCheckBox;
    @BindView
    CheckBox launchWebShowMenuCheckBox;
    @BindView
    Button toggleIgnoreWebDrawerConfig;
    @BindView
    Button toggleTutoringSessionLaunchCompanionModeButton;
    @BindView
    Button toggleLlpVersionsTesting;
    @BindView
    Button toggleClassicVtopDisable;

    /**
     * This field and the others below are set by the inject(this) call in onCreate, so they are
     * usable only after it.
     */
    public NotificationHelper notificationScheduler;

    public EnvironmentManager environmentManager;
    public SyncTask<Principal> appointmentSync;
    public SyncTask<UserProfile> userSync;
    public AppointmentController appointmentController;
    public RemoteConfig webDrawerConfig;
    /**
     * Its getActiveProvider result is compared by reference with openTokProvider and
     * mibevoProvider to label the active provider button.
     */
    public AppComponent avProviderManager;
    public VideoSessionManager openTokProvider;
    public VideoSessionManager mibevoProvider;
    public SettingsSaveManager studentNavigator;
    public FeedbackEvents principalManager;
    public EventRegistry screenTracker;
    public MessagingService messagingService;
    public AppPreferences prefs;

    /**
     * Holds the last toast shown; each showToast call receives it and its result is stored back,
     * so a new message can replace the one still on screen.
     */
    private Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Tracker
        setScreen(AnalyticsEvent.Screen.Debug);

        // setScreen runs before the superclass onCreate, so the screen is already set when that
        // superclass code runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        // Binding must come before the update calls below, which set text on the bound buttons.
        ButterKnife.bind(this);
        // Injection must also come first, because the update methods read prefs and
        // avProviderManager.
        TutoringToolsApplication.getComponent().inject(this);

        if (c() != null) c().a(true);

        // Labels are built from the current flag and preference values, so a reopened screen shows
        // switches that are still on in this process.
        updateRaiseUnauthorizedButton();
        updateTimeOutButton();
        updateRememberDrawerButton();
        updateAddClonedSameDayOpButton();
        updateDashNoTutorsButton();
        updateInstantTimeoutQuickButton();
        updateAvProviderOverrideButton();
        updateActiveAvProviderButton();
        updateIgnoreWebDrawerConfigButton();
        updateTutoringSessionCompanionButton();
        updateLlpVersionsTestingButton();
        updateClassicVtopDisableButton();

        // Init the launch web screen URL config
        launchWebUrlRootEditText.setText("https://www.acmelearning.example");
        // Runs after the default root is set: a stored non-null root overwrites that default, and
        // a null one leaves it in place.
        loadLaunchWebConfig();
    }

    /**
     * Copies every launch-web field and both checkboxes into prefs; onLaunchWebScreen calls it
     * only when the built URL is not empty.
     */
    private void saveLaunchWebConfig() {
        prefs.setLaunchWebUrlRoot(launchWebUrlRootEditText.getText().toString());
        prefs.setLaunchWebUrlPath(launchWebUrlPathEditText.getText().toString());
        prefs.setLaunchWebUrlQueryParams(launchWebUrlQueryParamsEditText.getText().toString());
        prefs.setLaunchWebAuthTokenOverride(launchWebAuthTokenOverrideEditText.getText().toString());
        prefs.setLaunchWebTitle(launchWebTitleEditText.getText().toString());
        prefs.setLaunchWebShowCloseIcon(launchWebShowCloseIconCheckBox.isChecked());
        prefs.setLaunchWebShowMenu(launchWebShowMenuCheckBox.isChecked());
    }

    /**
     * A null stored string leaves its text field unchanged, while both checkboxes are always set
     * from prefs, whatever value they had.
     */
    private void loadLaunchWebConfig() {
        final String urlRoot = prefs.getLaunchWebUrlRoot();
        if (urlRoot != null) {
            launchWebUrlRootEditText.setText(urlRoot);
        }

        final String urlPath = prefs.getLaunchWebUrlPath();
        if (urlPath != null) {
            launchWebUrlPathEditText.setText(urlPath);
        }

        final String urlQueryParams = prefs.getLaunchWebUrlQueryParams();
        if (urlQueryParams != null) {
            launchWebUrlQueryParamsEditText.setText(urlQueryParams);
        }

        final String authToken = prefs.getLaunchWebAuthTokenOverride();
        if (authToken != null) {
            launchWebAuthTokenOverrideEditText.setText(authToken);
        }

        final String title = prefs.getLaunchWebTitle();
        if (title != null) {
            launchWebTitleEditText.setText(title);
        }

        launchWebShowCloseIconCheckBox.setChecked(prefs.isLaunchWebShowCloseIcon());
        launchWebShowMenuCheckBox.setChecked(prefs.isLaunchWebShowMenu());
    }

    @OnClick
    void onTestCustomLinksClicked() {
        // Points the fields at a page bundled in the app assets and empties the query; path and
        // root are saved only when the screen is later launched.
        launchWebUrlRootEditText.setText("file:///android_asset/webview");
        launchWebUrlPathEditText.setText("/test_customlinks.html");
        launchWebUrlQueryParamsEditText.setText("");
    }

    @OnClick
    void onSyncUserClicked() {
        // The progress is hidden by the SyncCompleteEvent or SyncErrorEvent handler, which hide it
        // for any sync task; userSync results then go to their ignore branches.
        showProgress(R.string.syncing);
        // The sync is set up for the current account id before it starts.
        userSync.setup(null, AccountStore.getCurrentAccountId());
        userSync.start();
    }

    @OnClick
    void onToggleDashNoTutorsClicked() {
        // Static switch read elsewhere; it lasts until the process ends, unlike the
        // preference-backed toggles.
        TutorAdapter2.dashNoTutors = !TutorAdapter2.dashNoTutors;
        toast = DialogUtils.showToast(toast, this, String.format("Client dashboard no tutors: %s", TutorAdapter2.dashNoTutors ? "ON" : "OFF"), Toast.LENGTH_SHORT);
        updateDashNoTutorsButton();
    }

    @OnClick
    void onToggleInstantTimeoutQuickClicked() {
        // The toast text names a quick timeout of 10 seconds; this screen only flips the static
        // flag.
        InstantSessionConfig.quickTimeout = !InstantSessionConfig.quickTimeout;
        toast = DialogUtils.showToast(toast, this, String.format("Instant timeout quick (10s): %s", InstantSessionConfig.quickTimeout ? "ON" : "OFF"), Toast.LENGTH_SHORT);
        updateInstantTimeoutQuickButton();
    }

    @OnClick
    void onToggleActiveAvProviderClicked() {
        // The label is rebuilt right away from getActiveProvider, so it shows the provider after
        // the switch.
        avProviderManager.toggleActiveProvider();
        toast = DialogUtils.showToast(toast, this, String.format("AV provider switched"), Toast.LENGTH_LONG);
        updateActiveAvProviderButton();
    }

    @OnClick
    void onToggleLlpVersionsTestingClicked() {
        llpVersionsTesting = !llpVersionsTesting;
        toast = DialogUtils.showToast(toast, this, String.format("LLP device versions testing switched"), Toast.LENGTH_LONG);
        updateLlpVersionsTestingButton();
    }

    @OnClick
    void onToggleClassicVtopDisableClicked() {
        // The new value is computed from the stored one and saved in prefs, so it survives a
        // restart, unlike the static switches.
        boolean disableClassicVtopFlagSet = !prefs.isClassicVtopDisabled();
        prefs.setClassicVtopDisabled(disableClassicVtopFlagSet);
        toast = DialogUtils.showToast(toast,
                                      this,
                                      String.format("Classic VTOP disabled set: %s", disableClassicVtopFlagSet ? "ON" : "OFF"),
                                      Toast.LENGTH_LONG);
        updateClassicVtopDisableButton();
    }

    @OnClick
    void onToggleUseStaticWebDrawerConfigClicked() {
        // The flag flips at once, but the label is updated only after the refresh reports back
        // through one of the two ConfigLoaded handlers below.
        WebDrawerSettings.useStaticConfig = !WebDrawerSettings.useStaticConfig;
        showProgress(R.string.loading);
        webDrawerConfig.refresh(this);
    }

    /**
     * Reports the static web drawer configuration setting once the config has been reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoteConfig.ConfigLoadedEvent event) {
        // Ignores load results for other requesters, so only the refresh started here hides this
        // screen's progress.
        if (event.isFor(this)) {
            hideProgress();
            toast = DialogUtils.showToast(toast, this, String.format("Use static web drawer config: %s", WebDrawerSettings.useStaticConfig), Toast.LENGTH_LONG);
            updateIgnoreWebDrawerConfigButton();
        }
    }

    /**
     * Reports the static web drawer configuration setting when reloading the config failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoteConfig.ConfigLoadFailedEvent event) {
        // On failure the flag stays flipped; the toast and label show its current value either
        // way.
        if (event.isFor(this)) {
            hideProgress();
            toast = DialogUtils.showToast(toast, this, String.format("Use static web drawer config: %s", WebDrawerSettings.useStaticConfig), Toast.LENGTH_LONG);
            updateIgnoreWebDrawerConfigButton();
        }
    }

    @OnClick
    void onToggleTutoringSessionLaunchCompanionModeClicked() {
        // Flips the stored value, then reads it back from prefs for the toast and the label.
        prefs.setTutoringSessionCompanionMode(!prefs.isTutoringSessionCompanionMode());
        toast = DialogUtils.showToast(toast, this, String.format("Tutoring Sessions launch companion mode: %s", prefs.isTutoringSessionCompanionMode()), Toast.LENGTH_LONG);
        updateTutoringSessionCompanionButton();
    }

    @OnClick
    void onToggleAvProviderOverrideToMibevoClicked() {
        AvProviderSettings.overrideToMibevo = !AvProviderSettings.overrideToMibevo;
        toast = DialogUtils.showToast(toast, this, String.format("AV provider override to mibevo: %s", AvProviderSettings.overrideToMibevo ? "ON" : "OFF"), Toast.LENGTH_SHORT);
        updateAvProviderOverrideButton();
    }

    @OnClick
    void onClearRateUsOptOutClicked() {
        // Reset the Rate Us timestamps, counters and flags of the current user.
        final UserProfile user = userManager.getCurrentUser();
        // Without a current user there is no id to key the Rate Us preferences by, so nothing is
        // changed.
        if (user == null) {
            Toast.makeText(this, "No current user", Toast.LENGTH_LONG).show();
            return;
        }
        final long userId = user.getId();
        final long currentTime = System.currentTimeMillis();
        // Both timestamps are set to the same current time, both counters to zero and both flags
        // to false, all keyed by this user's id.
        prefs.setRateUsFirstSeenTime(userId, currentTime);
        prefs.setRateUsLastPromptTime(userId, currentTime);
        prefs.setRateUsLaunchCount(userId, 0);
        prefs.setRateUsPromptCount(userId, 0);
        prefs.setRateUsOptedOut(userId, false);
        prefs.setRateUsCompleted(userId, false);
    }

    @OnClick
    void onLaunchRecommendClicked() {
        startActivity(new Intent(this, RecommendActivity.class));
    }

    @OnClick
    void onCrashClicked() {

        toast = DialogUtils.showToast(toast, this, "Forced crash", Toast.LENGTH_SHORT);

        // Throws from the click handler after showing the toast; the text comes from a string
        // resource.
        throw new RuntimeException(getString(R.string.this_is_a_non_fatal_crash));
    }

    @OnClick
    void onViewLogClicked(View anchorView) {

        // The new screen scales up from the clicked view's bounds: offset 0,0 and the view's full
        // width and height.
        ActivityOptions options = ActivityOptions.makeScaleUpAnimation(anchorView, 0, 0, anchorView.getWidth(), anchorView.getHeight());
        Intent intent = new Intent(this, DebugLogViewerActivity.class);
        startActivity(intent, options.toBundle());
    }

    @OnClick
    void onRaiseClicked() {

        toast = DialogUtils.showToast(toast, this, "Unauth toggled", Toast.LENGTH_SHORT);
        // Static flag in AuthSession; the label is refreshed from it right after.
        AuthSession.raiseUnauthorized = !AuthSession.raiseUnauthorized;

        updateRaiseUnauthorizedButton();
    }

    @OnClick
    void onToggleTimeoutClicked() {

        // Alternates between 30000 and 6000: 30000 becomes 6000, and any other value, such as 6000
        // or 10000, becomes 30000.
        AuthSession.setTimeout(AuthSession.getTimeout() == 30000 ?
                6000 :
                30000);

        updateTimeOutButton();
    }

    @OnClick
    void onSendWarningClicked() {

        toast = DialogUtils.showToast(toast, this, "Debug warning sent", Toast.LENGTH_SHORT);
        Logger.warn("Debug force warning send");
    }

    @OnClick
    void onSendErrorClicked() {

        toast = DialogUtils.showToast(toast, this, "Debug error sent", Toast.LENGTH_SHORT);
        Logger.error("Debug force error send");
    }

    @OnClick
    void onClearSyncUpdatedAfterTutoringSessions() {
        // Stores null as the tutoring sessions updated-after value for the current account.
        prefs.setTutoringSessionsUpdatedAfter(AccountStore.getCurrentAccount(), null);
        toast = DialogUtils.showToast(toast, this, "Sync UpdatedAfter date cleared for tutoring sessions", Toast.LENGTH_SHORT);
    }

    @OnClick
    void onClearSyncUpdatedAfterClientLedgers() {
        // Same reset as above, for the client ledgers value of the current account.
        prefs.setClientLedgersUpdatedAfter(AccountStore.getCurrentAccount(), null);
        toast = DialogUtils.showToast(toast, this, "Sync UpdatedAfter date cleared for client ledgers", Toast.LENGTH_SHORT);
    }

    @OnClick
    void onSwitchServerClicked() {

        jj fragmentManager = this.k();
        SwitchServerDialog dialog = new SwitchServerDialog();
        // The listener fires with the URL picked in the dialog and forwards it as an environment
        // change request.
        dialog.setOnServerSelectedListener(new SwitchServerDialog.OnServerSelectedListener() {
            @Override
            public void onServerSelected(String url) {
                // The request carries an empty string as its first argument and the chosen URL as
                // its second.
                final EnvironmentRequest request = new EnvironmentRequest("", url);
                requestEnvironmentChange(request);
            }
        });
        dialog.show(fragmentManager, "switchServer");
    }

    private void requestEnvironmentChange(final EnvironmentRequest request) {
        // The progress is hidden by the EnvironmentChangedEvent or EnvironmentChangeFailedEvent
        // handler.
        showProgress(R.string.switching_server);
        environmentManager.changeEnvironment(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnvironmentManager.EnvironmentChangedEvent event) {
        hideProgress();
        // On success the app is restarted through MainActivity, with screenTracker passed along.
        MainActivity.restart(screenTracker, this, "Changing environment!");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnvironmentManager.EnvironmentChangeFailedEvent event) {
        hideProgress();
        // The failure code and message are shown in an alert; the current environment is not
        // touched here.
        DialogUtils.showAlert(this, "Error", String.format("Error changing environment: %d - %s", event.code, event.message));
    }

    /**
     * Starts a chain: appointment sync, then SyncCompleteEvent loads assignments,
     * AssignmentsLoadedEvent creates an appointment, AppointmentCreatedEvent loads it, and
     * AppointmentLoadedEvent shows it in an alert.
     */
    @OnClick
    void onAddAppointment() {
        // Setup must come before start; the sync is set up for the current principal.
        appointmentSync.setup(null, principalManager.getCurrentPrincipal());
        showProgress(R.string.syncing);
        appointmentSync.start();
    }

    @OnClick
    void onResetDebugSkipPlayServicesCheck() {
        toast = DialogUtils.showToast(toast, this, "Skip Play Services Check reset", Toast.LENGTH_SHORT);
        prefs.setDebugSkipPlayServicesCheck(false);
    }

    @OnClick
    void onRememberLastDrawerClicked() {
        boolean isRemembering = !prefs.isRememberLastDrawer();
        prefs.setRememberLastDrawer(isRemembering);

        updateRememberDrawerButton();
    }

    @OnClick
    void onLaunchDebugKotlinClicked() {
        startActivity(new Intent(this, DebugKotlinActivity.class));
    }

    private Bundle buildNotificationBundle(PushMessage.EventSource message,
                                           long id,
                                           String date,
                                           String eventMsg,
                                           String webUrl) {
        // Short form: no alert, no title and no alert URL.
        return buildNotificationBundle(message, id, date, eventMsg, webUrl, false, null, null);
    }

    private Bundle buildNotificationBundle(PushMessage.EventSource message,
                                           long id,
                                           String date,
                                           String eventMsg,
                                           String webUrl,
                                           boolean shouldAlert,
                                           String title,
                                           String alertOpenUrl) {
        // Every value is stored as a string; the id is written as decimal text, so 999L becomes
        // "999".
        Bundle bundle = new Bundle();
        bundle.putString("event_id", Long.toString(id));
        // Date and message are put even when null, unlike web_url, title and alert_open_url, which
        // are left out when null or empty.
        bundle.putString("event_date", date);
        bundle.putString("event_source", message.getValue());
        bundle.putString("message", eventMsg);
        if (webUrl != null) {
            bundle.putString("web_url", webUrl);
        }
        // The alert flag is sent as the text "true" or "false", not as a boolean.
        bundle.putString("should_alert", shouldAlert ? "true" : "false");
        if (StringUtils.isNotEmpty(title)) {
            bundle.putString("title", title);
        }
        if (StringUtils.isNotEmpty(alertOpenUrl)) {
            bundle.putString("alert_open_url", alertOpenUrl);
        }

        return bundle;
    }

    /**
     * Maps each event source to a sample payload; a null source or one with no branch below gives
     * a null bundle.
     */
    private Bundle buildNotificationBundle(PushMessage.EventSource message) {

        if (message == null) {
            return null;
        } else if (message == PushMessage.EventSource.ASSIGNMENT) {
            return buildNotificationBundle(message, 0, null, "Tutor Joe Schmo has been assigned to student Tom Thumb", null);
        } else if (message == PushMessage.EventSource.CLIENT) {
            return buildNotificationBundle(message, 0, null, "Welcome to Acme Learning. Please approve Terms of Use document.", null);
        } else if (message == PushMessage.EventSource.CLIENT_LOW_HOURS) {
            return buildNotificationBundle(message, 0, null, "Your tutoring credits are low. Check your balance.", null);
        } else if (message == PushMessage.EventSource.ONLINE_SESSION) {
            return buildNotificationBundle(message, 3064616L, null, "Your tutor Joe Schmo has joined Online Tutoring Session 'Math' (20m before the scheduled start)", null);
        } else if (message == PushMessage.EventSource.SCHEDULE) {
            return buildNotificationBundle(message, 999L, null, "CONFIRMATION REQUIRED: Tutoring Appointment 'Math' with Joe Schmo. Check your Calendar Schedule.", null);
        } else if (message == PushMessage.EventSource.TUTOR) {
            return buildNotificationBundle(message, 0, null, "Assignment for student Tom Thumb is no longer available", null);
        } else if (message == PushMessage.EventSource.TUTOR_OPPORTUNITY) {
            // The id is taken from the latest stored opportunity, or 0 when there is none.
            TutorOpportunity opportunity = OpportunityRepository.getLatestOpportunity();
            return buildNotificationBundle(
                    message,
                    opportunity == null ?
                            0 :
                            opportunity.getDetails().getId(),
                    null,
                    "New Online tutoring opportunity. Subjects: Algebra and Calculus",
                    "https://www.acmelearning.example/placement/4089ed9b-a9be-4ef7-88bb-0a51b5910213");
        } else if (message == PushMessage.EventSource.TUTOR_ASSESSMENT) {
            return buildNotificationBundle(message, 108L, null, "You've got an assessment to complete!", null);
        } else if (message == PushMessage.EventSource.PROFILE) {
            return buildNotificationBundle(message, 0, null, "Update your profile to get more opportunities", null);
        } else if (message == PushMessage.EventSource.ANNOUNCEMENT) {
            // Only this branch sets shouldAlert to true; it also gives a title and a URL to open
            // from the alert.
            return buildNotificationBundle(message, 0, null, "Should launch app to dialog with view button.  Button should launch browser to yahoo.com.", null, true, "My Alert", "http://www.yahoo.com");
        } else if (message == PushMessage.EventSource.CLIENT_INSTANT_SESSION) {
            // Sends a title but no alert and no open URL.
            return buildNotificationBundle(message, 0, null, "Get 30 Minutes of Free Instant Tutoring.", null, false, "Free Instant Tutoring", null);
        } else if (message == PushMessage.EventSource.TUTORING_SESSION) {
            return buildNotificationBundle(message, 0, null, "Session playback ready!", null);
        } else {
            return null;
        }
    }

    @OnClick
    void onTriggerPushNotification() {

        // Each list entry is a source's string value; the tapped index is mapped back to a source
        // with fromValue before the bundle is built.
        final String[] types = new String[]{
                PushMessage.EventSource.ASSIGNMENT.getValue(),
                PushMessage.EventSource.CLIENT.getValue(),
                PushMessage.EventSource.CLIENT_LOW_HOURS.getValue(),
                PushMessage.EventSource.ONLINE_SESSION.getValue(),
                PushMessage.EventSource.SCHEDULE.getValue(),
                PushMessage.EventSource.TUTOR.getValue(),
                PushMessage.EventSource.TUTOR_OPPORTUNITY.getValue(),
                PushMessage.EventSource.TUTOR_ASSESSMENT.getValue(),
                PushMessage.EventSource.PROFILE.getValue(),
                PushMessage.EventSource.ANNOUNCEMENT.getValue(),
                PushMessage.EventSource.CLIENT_INSTANT_SESSION.getValue(),
                PushMessage.EventSource.TUTORING_SESSION.getValue()};

        AlertDialog.Builder builder = DialogUtils.newDialogBuilder(this);
        builder.setTitle("Notification Type")
                .setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The bundle is null if fromValue gives a source with no branch in
                        // buildNotificationBundle.
                        Bundle bundle = buildNotificationBundle(PushMessage.EventSource.fromValue(types[which]));
                        notificationScheduler.showPushNotification(bundle);
                    }
                }).create();
        builder.show();
    }

    @OnClick
    void onTriggerNextAppointmentReminder() {
        // The result comes back through the NextReminderEvent handler.
        appointmentController.triggerNextReminder(principalManager.getCurrentPrincipal());
    }

    /**
     * Pairs a conversation with its latest received message; findLastMessage may leave either one
     * null.
     */
    class ConversationMessage {
        private Conversation conversation;
        private MessageItem lastMessage;

        public Conversation getConversation() {
            return conversation;
        }

        public MessageItem getLastMessage() {
            return lastMessage;
        }

        public ConversationMessage(Conversation conversation, MessageItem lastMessage) {
            this.conversation = conversation;
            this.lastMessage = lastMessage;
        }
    }

    /**
     * Only the first conversation in the inbox list is checked, and messages sent by the current
     * user are dropped. For the messages [own, A, own, B], the filter keeps [A, B] and B is
     * returned.
     */
    private ConversationMessage findLastMessage(final MessagingContext context) {

        Conversation conversation = null;

        List<Conversation> conversations = context.getInbox().getConversationList();
        // A null or empty inbox gives a pair with both values null.
        if (conversations != null && conversations.size() > 0) {

            conversation = conversations.get(0);

            List<MessageItem> filtered = CollectionUtils.filter(conversation.getMessageItems().getMessageItemList(), new CollectionUtils.ListPredicate<MessageItem>() {
                @Override
                public boolean apply(MessageItem message, int index) {
                    // Filter for received messages only.  Check if user ID received
                    // is different from our own.
                    return !MessageUtils.isFromUser(message, context.getUserId());
                }
            });

            // If every message in the first conversation is the user's own, the conversation is
            // returned with a null message.
            if (filtered.size() > 0) {
                // Get latest message (last in the list)
                return new ConversationMessage(conversation, filtered.get(filtered.size() - 1));
            }
        }

        return new ConversationMessage(conversation, null);
    }

    /**
     * Trigger a conversation message notification.  Uses the latest message.
     */
    @OnClick
    void onTriggerNewMessageNotification() {
        // The messaging context arrives through the ContextReadyEvent or ContextUnavailableEvent
        // handler, and both hide this progress.
        showProgress(R.string.loading);
        messagingService.requestContext(this);
    }

    /**
     * Show a notification using the latest message available.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextReadyEvent event) {
        // Only the context requested by this activity is used.
        if (event.isFor(this)) {
            hideProgress();
            ConversationMessage cm = findLastMessage(event.context);
            // A notification is shown only when both the conversation and a received message were
            // found.
            if (cm.getConversation() != null && cm.getLastMessage() != null) {
                DialogUtils.showToast(toast, this, "Triggering notification...", Toast.LENGTH_SHORT);
                notificationScheduler.showMessageNotification(event.context, cm.getConversation(), cm.getLastMessage(), false);
            } else {
                DialogUtils.showToast(toast, this, "Failed to find valid conversation last message.", Toast.LENGTH_SHORT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextUnavailableEvent event) {
        // The progress shown at request time is hidden on this path as well.
        if (event.isFor(this)) {
            hideProgress();
            DialogUtils.showToast(toast, this, "Messaging not available. Try later.", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Loading happens in AppointmentController; the result arrives as AppointmentsLoadedEvent or
     * AppointmentsErrorEvent.
     */
    @OnClick
    void onNavigateToScheduleDetails() {
        /*
         * Loads the appointments and shows the first one.
         */
        appointmentController.loadFirstAppointment(principalManager.getCurrentPrincipal());
        showProgress(R.string.loading);
    }

    /**
     * Only tutors can request clients here; the result arrives as ClientsLoadedEvent or
     * ClientsFailedEvent.
     */
    @OnClick
    public void onNavigateToStudentDetails() {
        /*
         * Loads the clients and shows the first client student.
         */
        if (principalManager.isTutor()) {
            studentNavigator.requestClients(this);
            showProgress(R.string.loading);
        } else {
            Toast.makeText(this, "Current principal is not a tutor", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.NextReminderEvent event) {
        //Appointments.  Next reminder.
        if (event.reminder == null) {
            // A null toast is passed, so this message does not replace the toast held in the
            // field.
            DialogUtils.showToast(null, this, "No next reminder", Toast.LENGTH_SHORT);
        } else {
            //Trigger notification in 5 seconds.
            Calendar drt = AppInfo.now();
            drt.add(Calendar.SECOND, 5);
            // The appointment id and message are copied from the reminder in the event.
            ReminderRequest when = new ReminderRequest(drt, event.reminder.getAppointmentId(), event.reminder.getMessage());
            notificationScheduler.scheduleReminder(when);
            DialogUtils.showToast(toast, this, "Reminder notification should trigger in 5 seconds.", Toast.LENGTH_SHORT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncTask.SyncCompleteEvent event) {

        // Progress is hidden for any sync task, including userSync started by onSyncUserClicked.
        hideProgress();

        // Only appointmentSync goes on with the appointment chain; it shows progress again for the
        // assignments load.
        if (event.syncTask.equals(appointmentSync)) {
            showProgress(R.string.loading);
            /*
             * Loads the assignments used to create a test appointment.
             */
            appointmentController.loadAssignments(principalManager.getCurrentPrincipal());

        } else {
            // ignore other sync complete events
            Logger.debug("ignore other sync complete events");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncTask.SyncErrorEvent event) {

        hideProgress();

        // The error alert is shown only for appointmentSync; other tasks just log.
        if (event.syncTask.equals(appointmentSync)) {

            hideProgress();
            DialogUtils.showAlert(this, "Error", event.errorMessage);

        } else {
            // ignore other sync error events
            Logger.debug("ignore other sync error events");
        }
    }

    /**
     * Stops with a debug log when there are no assignments; otherwise uses the first assignment's
     * tutor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AssignmentsLoadedEvent event) {

        // Creates an appointment for tomorrow with the first assignment's tutor and venue.
        Long tutorId = null;
        Long venueId = null;
        if (event.assignments != null && event.assignments.size() > 0) {
            Assignment assignment = event.assignments.get(0);
            tutorId = assignment.getTutorId();
            // The venue is the first venue of that assignment when it has one, otherwise null is
            // sent in the request.
            if (assignment.getVenues().size() > 0) {
                // The list element is cast to Venue and its id widened to long.
                venueId = (long) ((Venue) assignment.getVenues().get(0)).getId();
            }
        }

        if (tutorId != null) {
            // The start is AppInfo.addDays(now, 1) and the end is AppInfo.addHours(start, 1).
            Calendar start = AppInfo.addDays(AppInfo.now(), 1);
            Calendar end = AppInfo.addHours(start, 1);
            // Built with the tutor, start, end and venue, null as the fifth argument and 0 as the
            // last.
            NewAppointmentRequest request = new NewAppointmentRequest(tutorId, start, end, venueId, null, 0);
            showProgress(R.string.debug_create_appointment);
            appointmentController.createAppointment(request);

        } else {
            hideProgress();
            Logger.debug("Could not create appointment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsLoadedEvent event) {
        // Opens details only for the first loaded schedule item; an empty or null list just shows
        // a toast.
        hideProgress();

        if (event.scheduleItems != null && event.scheduleItems.size() > 0) {

            Bundle startupData = new Bundle();
            // The first item's appointment id is passed under the "TutoringAppointmentId" key.
            startupData.putLong("TutoringAppointmentId", event.scheduleItems.get(0).getAppointment().getId());

            // Opens the Schedule drawer target and asks it to show ScheduleDetails with that data.
            navigateTo(DrawerActivity.NavigationTarget.Schedule, startupData, ActivityNavigator.NavigationTarget.ScheduleDetails);

            Toast.makeText(this, "Showing first appointment in local db", Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(this, "No appointments to show for current principal...", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AppointmentController.AppointmentsErrorEvent event) {
        hideProgress();
        // The code and message are formatted with the default locale.
        DialogUtils.showAlert(this, "Error", String.format(Locale.getDefault(), "%d %s", event.code, event.message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ClientsLoadedEvent event) {
        hideProgress();
        // Each check guards the next: a non-empty client list, the first client's students
        // non-null and non-empty, and the first student non-null.
        if (event.clients != null && event.clients.size() > 0
                && ((Client) event.clients.get(0)).getStudents() != null
                && !((Client) event.clients.get(0)).getStudents().isEmpty()
                && ((Client) event.clients.get(0)).getStudents().get(0) != null) {

            Bundle startupData = new Bundle();
            // The first student of the first client is passed under the "TutorStudentId" key.
            startupData.putLong("TutorStudentId", ((ClientStudent) ((Client) event.clients.get(0)).getStudents().get(0)).getId());

            // Opens the StudentList drawer target and asks it to show StudentDetails.
            navigateTo(DrawerActivity.NavigationTarget.StudentList, startupData, ActivityNavigator.NavigationTarget.StudentDetails);

            Logger.info("First student ID: " + ((ClientStudent) ((Client) event.clients.get(0)).getStudents().get(0)).getId());
            Toast.makeText(this, "Showing first client student", Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(this, "No clients for current tutor...", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.ClientsFailedEvent event) {
        hideProgress();
        DialogUtils.showAlert(this, "Error", String.format(Locale.getDefault(), "%d %s", event.code, event.message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentCreatedEvent event) {
        // The progress stays up until the AppointmentLoadedEvent handler hides it.
        showProgress(R.string.loading);
        // Load the created appointment by its ID
        appointmentController.loadAppointment(event.appointment.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentLoadedEvent event) {
        hideProgress();
        // The alert shows the student, the tutor, and the start and end times formatted by
        // AppInfo.
        Appointment a = event.response.getAppointment();
        DialogUtils.showAlert(this,
                "Appointment created",
                String.format("Appointment created: student: %s, tutor: %s, start: %s, end: %s",
                        ClientNameFormatter.format(a.getStudent()),
                        TutorNameFormatter.format(a.getTutor()),
                        AppInfo.format(a.getStartTime(), false),
                        AppInfo.format(a.getEndTime(), false)));
    }

    @OnClick
    void onAddClonedSameDayOpClicked() {
        toast = DialogUtils.showToast(toast, this, "Add cloned same day op toggled", Toast.LENGTH_SHORT);
        // Static switch in TutoringToolsApplication, flipped after the toast and shown on the
        // label right after.
        TutoringToolsApplication.addClonedSameDayOp = !TutoringToolsApplication.addClonedSameDayOp;
        updateAddClonedSameDayOpButton();
    }

    @OnClick
    void onSuppressClientTrialClicked() {
        UserProfile user = userManager.getCurrentUser();

        String suppressResult;

        if (user != null) {

            List<Entitlement> listEntitlements = user.getEntitlements();

            // A null entitlement list is replaced by a new one so an entry can be added; that list
            // is set on the user only in the add branch.
            if (listEntitlements == null) {
                listEntitlements = new ArrayList<>();
            }

            // Looks up the TappClientSessions entitlement; the three branches below add one, leave
            // a suppressed one alone, or set an unsuppressed one to suppressed.
            Entitlement tapp = EntitlementUtils.findEntitlement(listEntitlements, Entitlement.Type.TappClientSessions);

            if (tapp == null) {
                // The new entitlement is built for the current user's id with the
                // TappClientSessions type value.
                listEntitlements.add(new Entitlement(0, 0, user.getId(), Entitlement.Type.TappClientSessions.getValue(), "", true, null, null));
                user.setEntitlements(listEntitlements);
                suppressResult = "Adding to trial suppressed";

            } else {
                if (tapp.isSuppressed()) {
                    suppressResult = "Already in trial and suppressed";
                } else {
                    // Changes the entitlement object held by the user in memory; no save call is
                    // made here.
                    tapp.setSuppressed(true);
                    suppressResult = "Already in trial un-suppressed.  Suppressing.";
                }
            }
        } else {
            suppressResult = "No current user";
        }

        Toast.makeText(this, suppressResult, Toast.LENGTH_LONG).show();
    }

    @OnClick
    void onLaunchPracticeTest() {
        startActivity(new Intent(this, DebugPracticeTestActivity.class));
    }

    @OnClick
    void onLaunchAssessmentTest() {

        Bundle arguments = new Bundle();
        // Fixed subject and problem ids are passed as long extras to the assessment screen.
        arguments.putLong("subjectId", 179);
        arguments.putLong("problemId", 35051);

        Intent assessmentTestViewActivity = new Intent(this, AssessmentTestViewActivity.class);
        assessmentTestViewActivity.putExtras(arguments);

        startActivity(assessmentTestViewActivity);
    }

    private String buildWebScreenUrl() {
        return launchWebUrlRootEditText.getText() +
               launchWebUrlPathEditText.getText().toString() +
               launchWebUrlQueryParamsEditText.getText().toString();
    }

    @OnClick
    void onLaunchWebScreen() {
        Intent nextActivityIntent = new Intent(this, WebProvidedScreenActivity.class);

        final String url = buildWebScreenUrl();
        // When all three fields are empty the screen is started with no extras and nothing is
        // saved.
        if (!StringUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("webScreenUrl", url);
            // The auth token override is always put, even as an empty string.
            bundle.putString("webScreenAuthTokenOverride", launchWebAuthTokenOverrideEditText.getText().toString());

            // Optional title
            if (!StringUtils.isEmpty(launchWebTitleEditText.getText().toString())) {
                bundle.putString("webScreenTitle", launchWebTitleEditText.getText().toString());
            }

            // The close-home-icon flag is put only when checked, and the no-menu flag only when
            // the menu box is unchecked.
            if (launchWebShowCloseIconCheckBox.isChecked()) {
                bundle.putBoolean("webScreenShowCloseHomeIcon", true);
            }

            if (!launchWebShowMenuCheckBox.isChecked()) {
                bundle.putBoolean("webScreenNoMenuOptions", true);
            }

            nextActivityIntent.putExtras(bundle);

            // Save configuration
            saveLaunchWebConfig();
        }

        startActivity(nextActivityIntent);
    }

    @OnClick
    void onClearWebScreenConfigButtonClicked() {
        // Clears the stored web drawer config through webDrawerConfig.
        webDrawerConfig.clear();
        Toast.makeText(this, "Web screen config cleared...", Toast.LENGTH_LONG).show();
    }

    @OnClick
    void onClearCurrentUserButtonClicked() {
        // Drops the current account before userManager restores the current user.
        AccountStore.setCurrentAccount(null);
        userManager.restoreCurrentUser();
        Toast.makeText(this, "Current user state cleared and restored...", Toast.LENGTH_LONG).show();
    }

    @OnClick
    void onUiPlaygroundClicked() {
        startActivity(new Intent(this, OnlineSessionCompanionActivity.class));
    }

    @OnClick
    void onLaunchPadClicked() {
        startActivity(new Intent(this, DebugLaunchPadActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration
        screenTracker.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Un-registration
        screenTracker.unregister(this);
    }

    /**
     * Builds the label from a format string resource and the on or off string resource for the
     * current flag.
     */
    private void updateRaiseUnauthorizedButton() {
        raiseUnauthorized.setText(getString(R.string.debug_raise_unauth,
                getString(AuthSession.raiseUnauthorized ?
                        R.string.on :
                        R.string.off)));
    }

    private void updateTimeOutButton() {
        // Shows the current timeout number as stored in AuthSession, for example 30000 or 6000.
        toggleTimeOut.setText(getString(R.string.debug_raise_timeout, AuthSession.getTimeout()));
    }

    private void updateDashNoTutorsButton() {
        toggleDashNoTutors.setText(getString(R.string.debug_toggle_dash_no_tutors, TutorAdapter2.dashNoTutors ? "ON" : "OFF"));
    }

    private void updateRememberDrawerButton() {
        rememberDrawer.setText(getString(
                R.string.debug_remember_drawer,
                getString(prefs.isRememberLastDrawer() ?
                        R.string.on :
                        R.string.off)
        ));
    }

    private void updateAddClonedSameDayOpButton() {
        toggleAddClonedSameDayOp.setText(getString(
                R.string.debug_add_cloned_same_day_op_future,
                getString(TutoringToolsApplication.addClonedSameDayOp ?
                        R.string.on :
                        R.string.off)
        ));
    }

    private void updateInstantTimeoutQuickButton() {
        toggleInstantTimeoutQuick.setText(getString(R.string.debug_toggle_instanttimeout_quick, InstantSessionConfig.quickTimeout ? "ON" : "OFF"));
    }

    private void updateAvProviderOverrideButton() {
        toggleAvProviderOverrideToMibevo.setText(getString(R.string.debug_toggle_av_provider_override_to_mibevo, AvProviderSettings.overrideToMibevo ? "ON" : "OFF"));
    }

    /**
     * Compares by reference: the label reads MIBEVO or OPENTOK only when the active provider is
     * one of those injected instances, and "<UNKNOWN>" otherwise.
     */
    private void updateActiveAvProviderButton() {
        VideoSessionManager current = avProviderManager.getActiveProvider();
        String currentName = current == mibevoProvider ? "MIBEVO" : current == openTokProvider ? "OPENTOK" : "<UNKNOWN>";
        toggleActiveAvProvider.setText(getString(R.string.debug_toggle_av_provider, currentName));
    }

    private void updateIgnoreWebDrawerConfigButton() {
        toggleIgnoreWebDrawerConfig.setText(getString(R.string.debug_toggle_use_static_web_drawer_config, WebDrawerSettings.useStaticConfig ? "ON" : "OFF"));
    }

    private void updateTutoringSessionCompanionButton() {
        toggleTutoringSessionLaunchCompanionModeButton.setText(getString(R.string.debug_tutoring_session_companion_mode, prefs.isTutoringSessionCompanionMode() ? "ON" : "OFF"));
    }

    private void updateLlpVersionsTestingButton() {
        toggleLlpVersionsTesting.setText(getString(R.string.debug_toggle_llp_versions_testing, llpVersionsTesting ? "ON" : "OFF"));
    }

    private void updateClassicVtopDisableButton() {
        // Reads the stored preference, so the label matches what survives a restart.
        toggleClassicVtopDisable.setText(getString(R.string.debug_classic_vtop_disabled, prefs.isClassicVtopDisabled() ? "ON" : "OFF"));
    }
}
