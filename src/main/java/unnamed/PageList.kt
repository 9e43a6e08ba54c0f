package unnamed

/**
 * A list of pages and the one shown: currentIndex -1 (or past the end) means none.
 */
class PageList<T>(val list: MutableList<T>) {
    var currentIndex = -1

    val current: T?
        get() = pageAt(currentIndex)

    fun pageAt(index: Int): T? = list.getOrNull(index)
}
