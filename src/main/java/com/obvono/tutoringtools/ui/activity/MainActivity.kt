package com.obvono.tutoringtools.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.obvono.common.analytics.AnalyticsEvent.Action
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import com.obvono.common.data.User
import com.obvono.common.services.GooglePlayServicesCheckerManager
import com.obvono.common.ui.activity.VtAccountAuthenticatorActivity
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.audiovideo.ConferenceListener
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService
import com.obvono.tutoringtools.ui.activity.debug.DebugLaunchPadActivity
import io.branch.referral.Branch
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import unnamed.AccountTokenController
import unnamed.AccountTokenManager
import unnamed.AppInfo
import unnamed.AppointmentService2
import unnamed.CalendarService
import unnamed.CredentialsManager
import unnamed.DataSync
import unnamed.DateFormatter2
import unnamed.DialogUtils
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import unnamed.Logger2
import unnamed.LoginViewModel
import unnamed.MessagingService
import unnamed.NotificationsService
import androidx.core.util.Pair
import unnamed.Principal
import unnamed.PrincipalService
import unnamed.ScheduleService
import unnamed.ServiceError
import unnamed.SessionManager
import unnamed.SettingsStore
import unnamed.StringUtils
import unnamed.UserService
import unnamed.VtDeepLinkService
import unnamed.WebScreenService

