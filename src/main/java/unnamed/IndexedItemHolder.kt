/*
 * Contract for objects exposing a mutable nullable item and an integer index.
 */
package unnamed

interface IndexedItemHolder {
    var item: go3<*>?
    var index: Int
}
