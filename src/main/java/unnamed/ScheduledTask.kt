package unnamed

public abstract class ScheduledTask {
    /**
     * Node whose key orders this task; may be null.
     */
    abstract val node: TaskNode<*>?

    /**
     * Returns true if this scheduled earlier than the other.
     */
    public fun isEarlierThan(other: ScheduledTask): Boolean {
        // A missing node on either side gives false, so neither task counts as earlier than the
        // other.
        val n1 = node ?: return false
        val n2 = other.node ?: return false
        // Strict comparison: equal keys give false both ways.
        return n1.key < n2.key
    }

    abstract fun execute(arg: Any?): Any?

    override fun toString(): String =
            classSimpleName + "@" + hexAddress
}
