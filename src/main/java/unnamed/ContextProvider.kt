package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Provides access to a CoroutineContext instance.
 */
interface ContextProvider {
    /**
     * An interface val is a getter, so each read may return a different context.
     */
    val coroutineContext: CoroutineContext
}
