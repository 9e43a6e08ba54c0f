/*
 * A job status with no parent, shown as active or new according to the constructor flag.
 */
package unnamed

internal class EmptyState(private val active: Boolean) : JobStatus {
    override fun getParent(): ActiveJobImpl? = null
    override val isActive: Boolean get() = active
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
