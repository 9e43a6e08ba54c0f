/*
 * Pairs a session member id with a feature string, each mapped by Gson to a JSON key of the same
 * name.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeatureActivatedPeerData (
    @Expose
    @SerializedName("sessionMemberId")
    var sessionMemberId: Long,
    @Expose
    @SerializedName("feature")
    var feature: String
)
