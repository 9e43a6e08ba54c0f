package unnamed

/** Creates a [Sequence] which returns the results of this [Iterator]. The sequence is constrained to be iterated only once. */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

/**
 * Wraps the given [Sequence] to ensure it can be iterated only once.
 */
public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // Already-constrained sequences are returned as they are, so wrapping twice adds no layer.
    return if (this is ConstrainedOnceSequence<T>) this else ConstrainedOnceSequence(this)
}
