/*
 * Exposes whether something is active and its optional parent job.
 */
package unnamed

interface JobStatus {
    val isActive: Boolean
    val parent: ActiveJobImpl?
}