class MainActivity : VTActivity(), AccountTokenController.Listener,
    EasyPermissions.PermissionCallbacks {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var principalService: PrincipalService

    @Inject
    lateinit var credentialsManager: CredentialsManager

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var userDataSync: DataSync<User>

    @Inject
    lateinit var tutorRequestCache: SettingsStore

    @Inject
    lateinit var googlePlayServicesCheckerManager: GooglePlayServicesCheckerManager

    @Inject
    lateinit var calendarService: CalendarService

    @Inject
    lateinit var zoomAvService: ConferenceListener

    @Inject
    lateinit var scheduleSync: DataSync<Principal>

    @Inject
    lateinit var webScreenService: WebScreenService

    @Inject
    lateinit var notificationsService: NotificationsService

    @Inject
    lateinit var loginViewModel: LoginViewModel

    @Inject
    lateinit var messagingService: MessagingService

    private val authClient: AccountTokenManager by lazy {
        AccountTokenManager(this, "com.obvono.mobile")
    }

    private var shouldOnboardOnNextStart = false
    private val vtDeepLinkService = VtDeepLinkService()

    private val mGetContent = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onOnboardingResult(result)
    }

    private fun saveCreds(result: Intent?) {
        // Every extra may be missing or null. Credentials are saved only when both the email and
        // password are present.
        val userId = result?.getLongExtra("onboarding_finish_login_user_id", 0L);
        val authToken = result?.getStringExtra("onboarding_finish_login_auth_token");
        val isJwtAuthToken =
            result?.getBooleanExtra("onboarding_finish_login_auth_token_is_jwt", false);
        val email = result?.getStringExtra("onboarding_finish_login_account_name");
        val password = result?.getStringExtra("onboarding_finish_login_account_password");
        lifecycleScope.launch {
            if (email != null && password != null) {
                credentialsManager.saveCredentials(email, password);
            }
            // The account is registered only when the user id, token, JWT flag and email are all
            // present. A missing user id reads as 0 here, not null.
            if (userId != null && isJwtAuthToken != null && authToken != null && email != null) {
                try {
                    authClient.registerAccount(email, authToken, userId, isJwtAuthToken)
                } catch (ex: Exception) {
                    // A registration failure is logged and reported to the login view model. It is
                    // not rethrown out of the coroutine.
                    Logger2.error("Error doing addRegisteredUserAccountExplicitly " + ex.localizedMessage)
                    loginViewModel.onSignInFailed()
                }
            }
        }
    }

    /**
     * Finishes the activity when authentication is cancelled.
     */
    override fun onAuthCancelled() {
        // Listener callbacks may arrive off the main thread, so finishing the activity is posted
        // to the UI thread.
        runOnUiThread {
            Logger2.info("AuthListener:onAuthCancelled: finish activity")
            finish()
        }
    }

    /**
     * No account exists yet, so the onboarding is started.
     */
    override fun onNoAccounts() {
        runOnUiThread {
            Logger2.info("No account exists... initiate onboarding...")
            startOnboarding()
        }
    }

    override fun onAuthSuccessful(userId: Long, authToken: String, isJwt: Boolean) {
        // This callback may occur on a background thread
        runOnUiThread {
            authSuccessful(userId, authToken, isJwt)
        }
    }

    override fun onGuestAuthSuccessful(userId: Long, authToken: String, isJwt: Boolean) {
        // Guest sign-in is rejected. It is only logged, so no navigation follows from it.
        Logger2.error("Guest account not allowed in TAPP: %d isJwt:%s", userId, isJwt)
    }

    override fun onAccountCreated(accountName: String, accountType: String) {
        runOnUiThread {
            Logger2.info("Account created! check for accounts again...")
            // The account list is re-queried for the new account, which leads back to either the
            // success or the no-accounts callback.
            authClient.showAccountPicker(true, accountName)
        }
    }

    override fun onError(errMessage: String) {
        Logger2.info("AuthListener:onError: %s", errMessage)
        runOnUiThread {
            // Errors are shown inline in the main message view, and the spinner is hidden so it
            // does not keep spinning.
            val warn = findViewById<TextView>(R.id.vt_main_message)
            warn.text = errMessage
            val progress = findViewById<ProgressBar>(R.id.progress_indicator)
            progress.visibility = View.INVISIBLE
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            // Request code 110 is the calendar permission request. Denial clears the sync account
            // and continues to landing.
            110 -> disableCalendarSync()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First, we will setup our user interface
        setContentView(R.layout.activity_main)

        // Then setup our listener and component dependencies
        TutoringToolsApplication.component.inject(this)
        authClient.setListener(this)

        // Runs on every creation. An analytics event is sent only when the count changed and more
        // than one account exists.
        trackAccountCount()

        // We start our event-bus to wait for the events.
        eventBus.register(this)

        // The intent may be null here, so the extras are only read when it is present.
        var paramAccountName: String? = null
        if (intent != null) {
            // An intent that asks for onboarding makes onStart launch it, and stops the account
            // lookup in onAccountNameReady.
            shouldOnboardOnNextStart = intent.getBooleanExtra(
                PARAM_SHOULD_INITIATE_ONBOARDING,
                false
            )
            paramAccountName = intent.getStringExtra(PARAM_AUTH_SPECIFIC_ACCOUNT_NAME)
        }

        // If we are done with our set of mandatory initial states, we proceed
        whenReady {
            // The account name comes from the launch intent. It is null when no specific account
            // was requested.
            onAccountNameReady(paramAccountName)
        }

        // Once the user data is available, the sync checks continue.
        loginViewModel.userData().observe(this) { user -> onUserLoaded(user) }

        messagingService.init(this)
    }

    override fun onDestroy() {
        // Unregistering mirrors the registration in onCreate, so events stop after destruction.
        eventBus.unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the Google Play services resolution
            205 -> googlePlayServicesCheckerManager.onResolutionResult(
                this,
                resultCode,
                data
            ) {
                // A resolved Play services issue resumes the work that onUserLoaded deferred:
                // token registration and then the sync.
                TutoringToolsApplication.launchRegisterTokenJob()
                onSyncRequested()
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Updates the intent
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Update the intent state
        setIntent(intent)

        // Update the in-memory state to launch the onboard.
        shouldOnboardOnNextStart = intent.getBooleanExtra(
            PARAM_SHOULD_INITIATE_ONBOARDING,
            false
        )
        Logger2.info("shouldInitiateOnboardingOnNextStart: %s", shouldOnboardOnNextStart)
    }

    override fun onStart() {
        super.onStart()

        // Deep-links with branch.
        Branch.getInstance().initSession(
            { referringParams, error ->
                if (error == null) {
                    if (referringParams == null) {
                        Logger2.error("(Branch) Empty parameter set")
                    } else {
                        vtDeepLinkService.parse(referringParams, null)
                        sharedPreferencesHelper.setBranchIoKeyTargetEmail(vtDeepLinkService.email)
                    }
                } else {
                    Logger2.error("(Branch) Init failed %s", error.message)
                }
            }, intent.data, this
        )

        // If we want to launch onboarding...
        if (shouldOnboardOnNextStart) {
            Logger2.info("should initiate onboarding!")
            // The flag is reset first so that onboarding launches only once per request.
            shouldOnboardOnNextStart = false

            // Cached tutor request data is cleared before onboarding, so nothing carries over to
            // the next account.
            tutorRequestCache.clear()

            // Onboard.
            startOnboarding()
        }
    }

    @Subscribe
    fun onEvent(event: DataSync.SyncFailureEvent<*>) {
        // Only a user sync failure reaches the user. A schedule sync failure is just logged, and
        // the flow stays where it is.
        if (event.isFrom(userDataSync)) {
            runOnUiThread {
                hideProgress()
                if (event.isUnauthorized()) {
                    // Unauthorized failures show a toast and log the user out rather than showing
                    // a message dialog.
                    showUnauthorizedError(this)
                } else {
                    DialogUtils.showAlertDialogWithOption(
                        this,
                        getString(R.string.title_activity_main),
                        event.message,
                        true
                    )
                }
            }
        } else if (event.isFrom(scheduleSync)) {
            Logger2.warn("Schedule sync failed: %d - %s", event.errorCode, event.message)
        }
    }

    /**
     * on Event of sync succeeding, init the app.
     */
    @Subscribe
    fun onEvent(event: DataSync.SyncSuccessEvent<*>) {
        // The two syncs are chained. The user sync finishing configures and starts the schedule
        // sync, and a finished schedule sync then schedules reminders.
        if (event.isFrom(userDataSync)) {
            runOnUiThread {
                hideProgress()
                // The prompts run on the UI thread because this event may be delivered on another
                // thread.
                checkNotificationSettings()
            }
            // The schedule sync is configured with the current principal at the moment the user
            // sync succeeds, not when the activity was created.
            scheduleSync.initSync(null, principalService.getMainPrincipal())
            scheduleSync.sync()
        } else if (event.isFrom(scheduleSync)) {
            startReminderService()
        }
    }

    @Subscribe
    fun onEvent(event: AppointmentService2.ClearEvent?) {
        startReminderService()
    }

    @Subscribe
    fun onEvent(event: AppointmentService2.UpdatedEvent?) {
        startReminderService()
    }

    @Subscribe
    fun onEvent(event: AppointmentService2.CreatedEvent?) {
        startReminderService()
    }

    private fun startReminderService() {
        ReminderSchedulingIntentService.enqueueReminderScheduling(
            this, Intent(this, ReminderSchedulingIntentService::class.java)
        )
    }

    private fun showCalendarSyncPrompt() {
        // The flag is set before any choice is made. Because the dialog is not cancelable, the
        // user must still pick allow or decline.
        sharedPreferencesHelper.setHasShownCalendarSyncPrompt(true)
        val builder = DialogUtils.createAlertDialogBuilder(this)
        builder.setTitle(R.string.title_dialog_calendar_sync_prompt)
        builder.setPositiveButton(getString(R.string.button_setting_allow)) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .category(AnalyticsCategory.SignIn)
                    .action(Action.Info)
                    .flow(AnalyticsFlow.Calendar)
                    .label(AnalyticsLabel.Value, "Opt in")
                    .build()
            )
            // Opting in leads to the permission request. If the permission is already granted,
            // landing is launched at once; otherwise the calendar callback with request code 110
            // continues the flow.
            requestCalendarPermissions()
        }
        builder.setNegativeButton(getString(R.string.button_setting_decline)) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .category(AnalyticsCategory.SignIn)
                    .action(Action.Info)
                    .flow(AnalyticsFlow.Calendar)
                    .label(AnalyticsLabel.Value, "Opt out")
                    .build()
            )
            disableCalendarSync()
        }
        val alertDialog = builder.create()
        val v = alertDialog.layoutInflater.inflate(R.layout.dialog_wrap_text, null)
        val wrapText = v.findViewById<View>(R.id.wrap_text) as TextView
        wrapText.text = getString(
            R.string.dialog_calendar_sync_prompt,
            getString(R.string.app_name),
            getString(R.string.app_name)
        )
        alertDialog.setView(v)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun showNotificationPrompt() {
        val builder = DialogUtils.createAlertDialogBuilder(this)
        builder.setTitle(R.string.title_dialog_notification_prompt)
        builder.setPositiveButton(getString(R.string.button_setting_allow)) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .category(AnalyticsCategory.SignIn)
                    .action(Action.Info)
                    .flow(AnalyticsFlow.Notification)
                    .label(AnalyticsLabel.Value, "Notifications allowed")
                    .build()
            )
            sharedPreferencesHelper.setNotificationsEnabled(true)
            checkCalendarSettings()
        }
        builder.setNegativeButton(getString(R.string.button_setting_decline)) { dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .category(AnalyticsCategory.SignIn)
                    .action(Action.Info)
                    .flow(AnalyticsFlow.Notification)
                    .label(AnalyticsLabel.Value, "Notifications not allowed")
                    .build()
            )
            sharedPreferencesHelper.setNotificationsEnabled(false)
            checkCalendarSettings()
        }
        val alertDialog = builder.create()
        val v = alertDialog.layoutInflater.inflate(R.layout.dialog_wrap_text, null)
        val wrapText = v.findViewById<View>(R.id.wrap_text) as TextView
        wrapText.text = getString(
            R.string.dialog_notification_prompt,
            getString(R.string.app_name),
            getString(R.string.app_name)
        )
        alertDialog.setView(v)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun trackAccountCount() {
        val count = authClient.getAccountCount(true, null)
        if (sharedPreferencesHelper.numberOfAccounts != count) {
            sharedPreferencesHelper.numberOfAccounts = count
            // A change to one or zero accounts updates the stored count without sending an event.
            if (count > 1) {
                analyticsService.sendEvent(
                    AnalyticsEventBuilder()
                        .category(AnalyticsCategory.SignIn)
                        .action(Action.Info)
                        .value(AnalyticsLabel.Value, count.toLong())
                        .flow(AnalyticsFlow.MultipleAccounts)
                        .build()
                )
            }
        }
    }

    /**
     * Updates for the data-version of this user for caching and cache invalidation purposes.
     */
    private fun storeSyncVersion(resp: Pair<String, Int>?) {
        // A null pair or null second element leaves the stored version untouched, so the next
        // check compares against the older value.
        if (resp?.second != null) {
            sharedPreferencesHelper.setUserSyncLastAppVersion(resp.second!!.toLong())
        }
    }

    private fun authSuccessful(userId: Long, authToken: String, usesJwt: Boolean) {
        Logger2.info("authSuccessful: set volley token and launch landing activity")
        runOnUiThread {
            onAuthResult(
                userId, usesJwt, authToken
            )
        }
    }

    /**
     * Stores the authentication data, or asks for a new login when no JWT is used.
     */
    private fun onAuthResult(userId: Long, usesJwt: Boolean, authToken: String) {
        // Switching to a different user id resets cached date formats and clears notifications
        // left from the previous user.
        if (userId != sharedPreferencesHelper.getLastAuthenticatedUserId()) {
            DateFormatter2.resetCache()
            notificationsService.cancelAllNotifications()
        }

        // A token that is not a JWT is not stored. The user is asked to log in again, and
        // confirming logs out.
        if (!usesJwt) {
            showLoginRequiredDialog { reinitializeApp() }
        } else {
            sharedPreferencesHelper.setLastAuthenticatedUserId(userId)
            sharedPreferencesHelper.setLastAuthenticatedAuthToken(authToken)
            sharedPreferencesHelper.setLastAuthenticatedAuthTokenIsJwt(usesJwt)
            // The legacy token is cleared so that only the new token is used for the session.
            sharedPreferencesHelper.setLegacyAuthToken(null)

            // Assign data to session
            SessionManager.instance.setAuthToken(authToken, usesJwt)

            loginViewModel.onSignInFailed()
        }
    }

    /**
     * reinitializeApp
     */
    private fun reinitializeApp() {
        TutoringToolsApplication.logout(applicationContext)
    }

    /**
     * Provides a picker of accounts.
     */
    private fun showAccountChooser(accounts: Array<String>) {
        val builder = DialogUtils.createAlertDialogBuilder(this)
        val calendarAccountAdapter = ArrayAdapter(
            this, R.layout.select_dialog_calendar_accounts, accounts
        )
        builder.setTitle(R.string.dialog_title_choose_calendar_sync_account)
            .setAdapter(
                calendarAccountAdapter,
            ) { _: DialogInterface?, which: Int ->
                trackCalendarSyncChoice(true)
                // The index comes from the adapter built on this same array, so it stays within
                // bounds.
                sharedPreferencesHelper.setCalendarSyncAccountName(accounts[which])
                launchLanding()
            }.create()
        // Dismissing the chooser still launches landing, but it leaves the saved sync account
        // unchanged.
        builder.setOnCancelListener { _: DialogInterface ->
            launchLanding()
        }
        builder.show()
    }

    private fun checkCalendarSettings() {
        val hasAskedForCalendarSync = sharedPreferencesHelper.isHasShownCalendarSyncPrompt
        val calendarAccountName = sharedPreferencesHelper.calendarSyncAccountName
        // The order of checks matters here. The first-time prompt wins, then a saved account needs
        // its permissions confirmed, and with neither the landing screen opens directly.
        if (!hasAskedForCalendarSync) {
            showCalendarSyncPrompt()
        } else if (!StringUtils.isBlank(calendarAccountName)) {
            Logger2.info("Should check for calendar permissions!")
            requestCalendarPermissions()
        } else {
            Logger2.info("Empty sync account just launch")
            launchLanding()
        }
    }

    private fun checkNotificationSettings() {
        // The prompted flag is set before the dialog is shown, so the prompt appears at most once
        // even if the activity is recreated while it is open.
        if (!sharedPreferencesHelper.isHasShownNotificationPrompt) {
            sharedPreferencesHelper.setHasShownNotificationPrompt(true)
            showNotificationPrompt()
        } else {
            // Every branch of the notification step ends in the calendar step, and every calendar
            // branch ends in launchLanding, which finishes this activity.
            checkCalendarSettings()
        }
    }

    /**
     * disableCalendarSync
     */
    fun disableCalendarSync() {
        trackCalendarSyncChoice(false)
        sharedPreferencesHelper.setCalendarSyncAccountName(null)
        launchLanding()
    }

    /**
     * enableCalendarSync
     */
    fun enableCalendarSync(accountName: String) {
        trackCalendarSyncChoice(true)
        sharedPreferencesHelper.setCalendarSyncAccountName(accountName)
        launchLanding()
    }

    private fun trackCalendarSyncChoice(syncChoice: Boolean) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .category(AnalyticsCategory.SignIn)
                .action(Action.Info)
                .flow(AnalyticsFlow.Calendar)
                .label(
                    AnalyticsLabel.Value,
                    if (syncChoice) "Sync allowed" else "Sync not allowed"
                )
                .build()
        )
    }

    /**
     * requestCalendarPermissions
     */
    private fun requestCalendarPermissions() {
        val hasPermissions = EasyPermissions.hasPermissions(
            this,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
        if (hasPermissions) {
            launchLanding()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.message_allow_calendar),
                110,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
        }
    }

    // Invoked once the calendar permissions (request code 110) have been granted
    @AfterPermissionGranted(110)
    private fun onPermissionsGrantedForCalendar() {
        val calendarAccount = sharedPreferencesHelper.calendarSyncAccountName
        val accounts = calendarService.getAccountNames()
        // With no calendar accounts on the device, sync is turned off rather than keeping an
        // account that cannot be used.
        if (accounts.isEmpty()) {
            disableCalendarSync()
        } else {
            // A previously saved account that still exists is kept. If there is exactly one
            // account, it is chosen without asking; with several, the user picks one.
            val isValidSyncAccount = DateFormatter2.contains(calendarAccount, accounts)
            if (isValidSyncAccount) {
                launchLanding()
            } else if (accounts.size == 1) {
                val firstCalendarAccount = accounts[0]
                enableCalendarSync(firstCalendarAccount)
            } else {
                showAccountChooser(accounts)
            }
        }
    }

    /**
     * onOnboardingResult
     */
    private fun onOnboardingResult(result: ActivityResult) {
        // Only OK and CANCELED are handled. Any other result code leaves the activity open with no
        // further action.
        if (result.resultCode == RESULT_OK) {
            saveCreds(result.data);
        } else if (result.resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * onAccountNameReady
     */
    private fun onAccountNameReady(paramAccountName: String?) {
        // If the onboard event is now set to fire, do not try to load accounts.
        if (!shouldOnboardOnNextStart) {
            // Get the accounts list.
            authClient.showAccountPicker(true, paramAccountName)
        }
    }

    /**
     * A null user means there is no signed-in session, so the app logs out and none of the checks
     * below run.
     */
    private fun onUserLoaded(user: User?) {
        if (user == null) {
            TutoringToolsApplication.logout(applicationContext);
            return;
        }

        // Google Play services check; the sync waits while the user resolves a pending issue.
        var needsSyncChecks = true;
        val result: GooglePlayServicesCheckerManager.Result =
            googlePlayServicesCheckerManager.checkPlayServices(this);
        // While the user is still resolving a Play services issue, the sync is held back. It
        // resumes from the resolution result with request code 205 in onActivityResult.
        if (result == GooglePlayServicesCheckerManager.Result.PENDING_PLAY_SERVICES_USER_RESOLUTION) {
            needsSyncChecks = false;
        }

        // The push token is registered only when Play services is fully available. Other
        // non-pending results still sync, but without registering a token.
        if (result == GooglePlayServicesCheckerManager.Result.SUCCESS) {
            TutoringToolsApplication.launchRegisterTokenJob();
        }

        // Load the remote data.
        if (needsSyncChecks) {
            this.onSyncRequested()
        }
    }

    /**
     * onSyncRequested
     */
    private fun onSyncRequested() {
        userDataSync.initSync(null, AppInfo.currentUser);

        // Check version of the platform data and fire the user sync in the case that the version has changed.
        val versionInfo = DateFormatter2.getVersion(this);
        // The version is stored before the sync starts. If that sync fails, the stored version
        // already matches, so the next check relies on the refresh period alone.
        if (checkIfSyncRequired(versionInfo)) {
            storeSyncVersion(versionInfo);
            userDataSync.sync();
        } else {
            // No sync is needed, so the prompt chain that would normally follow a successful user
            // sync is started here instead.
            this.checkNotificationSettings();
        }
    }

    /**
     * Whether the stored data version differs from the given one.
     */
    private fun hasVersionChanged(resp: Pair<String, Int>?): Boolean {
        val uuid = sharedPreferencesHelper.getUserSyncLastAppVersion()
        // With no stored data version yet, as on a first run, the version always counts as
        // changed, so a sync is forced.
        if (uuid == null) {
            return true
        }

        // The new version comes from the second element of the pair. A null pair or a null second
        // element yields no new version, so the result is false and only the refresh period can
        // trigger a sync.
        val newUuid: Long? = if (resp?.second == null) null else ((resp.second).toLong())
        // The stored and incoming versions are compared as Long values. For example, a stored 41
        // and an incoming 42 report a change, while an incoming 41 does not.
        return (newUuid != null && (newUuid != uuid))
    }

    /**
     * checkIfSyncRequired
     */
    private fun checkIfSyncRequired(resp: Pair<String, Int>?): Boolean {
        // The refresh period is passed as 3600. If the unit is seconds, that is one hour, so the
        // user data is synced at least hourly even when the version has not changed.
        val hasRefreshPeriodExpired =
            userDataSync.needsRefresh(3600L)
        val versionChanged = hasVersionChanged(resp)
        Logger2.info(
            "checkIfSyncRequired: hasRefreshPeriodExpired=%s hasVersionChanged=%s",
            hasRefreshPeriodExpired,
            versionChanged
        )
        // Either condition alone is enough to sync. Only when both are false does the flow skip
        // straight to the notification and calendar prompts.
        return hasRefreshPeriodExpired || versionChanged
    }

    /**
     * Launches the deep-link target or the landing activity.
     */
    private fun launchLanding() {
        // Compute the deep-linking params.
        vtDeepLinkService.resolve(principalService.getMainPrincipal());

        // The deep link is resolved against the current principal. With no target activity, the
        // drawer activity is the default destination.
        val detail = vtDeepLinkService.targetActivity;

        var nextActivityClazz: Class<*>? = null
        if (detail != null) {
            nextActivityClazz = vtDeepLinkService.targetActivity;
        }
        var next: Intent? = null
        if (nextActivityClazz != null) {
            next = Intent(this, nextActivityClazz);
        }
        else {
            // Just by default we launch the drawer activity
            next = DrawerActivity.intentForPrincipalDisplay(this, principalService);
        }
        if (vtDeepLinkService.extras != null) {
            next?.putExtras(vtDeepLinkService.extras!!);
        }
        if (vtDeepLinkService.channel != null) {
            next?.putExtra(PARAM_DEEP_LINK_CHANNEL, vtDeepLinkService.channel);
        }

        // Deep-link targets replace the whole task, so back navigation does not return to this
        // gate activity.
        if (vtDeepLinkService.targetActivity != null) {
            next?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK;
        }

        if (vtDeepLinkService.analyticsEvent != null) {
            analyticsService.sendEvent(vtDeepLinkService.analyticsEvent!!);
        }
        // The deep-link state is cleared after it is used, so a later launch does not repeat the
        // same target or analytics event.
        vtDeepLinkService.clear()

        // Terminate the gate activity
        startActivity(
            if (sharedPreferencesHelper.isDebugLaunchPadShouldBeInitialScreen) Intent(
                this,
                DebugLaunchPadActivity::class.java
            ) else next
        )
        // This activity is a gate. It always finishes once it hands off to the next screen.
        finish()
    }

    /**
     * Launch the Onboard.
     */
    private fun startOnboarding() {
        val intent = Intent(this, OnBoardActivity::class.java)
        intent.putExtra("auth_type", "registered_user")
        intent.putExtra("show_return_link", false)
        intent.putExtra("initial_view", VtAccountAuthenticatorActivity.InitialView.WELCOME.value)
        val email = sharedPreferencesHelper.getLastSignedOutUserEmail()
        // A blank last email pre-fills an empty password instead of the email. Otherwise the last
        // email is offered.
        if (StringUtils.isBlank(email)) {
            intent.putExtra("default_password", "")
        } else {
            intent.putExtra("default_email", email)
        }

        val deepLink = vtDeepLinkService.email;
        // An email from a deep link overrides the stored one and opens the sign-in view instead of
        // the welcome view.
        if (deepLink != null) {
            intent.putExtra("default_email", deepLink)
            intent.putExtra(
                "initial_view",
                VtAccountAuthenticatorActivity.InitialView.SIGNIN.value
            )
        }
        // The result comes back through onOnboardingResult. Cancelling there finishes this
        // activity.
        mGetContent.launch(intent);
    }

    /**
     * Shows the dialog telling the user that a new login is required.
     */
    private fun showLoginRequiredDialog(confirmCallback: Runnable) {
        DialogUtils.buildAlertDialog(
            this,
            getString(R.string.dialog_title_login_required),
            getString(R.string.dialog_message_login_required),
            false,
            confirmCallback
        )
    }

    companion object {
        const val PARAM_AUTH_SPECIFIC_ACCOUNT_NAME = "authSpecificAccountName"
        const val PARAM_SHOULD_INITIATE_ONBOARDING = "shouldInitiateOnboarding"
        const val PARAM_DEEP_LINK_CHANNEL = "deepLinkChannel"

        @JvmStatic
        fun showUnauthorizedError(activity: Activity) {
            Toast.makeText(
                activity.getApplicationContext(),
                activity.getString(R.string.error_unauthorized_request),
                Toast.LENGTH_LONG
            ).show()
            // Shows the toast with the application context, then logs out.
            TutoringToolsApplication.logout(activity.getApplicationContext())
        }
    }
}
