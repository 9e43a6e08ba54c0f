/*
 * Subclasses supply the Long value returned by getTimeMillis; nothing else is defined.
 */
package unnamed

internal abstract class TimestampSource {
    abstract fun getTimeMillis(): Long
}
