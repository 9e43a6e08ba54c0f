package unnamed

/**
 * Each field is serialized under the key given in its Json annotation.
 */
data class WhiteboardViewportUpdatedPeerData(
    @field:FieldKey("id") @field:Exposed private val id: Long,
    @field:FieldKey("width") @field:Exposed private val width: Int,
    @field:FieldKey("height") @field:Exposed private val height: Int,
    @field:FieldKey("top") @field:Exposed private val top: Int,
    @field:FieldKey("left") @field:Exposed private val left: Int,
    @field:FieldKey("memberId") @field:Exposed private val memberId: Long,
)
