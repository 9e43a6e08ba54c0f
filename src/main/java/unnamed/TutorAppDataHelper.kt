/*
 * Runs a tutoring app's account flows over asynchronous Volley calls: it turns the cached current
 * user into a guest account intent, upgrades an anonymous user, and registers a new user.
 * Upgrading and registering first fetch a sync time. Its signature encrypts the password, then the
 * server call runs, then a login with the plain email and password. After login the user goes into
 * UserSession and the token into volleyApi. Progress, errors and success reach only the optional
 * listener, and are dropped while it is null. Dependencies are injected in init, so construction
 * needs the app container ready.
 */
package unnamed

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import com.android.volley.Response
import com.obvono.common.data.AuthInfo
import com.obvono.common.data.SyncTime
import com.obvono.common.data.User
import com.obvono.tutoringtools.R
import unnamed.UserSession.AnalyticsEvent
import java.util.Calendar
import javax.inject.Inject

class TutorAppDataHelper {

    /**
     * Sent to the listener on onUnauthorized, because that callback carries no message text.
     */
    private val unauthorizedMessage: String = "Unauthorized"
    /**
     * Each report helper reads this into a local and skips the call if it is null.
     */
    var listener: AuthStorage? = null
    @Inject lateinit var volley: VolleyService
    @Inject lateinit var volleyApi: VolleyApi
    @Inject lateinit var credentialsManager: CredentialsManager

    init {
        // Fills the lateinit fields. Touching them before injection would throw
        // UninitializedPropertyAccessException.
        AppContainer.getInstance().component().inject(this)
    }

    /**
     * Returns exactly what createAnonymousUserIntent returns.
     */
    fun getAccountIntent(): Intent? = createAnonymousUserIntent()
    /**
     * Makes no request. It uses volley.currentUser, installs its token as a non-JWT token, sets
     * the session user and builds an account intent with guest extras. If there is no current
     * user, it logs and returns null.
     */
    fun createAnonymousUserIntent(): Intent? {
        Logger2.info("createAnonymousUser %d", Calendar.getInstance().timeInMillis)

        return volley.currentUser?.let {
            val authToken = it.token
            Logger2.info("read auth token %d", Calendar.getInstance().timeInMillis)
            Logger2.info("get access to volley %d", Calendar.getInstance().timeInMillis)
            // The false flag matches the authtoken_is_jwt extra put into the intent below.
            volleyApi.setAuthToken(authToken, false)
            Logger2.info("auth token updated on volley %d", Calendar.getInstance().timeInMillis)
            UserSession.setUser(it)
            Logger2.info("user set %d", Calendar.getInstance().timeInMillis)
            Intent().run {
                putExtra(AccountManager.KEY_ACCOUNT_NAME, "Guest")
                putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.obvono.mobile")
                putExtra(AccountManager.KEY_AUTHTOKEN, authToken)
                putExtra("user_id", it.userId)
                putExtra("authtoken_is_jwt", false)
                Logger2.info("response intent constructed")
                // This is a non-local return from the whole function through the inline let and
                // run, so the trailing elvis runs only when currentUser is null.
                return this
            }
        } ?: Logger2.info("api.postDevicesCreateAnonymousUserSynchronous returned null User").let { null }
    }

    /**
     * Stores the plain fields in a bundle and waits for the sync time before adding the encrypted
     * password. It then hands off to upgradeFromBundle.
     */
    fun upgradeAnonymousUser(userId: Long, email: String, firstName: String, lastName: String, password: String) {
        val bundle = Bundle().apply {
            putLong("id", userId)
            putString("email", email)
            putString("first_name", firstName)
            putString("last_name", lastName)
            putString("password", password)
        }

        showProgress(R.string.progress_loading)

        volley.getSyncTime(Response.Listener<SyncTime> { syncTime ->
            Logger2.info("Sync time successful call")
            // Encryption is keyed by the sync-time signature, so it can only run inside this
            // callback. A missing password encrypts the empty string.
            bundle.putString("encrypted_password",
                    credentialsManager.encryptPassword(bundle.getString("password") ?: "", syncTime.signature))
            upgradeFromBundle(bundle)
        }, object : TutorApi.ErrorCallback {
            // Every error path hides progress before reporting, so the listener is not left
            // showing a loading state.
            override fun onError(message: String) {
                hideProgress()
                showError(R.string.error, message)
            }

            override fun onUnauthorized() {
                hideProgress()
                showError(R.string.error, unauthorizedMessage)
            }
        })
    }

