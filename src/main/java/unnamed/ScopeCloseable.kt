/*
 * Exposes a coroutine context as a closeable scope. Closing cancels the children of the context's
 * job but not the job itself, so the scope can still launch new work.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import java.io.Closeable

@PublishedApi
internal class ScopeCloseable(private val context: CoroutineContext) : Closeable, CoroutineScope {
  override val coroutineContext: CoroutineContext
    get() = context

  override fun close() {
    context.cancelChildren()
  }
}
