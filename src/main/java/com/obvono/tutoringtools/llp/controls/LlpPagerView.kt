/*
 * Page navigation bar with back, forward and add buttons, a "current of total" label and a
 * PageDropdownView. The page count and the zero-based current index are stored in properties whose
 * private setters also push the values into the dropdown, so every change goes through them.
 * Button and dropdown taps change the index, tell the PagerListener and redraw through
 * refreshView. Outside code changes the pages with addPage, goToPage and setPageCount2; the view
 * is hidden while there are no pages.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.obvono.tutoringtools.R

class LlpPagerView @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet?,
                                             defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var listener: PagerListener? = null

    private val pagerRootView: ViewGroup
    private val navLeftButton: ImageButton
    private val navRightButton: ImageButton
    private val addButton: ImageButton
    private val textView: TextView
    /**
     * Setting the count also updates the dropdown's page count and whether the dropdown or the
     * text label is shown.
     */
    var totalPages: Int = 0
        private set(newPageCount) {
            field = newPageCount
            findViewById<PageDropdownView>(R.id.pageDropDownView).pageCount = newPageCount
            updatePageDropdownVisibility()
        }
    /**
     * Setting the index also moves the dropdown's selected page to match.
     */
    var currentZeroBasedPageIndex: Int = 0
        private set(zeroBasedIndex) {
            field = zeroBasedIndex
            findViewById<PageDropdownView>(R.id.pageDropDownView).selectedPage = zeroBasedIndex
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_pager, this, true)
        // Comes after the inflate because the setter looks up the dropdown view.
        currentZeroBasedPageIndex = 0
        pagerRootView = findViewById(R.id.pagerRootView)
        navLeftButton = findViewById(R.id.backButton)
        navRightButton = findViewById(R.id.forwardButton)
        addButton = findViewById(R.id.addButton)
        textView = findViewById(R.id.text)

        // At index 0 a tap does nothing; otherwise the index drops by one and the listener gets
        // onBackClicked, then onPageChanged with the new index.
        navLeftButton.setOnClickListener {
            if (currentZeroBasedPageIndex > 0) {
                currentZeroBasedPageIndex--
                listener?.onBackClicked(currentZeroBasedPageIndex, totalPages)
                listener?.onPageChanged(currentZeroBasedPageIndex, totalPages, false)
                refreshView()
            }
        }

        // With 3 pages at index 2 the check 2 < 2 fails and nothing happens; from index 1 the
        // index becomes 2 before the callbacks run.
        navRightButton.setOnClickListener {
            if (currentZeroBasedPageIndex < totalPages - 1) {
                currentZeroBasedPageIndex++
                listener?.onForwardClicked(currentZeroBasedPageIndex, totalPages)
                listener?.onPageChanged(currentZeroBasedPageIndex, totalPages, false)
                refreshView()
            }
        }

        // Only reports the tap; the count changes when addPage or setPageCount2 is called.
        addButton.setOnClickListener {
            listener?.onAddClicked(currentZeroBasedPageIndex, totalPages)
        }

        val dropdown = findViewById<PageDropdownView>(R.id.pageDropDownView)
        // Picking the page already shown is ignored; a new pick fires onPageChanged with
        // isFromDropdown true and no back or forward callback.
        dropdown.listener = object : PageDropdownView.OnPageSelectedListener {
            override fun onPageSelected(index: Int) {
                if (index != currentZeroBasedPageIndex) {
                    currentZeroBasedPageIndex = index
                    listener?.onPageChanged(index, totalPages, true)
                    refreshView()
                }
            }
        }

        // With the starting count of 0 this hides the bar until pages are set.
        refreshView()
    }

    /**
     * From 2 pages at index 0, addPage(true) makes 3 pages at index 2; with false the index stays
     * 0. Only onPageAdded is fired, not onPageChanged.
     */
    fun addPage(selectNewPage: Boolean) {
        totalPages++
        if (selectNewPage) {
            currentZeroBasedPageIndex = totalPages - 1
        }
        listener?.onPageAdded(currentZeroBasedPageIndex, totalPages)
        refreshView()
    }

    /**
     * Moves without any listener callback. With 0 pages the upper bound is -1, so every index is
     * rejected.
     */
    fun goToPage(zeroBasedIndex: Int) {
        if (zeroBasedIndex < 0 || zeroBasedIndex > totalPages - 1) {
            // can't go to page at that index, so do nothing (silently).
            return
        }

        currentZeroBasedPageIndex = zeroBasedIndex
        refreshView()
    }

    /**
     * From index 4, setting 3 pages moves to index 2 through goToPage. A count of 0 leaves the
     * index as it is and refreshView hides the bar.
     */
    fun setPageCount2(pageCount: Int) {
        totalPages = pageCount
        if (totalPages > 0 && currentZeroBasedPageIndex > totalPages - 1) {
            // current page is over max page count now, so go to highest available page.
            goToPage(totalPages - 1)
        } else {
            // reset display since total page count changed.
            refreshView()
        }
    }

    /**
     * While hidden, the buttons and text are not updated; they catch up on the next refresh with
     * at least one page.
     */
    fun refreshView() {
        if (totalPages < 1) {
            // no pages, hide everything.
            pagerRootView.visibility = View.GONE
            return
        }

        pagerRootView.visibility = View.VISIBLE

        updateNavButtons()
        updatePageText()
    }

    /**
     * Only the image changes, so the click handlers keep their own bounds checks; with a single
     * page both arrows show the disabled image.
     */
    fun updateNavButtons() {
        val canGoBack = totalPages > 1 && currentZeroBasedPageIndex > 0
        val canGoForward = totalPages > 1 && currentZeroBasedPageIndex < totalPages - 1
        setNavButtonImage(navLeftButton, canGoBack, R.drawable.ic_icon_back, R.drawable.ic_icon_back_disabled)
        setNavButtonImage(navRightButton, canGoForward, R.drawable.ic_icon_forward, R.drawable.ic_icon_forward_disabled)
    }

    /**
     * With more than one page the dropdown replaces the text label; with one or none the label is
     * shown.
     */
    fun updatePageDropdownVisibility() {
        if (totalPages > 1) {
            textView.visibility = View.GONE
            findViewById<View>(R.id.pageDropDownView).visibility = View.VISIBLE
        } else {
            textView.visibility = View.VISIBLE
            findViewById<View>(R.id.pageDropDownView).visibility = View.GONE
        }
    }

    fun setNavButtonImage(button: ImageButton, enabled: Boolean, enabledImageResId: Int, disabledImageResId: Int) {
        button.setImageResource(if (enabled) enabledImageResId else disabledImageResId)
    }

    /**
     * Shown one-based: index 0 of 3 pages reads "1 of 3".
     */
    fun updatePageText() {
        val text = "${currentZeroBasedPageIndex + 1} of $totalPages"
        textView.text = text
    }

    interface PagerListener {
        fun onPageChanged(zeroIndexedPage: Int, totalPages: Int, isFromDropdown: Boolean)
        fun onForwardClicked(zeroIndexedPage: Int, totalPages: Int)
        fun onBackClicked(zeroIndexedPage: Int, totalPages: Int)
        fun onPageAdded(zeroIndexedPage: Int, totalPages: Int)
        fun onAddClicked(zeroIndexedPage: Int, totalPages: Int)
    }
}
