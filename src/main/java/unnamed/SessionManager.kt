/*
 * One shared instance holds the backend session. setAuthToken replaces the token info and keeps
 * the companion's currentSession in step with it. The impersonation address and the URL builder
 * are static state and functions in the companion.
 */
package unnamed

import com.obvono.common.data.AuthTokenInfo

/**
 * The app's one session with the backend: the auth token it signs its requests with (a JWT, or a
 * legacy token sent as Basic) and the address an impersonating user acts as. VolleyApi and
 * RetrofitWrapper send both with every request.
 */
class SessionManager private constructor() {

    /** The backend's APIs besides vtwa; buildUrl puts the path under one of them. */
    enum class ApiType(val basePath: String) {
        // RetrofitWrapper.BASE_V1
        MobileLambda("/v1")
    }

    var authTokenInfo: AuthTokenInfo = AuthTokenInfo(null, false)
        private set

    val token: String?
        get() = authTokenInfo.token

    fun getAuthInfo(): AuthTokenInfo = authTokenInfo

    /** A null token ends the session. */
    fun setAuthToken(token: String?, isJwt: Boolean) {
        authTokenInfo = AuthTokenInfo(token, isJwt)
        // Setting currentSession here keeps it null exactly when hasSession is false, unless other
        // code writes the public field.
        currentSession = if (token == null) null else this
    }

    fun hasSession(): Boolean = token != null

    companion object {
        @JvmField
        val instance = SessionManager()

        /**
         * singleton and session are the same object as instance, so all three names reach one
         * state.
         */
        @JvmField
        val singleton = instance

        @JvmField
        val session = instance

        /** The session while a token is set, else null. */
        @JvmField
        var currentSession: SessionManager? = null

        private var impersonateEmailAddress = ""

        @JvmStatic
        fun saveToken(token: String?, isJwt: Boolean) = instance.setAuthToken(token, isJwt)

        @JvmStatic
        fun getImpersonateEmailAddress(): String = impersonateEmailAddress

        /** Empty or null: no impersonation. */
        @JvmStatic
        fun setImpersonateEmailAddress(email: String?) {
            impersonateEmailAddress = email ?: ""
        }

        @JvmStatic
        fun buildUrl(path: String, apiType: ApiType): String = BackendUrl.get() + apiType.basePath + "/" + path
    }
}
