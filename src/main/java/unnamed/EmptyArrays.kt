@file:JvmName("EmptyArrays")

package unnamed

/** A shared empty array. */
@JvmField
val EMPTY_ARRAY = emptyArray<my>()
