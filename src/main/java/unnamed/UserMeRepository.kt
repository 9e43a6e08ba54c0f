/*
 * Keeps the signed-in user's session and local database records in step with the backend.
 * fetchUserMe drives the flow: it renews the token if needed, loads web configs and the user
 * profile concurrently, stores the user, then fetches tutor or client data and, for users with
 * neither role, their contact. State is shared through AppInfo.currentUser and the SessionManager
 * session token, so storeUser must run before any role is resolved from currentUser. Stored
 * credentials let renewAuthToken log in again without asking the user.
 */
package unnamed

import com.obvono.common.data.ContactPhoneNumber
import com.obvono.common.data.ContactSubject
import com.obvono.common.data.Contact
import android.content.Context
import com.google.gson.JsonObject
import com.obvono.common.data.Client
import com.obvono.common.data.User
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import unnamed.PrincipalService.PartyRole

class UserMeRepository @Inject constructor(
    val applicationContext: Context,
    val retrofitWrapper: RetrofitWrapper,
    private val userService: UserService,
    val principalService: PrincipalService,
    val analyticsService: AnalyticsTracker,
    val tutorMeRepository: TutorMeRepository,
    val clientMeRepository: ClientMeRepository,
    val userRepository: Repository<User>,
    private val contactRepository: Repository<Contact>,
    private val clientRepository: Repository<Client>,
    private val contactSubjectRepository: Repository<ContactSubject>,
    private val contactPhoneNumberRepository: Repository<ContactPhoneNumber>,
    val webScreenService: WebScreenService,
    val requireUpdateService: ReadyCheck,
    val credentialsManager: CredentialsManager
) {

    /**
     * Reads the global AppInfo holder on each access, so it reflects whatever setCurrentUser or
     * storeUser last wrote.
     */
    val currentUser: User?
        get() = AppInfo.currentUser

    /**
     * Null when the session holds no token; hasValidToken treats that as invalid.
     */
    val authToken: String?
        get() = SessionManager.session.token

    /**
     * Writes the contact with its subject and phone rows inside one transaction opened on
     * userRepository; if any write throws, setTransactionSuccessful is skipped and the finally
     * block only ends the transaction.
     */
    fun saveContactDetails(user: User) {
        val contact = user.contact
        userRepository.beginTransaction()
        try {
            QueryUtil.persist(contactRepository, contact)
            // The filter is built by string concatenation, so a contactId of 42 selects rows whose
            // contact id column equals 42.
            QueryUtil.updateWhere(
                contactSubjectRepository,
                DatabaseSchema.CONTACT_SUBJECT_FIELD_NAME_CONTACT_ID + "=" + contact.contactId,
                contact.contactSubjects
            )
            QueryUtil.updateWhere(
                contactPhoneNumberRepository,
                DatabaseSchema.CONTACT_PHONE_NUMBER_FIELD_NAME_CONTACT_ID + "=" + contact.contactId,
                contact.contactPhoneNumbers
            )
            userRepository.setTransactionSuccessful()
        } finally {
            userRepository.endTransaction()
        }
    }

    /**
     * Same transaction pattern as saveContactDetails: an exception from saveToRepositories leaves
     * the transaction unmarked before endTransaction runs.
     */
    fun saveClient(principal: Principal) {
        clientRepository.beginTransaction()
        try {
            principalService.saveToRepositories(principal)
            clientRepository.setTransactionSuccessful()
        } finally {
            clientRepository.endTransaction()
        }
    }
    /**
     * The principal is set as main before it is persisted.
     */
    fun storePrincipal(principal: Principal) {
        principalService.setMainPrincipal(principal)
        saveClient(principal)
    }

    fun setAuthToken(token: String?) {
        SessionManager.saveToken(token, true)
    }

    fun setCurrentUser(user: User?) {
        AppInfo.currentUser = user
    }

    /**
     * A missing token returns false without building a TokenValidator.
     */
    fun hasValidToken(): Boolean {
        val token: String = authToken ?: return false
        val tokenValidator = TokenValidator(token)
        return tokenValidator.isValid()
    }

    /**
     * The role is resolved from currentUser, not from the argument; the argument only decides
     * between Contact and User when that role is NEITHER, and any other role yields an empty
     * string.
     */
    fun userTypeLabel(user: User): String {
        return when (principalService.resolveRole(currentUser)) {
            PartyRole.TUTOR -> "Tutor"
            PartyRole.CLIENT -> "Client"
            PartyRole.NEITHER -> if (RoleResolver.isContact(user)) "Contact" else "User"
            else -> ""
        }

    }
    /**
     * Sends a body shaped as {"user":{"email":…,"password":…}} and returns the API result
     * unchanged, so callers can inspect errors themselves.
     */
    suspend fun authenticate(email: String?, password: String?): ApiResult<User, String> {
        val obj = JsonObject()
        val userObj = JsonObject()
        userObj.addProperty("email", email)
        userObj.addProperty("password", password)
        obj.add("user", userObj)

        val authenticationResult = retrofitWrapper.api.authenticate(obj)

        if (authenticationResult is ApiResult.Success) {
            // The token is taken from the response header; if the header is absent, null is saved.
            setAuthToken(authenticationResult.response.headers()["x-vt-authentication-token"])
        } else {
            Logger2.logWarning("Could not authenticate the user")
        }

        return authenticationResult
    }

    /**
     * Returns false only when the tutor or client fetch yields null; for any other role the
     * principal is cleared and true is returned.
     */
    suspend fun fetchLoggedUserData(): Boolean {
        when (principalService.resolveRole(currentUser)) {

            PartyRole.TUTOR ->{
                val tutorMe = tutorMeRepository.fetchTutor()
                if (tutorMe == null) {
                    return false
                }
                storePrincipal(Principal(tutorMe))

            }
            PartyRole.CLIENT -> {
                val clientme = clientMeRepository.fetchClient()
                if (clientme == null) {
                    return false
                }
                storePrincipal(Principal(clientme))

            }
            else->{
                principalService.clearPrincipal()
            }
        }

        return true
    }

    suspend fun fetchSubjectsByQuery(query: String):List<StatesResponse> {
        return retrofitWrapper.getPlacementDays(query)
    }
    suspend fun fetchUserMe(): User? = coroutineScope {

        // Renewal is attempted only when the stored token is missing or no longer validates; a
        // valid token is used as is. A failed renewal aborts the whole fetch with null.
        if (!hasValidToken() && !renewAuthToken(currentUser)) {
            Logger2.logWarning("Could not renew Auth Token")
            return@coroutineScope null
        }

        // Both requests run concurrently and both are awaited before either is checked, so when
        // both fail only the config warning is logged.
        val configsDeferred = async { webScreenService.loadConfigs() }
        val userMeDeferred = async { retrofitWrapper.api.getUserMe() }

        val configsResponse = configsDeferred.await()
        val userMeResponse = userMeDeferred.await()

        if(!configsResponse){
            Logger2.logWarning("Could not fetch web configs")
            return@coroutineScope null
        }


        if(userMeResponse is ApiResult.Error){
            Logger2.logWarning("Could not fetch userMe object")
            return@coroutineScope null
        }
        // Storing the user sets currentUser, which fetchLoggedUserData then reads to pick the
        // role.
        storeUser((userMeResponse as ApiResult.Success<User>).body)

        val hasFetchedClientData = async { fetchLoggedUserData() }

        // This job is not awaited here, but coroutineScope does not return until it finishes.
        launch { requireUpdateService.awaitReady() }

        if (!hasFetchedClientData.await()) {
            Logger2.logWarning("Could not fetch the tutorme or clientme backend data")
            return@coroutineScope null
        }

        // The contact is fetched only for users with neither role; a failed fetch is logged and
        // does not make fetchUserMe return null.
        if (principalService.resolveRole(currentUser) == PartyRole.NEITHER) {
            val contactMeDeferred = async { retrofitWrapper.api.getContactsMe() }
            val contactResponse = contactMeDeferred.await()
            if (contactResponse is ApiResult.Success) {
                currentUser?.let {
                    // The contact is stamped with the user's id before it is attached and saved.
                    contactResponse.body.createdByUserId = it.userId
                    it.contact = contactResponse.body
                    saveContactDetails(it)
                }
            } else {
                Logger2.logWarning("New user does not have any contact")
            }
        }

        // Sends the user id and type label to analytics; currentUser is reassigned to the same
        // object.
        currentUser?.let {
            Logger2.logInfo("user uid is " + it.uid)
            analyticsService.logValue(it.userId, userTypeLabel(it))
            setCurrentUser(it)
        }

        return@coroutineScope currentUser
    }


    /**
     * Inserts when no row matches userId and keeps the returned row id in dbRowId; otherwise
     * merges the incoming data into the existing row, which becomes currentUser.
     */
    fun storeUser(user: User) {
        val userId = user.userId
        val existingUser = userRepository.findById(userId)
        val storedUser = if (existingUser == null) {
            Logger2.logInfo("create new user record")
            user.dbRowId = userRepository.insert(user)
            user
        } else {
            Logger2.logInfo("update existing user record")
            // keep the local refresh timestamps across the sync
            val refreshedAt = existingUser.refreshedAt
            val refreshedAtFlashcards = existingUser.refreshedAtFlashcards
            val refreshedAtTestResults = existingUser.refreshedAtTestResults
            existingUser.syncWith(user, false)
            existingUser.refreshedAt = refreshedAt
            existingUser.refreshedAtFlashcards = refreshedAtFlashcards
            existingUser.refreshedAtTestResults = refreshedAtTestResults
            userRepository.update(existingUser)
            existingUser
        }
        setCurrentUser(storedUser)
    }

    /**
     * Logs in again with the password stored for the user's email. It returns false for a null
     * user, a failed password lookup or a missing password. Any result other than Error counts as
     * success, and authenticate has already saved the new token.
     */
    suspend fun renewAuthToken(user: User?): Boolean {
        if (user == null)
            return false

        val email = user.email
        val password: String?

        try {
            password = credentialsManager.getPassword(applicationContext, email)
        } catch (e: Exception) {
            Logger2.logWarning("Exception getting password ${e.localizedMessage}")
            return false
        }

        if (password == null) {
            return false
        }

        val authResult = authenticate(email, password)
        return authResult !is ApiResult.Error
    }
}
