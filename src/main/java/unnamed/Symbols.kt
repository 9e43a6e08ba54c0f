/*
 * Named Symbol constants; @JvmField exposes NULL as a plain static field.
 */
package unnamed

@JvmField
internal val NULL = Symbol("NULL")

internal val UNINITIALIZED = Symbol("UNINITIALIZED")

private val DONE_RECEIVING = Symbol("DONE")
