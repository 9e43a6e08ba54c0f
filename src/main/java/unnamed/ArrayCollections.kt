package unnamed

/**
 * Returns this array when it is a varargs array of type Array<Any?>, otherwise a copy of that type.
 */
internal fun <T> Array<out T>.copyToArrayOfAny(isVarargs: Boolean): Array<*> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java) this
    else java.util.Arrays.copyOf(this, size, Array<Any?>::class.java)

/**
 * Returns an immutable list containing only the specified object [element].
 */
internal fun <T> singletonList(element: T): List<T> =
    java.util.Collections.singletonList(element)
