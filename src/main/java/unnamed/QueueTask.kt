/*
 * Named task base whose subclasses implement execute and which binds to at most one TaskQueue.
 */
package unnamed

/**
 * A task to be scheduled in a [TaskQueue].
 *
 */
abstract class QueueTask(
    val name: String,
    val isDaemon: Boolean = true,
) {
  var queue: TaskQueue? = null
  var time: Long = -1L

  abstract fun execute(): Long

  /**
   * Assigning the same queue again is a no-op; a different queue throws IllegalStateException.
   */
  fun assignQueue(queue: TaskQueue) {
    if (this.queue === queue) return
    if (this.queue != null) {
      throw IllegalStateException("task is in multiple queues".toString())
    }
    this.queue = queue
  }

  override fun toString(): String = name
}
