package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Each updateThreadContext call should be paired with one restoreThreadContext call that gets its
 * returned state.
 */
public interface ThreadLocalContextElement<S> : CoroutineContext.Element {
    /**
     * Updates the thread for [context] and returns the state that [restoreThreadContext] later takes.
     */
    public fun updateThreadContext(context: CoroutineContext): S

    /**
     * Restores the thread's state to [oldState].
     */
    public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
