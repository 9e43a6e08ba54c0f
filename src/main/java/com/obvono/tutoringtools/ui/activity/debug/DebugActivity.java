/*
 * Debug screen whose buttons flip test flags and stored preferences, fire sample notifications,
 * create a test appointment, open other screens, and launch a web screen from URL parts typed by
 * the user. Each toggle changes its value in a static field or in AppPreferences and then redraws
 * its button label from that same value through the matching update method, which onCreate also
 * calls so the labels show the current state on entry. Asynchronous actions start a service call
 * and finish in an @Subscribe handler, so they complete only while the activity is resumed and
 * registered with the event bus. Adding an appointment runs as a chain of such handlers: a
 * schedule sync, fetching assignments, creating an appointment a day ahead, confirming it when
 * updated, and reporting it. The web-launch fields are restored from preferences on create and
 * saved back on each launch with a non-empty URL.
 */
package com.obvono.tutoringtools.ui.activity.debug;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.PushMessage;
import com.obvono.common.data.TutoringAppointment;
import com.obvono.common.data.TutoringAppointmentCreateRequest;
import com.obvono.common.data.TutoringAssignment;
import com.obvono.common.data.User;
import com.obvono.common.data.util.TutoringAppointmentStudentUtil;
import com.obvono.common.data.util.TutoringAppointmentTutorUtil;
import com.obvono.common.services.VtPushNotificationManager;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity;
import com.obvono.tutoringtools.ui.activity.RecommendActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.activity.WebProvidedScreenActivity;
import com.obvono.tutoringtools.ui.activity.tutor.AssessmentTestViewActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.NotificationsService;
import javax.inject.Named;
import unnamed.Principal;
import unnamed.PrincipalService;
import unnamed.DebugFlags;
import unnamed.TutorMeService;
import unnamed.CollectionUtils;
import unnamed.DialogUtils;
import unnamed.DateFormatUtils;
import unnamed.StringHelper;
import unnamed.MessagingService;
import unnamed.AppointmentResult;
import unnamed.MessagingState;
import unnamed.ConferenceService;
import unnamed.MessageItem;
import javax.inject.Inject;
import unnamed.TutorListAdapter;
import unnamed.AppEventBus;
import unnamed.DateLabelUtils;
import unnamed.PusherInstantService;
import unnamed.ChatChannel;
import unnamed.AppPreferences;
import unnamed.WebScreenService;
import unnamed.AppInfo;
import unnamed.Logger2;
import unnamed.DataSync;
import unnamed.MainNavigator;
import unnamed.AppointmentService2;

public class DebugActivity extends VTActivity {

    /**
     * The injected services below are filled by the inject call in onCreate, so no handler or
     * update method may use them before that call has run.
     */
    @Inject public AppEventBus eventBus;

    @Inject public AppPreferences sharedPreferencesHelper;

    @Inject public NotificationsService notificationsService;

    @Inject public ConferenceService tutoringSessionService;

    @Inject public DataSync<User> userSync;

    /**
     * The named qualifier picks the DataSync bound to appointments; onEvent(SyncSuccessEvent)
     * compares events against this exact instance to tell its completions from those of userSync.
     */
    @Inject @Named("tutoring_appointments") public DataSync<Principal> scheduleSync;

    @Inject public PrincipalService principalService;

    @Inject @Named("default") public MessagingService messagingService;

    @Inject public WebScreenService webScreenService;

    @Inject public TutorMeService tutorMeService;

    @Inject public AppointmentService2 scheduleService;

    /**
     * The bound views below are assigned by ButterKnife.bind in onCreate, which must run after
     * setContentView so the ids resolve against the inflated layout.
     */
    @BindView(R.id.remember_last_drawer) public Button rememberDrawer;

    @BindView(R.id.raise_unauth) public Button raiseUnauthorized;

    @BindView(R.id.toggle_timeout) public Button toggleTimeOut;

    @BindView(R.id.btn_toggle_dash_no_tutors) public Button toggleDashNoTutors;

    @BindView(R.id.btn_toggle_llp_versions_testing) public Button toggleLlpVersionsTesting;

    @BindView(R.id.btn_toggle_instant_timeout_quick) public Button toggleInstantTimeoutQuick;

    @BindView(R.id.btn_toggle_tutoring_session_launch_companion_mode) public Button toggleTutoringSessionLaunchCompanionModeButton;

    @BindView(R.id.btn_toggle_classic_vtop_disable) public Button toggleClassicVtopDisable;

    /**
     * The three URL fields are joined with no separator by buildWebUrl, so the slash and question
     * mark must be typed into the fields themselves.
     */
    @BindView(R.id.launch_web_url_root) public EditText launchWebUrlRootEditText;

    @BindView(R.id.launch_web_url_path) public EditText launchWebUrlPathEditText;

    @BindView(R.id.launch_web_url_queryparams) public EditText launchWebUrlQueryParamsEditText;

    @BindView(R.id.launch_web_auth_token_override) public EditText launchWebAuthTokenOverrideEditText;

    @BindView(R.id.launch_web_title) public EditText launchWebTitleEditText;

    @BindView(R.id.launch_web_show_close_icon) public CheckBox launchWebShowCloseIconCheckBox;

