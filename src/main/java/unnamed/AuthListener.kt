/*
 * Callback that an auth flow reports its outcome to: the returned auth info together with the
 * email and password that were sent, or an error.
 */
package unnamed

import com.obvono.common.data.AuthInfo

/**
 * Hears how an AuthService sign-in ends: onAuthenticated, or hideLoading then showError with a
 * string resource and the server's message.
 */
interface AuthListener {
    fun onAuthenticated(authInfo: AuthInfo, email: String, password: String)

    fun hideLoading()

    fun showError(messageId: Int, message: String)
}
