/*
 * Resumes coroutine continuations either through their dispatcher or at once on the current
 * thread, using a thread-local unconfined event loop. resumeCancellableWith chooses the path. When
 * dispatch is needed, it stores the state and mode and hands the continuation to the dispatcher.
 * Otherwise executeUnconfined runs the resume, queuing it if a loop is already active on this
 * thread, or else starting a loop that runs the block and then drains the queue.
 */
package unnamed

import kotlin.coroutines.Continuation

internal val UNDEFINED = Symbol("UNDEFINED")
internal val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

// Resumes in a cancellable way by default
internal fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    when (this) {
        is DispatchedContinuation -> {
            // Computed once, with onCancellation attached, and used by both the dispatched and the
            // unconfined path.
            val state = result.toState(onCancellation)
            if (dispatcher.isDispatchNeeded(context)) {
                // State and mode are stored before dispatch, because the dispatcher later runs
                // this continuation as a task that reads them.
                _state = state
                resumeMode = 1
                dispatcher.dispatch(context, this)
            } else {
                executeUnconfined(state, 1) {
                    val job = context[Job]
                    // If the context's Job is no longer active, the result is dropped. The unused
                    // state and the cause go to cancelCompletedResult, and the continuation
                    // resumes with the cancellation exception.
                    if (job != null && !job.isActive) {
                        // The job is already cancelled: resume with its cancellation cause
                        val cause = job.getCancellationException()
                        cancelCompletedResult(state, cause)
                        resumeWith(Result.failure(cause))
                    } else {
                        val resumeContext = continuation.context
                        // The coroutine's thread context is installed for the resume. It is
                        // restored in finally unless an undispatched completion exists and its
                        // clearThreadContext returns false.
                        val oldValue = updateThreadContext(resumeContext, countOrElement)
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
                            continuation.updateUndispatchedCompletion(resumeContext, oldValue)
                        else
                            null
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(resumeContext, oldValue)
                            }
                        }
                    }
                }
            }
        }

        else -> resumeWith(result)
    }
}

// Runs queued unconfined tasks first; returns true when this continuation was queued instead
internal fun DispatchedContinuation<Unit>.yieldToUnconfinedLoop(): Boolean =
    executeUnconfined(Unit, 1, doYield = true) {
        // With no active loop this runs the task itself inside a new loop; with an empty
        // unconfined queue it returns false without running anything.
        run()
    }

// Returns true if the continuation was queued on an already running unconfined loop
private inline fun DispatchedContinuation<*>.executeUnconfined(
    contState: Any?, mode: Int, doYield: Boolean = false,
    block: () -> Unit
): Boolean {
    assert { mode != MODE_UNINITIALIZED } // invalid execution mode
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // Yielding has nothing to do when no unconfined tasks are waiting.
    if (doYield && eventLoop.isUnconfinedQueueEmpty) return false
    // When a loop is already running on this thread, the continuation is queued to run after the
    // current task instead of inside it, and true is returned.
    return if (eventLoop.isUnconfinedLoopActive) {
        _state = contState
        resumeMode = mode
        eventLoop.dispatchUnconfined(this)
        true
    } else {
        runUnconfinedEventLoop(eventLoop, block)
        false
    }
}

/**
 * Raising the unconfined use count marks the loop active, so resumes made by block are queued
 * rather than nested. The queue is then drained until empty. Any throwable goes to
 * handleFatalException, and the count is lowered in finally.
 */
private inline fun DispatchedTask<*>.runUnconfinedEventLoop(eventLoop: EventLoop, block: () -> Unit) {
    eventLoop.incrementUseCount(unconfined = true)
    try {
        block()
        while (eventLoop.processUnconfinedEvent()) {
            // drain the queued unconfined tasks
        }
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(unconfined = true)
    }
}
