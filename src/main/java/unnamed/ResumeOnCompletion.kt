/*
 * Resumes a waiting continuation when its job completes, with either the failure cause or the
 * unboxed final state.
 */
package unnamed

class ResumeOnCompletion<in T>(private val continuation: Continuation<T>) : JobNode() {
    override fun invoke(cause: Throwable?) {
        val state = job.state
        assert { state !is Incomplete }
        if (state is CompletedExceptionally)
            continuation.resumeWithException(state.cause)
        else
            continuation.resume(state.unboxState() as T)
    }
}
