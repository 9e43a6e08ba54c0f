/*
 * Provides a lazy sequence view that skips a fixed number of leading elements, and merges repeated
 * drops into one wrapper over the base sequence.
 */
package unnamed

internal class DropSequence<T>(
        /** Base sequence to take elements from. */
        private val sequence: Sequence<T>,
        /** Number of elements to drop from the beginning of the sequence. */
        private val count: Int
) : Sequence<T>, Droppable<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Adds the counts so the result wraps the base sequence only once; for example, a count of 3
     * followed by drop(2) gives DropSequence(sequence, 5). If the sum overflows to a negative Int,
     * the code nests a new wrapper around this one.
     */
    override fun drop(n: Int): Sequence<T> {
        val newCount = count + n
        return if (newCount < 0)
            DropSequence(this, n)
        else
            DropSequence(sequence, newCount)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        private val iterator = sequence.iterator()
        private var left = count

        // Skipping is lazy and happens on the first hasNext or next call. If the base runs out
        // before left reaches 0, the result is simply empty.
        private fun dropLeft() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            dropLeft()
            return iterator.hasNext()
        }

        override fun next(): T {
            dropLeft()
            return iterator.next()
        }
    }
}
