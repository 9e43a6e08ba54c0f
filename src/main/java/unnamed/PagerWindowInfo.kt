/*
 * Tracks the page count, the current page and the first page of a button window. fitWindow, which
 * runs after every change, keeps the three consistent. It shifts the window just enough to include
 * the current page, then clamps it so it never starts before 0 or runs past the last page.
 * getPageState turns a window slot into its page and whether that page is selected.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * The pages of the companion whiteboard as CompanionPagerView shows them: how many there are, which
 * one is current, and the window of up to three page buttons over them (windowStart to windowEnd).
 * The can/is checks that a click goes through also move the current page when they allow it, and the
 * window follows the current page.
 */
class PagerWindowInfo(
    private var pageCount: Int,
    private var currentPage: Int,
    private var windowStart: Int,
    windowSize: Int
) {

    /** A window size of 0 (unset) means all three page buttons. */
    private val windowSize: Int = if (windowSize in 1..SLOTS) windowSize else SLOTS

    class PageState(val isVisible: Boolean, val index: Int?, val isSelected: Boolean)

    init {
        /**
         * Moves the given windowStart so the window holds the given current page.
         */
        fitWindow()
    }

    fun pageCount(): Int = pageCount

    fun currentPage(): Int = currentPage

    /**
     * Same value as currentPage.
     */
    fun activePage(): Int = currentPage

    fun windowStart(): Int = windowStart

    /**
     * Example: start 2, size 3 and 5 pages give min(5, 5) - 1 = 4. With no pages the result is -1.
     */
    fun windowEnd(): Int = min(windowStart + windowSize, pageCount) - 1

    fun hasMultiplePages(): Boolean = pageCount > 1

    fun isLeftEnabled(): Boolean = currentPage > 0

    fun isRightEnabled(): Boolean = currentPage < pageCount - 1

    /** Moves to the previous page if there is one. */
    fun moveLeft(): Boolean = isLeftEnabled() && moveTo(currentPage - 1)

    /** Moves to the next page if there is one. */
    fun moveRight(): Boolean = isRightEnabled() && moveTo(currentPage + 1)

    /** Selects the page shown in the window slot if that slot shows a page. */
    fun moveToSlot(slot: Int): Boolean =
        slot in 0 until windowSize && windowStart + slot < pageCount && moveTo(windowStart + slot)

    /** Selects the page at the index if the index is a page. */
    fun moveToPage(index: Int): Boolean = index in 0 until pageCount && moveTo(index)

    fun jumpToPage(page: Int) {
        // Out-of-range pages are clamped, so 9 with 5 pages goes to page 4, and -2 goes to page 0.
        moveTo(max(0, min(page, pageCount - 1)))
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        // The current page is clamped to the new last page. A count of 0 still leaves currentPage
        // at 0, since max(0, -1) is 0.
        currentPage = max(0, min(currentPage, pageCount - 1))
        fitWindow()
    }

    fun getPageState(slot: Int): PageState {
        val page = windowStart + slot
        // Slots past the window size or past the last page are hidden, and hidden slots are never
        // selected.
        val isVisible = slot < windowSize && page < pageCount
        return PageState(isVisible, if (isVisible) page else null, isVisible && page == currentPage)
    }

    private fun moveTo(page: Int): Boolean {
        currentPage = page
        fitWindow()
        // Always true, so the move methods return false only when their own check fails.
        return true
    }

    private fun fitWindow() {
        if (currentPage < windowStart) {
            windowStart = currentPage
        } else if (currentPage >= windowStart + windowSize) {
            // Example: size 3, start 0, moving to page 4 gives start 4 - 3 + 1 = 2, showing pages
            // 2 to 4.
            windowStart = currentPage - windowSize + 1
        }
        // With fewer pages than slots, pageCount - windowSize is negative, so the start is held at
        // 0.
        windowStart = max(0, min(windowStart, pageCount - windowSize))
    }

    companion object {
        private const val SLOTS = 3
    }
}
