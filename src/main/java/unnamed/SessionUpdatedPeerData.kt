/*
 * Gson maps the JSON keys sessionMemberId and isEnabled onto this immutable record of a session
 * member id and an enabled flag, with a hand-written toString.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SessionUpdatedPeerData(
        @Expose
        @SerializedName("sessionMemberId")
        val sessionMemberId: Long,
        @Expose
        @SerializedName("isEnabled")
        val isEnabled: Boolean
) {
    override fun toString(): String {
        return "SessionUpdatedCompanionPeerData(sessionMemberId=$sessionMemberId, isEnabled=$isEnabled)"
    }
}
