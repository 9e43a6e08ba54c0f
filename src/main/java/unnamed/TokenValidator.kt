/*
 * Splits the token on dots, decodes the middle part and checks its expiry against the device
 * clock.
 */
package unnamed

import android.util.Base64
import org.json.JSONObject

/**
 * Tells whether a stored auth token is a JWT still in force: three dot-separated parts whose
 * middle one reads as JSON, with an "exp" (seconds since the epoch) that has not passed yet. A
 * JWT without "exp" does not expire; anything else is not valid.
 */
class TokenValidator(private val token: String) {

    fun isValid(): Boolean {
        val parts = token.split('.')
        if (parts.size != 3) {
            return false
        }
        val claims = try {
            // Uses the URL-safe alphabet without padding, as JWT parts are written; bad Base64 or
            // bad JSON throws here and makes the token invalid.
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        } catch (e: Exception) {
            return false
        }
        // exp is in seconds, so it is multiplied by 1000 before it is compared with milliseconds.
        return !claims.has("exp") || claims.getLong("exp") * 1000 > System.currentTimeMillis()
    }
}
