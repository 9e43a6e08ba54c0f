/*
 * Drives one resume through a stack of state-machine frames. Each frame's invokeSuspend receives
 * the previous frame's outcome, and thrown exceptions become failed Results. A COROUTINE_SUSPENDED
 * return stops the walk at once. Subclasses supply invokeSuspend and may override
 * releaseIntercepted and create, while callerFrame and toString reuse the completion link and the
 * stack-trace lookup.
 */
package unnamed

import java.io.Serializable
import org.json.JSONException

/**
 * Base for suspending state machines. Resuming runs [invokeSuspend] and then hands the
 * outcome on to the chain of [completion] continuations in a loop instead of by recursion.
 */
abstract class BaseContinuationImpl(
    val completion: Continuation<Any?>?
) : Continuation<Any?>, CoroutineStackFrame, Serializable {
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        // Each pass handles one frame; it returns on suspension, or once a completion that is not
        // a BaseContinuationImpl has been resumed.
        while (true) {
            probeCoroutineResumed(current)

            with(current) {
                // A frame with no completion throws NullPointerException here, before
                // invokeSuspend runs.
                val completion = completion!!
                val outcome: Result<Any?> =
                        try {
                            val outcome = invokeSuspend(param)
                            if (outcome === COROUTINE_SUSPENDED) return
                            Result.success(outcome)
                        } catch (exception: Throwable) {
                            // Any Throwable is caught and passed upward as a failure, so the
                            // caller frame receives it as its param instead of as a thrown
                            // exception.
                            Result.failure(exception)
                        }
                releaseIntercepted()
                if (completion is BaseContinuationImpl) {
                    // unrolling recursion via loop
                    current = completion
                    param = outcome
                } else {
                    // top-level completion reached -- invoke and return
                    completion.resumeWith(outcome)
                    return
                }
            }
        }
    }

    open fun releaseIntercepted() {
    }

    override val callerFrame: CoroutineStackFrame?
        get() = completion as? CoroutineStackFrame

    override fun getStackTraceElement(): StackTraceElement? =
            getStackTraceElement(this)

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
    }

    @Throws(JSONException::class)
    abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun toString(): String =
            "Continuation at ${getStackTraceElement() ?: this::class.java.name}"
}
