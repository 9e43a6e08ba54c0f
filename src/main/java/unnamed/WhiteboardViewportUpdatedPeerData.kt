package unnamed

/**
 * Each field is serialized under the key given in its Json annotation.
 */
data class WhiteboardViewportUpdatedPeerData(
    @field:Json("id") @field:Exposed private val id: Long,
    @field:Json("width") @field:Exposed private val width: Int,
    @field:Json("height") @field:Exposed private val height: Int,
    @field:Json("top") @field:Exposed private val top: Int,
    @field:Json("left") @field:Exposed private val left: Int,
    @field:Json("memberId") @field:Exposed private val memberId: Long,
)
