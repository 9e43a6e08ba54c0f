/*
 * Channel-backed Deferred whose receive suspends for the awaited result and casts it to T.
 */
package unnamed

public open class SuspendingChannel<T>(
    parentContext: CoroutineContext, active: Boolean
) :
    AbstractChannel<T>(parentContext, true, active), Deferred<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun receive(): T = awaitInternal() as T
}
