/*
 * Coroutine context element that carries a Throwable; it is looked up by its companion Key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ExceptionContext(val exception: Throwable): CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> = Key

    companion object Key : CoroutineContext.Key<ExceptionContext>
}