    /**
     * Reads encrypted_password for the upgrade request, so callers must add it first, as
     * upgradeAnonymousUser does. The plain password is kept for the login that follows a
     * successful upgrade.
     */
    fun upgradeFromBundle(bundle: Bundle) {
        showProgress(R.string.progress_loading)
        val email = bundle.getString("email")
        val password = bundle.getString("password")

        volley.upgradeUser(
                bundle.getString("email"),
                bundle.getString("first_name"),
                bundle.getString("last_name"),
                bundle.getString("encrypted_password"),
                Response.Listener<User> { user ->
                    hideProgress()
                    // Progress was hidden just above, so the login below runs with no progress
                    // message shown.
                    Logger2.info("Upgrade call successful")
                    volley.loginUser(email, password,
                            Response.Listener<AuthResponse> { response ->
                                val authInfo = AuthInfo((response!!.parsedObject as User?)!!, response.jwtTokenFromHeader, true)
                                UserSession.setUser(authInfo.user)
                                volleyApi.setAuthToken(authInfo.token, authInfo.isJwtToken)
                                // UserSession and the token are updated regardless. The listener
                                // gets the credentials only when the bundle held both email and
                                // password.
                                if(email != null && password != null) {
                                    notifyUpgradeSuccess(authInfo, email, password)
                                }
                            },
                            object : TutorApi.ErrorCallback {
                                override fun onError(message: String) {
                                    hideProgress()
                                    showError(R.string.error, message)
                                }

                                override fun onUnauthorized() {
                                    hideProgress()
                                    showError(R.string.error, unauthorizedMessage)
                                }
                            })
                },
                object : TutorApi.ErrorCallback {
                    override fun onError(message: String) {
                        hideProgress()
                        showError(R.string.error, message)
                    }

                    override fun onUnauthorized() {
                        hideProgress()
                        showError(R.string.error, unauthorizedMessage)
                    }
                })
    }

    /**
     * Works like upgradeAnonymousUser without a user id, ending in registerFromBundle once the
     * password is encrypted.
     */
    fun registerNewUser(email: String, firstName: String, lastName: String, password: String) {
        val bundle = Bundle().apply {
            putString("email", email)
            putString("first_name", firstName)
            putString("last_name", lastName)
            putString("password", password)
        }
        showProgress(R.string.progress_loading)

        volley.getSyncTime(Response.Listener<SyncTime> { syncTime ->
            Logger2.info("Sync time successful call")
            bundle.putString("encrypted_password",
                    credentialsManager.encryptPassword(bundle.getString("password") ?: "", syncTime.signature))
            registerFromBundle(bundle)
        }, object : TutorApi.ErrorCallback {
            override fun onError(message: String) {
                hideProgress()
                showError(R.string.error, message)
            }

            override fun onUnauthorized() {
                hideProgress()
                showError(R.string.error, unauthorizedMessage)
            }
        })
    }


    /**
     * Sends the encrypted password to registerUser, then logs in with the plain one. Progress
     * switches to the registering message and stays up until the login finishes or fails.
     */
    fun registerFromBundle(bundle: Bundle) {
        val email = bundle.getString("email")
        val encryptedPassword = bundle.getString("encrypted_password")
        val password = bundle.getString("password")
        showProgress(R.string.progress_registering)
        volley.registerUser(
                email,
                bundle.getString("first_name"),
                bundle.getString("last_name"),
                encryptedPassword,
                Response.Listener<User> { response -> loginAfterRegister(email, password, response) },
                object : TutorApi.ErrorCallback {
                    override fun onError(message: String) {
                        hideProgress()
                        showError(R.string.error, message)
                    }

                    override fun onUnauthorized() {
                        hideProgress()
                        showError(R.string.error, unauthorizedMessage)
                    }
                })
    }

    /**
     * Logs in with the plain credentials used at registration, then passes the result to
     * handleRegisterResponse.
     */
    private fun loginAfterRegister(email: String?, password: String?, u: User) {
        volley.loginUser(email, password,
                Response.Listener { response -> handleRegisterResponse(email, password, response) },
                object : TutorApi.ErrorCallback {
                    override fun onError(message: String) {
                        hideProgress()
                        showError(R.string.error, message)
                    }

                    override fun onUnauthorized() {
                        hideProgress()
                        showError(R.string.error, unauthorizedMessage)
                    }
                })
    }

    /**
     * Mirrors the post-upgrade login handling. It also logs a REGISTER analytics event and reports
     * through storeSession instead of storeCredentials.
     */
    private fun handleRegisterResponse(email: String?, password: String?, response: AuthResponse) {
        hideProgress()
        Logger2.info("Register call successful")
        // Throws NullPointerException if the parsed User is null.
        val authInfo = AuthInfo((response.parsedObject as User?)!!, response.jwtTokenFromHeader, true)
        UserSession.setUser(authInfo.user)
        volleyApi.setAuthToken(authInfo.token, authInfo.isJwtToken)
        // The safe call passes a null id when the AuthInfo user is null.
        UserSession.logEvent(AnalyticsEvent.REGISTER, authInfo.user?.userId)
        if(email != null && password != null) {
            notifyRegisterSuccess(authInfo, email, password)
        }
    }

    /**
     * The argument is a string resource id, forwarded to the listener as a progress message.
     */
    private fun showProgress(type: Int) {
        val current = listener
        current?.onMessageResource(type)
    }

    /**
     * The end of progress is reported to the listener as onSubmitRequested.
     */
    private fun hideProgress() {
        val current = listener
        current?.onSubmitRequested()
    }

    private fun showError(type: Int, message: String) {
        val current = listener
        current?.onError(type, message)
    }

    /**
     * Registration success goes to storeSession.
     */
    private fun notifyRegisterSuccess(authInfo: AuthInfo, email: String, password: String) {
        val current = listener
        current?.storeSession(authInfo, email, password)
    }

    /**
     * Upgrade success goes to storeCredentials instead.
     */
    private fun notifyUpgradeSuccess(authInfo: AuthInfo, email: String, password: String) {
        val current = listener
        current?.storeCredentials(authInfo, email, password)
    }
}
