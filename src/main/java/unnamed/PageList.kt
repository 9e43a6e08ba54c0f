/*
 * Steps through a list of pages by index. The list is held by reference, not copied, so outside
 * changes show here. pageAt is the one mover that checks the index, and previous, moveToNext and
 * moveTo all go through it. setPosition writes any value unchecked, and current then reads null
 * for a missing index.
 */
package unnamed

/**
 * A list of pages and the one shown: currentIndex -1 (or past the end) means none.
 */
class PageList<T>(val list: MutableList<T>) : QuestionBrowser<T> {
    var currentIndex = -1

    val current: T?
        get() = list.getOrNull(currentIndex)

    /** Moves to the page at the index and returns it; an index with no page moves nowhere. */
    fun pageAt(index: Int): T? {
        // getOrNull returns null for -1 or an index past the end, so the index stays where it was.
        val page = list.getOrNull(index) ?: return null
        currentIndex = index
        return page
    }

    /** The pages, for the practice test's preselected questions. */
    fun getItems(): MutableList<T> = list

    override fun current(): T? = current

    /**
     * Guarded so that previous at index 0 returns null instead of looking up -1.
     */
    override fun previous(): T? = if (currentIndex > 0) pageAt(currentIndex - 1) else null

    /**
     * From -1 this moves to the first page. At the last page it returns null and stays put.
     */
    override fun moveToNext(): T? = pageAt(currentIndex + 1)

    fun moveTo(index: Int): T? = pageAt(index)

    override fun hasPrevious(): Boolean = currentIndex > 0

    override fun canMoveToNext(): Boolean = currentIndex + 1 < list.size

    override fun getPosition(): Int = currentIndex

    override fun setPosition(position: Int) {
        currentIndex = position
    }

    override fun size(): Int = list.size

    /** Removes the matching pages; the current page stays current if it is kept. */
    fun removeIf(predicate: (T, Int) -> Boolean) {
        val kept = current
        val removed = list.filterIndexed { i, page -> predicate(page, i) }
        list.removeAll(removed)
        // Example: [a,b,c,d] at index 2 (c) with index 0 removed leaves [b,c,d] at index 1.
        // Removing d while at index 3 gives min(3, 2) = 2. Emptying the list gives min(i, -1) =
        // -1.
        currentIndex = if (kept != null && list.contains(kept)) list.indexOf(kept) else minOf(currentIndex, list.size - 1)
    }
}
