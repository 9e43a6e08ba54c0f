/*
 * Turns an Executor into a CoroutineDispatcher, reusing the dispatcher held by a
 * CloseableCoroutineDispatcher.
 */
package unnamed

import java.util.concurrent.Executor

internal fun Executor.asCoroutineDispatcher(): CoroutineDispatcher =
    (this as? CloseableCoroutineDispatcher)?.dispatcher ?: ExecutorCoroutineDispatcher(this)
