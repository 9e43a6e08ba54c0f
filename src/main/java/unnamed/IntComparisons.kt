/*
 * Null-aware comparison placing null first, plus an unchecked cast of NaturalComparator to any
 * comparable type.
 */
package unnamed

public inline fun <T : Comparable<T>?> compareNullable(a: T?, b: T?): Int = when {
    a === b -> 0
    a == null -> -1
    b == null -> 1
    else -> a.compareTo(b)
}

@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
internal inline fun <T: Comparable<T>> naturalOrder(): Comparator<T> = NaturalComparator as Comparator<T>
