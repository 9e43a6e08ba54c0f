package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The returned scope always holds a Job, so it can be cancelled as a whole.
 */
fun createCoroutineScope(
    context: CoroutineContext
): CoroutineScope {
    return ContextScope(
        // adds a job only when the context has none
        if (context[Job] != null) context else context + JobUtils.createJob()
    )
}

suspend fun <R> runInCoroutineScope(
    block: suspend CoroutineScope.() -> R
): R {
    // Returns the block's value at once if it never suspends. Otherwise the caller resumes through
    // the continuation.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        // the scope also serves as the receiver of the block
        val scope = ScopedCoroutine(continuation.context, continuation)
        startUndispatched(scope, scope, block)
    }
}
