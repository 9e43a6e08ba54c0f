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

    var user: User? = null
        private set

    fun updateUser(user: User) {
        this.user = user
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
