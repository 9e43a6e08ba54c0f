package unnamed

import java.util.concurrent.CancellationException

internal fun toFlow(job: Job? = null): Flow<Unit?> = JobFlow(job)

/**
 * Cancel the job in the coroutineContext with the given cause and **do not join it**.
 */
internal fun CoroutineContext.cancelChildren(cause: CancellationException? = null) {
    get(Job)?.cancel(cause)
}

/**
 * Cancels the job and waits for it to complete.
 */
internal suspend fun Job.awaitCompletion() {
    // Cancel the job.
    cancel()

    // Suspends until the cancelled job has finished, including its finally blocks.
    join()
}

/**
 * Throws an exception if the job was cancelled.
 *
 * If the job is cancelled, this function throws an exception with it.
 * This function does not do anything if there is no Job in the context or if it is active.
 *
 * @see Job.isActive
 */
internal fun CoroutineContext.ensureActive() {
    get(Job)?.ensureActive()
}

/**
 * Throws the job's cancellation exception if the job is no longer [active][Job.isActive].
 */
internal fun Job.ensureActive() {
    // Throws for cancelled jobs and also for jobs that have completed normally.
    if (!isActive) throw getCancellationException()
}
