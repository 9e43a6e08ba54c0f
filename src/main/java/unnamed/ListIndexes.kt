package unnamed

/**
 * The index of the first element equal to the given one, or null when there is none.
 */
fun <T> List<T>.indexOfOrNull(element: T): Int? = indexOf(element).takeIf { it >= 0 }
