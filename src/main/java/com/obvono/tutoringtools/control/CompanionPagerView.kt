/*
 * Puts a small page navigator on screen: previous and next arrows, up to three numbered page slots
 * and an add-page button, all inflated from a layout resource into a transparent RelativeLayout.
 * All page state lives in one PagerWindowInfo, built once from XML attributes or fixed defaults.
 * Each click handler checks or changes that object, reports to the optional Listener, then
 * redraws. updateViews is the full redraw: it hides the whole root when the page count is below
 * one, and otherwise refreshes the arrow icons and the three slots from the window's state.
 */
package com.obvono.tutoringtools.control

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import unnamed.AccessibilityUtil
import unnamed.ContextColors
import unnamed.PagerWindowInfo

class CompanionPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * notifyServer is passed through unchanged from whoever started the selection, and the arrow
     * handlers always pass true.
     */
    interface Listener {
        fun onPageSelected(pageIndex: Int, notifyServer: Boolean)
        fun onPreviousPage(pagerWindowInfo: PagerWindowInfo)
        fun onNextPage(pagerWindowInfo: PagerWindowInfo)
        fun onPageButtonClicked(pagerWindowInfo: PagerWindowInfo)
        fun onAddPageClicked()
    }

    /**
     * The view keeps no copy of the page count or the selection and reads both from here each
     * time, so a change made to this object directly shows on screen only after updateViews runs.
     */
    val pagerWindowInfo: PagerWindowInfo
    val pagerRootView: ViewGroup
    val navLeftButton: FloatingActionButton
    val navRightButton: FloatingActionButton
    val page1Button: FloatingActionButton
    val page2Button: FloatingActionButton
    val page3Button: FloatingActionButton
    val page1TextView: TextView
    val page2TextView: TextView
    val page3TextView: TextView
    val addPageButton: FloatingActionButton

    /**
     * Every call site uses a safe call, so events raised while this is null are dropped, including
     * any during construction.
     */
    var listener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(2131558492, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        val numPages: Int
        val currentPage: Int
        val startPage: Int
        val maxPages: Int
        // Attributes are read by position in the styleable array, and the fallbacks match the else
        // branch, so a missing attribute and a missing AttributeSet give the same window: three
        // pages, current and start page zero, max zero.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.CompanionPagerView,
                0, 0
            )
            numPages = typedArray.getInteger(2, 3)
            currentPage = typedArray.getInteger(3, 0)
            startPage = typedArray.getInteger(0, 0)
            maxPages = typedArray.getInteger(1, 0)
            typedArray.recycle()
        } else {
            numPages = 3
            currentPage = 0
            startPage = 0
            maxPages = 0
        }

        pagerWindowInfo = PagerWindowInfo(numPages, currentPage, startPage, maxPages)

        pagerRootView = findViewById(R.id.pagerRootView)
        navLeftButton = findViewById(R.id.navLeft)
        navRightButton = findViewById(R.id.navRight)
        page1Button = findViewById(R.id.page1Button)
        page1TextView = findViewById(R.id.page1TextView)
        page2Button = findViewById(R.id.page2Button)
        page2TextView = findViewById(R.id.page2TextView)
        page3Button = findViewById(R.id.page3Button)
        page3TextView = findViewById(R.id.page3TextView)
        addPageButton = findViewById(R.id.addPage)

        // onPageSelected gets the current page as read before onPreviousPage runs. updateViews
        // runs even when going back is refused, so the arrows are redrawn either way.
        navLeftButton.setOnClickListener {
            if (pagerWindowInfo.canGoPrevious()) {
                listener?.onPageSelected(pagerWindowInfo.currentPage(), true)
                listener?.onPreviousPage(pagerWindowInfo)
            }
            updateViews()
        }
        navRightButton.setOnClickListener {
            if (pagerWindowInfo.canGoNext()) {
                listener?.onPageSelected(pagerWindowInfo.currentPage(), true)
                listener?.onNextPage(pagerWindowInfo)
            }
            updateViews()
        }

        // Each slot button passes its position, 0, 1 or 2, not a page number. onPageButtonClicked
        // fires whether or not the selection changed.
        page1Button.setOnClickListener {
            selectPage(0, true)
            listener?.onPageButtonClicked(pagerWindowInfo)
        }
        page2Button.setOnClickListener {
            selectPage(1, true)
            listener?.onPageButtonClicked(pagerWindowInfo)
        }
        page3Button.setOnClickListener {
            selectPage(2, true)
            listener?.onPageButtonClicked(pagerWindowInfo)
        }

        // This only forwards the click; the view's own page count stays as it is until
        // setPageCount is called.
        addPageButton.setOnClickListener { listener?.onAddPageClicked() }

        // The first draw, so attribute values appear before any interaction.
        updateViews()
    }

    /**
     * onPageSelected fires only when setPage returns true, so tapping a slot whose setPage call
     * returns false sends nothing. Only the slots are redrawn here; the arrow icons keep their
     * current images.
     */
    private fun selectPage(pageIndex: Int, notifyServer: Boolean) {
        if (pagerWindowInfo.setPage(pageIndex)) {
            listener?.onPageSelected(pagerWindowInfo.currentPage(), notifyServer)
        }
        updatePageButtons()
    }

    /**
     * This is the public path for choosing a page. Unlike selectPage, it ends with a full
     * updateViews, so the arrows are redrawn too.
     */
    fun setCurrentPage(pageIndex: Int, notifyServer: Boolean) {
        if (pagerWindowInfo.setCurrentPage(pageIndex)) {
            listener?.onPageSelected(pagerWindowInfo.currentPage(), notifyServer)
        }
        updateViews()
    }

    /**
     * No listener callback is made here. If pageCount() then reports less than 1, the redraw hides
     * the pager entirely.
     */
    fun setPageCount(pageCount: Int) {
        pagerWindowInfo.setPageCount(pageCount)
        updateViews()
    }

    fun updateViews() {
        val pageCount = pagerWindowInfo.pageCount()
        // While hidden, the arrows and slots are not updated; they are redrawn on the next call
        // that sees a positive count.
        if (pageCount < 1) {
            pagerRootView.visibility = View.GONE
        } else {
            pagerRootView.visibility = View.VISIBLE
            updateNavButtons()
            updatePageButtons()
        }
    }

    /**
     * A visible slot shows its index plus one: index 4 shows "5", and a null index falls back to 0
     * and shows "1". The two colour schemes swap roles: a selected slot gets white text on a
     * resource-coloured fill, and an unselected slot gets resource-coloured text on a white fill.
     */
    private fun setPageButton(
        pageButton: View,
        pageTextView: TextView,
        pageButtonState: PagerWindowInfo.PageButtonState
    ) {
        if (pageButtonState.isVisible()) {
            pageButton.visibility = View.VISIBLE
            pageTextView.visibility = View.VISIBLE
            val pageIndex = pageButtonState.index() ?: 0
            val pageNumber = pageIndex + 1
            pageTextView.text = pageNumber.toString()
            if (pageButtonState.isSelected()) {
                pageTextView.setTextColor(Color.WHITE)
                val buttonColor = ContextColors.getColor(context, 2131099688)
                AccessibilityUtil.setTintList(pageButton, ColorStateList.valueOf(buttonColor))
            } else {
                val textColor = ContextColors.getColor(context, 2131099687)
                pageTextView.setTextColor(textColor)
                AccessibilityUtil.setTintList(pageButton, ColorStateList.valueOf(Color.WHITE))
            }
        } else {
            pageButton.visibility = View.GONE
            pageTextView.visibility = View.GONE
        }
    }

    private fun updatePageButtons() {
        setPageButton(page1Button, page1TextView, pagerWindowInfo.pageButtonState(0))
        setPageButton(page2Button, page2TextView, pagerWindowInfo.pageButtonState(1))
        setPageButton(page3Button, page3TextView, pagerWindowInfo.pageButtonState(2))
    }

    /**
     * Only the icon changes; the button stays clickable, and the click handlers do their own
     * canGoPrevious or canGoNext check.
     */
    private fun setNavButtonImage(
        navButton: FloatingActionButton,
        enabled: Boolean,
        activeIconId: Int,
        disabledIconId: Int
    ) {
        val iconId = if (enabled) activeIconId else disabledIconId
        navButton.setImageResource(iconId)
    }

    /**
     * Both arrows are shown or hidden together. Their icons follow hasPrevious and hasNext, while
     * the click handlers test canGoPrevious and canGoNext.
     */
    private fun updateNavButtons() {
        if (pagerWindowInfo.hasNavigation()) {
            navLeftButton.visibility = View.VISIBLE
            navRightButton.visibility = View.VISIBLE

            setNavButtonImage(
                navLeftButton,
                pagerWindowInfo.hasPrevious(),
                2131232571,
                2131232572
            )
            setNavButtonImage(
                navRightButton,
                pagerWindowInfo.hasNext(),
                2131232577,
                2131232578
            )
        } else {
            navLeftButton.visibility = View.GONE
            navRightButton.visibility = View.GONE
        }
    }
}
