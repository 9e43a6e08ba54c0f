/*
 * Contract for objects that report an Int count and support reset.
 */
package unnamed

interface Countable {
    fun count(): Int
    fun reset()
}
