/*
 * Offers a factory returning a JobValueImpl, optionally tied to a containing job.
 */
package unnamed

fun <T> createStateFlow(
    containingJob: Job? = null
): JobValue<T> = JobValueImpl(containingJob)
