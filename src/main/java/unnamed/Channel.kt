/*
 * Combines sending and suspending consumption in one channel, and adds a non-suspending offer.
 */
package unnamed

interface Channel<T : Any?> : SendChannel<T>, SuspendingConsumer<T> {
    fun offer(element: T): Boolean
}
