package unnamed

import kotlinx.coroutines.Job

/**
 * Extends ChildJob, so a parent job is also a child job.
 */
internal interface ParentJob : ChildJob {

    /**
     * Reports that a child was cancelled with [cause]; returns `true` if the parent handles it.
     */
    fun childCancelled(cause: Throwable): Boolean

    /**
     * Returns the parent job, or `null` if there is none.
     */
    fun getParent(): Job?
}