    @BindView(R.id.launch_web_show_menu) public CheckBox launchWebShowMenuCheckBox;

    /**
     * Holds the toast returned by DialogUtils.showOrUpdateToast and is passed back on the next
     * call; calls that pass null or drop the return value leave it unchanged.
     */
    private Toast reuseToast;

    /**
     * The two values onToggleTimeoutClicked alternates DebugFlags' timeout between: 30 * 1000 =
     * 30000 and 6 * 1000 = 6000.
     */
    private static final int HIGH_TIMEOUT = 30 * 1000;

    private static final int LOW_TIMEOUT = 6 * 1000;

    /**
     * Static, so the flag is shared by every instance of this activity and outlives it for the
     * life of the process; it is not stored in preferences.
     */
    public static boolean debugLlpVersionsTesting = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the analytics screen is already in place when the base
        // class's onCreate runs.
        setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.Debug);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        ButterKnife.bind(this);

        // Injection runs before the update methods below, several of which read
        // sharedPreferencesHelper and would hit a null field otherwise.
        TutoringToolsApplication
            .getAppComponent()
            .inject(this);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);            
        }

        updateRaiseUnauthorizedButton();
        updateTimeoutButton();
        updateRememberDrawerButton();
        updateDashNoTutorsButton();
        updateInstantTimeoutButton();
        updateCompanionModeButton();
        updateLlpVersionsButton();
        updateClassicVtopButton();

        // Default root; loadLaunchWebSettings replaces it only when a saved root exists, and a
        // saved empty string counts as existing.
        this.launchWebUrlRootEditText.setText("https://www.academy.example");
        loadLaunchWebSettings();
    }

    @OnClick(R.id.btn_clear_current_user) public void onClearCurrentUserButtonClicked() {
        // Drops the cached current user and then calls isLoggedIn; its boolean result is not used,
        // the call is made only for what it does.
        AppInfo.setCurrentUser(null);
        userService.isLoggedIn();
        Toast.makeText(this, "Current user state cleared and restored...", Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.toggle_timeout) public void onToggleTimeoutClicked() {
        // Any value other than exactly HIGH_TIMEOUT goes to HIGH_TIMEOUT: 30000 becomes 6000,
        // while 6000 or any other value, such as 15000, becomes 30000.
        DebugFlags.setTimeout(DebugFlags.getTimeout() == DebugActivity.HIGH_TIMEOUT ? DebugActivity.LOW_TIMEOUT : DebugActivity.HIGH_TIMEOUT);
        updateTimeoutButton();
    }

    @OnClick(R.id.btn_toggle_classic_vtop_disable)
    public void onToggleClassicVtopDisableClicked() {
        // The new value is computed once and used for both the stored preference and the toast, so
        // the two cannot differ.
        boolean toggledClassicVtopDisabled = !this.sharedPreferencesHelper.isMobileConfigClassicSessionsDisabled();
        this.sharedPreferencesHelper.setMobileConfigClassicSessionsDisabled(toggledClassicVtopDisabled);
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this, String.format("Classic VTOP disabled set: %s", toggledClassicVtopDisabled ? "ON" : "OFF"), Toast.LENGTH_LONG);
        updateClassicVtopButton();
    }

    @OnClick(R.id.btn_toggle_dash_no_tutors) public void onToggleDashNoTutorsClicked() {
        // Same as negating the flag; the field is static on TutorListAdapter, so the change
        // applies to every adapter in the process.
        TutorListAdapter.debugTestingNoTutorScenario = TutorListAdapter.debugTestingNoTutorScenario ? false : true;
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this, String.format("Client dashboard no tutors: %s", TutorListAdapter.debugTestingNoTutorScenario ? "ON" : "OFF"), Toast.LENGTH_SHORT);
        updateDashNoTutorsButton();
    }

    @OnClick(R.id.btn_toggle_instant_timeout_quick) public void onToggleInstantTimeoutQuickClicked() {
        PusherInstantService.debugInstantTimeoutQuickEnabled = PusherInstantService.debugInstantTimeoutQuickEnabled ? false : true;
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this, String.format("Instant timeout quick (10s): %s", PusherInstantService.debugInstantTimeoutQuickEnabled ? "ON" : "OFF"), Toast.LENGTH_SHORT);
        updateInstantTimeoutButton();
    }

    @OnClick(R.id.btn_toggle_llp_versions_testing) public void onToggleLlpVersionsTestingClicked() {
        // Flips this class's static flag; the toast does not name the new state, the button label
        // does.
        DebugActivity.debugLlpVersionsTesting = DebugActivity.debugLlpVersionsTesting ? false : true;
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this, String.format("LLP device versions testing switched"), Toast.LENGTH_LONG);
        updateLlpVersionsButton();
    }

    @OnClick(R.id.btn_toggle_tutoring_session_launch_companion_mode) public void onToggleTutoringSessionLaunchCompanionModeClicked() {
        this.sharedPreferencesHelper.setDebugLaunchCompanionMode(!this.sharedPreferencesHelper.isDebugLaunchCompanionMode());
        // Reads the preference back after writing it, so the toast shows true or false as stored
        // rather than ON or OFF.
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this, String.format("Tutoring Sessions launch companion mode: %s", this.sharedPreferencesHelper.isDebugLaunchCompanionMode()), Toast.LENGTH_LONG);
        updateCompanionModeButton();
    }

    @OnClick(R.id.copy_notification_token) public void copyNotifTokenToClipboard() {

        try {
            // Any exception from reading the token or from the clipboard, including a null
            // clipboard service, is caught below and shown as an error toast.
            ClipData clip = ClipData.newPlainText("Notif token firebase", VtPushNotificationManager.Companion.getToken());
            if (clip != null) {
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                // Click handlers already run on the UI thread, where runOnUiThread runs the action
                // at once rather than posting it.
                this.runOnUiThread(this::showReferralCopiedToast);
            }

        } catch (Exception e) {
            this.runOnUiThread(() -> showCopyTokenError(e));
        }
    }

    private void showReferralCopiedToast() {
        // Passes null instead of reuseToast and drops the return value, so this toast is not
        // tracked for reuse.
        DialogUtils.showOrUpdateToast(null, this, this.getString(R.string.toast_copied_referral_to_clipboard), Toast.LENGTH_LONG);
    }
    private void showCopyTokenError(Exception e) {
        Toast.makeText(this, "Could not copy token, Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.remember_last_drawer) public void onRememberLastDrawerClicked() {
        boolean isRemember = sharedPreferencesHelper.isRememberDrawer();
        // Stores the inverse of the current value, then the label is redrawn from the stored
        // value.
        sharedPreferencesHelper.setRememberDrawer(!isRemember);
        updateRememberDrawerButton();
    }

    @OnClick(R.id.btn_launch_pad) public void onLaunchPadClicked() {
        startActivity(new Intent(this, DebugLaunchPadActivity.class));
    }

    @OnClick(R.id.btn_launch_recommend) public void onLaunchRecommendClicked() {
        startActivity(new Intent(this, RecommendActivity.class));
    }

    @OnClick(R.id.send_warning) public void onSendWarningClicked() {
        reuseToast = DialogUtils.showOrUpdateToast(reuseToast, this, "Debug warning sent", Toast.LENGTH_SHORT);
        Logger2.warn("Debug force warning send");
    }

    @OnClick(R.id.launch_web_set_customlinks_button) public void onTestCustomLinksClicked() {
        launchWebUrlRootEditText.setText("file:///android_asset/webview");
        launchWebUrlPathEditText.setText("/test_customlinks.html");
        launchWebUrlQueryParamsEditText.setText("");
    }

    @OnClick(R.id.send_error) public void onSendErrorClicked() {
        reuseToast = DialogUtils.showOrUpdateToast(reuseToast, this, "Debug error sent", Toast.LENGTH_SHORT);
        Logger2.error("Debug force error send");
    }

    @OnClick(R.id.force_crash) public void onCrashClicked() {
        reuseToast = DialogUtils.showOrUpdateToast(reuseToast, this, "Forced crash", Toast.LENGTH_SHORT);
        // Thrown on purpose from the click handler; nothing here catches it, so it reaches the
        // thread's uncaught exception handling.
        throw new RuntimeException(getString(R.string.debug_thrown_exception));
    }

    @OnClick(R.id.raise_unauth) public void onRaiseClicked() {
        reuseToast = DialogUtils.showOrUpdateToast(reuseToast, this, "Unauth toggled", Toast.LENGTH_SHORT);
        // Static flag on DebugFlags, so it stays flipped for the rest of the process after this
        // screen closes.
        DebugFlags.raiseUnauth = !DebugFlags.raiseUnauth;
        updateRaiseUnauthorizedButton();
    }

    @OnClick(R.id.view_log) public void onViewLogClicked(View view) {
        // The new activity scales up from the clicked view's own bounds: offset 0,0 with the
        // view's width and height.
        ActivityOptions transitionActivityOptions = ActivityOptions
            .makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());

        Intent intent = new Intent(this, DebugLogViewerActivity.class);
        startActivity(intent, transitionActivityOptions.toBundle());
    }

    @OnClick(R.id.trigger_new_message_notification) public void onTriggerNewMessageNotification() {
        // The dialog is hidden by ContextAvailable and by RequestContextErrorEvent.
        showProgressDialog(R.string.progress_loading);
        // Passing this lets the two messaging handlers below ignore results of requests made by
        // other callers via isRequestedBy.
        messagingService.requestContext(this);
    }

    @OnClick(R.id.btn_ui_playground) public void onUiPlaygroundClicked() {
        startActivity(new Intent(this, OnlineSessionCompanionActivity.class));
    }


    @OnClick(R.id.btn_launch_debug_kotlin) public void onLaunchDebugKotlinClicked() {
        startActivity(new Intent(this, DebugKotlinActivity.class));
    }

    @OnClick(R.id.trigger_push_notification) public void onTriggerPushNotification() {
        // create dialog with list
        final String[] STRING_ITEMS = {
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
            PushMessage.EventSource.TUTORING_SESSION.getValue()
        };
        // The dialog offers twelve sources; the chosen index maps back to the same array in
        // onNotificationTypeSelected.
        AlertDialog.Builder dlgAlert = DialogUtils.createAlertDialogBuilder(this);
        dlgAlert
            .setTitle("Notification Type")
            .setItems(STRING_ITEMS, (dialog, which) -> onNotificationTypeSelected(STRING_ITEMS, dialog, which))
            .create();
        dlgAlert.show();
    }

    private void onNotificationTypeSelected(String[] STRING_ITEMS, DialogInterface dialog, int which) {
        // The chosen string is turned back into an enum by getByValue, then into a sample payload;
        // a source with no branch in buildSourceBundle gives null here, which is passed on as is.
        Bundle pushBundle = buildSourceBundle(PushMessage.EventSource.getByValue(STRING_ITEMS[which]));
        notificationsService.handlePushMessage(pushBundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.ContextAvailable event) {
        // Only results of this activity's own request are handled; the dialog shown in
        // onTriggerNewMessageNotification is hidden here.
        if (event.isRequestedBy(this)) {
            hideProgressDialog();
            // Uses the first conversation and its newest message not sent by the current identity;
            // a missing conversation or such message leads to the failure toast.
            ConversationAndLastMessage res = this.findConversationAndLastMessage(event.messagingContext);
            if (res.getConversation() != null && res.getLastMessage() != null) {
                DialogUtils.showOrUpdateToast(reuseToast, this, "Triggering notification...", Toast.LENGTH_SHORT);
                // The trailing false is a flag of showMessagingReminder passed as is.
                notificationsService.showMessagingReminder(event.messagingContext,
                    res.getConversation(), res.getLastMessage(), false);
            }
            else {
                DialogUtils.showOrUpdateToast(reuseToast, this, "Failed to find valid conversation last message.", Toast.LENGTH_SHORT);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessagingService.RequestContextErrorEvent event) {
        // Filtered like the success case, so errors of other callers' requests leave this dialog
        // alone.
        if (event.isRequestedBy(this)) {
            hideProgressDialog();
            DialogUtils.showOrUpdateToast(reuseToast, this, "Messaging not available. Try later.", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.trigger_next_appointment_reminder) public void onTriggerNextAppointmentReminder() {
        // No progress dialog is shown, so the ReminderEvent handler hides none.
        scheduleService.loadNextReminder(principalService.getMainPrincipal());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.ReminderEvent event) {
        // Not filtered by requester, so any ReminderEvent posted while this activity is resumed
        // runs this handler.
        if (event.reminder == null) {
            DialogUtils.showOrUpdateToast(null, this, "No next reminder", Toast.LENGTH_SHORT);
        }
        else {
            Calendar appointmentTime = DateFormatUtils.now();
            // The reminder keeps its appointment and message but gets a time 5 seconds after now:
            // now 14:00:00 gives 14:00:05.
            appointmentTime.add(Calendar.SECOND, 5);

            // Pretend it's five seconds in the future
            AppointmentResult result = new AppointmentResult(
                appointmentTime,
                event.reminder.getAppointment(),
                event.reminder.getMessage());
            notificationsService.scheduleAppointmentReminder(result);

            DialogUtils.showOrUpdateToast(reuseToast, this, "Reminder notification should trigger in 5 seconds.", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.add_appointment) public void onAddAppointment() {
        // initSync must come before sync; the first argument is null and the main principal
        // selects whose appointments are synced.
        scheduleSync.initSync(null, principalService.getMainPrincipal());

        showProgressDialog(R.string.progress_sync_user);
        scheduleSync.sync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncSuccessEvent<?> event) {
        // Runs for every sync success, including userSync from onSyncUserClicked, so the dialog is
        // hidden for both.
        hideProgressDialog();
        // DataSync.CompleteEvent is posted for every sync instance, including userSync. Only
        // scheduleSync completion starts the appointment chain: fetchAssignments, then
        // AssignmentsListEvent, createAppointment, UpdatedEvent and ScheduleInfoEvent. Other
        // completions only dismiss the dialog.
        if (event.syncInstance.equals(scheduleSync)) {
            showProgressDialog(R.string.progress_loading);
            // A new dialog is shown right after hiding the sync one, keeping a dialog up while
            // assignments load.
            scheduleService.fetchAssignments(principalService.getMainPrincipal());
        }
        else {
            Logger2.debug("ignore other sync complete events");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncFailureEvent<?> event) {
        // The dialog is hidden for any sync failure, but only schedule failures raise an alert
        // with the event's message.
        hideProgressDialog();
        if (event.syncInstance.equals(scheduleSync)) {
            hideProgressDialog();
            DialogUtils.showAlertDialog(this, "Error", event.message);
        }
        else {
            Logger2.debug("ignore other sync error events");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.AssignmentsListEvent event) {
        // Both ids stay null unless an assignment exists; the venue id may stay null even when an
        // assignment is found.
        Long assignmentId = null;
        Long assignmentVenueId = null;

        // Get the first assignment...
        if (event.assignments == null || event.assignments.size() <= 0) {
            // There is nothing to do
        }
        else {
            // Only the first assignment and its first venue are used; the rest are ignored.
            TutoringAssignment assignment = event.assignments.get(0);
            assignmentId = assignment.getTutoringAssignmentId();

            // Check for venues...
            if (assignment.getTutoringAssignmentVenues().size() > 0) {
                assignmentVenueId = assignment.getTutoringAssignmentVenues().get(0).getTutoringAssignmentVenueId();
            }
        }

        if (assignmentId != null) {
            // Start is one day after now and end one hour after start: now 14:00 gives 14:00 to
            // 15:00 on the next day.
            Calendar start = DateFormatUtils.addDays(DateFormatUtils.now(), 1);
            Calendar end = DateFormatUtils.addHours(start, 1);

            // Time to create an appointment!
            TutoringAppointmentCreateRequest request = new TutoringAppointmentCreateRequest(
                assignmentId,
                start,
                end,
                assignmentVenueId,
                null,
                0);
            // Switches the dialog to saving; it is hidden again by ScheduleInfoEvent or
            // ErrorEvent.
            showProgressDialog(R.string.progress_saving);
            scheduleService.createAppointment(request);
        }
        else {
            // With no assignment the chain ends here, only logged, with no message to the user.
            hideProgressDialog();
            Logger2.debug("Could not create appointment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.ScheduleInfoEvent event) {
        hideProgressDialog();
        // Student, tutor, start and end of the created appointment are shown in one alert; the
        // times use DateFormatUtils.format with false.
        TutoringAppointment appointment = event.scheduleInfo.getTutoringAppointment();
        DialogUtils.showAlertDialog(this, "Appointment created", String.format("Appointment created: student: %s, tutor: %s, start: %s, end: %s",
            TutoringAppointmentStudentUtil.getDisplayName(appointment.getTutoringAppointmentStudent()),
            TutoringAppointmentTutorUtil.getDisplayName(appointment.getTutoringAppointmentTutor()),
            DateFormatUtils.format(appointment.getScheduledStart(), false),
            DateFormatUtils.format(appointment.getScheduledEnd(), false)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.UpdatedEvent event) {
        // Every UpdatedEvent received while resumed triggers a confirm of that appointment, not
        // only the one created here.
        showProgressDialog(R.string.progress_loading);
        scheduleService.confirmAppointment(event.tutoringAppointment.getTutoringAppointmentId());
    }

    @OnClick(R.id.trigger_view_student_details) public void onNavigateToStudentDetails() {
        // Make sure this is a tutor
        if (!principalService.isTutor()) {
            Toast.makeText(this, "Current principal is not a tutor", Toast.LENGTH_LONG).show();
            return;
        }

        // Load students
        tutorMeService.loadClients(this, null);
        // The dialog is shown after loadClients is called; TutorClientsResult or TutorError hides
        // it.
        showProgressDialog(R.string.progress_loading);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorClientsResult event) {
        hideProgressDialog();

        // Each step of the chain is checked before the next is read, so an empty or null list at
        // any level falls to the "no clients" toast.
        if (event.tutorClients != null
            && event.tutorClients.size() > 0
            && event.tutorClients.get(0).getTutorClientStudents() != null
            && event.tutorClients.get(0).getTutorClientStudents().size() > 0
            && event.tutorClients.get(0).getTutorClientStudents().get(0) != null) {
            // Launch student details
            Bundle extras = new Bundle();
            // Only the first student of the first client is opened; the id is passed under the
            // "TutorStudentId" extra key.
            extras.putLong("TutorStudentId", event.tutorClients.get(0).getTutorClientStudents().get(0).getTutorStudentId());
            // Opens the student list drawer section and then the student details destination with
            // these extras.
            openCrossDrawer(DrawerActivity.DrawerDestination.StudentList, extras, MainNavigator.Destination.StudentDetails);
            Logger2.info("First student ID: %s", event.tutorClients.get(0).getTutorClientStudents().get(0).getTutorStudentId());

            Toast.makeText(this, "Showing first client student", Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(this, "No clients for current tutor...", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentService2.ErrorEvent event) {
        hideProgressDialog();
        // The code and message are joined with a space, such as code 404 with message "Not found"
        // giving "404 Not found".
        DialogUtils.showAlertDialog(this, "Error", String.format(Locale.getDefault(), "%d %s", event.errorCode, event.message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError event) {
        hideProgressDialog();
        DialogUtils.showAlertDialog(this, "Error", String.format(Locale.getDefault(),"%d %s", event.errorCode, event.message));
    }

    @OnClick(R.id.btn_clear_rate_us_state) public void onClearRateUsOptOutClicked() {
        // Without a current user there is no id to key the per-user values on, so nothing is
        // reset.
        final User user = userService.getCurrentUser();
        if (user == null) {
            Toast.makeText(this, "No current user", Toast.LENGTH_LONG).show();
            return;
        }
        final long userId = user.getUserId();
        final long nowTs = System.currentTimeMillis();
        // Both timestamps are set to now and both counters to zero, so rate-us counting starts
        // over for this user as if first launched now.
        sharedPreferencesHelper.setAbsoluteFirstLaunchTimeStamp(userId, nowTs);
        sharedPreferencesHelper.setAbsoluteLastPromptTimeStamp(userId, nowTs);
        sharedPreferencesHelper.setLaunchesSinceLastPrompt(userId, 0);
        sharedPreferencesHelper.setTotalLaunchCount(userId, 0);
        // Both flags are cleared, so neither a recorded score nor an opt-out keeps the prompt
        // away; no toast confirms the reset.
        sharedPreferencesHelper.setRateUsRecordedGoodPromoterScore(userId, false);
        sharedPreferencesHelper.setRateDontShow(userId, false);
    }

    @OnClick(R.id.clear_sync_updated_after_client_ledgers) public void onClearSyncUpdatedAfterClientLedgers() {
        // Storing null for the current user removes the UpdatedAfter bound for client ledgers, so
        // the next sync is not limited by it.
        sharedPreferencesHelper.setActivityLogSyncUpdatedAfterClientLedgers(AppInfo.getCurrentUserId(), null);
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this,
            "Sync UpdatedAfter date cleared for client ledgers",
            Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.clear_sync_updated_after_tutoring_sessions) public void onClearSyncUpdatedAfterTutoringSessions() {
        sharedPreferencesHelper.setActivityLogSyncUpdatedAfterTutoringSessions(AppInfo.getCurrentUserId(), null);
        this.reuseToast = DialogUtils.showOrUpdateToast(this.reuseToast, this,
            "Sync UpdatedAfter date cleared for tutoring sessions",
            Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.launch_web_content_activity) public void onLaunchWebScreen() {
        Intent launchWebScreenIntent = new Intent(this, WebProvidedScreenActivity.class);
        // With an empty URL the activity is still started below, but with no extras and without
        // saving the fields.
        String requestedUrl = buildWebUrl();
        if (!StringHelper.isEmpty(requestedUrl)) {
            Bundle webScreenExtras = new Bundle();
            webScreenExtras.putString("webScreenUrl", requestedUrl);
            // The token override is always sent, even as an empty string, unlike the title, which
            // is sent only when non-empty.
            webScreenExtras.putString("webScreenAuthTokenOverride",
                this.launchWebAuthTokenOverrideEditText.getText().toString());

            if (!StringHelper.isEmpty(this.launchWebTitleEditText.getText().toString())) {
                webScreenExtras.putString("webScreenTitle",
                    this.launchWebTitleEditText.getText().toString());
            }

            // Each flag is added only in its non-default case: close icon when checked, and
            // no-menu when the menu box is unchecked.
            if (this.launchWebShowCloseIconCheckBox.isChecked()) {
                webScreenExtras.putBoolean("webScreenShowCloseHomeIcon", true);
            }

            if (!this.launchWebShowMenuCheckBox.isChecked()) {
                webScreenExtras.putBoolean("webScreenNoMenuOptions", true);
            }

            launchWebScreenIntent.putExtras(webScreenExtras);
            // Saved only after a non-empty URL, so the next onCreate restores exactly these
            // inputs.
            saveLaunchWebSettings();
        }
        startActivity(launchWebScreenIntent);
    }

    @OnClick(R.id.launch_assessment_test) public void onLaunchAssessmentTest() {
        Bundle data = new Bundle();
        // Fixed subject and problem ids passed as extras under the keys read by
        // AssessmentTestViewActivity.
        data.putLong("subjectId", 179L);
        data.putLong("problemId", 35051L);
        Intent intent = new Intent(this, AssessmentTestViewActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Plain concatenation of root, path and query: "R" + "/p" + "?q=1" gives "R/p?q=1"; nothing is
     * encoded or checked.
     */
    public final String buildWebUrl() {
        return
            launchWebUrlRootEditText.getText().toString()
                + launchWebUrlPathEditText.getText().toString()
                + launchWebUrlQueryParamsEditText.getText().toString();
    }

    /**
     * Returns a sample push payload for the given source; a null source, or any source without a
     * branch here, yields null.
     */
    public final Bundle buildSourceBundle(PushMessage.EventSource eventSource) {
        if (eventSource != null) {
            if (eventSource == PushMessage.EventSource.ASSIGNMENT){
                return buildSimpleEventBundle(
                    eventSource,
                    0,
                    null,
                    "Tutor Joe Schmo has been assigned to student Tom Thumb",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.CLIENT) {
                return buildSimpleEventBundle(
                    eventSource,
                    0,
                    null,
                    "Welcome to Example Academy. Please approve Terms of Use document.",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.CLIENT_LOW_HOURS) {
                return buildSimpleEventBundle(
                    eventSource,
                    0,
                    null,
                    "Your tutoring credits are low. Check your balance.",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.ONLINE_SESSION) {
                // The non-zero ids in these branches are sample event ids, sent as decimal strings
                // by buildEventBundle.
                return buildSimpleEventBundle(
                    eventSource,
                    3064616,
                    null,
                    "Your tutor Joe Schmo has joined Online Tutoring Session 'Math' (20m before the scheduled start)",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.SCHEDULE) {
                return buildSimpleEventBundle(
                    eventSource,
                    999,
                    null,
                    "CONFIRMATION REQUIRED: Tutoring Appointment 'Math' with Joe Schmo. Check your Calendar Schedule.",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.TUTOR) {
                return buildSimpleEventBundle(
                    eventSource,
                    0,
                    null,
                    "Assignment for student Tom Thumb is no longer available",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.TUTOR_ASSESSMENT) {
                return buildSimpleEventBundle(
                    eventSource,
                    108,
                    null,
                    "You've got an assessment to complete!",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.PROFILE) {
                return buildSimpleEventBundle(
                    eventSource,
                    0,
                    null,
                    "Update your profile to get more opportunities",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.ANNOUNCEMENT) {
                // Only the announcement branch sets shouldAlert to true, along with a title and a
                // URL for the alert body.
                return buildEventBundle(
                    eventSource,
                    0,
                    null,
                    "Should launch app to dialog with view button.  Button should launch browser to yahoo.com.",
                    null,
                    true,
                    "My Alert",
                    "http://www.yahoo.com");
            }
            else if (eventSource == PushMessage.EventSource.CLIENT_INSTANT_SESSION) {
                // An alert title is set here although shouldAlert is false; the title key is added
                // whenever the title is non-empty.
                return buildEventBundle(
                    eventSource,
                    0,
                    null,
                    "Get 30 Minutes of Free Instant Tutoring.",
                    null,
                    false,
                    "Free Instant Tutoring",
                    null);
            }
            else if (eventSource == PushMessage.EventSource.TUTORING_SESSION) {
                return buildSimpleEventBundle(
                    eventSource,
                    0,
                    null,
                    "Session playback ready!",
                    null);
            }
        }

        return null;
    }

    public final Bundle buildSimpleEventBundle(
        PushMessage.EventSource eventSource,
        long eventId,
        String eventDate,
        String message,
        String webUrl) {

        // Fills shouldAlert with false and both alert fields with null, so the title and
        // alert_open_url keys are left out.
        return buildEventBundle(eventSource, eventId, eventDate, message, webUrl, false, null, null);
    }

    /**
     * eventSource must not be null because its value is read unconditionally; buildSourceBundle
     * only calls this with a non-null source.
     */
    public final Bundle buildEventBundle(
        PushMessage.EventSource eventSource,
        long eventId,
        String eventDate,
        String message,
        String webUrl,
        boolean shouldAlert,
        String alertTitle,
        String alertBodyOpenUrl) {

        Bundle pushBundle = new Bundle();

        // Every value is stored as a string, numbers and booleans included: eventId 999 becomes
        // "999".
        pushBundle.putString("event_id", Long.toString(eventId));
        // Put even when null, so the key is always present in the bundle; web_url, title and
        // alert_open_url are added only when set.
        pushBundle.putString("event_date", eventDate);
        pushBundle.putString("event_source", eventSource.getValue());
        pushBundle.putString("message", message );
        if (webUrl != null) {
            pushBundle.putString("web_url", webUrl);
        }
        // Stored as the text "true" or "false" rather than as a Bundle boolean.
        pushBundle.putString("should_alert", shouldAlert ? "true" : "false");

        // Alert params.
        if (StringHelper.isNotEmpty(alertTitle)) {
            pushBundle.putString("title", alertTitle);
        }

        if (StringHelper.isNotEmpty(alertBodyOpenUrl)) {
            pushBundle.putString("alert_open_url", alertBodyOpenUrl);
        }

        return pushBundle;
    }

    public final void updateRaiseUnauthorizedButton() {
        int stringId = DebugFlags.raiseUnauth ? R.string.debug_yes : R.string.debug_no;
        // The yes or no string is fetched first and then passed as the format argument of the
        // button label.
        raiseUnauthorized.setText(getString(R.string.debug_button_raise_unauth, getString(stringId)));
    }

    public final void updateRememberDrawerButton() {
        int stringId = sharedPreferencesHelper.isRememberDrawer() ? R.string.debug_yes : R.string.debug_no;
        rememberDrawer.setText(getString(R.string.debug_button_remember_activity, getString(stringId)));
    }

    public final void updateTimeoutButton() {
        // The raw timeout number is the format argument, such as 6000 or 30000.
        toggleTimeOut.setText(getString(R.string.debug_button_toggle_timeout, DebugFlags.getTimeout()));
    }

    public final void updateClassicVtopButton() {
        this.toggleClassicVtopDisable.setText(getString(
            R.string.debug_btn_toggle_classic_vtop_disable,
            this.sharedPreferencesHelper.isMobileConfigClassicSessionsDisabled() ? "ON" : "OFF"));
    }

    public final void updateDashNoTutorsButton() {
        this.toggleDashNoTutors.setText(getString(
            R.string.debug_btn_toggle_dash_no_tutors,
            TutorListAdapter.debugTestingNoTutorScenario ? "ON" : "OFF"));
    }

    public final void updateInstantTimeoutButton() {
        this.toggleInstantTimeoutQuick.setText(getString(
            R.string.debug_btn_toggle_instant_timeout_quick,
            PusherInstantService.debugInstantTimeoutQuickEnabled ? "ON" : "OFF"));
    }

    public final void updateLlpVersionsButton() {
        this.toggleLlpVersionsTesting.setText(getString(
            R.string.debug_btn_toggle_llp_versions_testing,
            DebugActivity.debugLlpVersionsTesting ? "ON" : "OFF"));
    }

    public final void updateCompanionModeButton() {
        this.toggleTutoringSessionLaunchCompanionModeButton.setText(getString(
            R.string.debug_btn_toggle_tutoring_session_launch_companion_mode,
            this.sharedPreferencesHelper.isDebugLaunchCompanionMode() ? "ON" : "OFF"
        ));
    }

    public final void loadLaunchWebSettings() {

        // Each text field is overwritten only when its stored value is non-null, so unset values
        // keep what the field already holds, such as the default root.
        String lastRoot = sharedPreferencesHelper.getLastDebugLaunchWebUrlRoot();
        if (lastRoot != null) {
            this.launchWebUrlRootEditText.setText(lastRoot);
        }

        String lastPath = sharedPreferencesHelper.getLastDebugLaunchWebUrlPath();
        if (lastPath != null) {
            this.launchWebUrlPathEditText.setText(lastPath);
        }

        String lastQuery = sharedPreferencesHelper.getLastDebugLaunchWebUrlQuery();
        if (lastQuery != null) {
            this.launchWebUrlQueryParamsEditText.setText(lastQuery);
        }

        String lastToken = sharedPreferencesHelper.getLastDebugLaunchWebAuthTokenOverride();
        if (lastToken != null) {
            this.launchWebAuthTokenOverrideEditText.setText(lastToken);
        }

        String lastTitle = sharedPreferencesHelper.getLastDebugLaunchWebTitle();
        if (lastTitle != null) {
            this.launchWebTitleEditText.setText(lastTitle);
        }

        // Unlike the text fields, both checkboxes are always overwritten with the stored values.
        this.launchWebShowCloseIconCheckBox.setChecked(sharedPreferencesHelper.isLastDebugLaunchWebShowCloseIcon());
        this.launchWebShowMenuCheckBox.setChecked(sharedPreferencesHelper.isLastDebugLaunchWebShowMenu());
    }

    public final void saveLaunchWebSettings() {
        // All seven inputs are stored as they are, including empty strings, which
        // loadLaunchWebSettings then restores since they are not null.
        sharedPreferencesHelper.setLastDebugLaunchWebUrlRoot(this.launchWebUrlRootEditText.getText().toString());
        sharedPreferencesHelper.setLastDebugLaunchWebUrlPath(this.launchWebUrlPathEditText.getText().toString());
        sharedPreferencesHelper.setLastDebugLaunchWebUrlQuery(this.launchWebUrlQueryParamsEditText.getText().toString());
        sharedPreferencesHelper.setLastDebugLaunchWebAuthTokenOverride(this.launchWebAuthTokenOverrideEditText.getText().toString());
        sharedPreferencesHelper.setLastDebugLaunchWebTitle(this.launchWebTitleEditText.getText().toString());
        sharedPreferencesHelper.setLastDebugLaunchWebShowCloseIcon(this.launchWebShowCloseIconCheckBox.isChecked());
        sharedPreferencesHelper.setLastDebugLaunchWebShowMenu(this.launchWebShowMenuCheckBox.isChecked());
    }

    @Override public void onResume() {
        super.onResume();
        // Registered only while resumed; results posted while paused, such as when another screen
        // is on top, do not reach these handlers.
        eventBus.register(this);
    }

    @Override public void onPause() {
        super.onPause();
        // Unregistered in onPause to match the register in onResume, so the two calls stay paired.
        eventBus.unregister(this);
    }

    @OnClick(R.id.btn_sync_user) public void onSyncUserClicked() {
        showProgressDialog(R.string.progress_sync_user);
        // initSync must precede sync; both success and failure of this sync hide the dialog, but
        // only schedule failures show an alert.
        userSync.initSync(null, AppInfo.getCurrentUser());
        userSync.sync();
    }

    public final ConversationAndLastMessage findConversationAndLastMessage(final  MessagingState messagingContext) {
        // Find a conversation and last message and send it through the process
        List<ChatChannel> conversations = messagingContext.getConversations().getConversationList();
        // Both stay null when there are no conversations; the caller treats either null as no
        // valid target.
        ChatChannel conversation = null;
        MessageItem lastMessage = null;
        if (conversations != null && conversations.size() > 0) {
            // Only the first conversation in the list is examined.
            conversation = conversations.get(0);

            // Filter by messages that are not from the user...
            List<MessageItem> messages = CollectionUtils.filter(
                conversation.getMessageItems().getMessageItemList(),
                new CollectionUtils.IndexedAction<MessageItem>() {
                    @Override
                    public boolean accept(MessageItem item, int index) {
                        // Keeps only messages not sent by the current identity, such as [A by me,
                        // B by other, C by me] giving [B].
                        return !DateLabelUtils.isSentBy(item, messagingContext.getMyIdentity());
                    }
                });

            if (messages.size() > 0) {
                // The last element of the filtered list is taken as the newest, so the list order
                // decides which message is used.
                lastMessage = messages.get(messages.size() - 1);
            }
        }
        return new ConversationAndLastMessage(conversation, lastMessage);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to its activity; either field
     * may be null.
     */
    public class ConversationAndLastMessage {
        private ChatChannel conversation;
        private MessageItem lastMessage;

        public ConversationAndLastMessage(ChatChannel conversation, MessageItem lastMessage) {
            this.conversation = conversation;
            this.lastMessage = lastMessage;
        }

        public ChatChannel getConversation() {
            return conversation;
        }

        public MessageItem getLastMessage() {
            return lastMessage;
        }
    }
}
