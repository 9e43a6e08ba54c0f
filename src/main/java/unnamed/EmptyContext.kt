package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A context element that serves as its own key.
 */
internal object EmptyContext : CoroutineContext.Element, CoroutineContext.Key<EmptyContext> {
    /**
     * Returning itself as the key lets context[EmptyContext] find this element.
     */
    override val key: CoroutineContext.Key<*>
        get() = EmptyContext
}
