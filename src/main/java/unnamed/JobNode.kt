/*
 * List node registered with a Job; dispose removes it from that job, which must be set before
 * dispose or toString.
 */
package unnamed

abstract class JobNode : LinkedListNode(), Disposable, JobStatus {
    override val isActive: Boolean get() = true
    override val parent: ActiveJobImpl? get() = null
    lateinit var job: Job

    override fun dispose() = job.removeNode(this)

    override fun toString() = "${Strings.simpleClassName(this)}@${Strings.hexAddress(this)}[job@${Strings
        .hexAddress(job)}]"
}
