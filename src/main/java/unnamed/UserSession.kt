package unnamed

import com.obvono.common.data.User

/**
 * The user signed in on this device, set by the sign-in and registration flows (AuthService,
 * TutorAppDataHelper), and the log of those sign-in events.
 */
class UserSession {

    enum class AnalyticsEvent {
        LOGIN,
        REGISTER
    }

    /** The app's current user (AppInfo.currentUser), whom the user's load renews the token for. */
    val user: User?
        get() = AppInfo.currentUser

    fun updateUser(user: User) {
        AppInfo.currentUser = user
    }

    fun trackLoggedIn(event: AnalyticsEvent, userId: Long?) {
        Logger2.info("%s: user %s", event.name, userId)
    }

    companion object {
        @JvmStatic
        val instance = UserSession()

        @JvmStatic
        fun setUser(user: User) = instance.updateUser(user)

        @JvmStatic
        fun logEvent(event: AnalyticsEvent, userId: Long?) = instance.trackLoggedIn(event, userId)
    }
}
