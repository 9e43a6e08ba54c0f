/*
 * Gson payload with a peer's whiteboard viewport size and position, plus the peer's id and member
 * id.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WhiteboardViewportUpdatedPeerData(
    @field:SerializedName("id") @field:Expose private val id: Long,
    @field:SerializedName("width") @field:Expose private val width: Int,
    @field:SerializedName("height") @field:Expose private val height: Int,
    @field:SerializedName("top") @field:Expose private val top: Int,
    @field:SerializedName("left") @field:Expose private val left: Int,
    @field:SerializedName("memberId") @field:Expose private val memberId: Long,
)
