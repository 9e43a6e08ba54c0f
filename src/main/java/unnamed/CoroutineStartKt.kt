package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Runs the block in the completion's thread context and resumes the completion unless the block suspended.
fun <R, T> runCoroutineWithResult(block: suspend R.() -> T, value: R, completion: Continuation<T>) {
    val wrapper = wrapCompletion(completion)
    val result = try {
        val context = completion.context
        // The completion's thread context is installed only while the block runs and is restored
        // even if it throws.
        val oldValue = updateThreadContext(context, null)
        try { (block as Function2<R, Continuation<T>, Any?>).invoke(value, wrapper) } finally { restoreThreadContext(context, oldValue) }
    } catch (e: Throwable) {
        // A throw from the block goes to the completion as a failure instead of reaching the
        // caller.
        wrapper.resumeWith(Result.failure(e))
        return
    }
    // On suspension the block resumes the wrapper itself later.
    if (result !== COROUTINE_SUSPENDED)
        wrapper.resumeWith(Result.success(result as T))
}

// Returns the block's result at once, or COROUTINE_SUSPENDED when the block suspended or the result is not ready yet.
fun <T, R> invokeSuspendAndGetResult(cont: CancellableContinuationImpl<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, cont)
    } catch (e: Throwable) {
        // A throw is wrapped so processResult treats it like any other result.
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
    else when (val reactTo = cont.processResult(result)) {
        // NO_VALUE means the result is not ready yet, so the caller must suspend.
        NO_VALUE -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            val delegate = cont.delegate
            if (stackTraceRecoveryEnabled() && delegate is StackFrame) throw recoverStackTrace(reactTo.cause, delegate) else throw reactTo.cause
        }
        else -> reactTo.unwrap()
    }
}
