/*
 * Gson model holding a whiteboard id, serialized under key "id".
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WhiteboardGridEventPeerData(
    @Expose @SerializedName("id") val whiteboardId: Long,
)
