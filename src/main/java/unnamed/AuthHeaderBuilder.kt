/*
 * Produces an HTTP Authorization value from a token: JWT tokens become "Bearer token", and any
 * other token is Base64-encoded under "Basic".
 */
@file:JvmName("AuthHeaders")

package unnamed

import android.util.Base64
import com.obvono.common.data.AuthTokenInfo

fun AuthTokenInfo.buildAuthHeader(): String {
    val token = this.token ?: ""
    return if (isJwtAuthToken)
        "Bearer $token"
    else {
        val base64 = Base64.encodeToString(token.toByteArray(), Base64.NO_WRAP)
        "Basic $base64"
    }
}
