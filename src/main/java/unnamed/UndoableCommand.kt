package unnamed

/**
 * An edit that can be undone and redone. Edits with the same group id are undone and redone
 * together.
 */
interface UndoableCommand {
    fun getGroupId(): String?

    fun undo()

    fun redo()

    /** Takes the object out of the edit; true when the whole edit should go. */
    fun pruneObject(objectId: String): Boolean
}
