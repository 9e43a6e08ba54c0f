/*
 * Builds paging sources through a delegate factory, either directly or, through create, on the set
 * dispatcher; both lateinit fields must be set first.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SuspendingPagingSourceFactory<Key : Any, Value : Any> : Factory<PagingSource<Key, Value>> {
    lateinit var scope: CoroutineDispatcher
    lateinit var delegate: Factory<PagingSource<Key, Value>>

    override fun invoke(): PagingSource<Key, Value> {
        return delegate.invoke()
    }

    suspend fun create() = withContext(scope) { delegate.invoke() }
}
