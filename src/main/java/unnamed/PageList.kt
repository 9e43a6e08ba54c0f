package unnamed

/**
 * A list of pages and the one shown: currentIndex -1 (or past the end) means none.
 */
class PageList<T>(val list: MutableList<T>) {
    var currentIndex = -1

    val current: T?
        get() = list.getOrNull(currentIndex)

    /** Moves to the page at the index and returns it; an index with no page moves nowhere. */
    fun pageAt(index: Int): T? {
        val page = list.getOrNull(index) ?: return null
        currentIndex = index
        return page
    }
}
