/*
 * Wraps the app's default SharedPreferences in typed getters and setters, most of them bound to
 * one key constant from the companion object. Settings that belong to a particular account or user
 * get a key made by appending a Long id to a prefix constant, so each id keeps its own value.
 * Every write opens an editor and ends with apply(), which updates the in-memory map at once and
 * saves to disk in the background, so a read right after a write sees the new value. Missing keys
 * fall back to defaults chosen per getter, such as 0, false, true, null, an empty string or -1.
 * Only the increment helpers, the activity-log calendar setters and getAllWebScreenConfigUrls
 * build on other members of the class.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.obvono.common.data.PusherInfo
import java.util.Calendar

class AppPreferences(context: Context?) {
    /**
     * Every accessor reads and writes through this one default preferences file, so keys must be
     * unique across the whole class, including the prefixed per-id keys.
     */
    private val sharedPref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Reads 0 when nothing has been stored yet.
     */
    var numberOfAccounts: Int
        get() = sharedPref.getInt(KEY_NUMBER_OF_ACCOUNTS, 0)
        set(count) {
            sharedPref.edit().putInt(KEY_NUMBER_OF_ACCOUNTS, count).apply()
        }

    /**
     * Each get builds a fresh object from the two stored strings, with an empty string for any
     * missing key, so changing the returned object stores nothing until it is assigned back to
     * this property.
     */
    var pusherInfo: PusherInfo
        get() {
            val info = PusherInfo()
            info.accessToken = sharedPref.getString(KEY_PUSHER_INFO_ACCESS_TOKEN, "")
            info.pusherKey = sharedPref.getString(KEY_PUSHER_INFO_KEY, "")
            return info
        }
        set(pusherInfo) {
            // Both fields go into one editor and one apply(), so the key and the token are written
            // together rather than in two separate saves.
            sharedPref.edit()
                    .putString(KEY_PUSHER_INFO_KEY, pusherInfo.pusherKey)
                    .putString(KEY_PUSHER_INFO_ACCESS_TOKEN, pusherInfo.accessToken)
                    .apply()
        }
