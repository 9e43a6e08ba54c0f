/*
 * Holds one page's local state. The web page's reports are written straight into the fields, and
 * applyUpdate records each edit on an undo stack. undo and redo move whole groups of commands
 * between that stack and the redo stack. removeObject drops the edits tied to a deleted object
 * from both stacks. toWhiteboard copies the page back into an LlpWhiteboard for saving.
 */
package unnamed

import com.obvono.common.data.LlpWhiteboard
import com.obvono.common.data.PracticeProblemSetInfo

/**
 * One page of an LLP whiteboard as this device holds it: its canvas JSON, its place among the
 * pages, its practice sets, the part of it on screen, whether its grid shows, whether its content
 * must be fetched again, and the canvas edits made here that can be undone and redone (edits that
 * share a group id go together).
 */
class WhiteboardState(
    val whiteboardId: Long,
    var json: String,
    var index: Int,
    val practiceProblemSetInfos: List<PracticeProblemSetInfo>
) {
    /** The part of the page on screen, as the web page last reported it. */
    class Viewport {
        var x = 0f
        var y = 0f
        var width = 0f
        var height = 0f
        /**
         * Defaults to 1, meaning unscaled, until updateViewport runs.
         */
        var scale = 1f
    }

    val viewport = Viewport()
    var gridVisible = false
    var isDirty = false

    private val undoCommands = ArrayList<UndoableCommand>()
    private val redoCommands = ArrayList<UndoableCommand>()

    val canUndo: Boolean
        get() = undoCommands.isNotEmpty()

    val canRedo: Boolean
        get() = redoCommands.isNotEmpty()

    fun updateViewport(dimension: WhiteboardService.ScalableRectangularDimension) {
        // x and y take the dimension's center rather than a corner, and scale takes scaleX only.
        viewport.x = dimension.centerX
        viewport.y = dimension.centerY
        viewport.width = dimension.dimWidth
        viewport.height = dimension.dimHeight
        viewport.scale = dimension.scaleX
    }

    /** A new edit: it can be undone, and what was undone before can no longer be redone. */
    fun applyUpdate(command: UndoableCommand) {
        undoCommands.add(command)
        redoCommands.clear()
    }

    fun undo() = replayLastGroup(undoCommands, redoCommands) { it.undo() }

    fun redo() = replayLastGroup(redoCommands, undoCommands) { it.redo() }

    /**
     * from must not be empty, because removeAt on an empty list throws; canUndo and canRedo let a
     * caller check this first. Example: the undo stack [A(g1), B(g2), C(g2)] undoes C, then B, and
     * stops at A. A later redo replays B, then C, and the undo stack is [A, B, C] again.
     */
    private fun replayLastGroup(from: MutableList<UndoableCommand>, to: MutableList<UndoableCommand>, replay: (UndoableCommand) -> Unit) {
        // When the group id is null, the loop body runs once and moves a single command.
        val groupId = from.lastOrNull()?.getGroupId()
        do {
            val command = from.removeAt(from.lastIndex)
            replay(command)
            to.add(command)
        } while (groupId != null && from.lastOrNull()?.getGroupId() == groupId)
    }

    /**
     * An object removed from the page leaves the edits that made it; true when an edit went.
     */
    fun removeObject(objectId: String?): Boolean {
        if (objectId == null) return false
        // Any command whose pruneObject returns true is dropped, and both stacks are scanned.
        val removedUndo = undoCommands.removeAll { it.pruneObject(objectId) }
        val removedRedo = redoCommands.removeAll { it.pruneObject(objectId) }
        return removedUndo || removedRedo
    }

    fun toWhiteboard(isActive: Boolean): LlpWhiteboard {
        val whiteboard = LlpWhiteboard()
        whiteboard.whiteboardId = whiteboardId
        whiteboard.json = json
        whiteboard.index = index
        whiteboard.isActive = isActive
        whiteboard.practiceProblemSetInfos = practiceProblemSetInfos
        return whiteboard
    }
}

/** The page part on screen as left, top, width and height. */
fun toBounds(viewport: WhiteboardState.Viewport): RectBounds =
    RectBounds(viewport.width.toInt(), viewport.height.toInt(), viewport.x.toInt(), viewport.y.toInt())
