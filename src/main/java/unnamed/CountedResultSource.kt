/*
 * Result source that also exposes a count of its results.
 */
package unnamed

interface CountedResultSource<R> : ResultSource<R> {
    val count: Int
}