//    Rate Preferences
    fun setRateDontShow(id: Long, value: Boolean) {
        // The per-id key is the prefix plus the id as decimal text, e.g. id 42 gives
        // "rateDontShow_42"; isRateDontShow reads the same key and returns false if it is missing.
        sharedPref.edit().putBoolean(KEY_PREF_RATE_DONT_SHOW_PREFIX + id, value).apply()
    }

    fun isRateDontShow(id: Long): Boolean {
        return sharedPref.getBoolean(KEY_PREF_RATE_DONT_SHOW_PREFIX + id, false)
    }

    fun setLaunchesSinceLastPrompt(id: Long, count: Int) {
        sharedPref.edit().putInt(KEY_PREF_LAUNCHES_SINCE_LAST_PROMPT_PREFIX + id, count).apply()
    }

    /**
     * Returns 0 for an id that has never been counted, which incrementLaunchesSinceLastPrompt
     * relies on to start from 1.
     */
    fun getLaunchesSinceLastPrompt(id: Long): Int {
        return sharedPref.getInt(KEY_PREF_LAUNCHES_SINCE_LAST_PROMPT_PREFIX + id, 0)
    }

    fun setRateUsRecordedGoodPromoterScore(id: Long, value: Boolean) {
        // The key is the prefix with the id appended directly, e.g. id 7 gives
        // "rateUsRecordedGoodPromoterScore7".
        sharedPref.edit().putBoolean(KEY_PREF_RATE_US_RECORDED_GOOD_PROMOTER_SCORE_PREFIX + id, value).apply()
    }

    fun isRateUsRecordedGoodPromoterScore(id: Long): Boolean {
        return sharedPref.getBoolean(KEY_PREF_RATE_US_RECORDED_GOOD_PROMOTER_SCORE_PREFIX + id, false)
    }

    fun setAbsoluteFirstLaunchTimeStamp(id: Long, timeStamp: Long) {
        sharedPref.edit().putLong(KEY_PREF_ABSOLUTE_FIRST_LAUNCH_TIME_STAMP_PREFIX + id, timeStamp).apply()
    }

    fun getAbsoluteFirstLaunchTimeStamp(id: Long): Long {
        // Returns NO_TIME_STAMP (-1) when no first launch has been recorded for this id, so
        // callers can tell "never set" apart from a real time stamp.
        return sharedPref.getLong(KEY_PREF_ABSOLUTE_FIRST_LAUNCH_TIME_STAMP_PREFIX + id, NO_TIME_STAMP)
    }

    fun setAbsoluteLastPromptTimeStamp(id: Long, timeStamp: Long) {
        sharedPref.edit().putLong(KEY_PREF_ABSOLUTE_LAST_PROMPT_TIME_STAMP_PREFIX + id, timeStamp).apply()
    }

    fun getAbsoluteLastPromptTimeStamp(id: Long): Long {
        // Also uses NO_TIME_STAMP (-1) as the "never prompted" result.
        return sharedPref.getLong(KEY_PREF_ABSOLUTE_LAST_PROMPT_TIME_STAMP_PREFIX + id, NO_TIME_STAMP)
    }

    fun setTotalLaunchCount(id: Long, count: Int) {
        sharedPref.edit().putInt(KEY_PREF_TOTAL_LAUNCH_COUNT_PREFIX + id, count).apply()
    }

    fun getTotalLaunchCount(id: Long): Int {
        // Returns 0 for an unknown id; incrementTotalLaunchCount builds on this value.
        return sharedPref.getInt(KEY_PREF_TOTAL_LAUNCH_COUNT_PREFIX + id, 0)
    }
    //SideBar Preferences
    fun setRememberDrawer(value: Boolean) {
        // Read back by isRememberDrawer, which returns false until true is written here.
        sharedPref.edit().putBoolean(KEY_PREF_REMEMBER_DRAWER, value).apply()
    }

    /**
     * Reads false when the key is missing, so an update is only required once true has been
     * stored.
     */
    var isRequireUpdate: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_REQUIRE_UPDATE, false)
        set(value) {
            sharedPref.edit().putBoolean(KEY_PREF_REQUIRE_UPDATE, value).apply()
        }

    fun getSurveyHashAppLaunch(id: Long): String? {
        // Returns null when no hash has been stored for this id.
        return sharedPref.getString(KEY_PREF_SURVEY_HASH_APP_LAUNCH_PREFIX + id, null)
    }

    /**
     * Formats the calendar with DateFormatUtils.format and stores the text; a null calendar stores
     * a null string, which SharedPreferences treats as removing the key.
     */
    fun setCalendarForKey(key: String?, calendar: Calendar?) {
        var value: String? = null
        if (calendar != null) {
            value = DateFormatUtils.format(calendar!!)
        }
        sharedPref.edit().putString(key, value).apply()
    }

    fun getTutorNumber(): String? {
        return sharedPref.getString(KEY_PREF_TUTOR_NUMBER, null)
    }

    /**
     * Uses the same prefix as getSurveyHashAppLaunch; the id is turned into text by string
     * concatenation, so id 3 writes "surveyHashAppLaunch_3".
     */
    fun setSurveyHashAppLaunch(id: Long?, value: String?) {
        sharedPref.edit().putString(KEY_PREF_SURVEY_HASH_APP_LAUNCH_PREFIX + id, value).apply()
    }

    fun getUserSyncLastAppVersion(): Long? {
        // -1 is the stored "no value" sentinel, so a missing key or a stored -1 both come back as
        // null; setUserSyncLastAppVersion writes -1 for null, keeping the round trip consistent.
        val value = sharedPref.getLong(KEY_PREF_USER_SYNC_LAST_APP_VERSION, -1)
        return if (value == -1L) null else value
    }

    fun setTutorRequestEmail(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_REQUEST_EMAIL, value).apply()
    }

    fun getVtopHostUrl(): String? {
        return sharedPref.getString(KEY_PREF_VTOP_HOST_URL, null)
    }

    fun setTutorRequestFirstName(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_REQUEST_FIRST_NAME, value).apply()
    }

    fun getVtopOpentokKey(): String? {
        return sharedPref.getString(KEY_PREF_VTOP_OPENTOK_KEY, null)
    }

    fun setTutorRequestHasDataSaved(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_TUTOR_REQUEST_HAS_DATA_SAVED, value).apply()
    }

    fun getVtopPusherKey(): String? {
        return sharedPref.getString(KEY_PREF_VTOP_PUSHER_KEY, null)
    }

    fun setTutorRequestLastName(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_REQUEST_LAST_NAME, value).apply()
    }

    fun getWebScreenConfigUrl(screenId: String): String? {
        // The key is the prefix plus the screen id as given, e.g. "home" reads
        // "webScreenConfigUrl_home".
        return sharedPref.getString(KEY_PREF_WEB_SCREEN_CONFIG_URL_PREFIX + screenId, null)
    }

    fun setTutorRequestMessage(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_REQUEST_MESSAGE, value).apply()
    }

    /**
     * Gathers every stored screen config URL into a map keyed by screen id, scanning all
     * preference keys because the screen ids are not kept anywhere else.
     */
    fun getAllWebScreenConfigUrls(): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        // getAll() returns a snapshot of every entry in the file, including keys written by
        // unrelated setters, so the loop must filter them.
        val set: Set<String> = sharedPref.getAll().keys
        val list: MutableList<String> = ArrayList<String>()
        for (s in set) {
            // A non-null result from StringUtils.getAfterPrefix is treated as the screen id part
            // of a matching key; any other key is skipped.
            val s1: String? = StringUtils.getAfterPrefix(s, KEY_PREF_WEB_SCREEN_CONFIG_URL_PREFIX)
            if (s1 != null) {
                list.add(s1)
            }
        }
        // The second pass looks each id up through getWebScreenConfigUrl, so the map ends up
        // holding the same value that the single-screen getter would return; an id whose value
        // reads as null is left out.
        for (s in list) {
            val s1 = getWebScreenConfigUrl(s)
            if (s1 != null) {
                map[s] = s1
            }
        }
        return map
    }

    fun setTutorRequestPhone(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_REQUEST_PHONE, value).apply()
    }

    fun incrementLaunchesSinceLastPrompt(id: Long) {
        // Reads the current count and writes it plus one, e.g. a stored 4 becomes 5, and a missing
        // key reads as 0 so the first call stores 1.
        sharedPref.edit().putInt(KEY_PREF_LAUNCHES_SINCE_LAST_PROMPT_PREFIX + id, getLaunchesSinceLastPrompt(id) + 1).apply()
    }

    fun setTutorRequestZipCode(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_REQUEST_ZIP, value).apply()
    }

    fun incrementTotalLaunchCount(id: Long) {
        // Same read-then-write as the launches counter, but on the total-launch key, so both
        // counters can be bumped for the same id independently.
        sharedPref.edit().putInt(KEY_PREF_TOTAL_LAUNCH_COUNT_PREFIX + id, getTotalLaunchCount(id) + 1).apply()
    }

    fun setTutorNumber(value: String?) {
        sharedPref.edit().putString(KEY_PREF_TUTOR_NUMBER, value).apply()
    }
    /**
     * If set to true, the available hours calendar will show in Grid mode.
     *
     * @return true if the setting is on, false otherwise
     */
    var isAvailableHoursGridMode: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_AVAILABLE_HOURS_GRID_MODE, true)
        set(value) {
            // The getter reads true when the key is missing, so grid mode is on until false is
            // stored here.
            sharedPref.edit().putBoolean(KEY_PREF_AVAILABLE_HOURS_GRID_MODE, value).apply()
        }

    fun setUserSyncLastAppVersion(value: Long?) {
        // A null argument is stored as -1, which getUserSyncLastAppVersion turns back into null.
        sharedPref.edit().putLong(KEY_PREF_USER_SYNC_LAST_APP_VERSION, value ?: -1).apply()
    }

    /**
     * Retrieve the "Client Dashboard expanded/collapsed" state.
     *
     * @return Boolean TRUE if expanded, FALSE otherwise
     */
    fun isClientDashboardExpanded(): Boolean {
        // Reads true when the key is missing, so the dashboard starts expanded until
        // setClientDashboardExpanded(false) is called.
        return sharedPref.getBoolean(KEY_PREF_CLIENT_DASHBOARD_EXPANDED, true)
    }

    fun setVtopHostUrl(value: String?) {
        sharedPref.edit().putString(KEY_PREF_VTOP_HOST_URL, value).apply()
    }

    /**
     * Returns stored value for remember drawer key.
     *
     * @return True if user is to stay in their previously viewed drawer, false otherwise
     */
    fun isRememberDrawer(): Boolean {
        // Reads false when the key is missing, matching setRememberDrawer having never been
        // called.
        return sharedPref.getBoolean(KEY_PREF_REMEMBER_DRAWER, false)
    }

    fun setVtopOpentokKey(value: String?) {
        sharedPref.edit().putString(KEY_PREF_VTOP_OPENTOK_KEY, value).apply()
    }

    fun setActivityLogSyncUpdatedAfterClientLedgers(id: Long, calendar: Calendar?) {
        // The key is the prefix plus the id with no separator, e.g. id 5 gives
        // "activityLogSyncUpdatedAfterClientLedgers5"; passing a null calendar clears it through
        // setCalendarForKey.
        setCalendarForKey(KEY_PREF_ACTIVITY_LOG_SYNC_UPDATED_AFTER_CLIENT_LEDGERS_PREFIX + id, calendar)
    }

    fun setVtopPusherKey(value: String?) {
        sharedPref.edit().putString(KEY_PREF_VTOP_PUSHER_KEY, value).apply()
    }

    fun setActivityLogSyncUpdatedAfterTutoringSessions(id: Long, calendar: Calendar?) {
        // Works the same way as the client-ledgers setter but under its own prefix, so the two
        // sync points are tracked separately per id.
        setCalendarForKey(KEY_PREF_ACTIVITY_LOG_SYNC_UPDATED_AFTER_TUTORING_SESSIONS_PREFIX + id, calendar)
    }

    fun setWebScreenConfigUrl(screenId: String, value: String?) {
        // Writes under the prefix that getAllWebScreenConfigUrls scans; storing null removes the
        // key, so that screen drops out of the map it returns.
        sharedPref.edit().putString(KEY_PREF_WEB_SCREEN_CONFIG_URL_PREFIX + screenId, value).apply()
    }

    /**
     * Set the account name for accounts synced to a calendar.
     *
     * @param value Account name for calendar syncing
     */
    fun setCalendarSyncAccountName(value: String?) {
        // Read back by calendarSyncAccountName, which returns null until a name has been stored.
        sharedPref.edit().putString(KEY_PREF_CALENDAR_SYNC_ACCOUNT_NAME, value).apply()
    }

    /**
     * Retrieves the value from KEY_PREF_CALENDAR_SYNC_ACCOUNT_NAME.
     *
     * @return Account name for calendar syncing
     */
    val calendarSyncAccountName: String?
        get() = sharedPref.getString(KEY_PREF_CALENDAR_SYNC_ACCOUNT_NAME, null)

    /**
     * Store the "Client Dashboard expanded/collapsed" state.
     *
     * @param value Boolean TRUE if expand, FALSE if collapse
     */
    fun setClientDashboardExpanded(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_CLIENT_DASHBOARD_EXPANDED, value).apply()
    }

    /**
     * Whether the client has a finished session it has not rated yet (the dashboard badge).
     */
    fun hasUnratedSession(id: Long): Boolean {
        // Uses a per-id key such as "hasUnratedSession_42" and reads false when nothing has been
        // stored; no setter for it appears in this class.
        return sharedPref.getBoolean(KEY_PREF_HAS_UNRATED_SESSION_PREFIX + id, false)
    }

    fun isClientHasLowHours(id: Long): Boolean {
        // Reads false by default, under a per-id key such as "clientHasLowHours_42".
        return sharedPref.getBoolean(KEY_PREF_CLIENT_HAS_LOW_HOURS_PREFIX + id, false)
    }

    fun setDebugLaunchCompanionMode(value: Boolean) {
        // Paired with isDebugLaunchCompanionMode, which reads false until true is stored.
        sharedPref.edit().putBoolean(KEY_DEBUG_LAUNCH_COMPANION_MODE, value).apply()
    }

    /**
     * Check from shared preferences whether debug launch companion mode is enabled.
     *
     * @return true if the entry point companion mode should be used for debug launch
     */
    val isDebugLaunchCompanionMode: Boolean
        get() = sharedPref.getBoolean(KEY_DEBUG_LAUNCH_COMPANION_MODE, false)

    fun setDebugLaunchPadShouldBeInitialScreen(value: Boolean) {
        // Paired with isDebugLaunchPadShouldBeInitialScreen, which reads false by default.
        sharedPref.edit().putBoolean(KEY_DEBUG_LAUNCH_PAD_SHOULD_BE_INITIAL_SCREEN, value).apply()
    }

    /**
     * @return true if the LaunchPad should be the initial screen for debug purposes
     */
    val isDebugLaunchPadShouldBeInitialScreen: Boolean
        get() = sharedPref.getBoolean(KEY_DEBUG_LAUNCH_PAD_SHOULD_BE_INITIAL_SCREEN, false)
    //Branch.io
    /**
     * Sets the target email associated with Branch.io pending URLs.
     *
     * @param value the target email associated with Branch.io pending URLs
     */
    fun setBranchIoKeyTargetEmail(value: String?) {
        // Read back by branchIoKeyTargetEmail, which returns an empty string rather than null when
        // nothing was stored.
        sharedPref.edit().putString(KEY_TARGET_EMAIL, value).apply()
    }

    /**
     * Retrieve the fullscreen whiteboard flag.
     *
     * @return Boolean true if the whiteboard image should be displayed fullscreen
     */
    val isFullscreenWhiteboard: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_FULLSCREEN_WHITEBOARD, true)

    fun setFullscreenWhiteboard(value: Boolean) {
        // The matching getter reads true when the key is missing, so the fullscreen display is on
        // by default.
        sharedPref.edit().putBoolean(KEY_PREF_FULLSCREEN_WHITEBOARD, value).apply()
    }

    /**
     * Check from preferences whether the hold icon helper message has been seen.
     *
     * @return true if the hold icon helper message has been seen already
     */
    val isSeenHoldIconHelper: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_HAS_SEEN_HOLD_ICON_HELPER, false)

    fun setSeenHoldIconHelper(value: Boolean) {
        // This flag uses the "seenHoldIconHelper" key and is separate from the one set by
        // setHoldIconTipDismissed, so setting one does not change the other.
        sharedPref.edit().putBoolean(KEY_PREF_HAS_SEEN_HOLD_ICON_HELPER, value).apply()
    }

    /**
     * Check from preferences whether the calendar sync prompt has been seen or not.
     *
     * @return true if the calendar sync prompt has been seen already
     */
    val isHasShownCalendarSyncPrompt: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_HAS_SHOWN_CALENDAR_SYNC_PROMPT, false)

    /**
     * Persist flag indicating that the calendar sync prompt has been seen.
     *
     * @param value in boolean form
     */
    fun setHasShownCalendarSyncPrompt(value: Boolean) {
        // The getter reads false until this stores true.
        sharedPref.edit().putBoolean(KEY_PREF_HAS_SHOWN_CALENDAR_SYNC_PROMPT, value).apply()
    }

    /**
     * Check from preferences whether the initial companion tutorial has been seen.
     *
     * @return true if the initial companion tutorial has been shown already
     */
    val isHasShownInitialCompanionTutorial: Boolean
        get() = sharedPref.getBoolean(KEY_HAS_SHOWN_INITIAL_COMPANION_TUTORIAL, false)

    fun setHasShownInitialCompanionTutorial(value: Boolean) {
        // Read by isHasShownInitialCompanionTutorial, which reads false when the key is missing.
        sharedPref.edit().putBoolean(KEY_HAS_SHOWN_INITIAL_COMPANION_TUTORIAL, value).apply()
    }

    /**
     * Check from preferences whether the "Would you like to enable notifications" dialog has been seen.
     *
     * @return true if the notification prompt has been shown already
     */
    val isHasShownNotificationPrompt: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_HAS_SHOWN_NOTIFICATION_PROMPT, false)

    fun setHasShownNotificationPrompt(value: Boolean) {
        // Read by isHasShownNotificationPrompt, which reads false when the key is missing.
        sharedPref.edit().putBoolean(KEY_PREF_HAS_SHOWN_NOTIFICATION_PROMPT, value).apply()
    }

    fun getIncompleteTutorProfilePicturePromptDate(id: Long): Long {
        // Returns NO_TIME_STAMP (-1) when no prompt date has been stored for this id.
        return sharedPref.getLong(KEY_PREF_INCOMPLETE_TUTOR_PROFILE_PICTURE_PROMPT_DATE_PREFIX + id, NO_TIME_STAMP)
    }

    fun setIncompleteTutorProfilePicturePromptDate(id: Long, timeStamp: Long) {
        sharedPref.edit().putLong(KEY_PREF_INCOMPLETE_TUTOR_PROFILE_PICTURE_PROMPT_DATE_PREFIX + id, timeStamp).apply()
    }

    /**
     * Unlike most string getters here, the default is an empty string, so callers see "" rather
     * than null when no email is stored.
     */
    val branchIoKeyTargetEmail: String?
        get() = sharedPref.getString(KEY_TARGET_EMAIL, "")

    fun setLastAuthenticatedAuthToken(value: String?) {
        // The JWT flag is kept under its own key, so callers that change the token are expected to
        // set setLastAuthenticatedAuthTokenIsJwt as well; the two are not written together.
        sharedPref.edit().putString(KEY_PREF_LAST_AUTHENTICATED_AUTH_TOKEN, value).apply()
    }

    fun getLastAuthenticatedAuthToken(): String? {
        return sharedPref.getString(KEY_PREF_LAST_AUTHENTICATED_AUTH_TOKEN, null)
    }

    fun setLastAuthenticatedAuthTokenIsJwt(value: Boolean) {
        // Read by isLastAuthenticatedAuthTokenIsJwt, which reads false when nothing is stored.
        sharedPref.edit().putBoolean(KEY_PREF_LAST_AUTHENTICATED_AUTH_TOKEN_IS_JWT, value).apply()
    }

    val isLastAuthenticatedAuthTokenIsJwt: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_LAST_AUTHENTICATED_AUTH_TOKEN_IS_JWT, false)

    fun setLastAuthenticatedUserId(id: Long) {
        sharedPref.edit().putLong(KEY_PREF_LAST_AUTHENTICATED_USER_ID, id).apply()
    }

    fun getLastAuthenticatedUserId(): Long {
        // Returns 0 when no user id has been stored.
        return sharedPref.getLong(KEY_PREF_LAST_AUTHENTICATED_USER_ID, 0L)
    }

    fun setLastCompletedSessionAppointmentId(id: Long, appointmentId: Long) {
        // The key is the prefix plus the id with no separator, e.g. id 9 gives
        // "lastComplatedSessionAppointmentId9".
        sharedPref.edit().putLong(KEY_PREF_LAST_COMPLETED_SESSION_APPOINTMENT_ID_PREFIX + id, appointmentId).apply()
    }

    fun getLastCompletedSessionAppointmentId(id: Long): Long {
        // Returns 0 when no appointment id has been stored for this id.
        return sharedPref.getLong(KEY_PREF_LAST_COMPLETED_SESSION_APPOINTMENT_ID_PREFIX + id, 0L)
    }

    fun setLastDebugLaunchWebAuthTokenOverride(value: String?) {
        // The debug web launch fields from here to getLastDebugLaunchWebUrlRoot are each kept
        // under their own key; the string getters return null and the flag getters return false
        // until they are written.
        sharedPref.edit().putString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_AUTH_TOKEN_OVERRIDE, value).apply()
    }

    fun getLastDebugLaunchWebAuthTokenOverride(): String? {
        return sharedPref.getString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_AUTH_TOKEN_OVERRIDE, null)
    }

    fun setLastDebugLaunchWebShowCloseIcon(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_SHOW_CLOSE_ICON, value).apply()
    }

    val isLastDebugLaunchWebShowCloseIcon: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_SHOW_CLOSE_ICON, false)

    fun setLastDebugLaunchWebShowMenu(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_SHOW_MENU, value).apply()
    }

    val isLastDebugLaunchWebShowMenu: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_SHOW_MENU, false)

    fun setLastDebugLaunchWebTitle(value: String?) {
        sharedPref.edit().putString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_TITLE, value).apply()
    }

    fun getLastDebugLaunchWebTitle(): String? {
        return sharedPref.getString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_TITLE, null)
    }

    fun setLastDebugLaunchWebUrlPath(value: String?) {
        sharedPref.edit().putString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_PATH, value).apply()
    }

    fun getLastDebugLaunchWebUrlPath(): String? {
        return sharedPref.getString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_PATH, null)
    }

    fun setLastDebugLaunchWebUrlQuery(value: String?) {
        sharedPref.edit().putString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_QUERY, value).apply()
    }

    fun getLastDebugLaunchWebUrlQuery(): String? {
        return sharedPref.getString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_QUERY, null)
    }

    fun setLastDebugLaunchWebUrlRoot(value: String?) {
        sharedPref.edit().putString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_ROOT, value).apply()
    }

    fun getLastDebugLaunchWebUrlRoot(): String? {
        return sharedPref.getString(KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_ROOT, null)
    }

    fun setLastSelectedSubjectId(id: Long?) {
        // The !! throws NullPointerException for a null id, so callers must pass a value; the
        // getter below returns -1 when nothing has been stored.
        sharedPref.edit().putLong(KEY_PREF_LAST_SELECTED_SUBJECT_ID, id!!).apply()
    }

    val lastSelectedSubjectId: Long
        get() = sharedPref.getLong(KEY_PREF_LAST_SELECTED_SUBJECT_ID, -1)

    fun setLegacyAuthToken(value: String?) {
        sharedPref.edit().putString(KEY_PREF_LEGACY_AUTH_TOKEN, value).apply()
    }

    fun setLastSignedOutUserEmail(value: String?) {
        sharedPref.edit().putString(KEY_PREF_LAST_SIGNED_OUT_USER_EMAIL, value).apply()
    }

    fun getLastSignedOutUserEmail(): String? {
        // Returns null when no signed-out email has been stored.
        return sharedPref.getString(KEY_PREF_LAST_SIGNED_OUT_USER_EMAIL, null)
    }

    fun setMobileConfigClassicSessionsDisabled(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_MOBILE_CONFIG_CLASSIC_SESSIONS_DISABLED, value).apply()
    }

    /**
     * Reads false when the key is missing.
     */
    val isMobileConfigClassicSessionsDisabled: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_MOBILE_CONFIG_CLASSIC_SESSIONS_DISABLED, false)

    fun setNotificationsEnabled(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_NOTIFICATIONS_ENABLED, value).apply()
    }

    /**
     * Reads false when the key is missing, so notifications count as off until true is stored.
     */
    val isNotificationsEnabled: Boolean
        get() = sharedPref.getBoolean(KEY_PREF_NOTIFICATIONS_ENABLED, false)

    // Workboard: the mathboard's "hold an icon to change it" tip, once dismissed, stays hidden.
    fun hasDismissedHoldIconTip(): Boolean {
        // Reads false until setHoldIconTipDismissed(true) has been called.
        return sharedPref.getBoolean(KEY_PREF_HOLD_ICON_TIP_DISMISSED, false)
    }

    fun setHoldIconTipDismissed(value: Boolean) {
        sharedPref.edit().putBoolean(KEY_PREF_HOLD_ICON_TIP_DISMISSED, value).apply()
    }

    /**
     * Holds every key string; a key's text is what is saved on the device, so changing one makes
     * any value already stored under the old text unreachable.
     */
    companion object {
        //@formatter:off
        private const val KEY_NUMBER_OF_ACCOUNTS = "numberOfAccounts"
        /**
         * The stored key text is "holdIconTipDismissed", different from the "seenHoldIconHelper"
         * key.
         */
        private const val KEY_PREF_HOLD_ICON_TIP_DISMISSED = "holdIconTipDismissed"
        //Pusher Preferences
        private const val KEY_PUSHER_INFO_KEY = "pusherInfoKey"
        private const val KEY_PUSHER_INFO_ACCESS_TOKEN = "pusherInfoAccessToken"
        //Rate Preferences
        const val KEY_PREF_RATE_DONT_SHOW_PREFIX = "rateDontShow_"
        /**
         * Per-id prefixes end in "_", so id 12 gives "launchesSinceLastPrompt_12".
         */
        const val KEY_PREF_LAUNCHES_SINCE_LAST_PROMPT_PREFIX = "launchesSinceLastPrompt_"
        /**
         * This prefix has no trailing "_", so the id is appended directly to the text.
         */
        const val KEY_PREF_RATE_US_RECORDED_GOOD_PROMOTER_SCORE_PREFIX = "rateUsRecordedGoodPromoterScore"
        const val KEY_PREF_ABSOLUTE_FIRST_LAUNCH_TIME_STAMP_PREFIX = "absoluteFirstLaunchTimeStamp_"
        const val KEY_PREF_ABSOLUTE_LAST_PROMPT_TIME_STAMP_PREFIX = "absoluteLastPromptTimeStamp_"
        const val KEY_PREF_TOTAL_LAUNCH_COUNT_PREFIX = "totalLaunchCount_"
        //Side Drawer Preferences
        private const val KEY_PREF_DRAWER_TUTOR = "drawerTutor"
        private const val KEY_PREF_DRAWER_CLIENT = "drawerClient"
        private const val KEY_PREF_REMEMBER_DRAWER = "rememberDrawer"
        /**
         * Public, unlike most keys, so it can be referenced from outside this class.
         */
        const val KEY_PREF_REQUIRE_UPDATE = "requireUpdate"
        private const val KEY_PREF_SURVEY_HASH_APP_LAUNCH_PREFIX = "surveyHashAppLaunch_"
        private const val KEY_PREF_ORDER_TUTOR_TYPE = "orderType"
        private const val KEY_PREF_ORDER_TUTOR_PACKAGE = "orderPackage"
        private const val KEY_PREF_TUTOR_NUMBER = "tutorNumber"
        private const val KEY_PREF_USER_SYNC_LAST_APP_VERSION = "userSyncLastAppVersion"
        private const val KEY_PREF_TUTOR_REQUEST_EMAIL = "tutorRequestEmail"
        private const val KEY_PREF_VTOP_HOST_URL = "vtopHostUrl"
        private const val KEY_PREF_TUTOR_REQUEST_FIRST_NAME = "tutorRequestfirstName"
        private const val KEY_PREF_VTOP_OPENTOK_KEY = "vtopOpentokKey"
        private const val KEY_PREF_TUTOR_REQUEST_HAS_DATA_SAVED = "tutorRequestHasDataSaved"
        private const val KEY_PREF_VTOP_PUSHER_KEY = "vtopPusherKey"
        private const val KEY_PREF_TUTOR_REQUEST_LAST_NAME = "tutorRequestlastName"
        /**
         * Public and the one prefix scanned by getAllWebScreenConfigUrls.
         */
        const val KEY_PREF_WEB_SCREEN_CONFIG_URL_PREFIX = "webScreenConfigUrl_"
        private const val KEY_PREF_TUTOR_REQUEST_MESSAGE = "tutorRequestMessage"
        private const val KEY_PREF_TUTOR_REQUEST_PHONE = "tutorRequestPhone"
        private const val KEY_PREF_TUTOR_REQUEST_ZIP = "tutorRequestZipCode"
        private const val KEY_PREF_AVAILABLE_HOURS_GRID_MODE = "availableHoursGridMode"
        private const val KEY_PREF_CLIENT_DASHBOARD_EXPANDED = "clientDashboardExpanded"
        /**
         * This prefix and the next have no trailing "_", so the id follows the text directly.
         */
        private const val KEY_PREF_ACTIVITY_LOG_SYNC_UPDATED_AFTER_CLIENT_LEDGERS_PREFIX =
                "activityLogSyncUpdatedAfterClientLedgers"
        private const val KEY_PREF_ACTIVITY_LOG_SYNC_UPDATED_AFTER_TUTORING_SESSIONS_PREFIX =
                "activityLogSyncUpdatedAfterTutoringSessions"
        private const val KEY_PREF_TAPP_FEATURE_CLIENT_CALENDAR_SYNC_DISABLE = "tappFeatureClientCalendarSyncDisable"
        /**
         * This is the name of the account that has been selected for calendar syncing.
         * [.setCalendarSyncAccountName]
         */
        const val KEY_PREF_CALENDAR_SYNC_ACCOUNT_NAME = "calendarSyncAccountName"
        /**
         * Both per-id prefixes end in "_", e.g. id 3 gives "clientHasLowHours_3".
         */
        const val KEY_PREF_CLIENT_HAS_LOW_HOURS_PREFIX = "clientHasLowHours_"
        const val KEY_PREF_HAS_UNRATED_SESSION_PREFIX = "hasUnratedSession_"
        //SessionPlayer Preferences
        private const val KEY_DEBUG_LAUNCH_COMPANION_MODE = "debugLaunchCompanionMode"
        private const val KEY_DEBUG_LAUNCH_PAD_SHOULD_BE_INITIAL_SCREEN = "debugLaunchPadShouldBeInitialScreen"
        private const val KEY_PREF_FULLSCREEN_WHITEBOARD = "fullscreenWhiteboard"
        private const val KEY_PREF_HAS_SEEN_HOLD_ICON_HELPER = "seenHoldIconHelper"
        private const val KEY_PREF_HAS_SHOWN_CALENDAR_SYNC_PROMPT = "hasShownCalendarSyncPrompt"
        private const val KEY_HAS_SHOWN_INITIAL_COMPANION_TUTORIAL = "hasShownInitialCompanionTutorial"
        private const val KEY_PREF_HAS_SHOWN_NOTIFICATION_PROMPT = "hasShownNotificationPrompt"
        const val KEY_PREF_INCOMPLETE_TUTOR_PROFILE_PICTURE_PROMPT_DATE_PREFIX =
                "incompleteTutorProfilePicturePromptDate_"
        //Branch.io
        private const val KEY_TARGET_EMAIL = "branchIoKeyTargetEmail"
        //Login Preferences
        private const val KEY_PREF_LAST_AUTHENTICATED_AUTH_TOKEN = "lastAuthenticatedAuthToken"
        private const val KEY_PREF_LAST_AUTHENTICATED_AUTH_TOKEN_IS_JWT = "lastAuthenticatedAuthTokenIsJwt"
        private const val KEY_PREF_LAST_AUTHENTICATED_USER_ID = "lastAuthenticatedUserId"
        private const val KEY_PREF_MOBILE_CONFIG_CLASSIC_SESSIONS_DISABLED = "mobileConfigClassicSessionsDisabled"
        /**
         * Has no trailing "_", so the id is appended directly to this text.
         */
        private const val KEY_PREF_LAST_COMPLETED_SESSION_APPOINTMENT_ID_PREFIX = "lastComplatedSessionAppointmentId"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_AUTH_TOKEN_OVERRIDE = "lastDebugLaunchWebAuthTokenOverride"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_SHOW_CLOSE_ICON = "lastDebugLaunchWebShowCloseIcon"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_SHOW_MENU = "lastDebugLaunchWebShowMenu"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_TITLE = "lastDebugLaunchWebTitle"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_PATH = "lastDebugLaunchWebUrlPath"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_QUERY = "lastDebugLaunchWebUrlQuery"
        private const val KEY_PREF_LAST_DEBUG_LAUNCH_WEB_URL_ROOT = "lastDebugLaunchWebUrlRoot"
        /**
         * The stored key text ends in "ID" with a capital D.
         */
        const val KEY_PREF_LAST_SELECTED_SUBJECT_ID = "lastSelectedSubjectID"
        private const val KEY_PREF_LAST_SIGNED_OUT_USER_EMAIL = "lastSignedOutUserEmail"
        /**
         * Written by setLegacyAuthToken; this class has no getter for the key.
         */
        private const val KEY_PREF_LEGACY_AUTH_TOKEN = "legacyAuthToken"
        //Notification Preferences
        const val KEY_PREF_NOTIFICATIONS_ENABLED = "notificationsEnabled"
        //Default
        const val NO_TIME_STAMP: Long = -1
    }
}
