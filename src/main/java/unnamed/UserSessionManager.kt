/*
 * Keeps the signed-in user's session. It restores a user from local repositories, joining the
 * user's contact with its phone numbers and subjects, and stores the result in the AppInfo
 * singleton that every current-user accessor reads. Network work goes through TutorApi with
 * callbacks. Those asynchronous results and failures reach callers only as events posted on the
 * EventBus. Reading isLoggedIn can restore a session as a side effect, using the last
 * authenticated token and user id kept in preferences.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import rx.Subscriber
import rx.schedulers.Schedulers
import com.obvono.common.data.Contact
import com.obvono.common.data.ContactPhoneNumber
import com.obvono.common.data.ContactSubject
import com.obvono.common.data.PreferredLanguage
import com.obvono.common.data.SurveyResponse
import com.obvono.common.data.TutorMe
import com.obvono.common.data.User
import unnamed.UserService.ErrorOccurred
import unnamed.UserService.LanguagesLoaded
import unnamed.UserService.SurveyResponded
import unnamed.UserService.TutorMeUpdated
import unnamed.UserService.UserUpdated

internal class UserSessionManager(
    private val eventBus: EventBus,
    private val api: TutorApi,
    private val unauthorizedErrorMessage: String,
    private val sharedPreferencesHelper: AppPreferences,
    private val principalService: PrincipalService,
    private val userRepository: Repository<User>,
    private val preferredLanguageRepo: Repository<PreferredLanguage>,
    private val contactRepository: Repository<Contact>,
    private val contactSubjectRepository: Repository<ContactSubject>,
    private val contactPhoneNumberRepository: Repository<ContactPhoneNumber>,
    private val credentialsManager: CredentialsManager
) : UserService {
    // region - event publishing

    private fun postSurveyResponse(initiator: Any?, surveyResponse: SurveyResponse) {
        eventBus.post(SurveyResponded(initiator, surveyResponse))
    }

    private fun postUserUpdated(user: User) {
        eventBus.post(UserUpdated(user))
    }

    private fun postTutorUpdated(tutorMe: TutorMe) {
        eventBus.post(TutorMeUpdated(tutorMe))
    }

    // endregion

    // region - session management

    private fun setCurrentUser(user: User) {
        AppInfo.getInstance().currentUser = user
    }

    /**
     * Returns false and leaves the session untouched if no user with this id is stored. On success
     * it sets the current user, hands the token SessionManager already holds back to setAuthToken
     * together with its JWT flag, and then loads the principal.
     */
    fun restoreSession(userId: Long): Boolean {
        val user = loadUserWithContact(userId)
        return if (user != null) {
            setCurrentUser(user)
            SessionManager.instance.apply {
                val tokenAndIsJwt = authTokenInfo
                val authToken = tokenAndIsJwt.component1()
                val isJwt = tokenAndIsJwt.component2()
                setAuthToken(authToken, isJwt)
            }
            // The principal of the restored user is loaded from the local database too.
            principalService.loadPrincipalForUser(user)
            true
        } else {
            false
        }
    }

    private fun loadUserWithContact(userId: Long): User? {
        val user = userRepository.findById(userId)
        if (user != null) {
            // The contact is looked up by the userId read from the loaded row. A user without a
            // stored contact ends up with a null contact.
            user.contact = loadContactByUserId(user.userId)
        }
        return user
    }

    private fun loadContactByUserId(userId: Long): Contact? {
        // Takes the first contact whose creator column equals userId. The clause is built by
        // concatenation, so userId 42 gives the column name followed by "=42". Phone numbers and
        // subjects are loaded only when a contact is found.
        var c = QueryUtil.findFirst(
            contactRepository,
            DatabaseSchema.CONTACT_FIELD_NAME_CREATED_BY_USER_ID + '=' + userId
        )
        if (c != null) {
            c.contactPhoneNumbers = contactPhoneNumberRepository.findWhere(
                DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID + '=' + c.contactId
            )
            c.contactSubjects = contactSubjectRepository.findWhere(
                DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID + '=' + c.contactId
            )
        }
        return c
    }

    // endregion

    // region - current user accessors

    override fun getCurrentUser(): User? {
        return AppInfo.getInstance().currentUser
    }

    override fun getCurrentUid(): String? {
        return getCurrentUser()?.uid
    }

    override fun getAvatarUrl(): String? {
        return getCurrentUser()?.avatarUrl
    }

    override fun updateAvatarUrl(avatarUrl: String) {
        getCurrentUser()?.let { it.avatarUrl = avatarUrl }
    }

    override val canImpersonate: Boolean
        get() {
            // Comparing with true makes a missing user, whose value is null, count as false.
            return getCurrentUser()?.canImpersonate == true
        }

    override val isLoggedIn: Boolean
        get() {
            // Only when no user is in memory: if SessionManager has no token, it is first seeded
            // from preferences. The stored last user id is then restored, and the result of that
            // restore is the answer. A stored id that is missing from the database therefore
            // yields false.
            if (getCurrentUser() == null) {
                if (SessionManager.instance.authTokenInfo.component1() == null) {
                    val lastAuthenticatedAuthToken = sharedPreferencesHelper.getLastAuthenticatedAuthToken()
                    val isLastAuthenticatedAuthTokenJwt = sharedPreferencesHelper.isLastAuthenticatedAuthTokenIsJwt
                    SessionManager.instance.setAuthToken(lastAuthenticatedAuthToken, isLastAuthenticatedAuthTokenJwt)
                }
                val lastAuthenticatedUserId = sharedPreferencesHelper.getLastAuthenticatedUserId()
                return restoreSession(lastAuthenticatedUserId)
            }
            return true
        }

    override val initials: String?
        get() {
            // Returns null only when there is no current user. Characters at or below a space are
            // trimmed, and the first character of each non-blank name is taken. For example, " ann
            // " and "lee" give "al", and two blank names give an empty string.
            val user = getCurrentUser() ?: return null

            var initials = ""

            if (!user.firstName.trim { it <= ' ' }.isEmpty()) {
                initials += user.firstName.trim { it <= ' ' }.substring(0, 1)
            }
            if (!user.lastName.trim { it <= ' ' }.isEmpty()) {
                initials += user.lastName.trim { it <= ' ' }.substring(0, 1)
            }
            return initials
        }

    // endregion

    // region - miscellaneous

    override fun requestSurvey(initiator: Any, surveyIdentifier: String, retakeable: Boolean, displayEveryTime: Boolean) {
        // Success posts SurveyResponded carrying the same initiator. Failures post error events
        // with code 19.
        api.submitSurvey(
            surveyIdentifier,
            retakeable,
            displayEveryTime,
            { this.postSurveyResponse(initiator, it) },
            createErrorCallback(initiator, 19))
    }

    override fun loadPreferredLanguages() {
        // The list is filled by onNext and posted once, in onCompleted. Subscribing and observing
        // both run on the io scheduler, so the LanguagesLoaded event is posted from a background
        // thread. The query orders rows by name, ascending.
        val preferredLanguages = ArrayList<PreferredLanguage>()
        preferredLanguageRepo.queryObservable(
            true,
            null,
            null,
            null,
            null,
            DatabaseSchema.PREFERRED_LANGUAGE_FIELD_NAME_NAME + " asc",
            null)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : Subscriber<List<PreferredLanguage>>() {
                public override fun onError(e: Throwable) {
                    e.printStackTrace()
                    Logger2.getInstance().error("queryToListObservable error: %s:%s", e.javaClass.name, e.message)
                    // On error the partly filled list is never posted. Instead an error with code
                    // 6 and an empty message is sent, with no initiator.
                    postErrorEvent(null, 6, "")
                }

                public override fun onCompleted() {
                    postLanguagesLoaded(preferredLanguages)
                }

                public override fun onNext(value: List<PreferredLanguage>?) {
                    // null entries are skipped
                    value?.forEach { language -> language?.let { preferredLanguages.add(it) } }
                }
            })
    }

    private fun postLanguagesLoaded(preferredLanguages: List<PreferredLanguage>) {
        eventBus.post(LanguagesLoaded(preferredLanguages))
    }

    override fun updateName(firstName: String, lastName: String) {
        // Changes only the tutor name. The outcome arrives as TutorMeUpdated or as an error with
        // code 3, with no initiator.
        updateTutorName(null, firstName, lastName)
    }

    override fun updateProfile(firstName: String, lastName: String, email: String, password: String?) {
        val currentEmail = getCurrentUser()?.email
        // Credentials are migrated only when the current email is non-empty and differs from the
        // new one. This happens before the update request is made, whatever its outcome.
        if (currentEmail?.isNotEmpty() == true && currentEmail != email) {
            credentialsManager.migrateCredentials(currentEmail, email)
        }
        // Without a password, the user is updated with a null password. Otherwise the sync time is
        // fetched first and the password is encrypted with its signature. The plain credentials
        // are then saved locally and the encrypted value is sent. A failed sync-time request posts
        // code 3.
        if (StringUtils.isNullOrEmpty(password)) {
            updateUser(null, firstName, lastName, email, null)
        } else {
            api.getSyncTime(
                { syncTime ->
                    val encryptedPassword = credentialsManager.encryptPassword(password!!, syncTime.signature)
                    credentialsManager.saveCredentials(email, password)
                    updateUser(null, firstName, lastName, email, encryptedPassword)
                },
                createErrorCallback(null, 3))
        }
    }

    // endregion

    // region - API calls

    private fun updateTutorName(initiator: Any?, firstName: String, lastName: String) {
        api.updateTutorName(
            firstName, lastName,
            { tutorMeUser ->
                Logger2.getInstance().info("Tutor User updated successfully")
                postTutorUpdated(tutorMeUser)
            }, createErrorCallback(initiator, 3)
        )
    }

    private fun updateUser(initiator: Any?, firstName: String, lastName: String, email: String, encryptedPassword: String?) {
        api.updateUser(
            firstName,
            lastName,
            email,
            encryptedPassword,
            { user ->
                Logger2.getInstance().info("User updated successfully")
                // Requires the user to be stored locally already. The stored row is merged with
                // the server's user and saved, but the in-memory current user becomes the server's
                // object itself.
                val dbUser = userRepository.findById(user.userId)
                dbUser!!.syncWith(user, false)
                userRepository.update(dbUser)
                setCurrentUser(user)
                postUserUpdated(user)
            }, createErrorCallback(initiator, 3)
        )
    }

    // endregion

    // region - ErrorCallback

    private fun createErrorCallback(initiator: Any?, errorCode: Int): TutorApi.ErrorCallback {
        // Ordinary errors are logged and posted with the caller's code. An unauthorized response
        // is not logged and is posted with code 1 and the configured unauthorized message.
        return object : TutorApi.ErrorCallback {
            override fun onError(errorMessage: String) {
                Logger2.getInstance().error(errorMessage)
                postErrorEvent(initiator, errorCode, errorMessage)
            }

            override fun onUnauthorized() {
                postErrorEvent(initiator, 1, unauthorizedErrorMessage)
            }
        }
    }

    private fun postErrorEvent(initiator: Any?, code: Int, message: String?) {
        // The initiator is passed through unchanged, so subscribers can match an error to the call
        // that caused it. It is null for calls made without one.
        eventBus.post(ErrorOccurred(initiator, code, message))
    }

    // endregion
}
