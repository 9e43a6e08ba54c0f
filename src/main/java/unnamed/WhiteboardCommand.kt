/*
 * Undoable whiteboard command that stores one JSON payload for redo and one for undo. undo and
 * redo resend the matching stored payload through whiteboardService. pruneObject parses both
 * payloads and asks each about the given object id. It returns true when either payload reports
 * SHOULD_DELETE. Otherwise it re-serializes any payload whose child objects were pruned, so later
 * undo or redo sends the reduced JSON.
 */
package unnamed

class WhiteboardCommand(
        private var redoPayloadJson: String,
        private var undoPayloadJson: String,
        private val groupId: String?,
        private val whiteboardService: WhiteboardService
) : UndoableCommand {
    private val gson = GsonProvider.getGson()

    override fun getGroupId(): String? {
        return groupId
    }

    override fun undo() {
        whiteboardService.sendUpdatePayload(false, true, undoPayloadJson)
    }

    override fun redo() {
        whiteboardService.sendUpdatePayload(false, true, redoPayloadJson)
    }

    /**
     * This returns before any rewriting when either payload reports SHOULD_DELETE, so in that case
     * neither stored string changes.
     */
    override fun pruneObject(objectId: String): Boolean {
        val redoCanvasPayload = gson.fromJson(redoPayloadJson, WhiteboardCanvasPayload::class.java)
        val undoCanvasPayload = gson.fromJson(undoPayloadJson, WhiteboardCanvasPayload::class.java)

        val prunedRedo = redoCanvasPayload.statusOf(objectId)
        val prunedUndo = undoCanvasPayload.statusOf(objectId)

        // if either payload reports SHOULD_DELETE, return true
        if (prunedRedo == WhiteboardCanvasPayload.PruneResult.SHOULD_DELETE ||
                prunedUndo == WhiteboardCanvasPayload.PruneResult.SHOULD_DELETE) return true

        // otherwise we update the json string with the pruned child objects
        if (prunedRedo == WhiteboardCanvasPayload.PruneResult.DID_PRUNE_CHILD_OBJECTS) {
            // Overwriting the var makes later redo calls send the pruned payload rather than the
            // JSON the command was built with.
            redoPayloadJson = gson.toJson(redoCanvasPayload)
        }

        if (prunedUndo == WhiteboardCanvasPayload.PruneResult.DID_PRUNE_CHILD_OBJECTS) {
            undoPayloadJson = gson.toJson(undoCanvasPayload)
        }

        return false
    }
}
