/*
 * Exposes one ResultValue through a read-only result property.
 */
package unnamed

interface Provider {
    val result: ResultValue
}
