package unnamed

/**
 * Receives values one at a time; [accept] may suspend.
 */
interface SuspendingConsumer<T> {
    /**
     * Being suspend, it can only be called from a coroutine or another suspend function.
     */
    suspend fun accept(t: T)
}
