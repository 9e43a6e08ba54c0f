/*
 * A Gson model of one whiteboard object change, which nests its grouped objects as further
 * payloads. statusOf checks one object id against the payload and removes matching grouped objects
 * from it in place.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A change of an LLP whiteboard page as its web page reports it and the peers receive it: the page
 * (whiteboardId), what happened (eventType, e.g. "object-added"), the fabric object it happened to
 * (its id and type, and the objects grouped in it), whether that object belongs to the document
 * editor, and for grid changes the grid.
 */
class WhiteboardCanvasPayload {

    enum class PruneResult {
        NOT_FOUND,
        SHOULD_DELETE,
        DID_PRUNE_CHILD_OBJECTS
    }

    @Expose
    @SerializedName("whiteboardId")
    var whiteboardId: Long = 0

    @Expose
    @SerializedName("eventType")
    var eventType: String? = null

    @Expose
    @SerializedName("id")
    var payloadFabricId: String? = null

    @Expose
    @SerializedName("objectType")
    var objectType: String? = null

    @Expose
    @SerializedName("isDocEditorObject")
    var isDocEditorObject: Boolean = false

    @Expose
    @SerializedName("grid")
    var grid: WhiteboardGridEventPeerData? = null

    @Expose
    @SerializedName("objects")
    var objects: MutableList<WhiteboardCanvasPayload>? = null

    /**
     * Where the object stands in this payload: it is the payload's own object (the payload should
     * go), one of its grouped objects (which are taken out here), or not in it.
     */
    fun statusOf(objectId: String): PruneResult {
        // A match on the payload's own id wins before any grouped object is looked at. A null
        // payloadFabricId never matches.
        if (objectId == payloadFabricId) {
            return PruneResult.SHOULD_DELETE
        }
        val children = objects ?: return PruneResult.NOT_FOUND
        // Only direct children are searched, and every child with that id is removed. For children
        // a, b, b, statusOf("b") leaves [a] and returns DID_PRUNE_CHILD_OBJECTS.
        return if (children.removeAll { it.payloadFabricId == objectId }) PruneResult.DID_PRUNE_CHILD_OBJECTS else PruneResult.NOT_FOUND
    }
}
