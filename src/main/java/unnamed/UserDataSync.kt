/*
 * Fetches reference and configuration data from the server and stores it in local repositories and
 * shared preferences. sync() opens a sync through the SyncController base class and runs
 * performUserDataSync on a blocking coroutine. It then stamps the sync object's refresh time,
 * saves it and completes the sync. performUserDataSync starts one async block per request and
 * waits for all of them. Each request's success callback passes its payload to a matching save or
 * apply method, and every request reports errors to one shared listener that fails the sync.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import com.obvono.common.data.CompanyType
import com.obvono.common.data.ConfigVtopResponse
import com.obvono.common.data.FeedbackType
import com.obvono.common.data.MobileConfigResponse
import com.obvono.common.data.PhoneNumberType
import com.obvono.common.data.PreferredLanguage
import com.obvono.common.data.PusherInfo
import com.obvono.common.data.Subject
import com.obvono.common.data.SurveyHashesResponse
import com.obvono.common.data.TutoringNumberResponse
import com.obvono.common.data.User
import com.obvono.tutoringtools.util.ParticipantRole
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking

/**
 * This class takes the data from the server and inserts it into the respective repositories for later use within the app
 */

class UserDataSync(
    eventBus: AppEventBus,
    api: TutorApi,
    private val sharedPreferencesHelper: AppPreferences,
    private val nspRepository: NspRepository,
    private val unauthorizedErrorMessage: String,
    private val principalService: PrincipalService,
    userRepo: Repository<User>,
    private val subjectRepo: Repository<Subject>,
    private val phoneNumberTypeRepo: Repository<PhoneNumberType>,
    private val preferredLanguageRepo: Repository<PreferredLanguage>,
    private val companyTypeRepository: Repository<CompanyType>,
    private val feedbackTypeRepository: Repository<FeedbackType>
) : SyncController<User>(eventBus, api, userRepo) {

    /**
     * One listener instance serves every request, so an error from any request fails the whole
     * sync.
     */
    private val standardErrorListener: StandardErrorListener = StandardErrorListener()
    private var syncStart: Long = 0

    private fun saveSubjects(subjects: List<Subject>) {
        // The transaction is ended in the finally block even if persist throws. In that case it
        // ends without being marked successful, and the exception propagates to the caller.
        subjectRepo.beginTransaction()
        try {
            for (subject in subjects) {
                QueryUtil.persist(subjectRepo, subject)
            }
            subjectRepo.setTransactionSuccessful()

        } finally {
            subjectRepo.endTransaction()
        }
    }

    /**
     * The order of steps matters: startSync must run before syncObject is checked, and the refresh
     * time is set and saved only after every request has been awaited.
     */
    public override fun sync() {
        startSync()
        if (syncObject != null) {
            syncStart = System.currentTimeMillis()
            Logger2.debug("sync timing start")
            // runBlocking blocks the calling thread until performUserDataSync returns, so sync()
            // does not return while any request is still outstanding.
            runBlocking { performUserDataSync() }
            syncObject?.refreshedAt = DateFormatUtils.now()
            repository.update(syncObject)
            completeSync()

        } else {
            // Code 4 is passed as given when the base class provided no sync object, and none of
            // the requests are made.
            failSync(4, "Failed to initialize syncObject!")
        }
    }

    // runs all reference data requests in parallel and waits for every one of them
    private suspend fun performUserDataSync() {
        coroutineScope {

            // The role checks are ordered, so a principal for whom isTutor() is true counts as
            // Tutor even if isClient() is also true. Anyone matching neither gets User and
            // receives no role-specific request.
            val userType = when {
                principalService.isTutor() -> ParticipantRole.Tutor
                principalService.isClient() -> ParticipantRole.Client
                else -> ParticipantRole.User
            }


            val pendingCalls = ArrayList<Deferred<Unit>>()
            // requests that depend on the type of user
            if (userType == ParticipantRole.Tutor) {
                pendingCalls.add(async { api.getCompanyTypes({ types -> saveCompanyTypes(types) }, standardErrorListener) })
            } else if (userType == ParticipantRole.Client) {
                pendingCalls.add(async {
                    api.getTutoringNumber(
                        { tutoringNumberResponse -> applyTutoringNumber(tutoringNumberResponse) },
                        standardErrorListener
                    )
                })
            }

            // Sync info for subjects is read before the requests are launched and passed to
            // syncSubjects, so the subject request is built from local state as it stood at that
            // moment.
            val subjectsSyncInfo = subjectRepo.getSyncInfo(null)

            pendingCalls.addAll(listOf(

                // persists
                async {
                    api.getPreferredLanguages(
                        { preferredLanguages ->
                            savePreferredLanguages(
                                preferredLanguages
                            )
                        },
                        standardErrorListener
                    )
                },

                // persists
                async {
                    api.getPhoneNumberTypes(
                        { phoneNumberTypes ->
                            savePhoneNumberTypes(
                                phoneNumberTypes
                            )
                        }, standardErrorListener
                    )
                },

                // persists
                async {
                    api.getFeedbackTypes(
                        { feedbackTypes ->
                            saveFeedbackTypes(
                                userType,
                                feedbackTypes
                            )
                        }, standardErrorListener
                    )
                },

                async {
                    api.getVtopConfig(
                        { vtopConfigResponse ->
                            applyVtopConfig(
                                vtopConfigResponse
                            )
                        },
                        standardErrorListener
                    )
                },

                // persist
                async { api.getPusherInfo({ pusherInfo -> savePusherInfo(pusherInfo) }, standardErrorListener) },

                async {
                    api.syncSubjects(
                        subjectsSyncInfo,
                        { subjects -> saveSubjects(subjects) }, standardErrorListener
                    )
                },

                // writes to shared prefs
                async { api.getSurveyHashes({ surveyHashesResponse -> applySurveyHashes(surveyHashesResponse) }, standardErrorListener) },

                // persists
                async {
                    api.getMobileConfig({ mobileConfigResponse ->
                        applyMobileConfig(
                            mobileConfigResponse
                        )
                    }, standardErrorListener)
                }
            ))

            // Awaiting every Deferred keeps coroutineScope open until all requests have finished.
            // An exception thrown inside any async block cancels the others and propagates to
            // sync().
            pendingCalls.forEach { it.await() }
        }
    }

    private fun saveCompanyTypes(companyTypes: List<CompanyType>) {
        // The transaction is begun on the inherited user repository, not on companyTypeRepository.
        // An insert failure is caught and logged, so endTransaction still runs without
        // setTransactionSuccessful.
        repository.beginTransaction()
        try {
            QueryUtil.insertAll(companyTypeRepository, companyTypes)
            repository.setTransactionSuccessful()

        } catch (ex: Exception) {
            Logger2.error("Could not insert transportation modes of tutor into repo")
        }
        repository.endTransaction()
    }

    private fun saveFeedbackTypes(userType: ParticipantRole, feedbackTypes: List<FeedbackType>) {
        // Each feedback type is stamped with the current role's value before saving, so the stored
        // rows carry the role they were fetched for.
        CollectionUtils.forEach(feedbackTypes) { feedbackType -> tagWithUserType(userType, feedbackType) }
        // The where clause is built by string concatenation of the user-type field name, "=" and
        // userType.value, which limits the update to rows for this role only. Rows stored for
        // other roles are left as they are.
        QueryUtil.updateWhere(
            feedbackTypeRepository,
            DatabaseSchema.FEEDBACK_TYPE_FIELD_NAME_USER_TYPE + "=" + userType.value,
            feedbackTypes
        )
    }

    private fun tagWithUserType(userType: ParticipantRole, type: FeedbackType) {
        type.userType = userType.value
    }

    /**
     * A null response is still passed on to nspRepository, and the classic-sessions flag then
     * falls back to false.
     */
    private fun applyMobileConfig(mobileConfigResponse: MobileConfigResponse?) {
        nspRepository.setMobileConfig(mobileConfigResponse)
        sharedPreferencesHelper.setMobileConfigClassicSessionsDisabled(mobileConfigResponse?.classicSessionsDisabled ?: false)
    }

    private fun applyTutoringNumber(response: TutoringNumberResponse) {
        sharedPreferencesHelper.setTutorNumber(response.tutoringNumber)
    }

    private fun savePhoneNumberTypes(phoneNumberTypes: List<PhoneNumberType>) {
        // Like saveCompanyTypes, this uses the inherited repository's transaction around an insert
        // into a different repository. An exception from insertAll is logged and not rethrown.
        repository.beginTransaction()
        try {
            QueryUtil.insertAll(phoneNumberTypeRepo, phoneNumberTypes)
            repository.setTransactionSuccessful()

        } catch (ex: Exception) {
            Logger2.error("Could not insert transportation modes of tutor into repo")
        }
        repository.endTransaction()
    }

    private fun savePreferredLanguages(preferredLanguages: List<PreferredLanguage>) {
        // This follows the same pattern as savePhoneNumberTypes: failures are logged, and the
        // transaction is always ended.
        repository.beginTransaction()
        try {
            QueryUtil.insertAll(preferredLanguageRepo, preferredLanguages)
            repository.setTransactionSuccessful()

        } catch (ex: Exception) {
            Logger2.error("Could not insert transportation modes of tutor into repo")
        }
        repository.endTransaction()
    }

    private fun savePusherInfo(pusherInfo: PusherInfo) {
        sharedPreferencesHelper.pusherInfo = pusherInfo
    }

    /**
     * The survey hash is stored under the current user's id, so hashes saved for different users
     * are kept apart.
     */
    private fun applySurveyHashes(surveyHashesResponse: SurveyHashesResponse) {
        sharedPreferencesHelper.setSurveyHashAppLaunch(
            AppInfo.getCurrentUserId(),
            surveyHashesResponse.appLaunchSurveyHash
        )
    }

    /**
     * Besides storing the three values, this also points the api at the new host URL, so requests
     * made after this callback use that host.
     */
    private fun applyVtopConfig(vtopConfigResponse: ConfigVtopResponse) {
        sharedPreferencesHelper.setVtopPusherKey(vtopConfigResponse.pusherKey)
        sharedPreferencesHelper.setVtopOpentokKey(vtopConfigResponse.openTokKey)
        sharedPreferencesHelper.setVtopHostUrl(vtopConfigResponse.hostUrl)
        api.setVtopHost(vtopConfigResponse.hostUrl)
    }

    /**
     * This is an inner class so it can call failSync and read unauthorizedErrorMessage from the
     * enclosing sync.
     */
    private inner class StandardErrorListener :
        TutorApi.ErrorCallback {
        /**
         * A general error passes code 3 together with the server's message, which may be null.
         */
        override fun onError(message: String?) {
            failSync(
                3,
                message
            )
        }

        /**
         * An unauthorized response passes code 1 with the fixed message injected through the
         * constructor instead of a server message.
         */
        override fun onUnauthorized() {

            failSync(
                1,
                unauthorizedErrorMessage
            )
        }
    }
}
