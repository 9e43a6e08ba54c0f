/*
 * Runs email/password login through the injected Volley service and turns a successful response
 * into session state. login hands off to doAuthenticate, which passes one success lambda and one
 * error callback. On success, onAuthResponse builds an AuthInfo from the parsed user and the JWT
 * taken from the response header. It updates UserSession, installs the token on volleyApi and
 * records the login event, and only then notifies the listener. Both failure paths hide loading
 * before showing a login_failed error.
 */
package unnamed

import javax.inject.Inject
import com.obvono.tutoringtools.R
import com.obvono.common.data.AuthInfo
import com.obvono.common.data.User

class AuthService {
    @Inject
    lateinit var volley: VolleyService
    @Inject
    lateinit var volleyApi: VolleyApi

    /**
     * Both injected fields are lateinit, so injection has to finish during construction; touching
     * them before that throws UninitializedPropertyAccessException.
     */
    init {
        AppContainer.instance.component.inject(this)
    }

    private fun onAuthResponse(authListener: AuthListener, email: String, password: String, response: AuthResponse) {
        // The cast throws ClassCastException if the parsed object is not a User, and then the
        // listener is never called.
        val user = response.parsedObject as User
        val jwtToken = response.jwtTokenFromHeader
        val authInfo = AuthInfo(user, jwtToken, true)
        Logger2.d("Authenticate call successful")

        UserSession.instance.let {
            it.updateUser(authInfo.user)
            // The token is installed before onAuthenticated runs, so any request the listener
            // starts already carries the new credentials.
            volleyApi.setAuthToken(authInfo.token, authInfo.isJwtToken)
            it.trackLoggedIn(UserSession.AnalyticsEvent.LOGIN, user.userId)
        }

        authListener.onAuthenticated(authInfo, email, password)
    }

    private fun doAuthenticate(email: String, password: String, authListener: AuthListener) {
        volley.authenticate(email, password,
            { authResponse -> onAuthResponse(authListener, email, password, authResponse) },
            object : TutorApi.ErrorCallback {
                override fun onError(message: String) {
                    authListener.hideLoading()
                    authListener.showError(R.string.login_failed, message)
                }

                // Unlike onError, which shows the server's message, this path shows the fixed text
                // "Unauthorized".
                override fun onUnauthorized() {
                    authListener.hideLoading()
                    authListener.showError(R.string.login_failed, "Unauthorized")
                }
            })
    }

    fun login(email: String, password: String, authListener: AuthListener) {
        doAuthenticate(email, password, authListener)
    }
}
