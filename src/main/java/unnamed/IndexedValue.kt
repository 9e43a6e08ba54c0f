/*
 * Immutable pairing of an integer index with a value, covariant in T.
 */
package unnamed

data class IndexedValue<out T>(val index: Int, val value: T)
