/*
 * Iterator whose hasNext may suspend; next itself does not suspend.
 */
package unnamed

interface SuspendingIterator<E> {
    suspend fun hasNext(): Boolean
    operator fun next(): E
}
