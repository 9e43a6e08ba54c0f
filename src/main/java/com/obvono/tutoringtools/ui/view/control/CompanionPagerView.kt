/*
 * A compound control that inflates a pager layout, keeps its paging state in one PagerWindowInfo
 * built from XML attributes, and shows up to three page buttons plus left, right and add-page
 * buttons. Every click handler and public method changes the PagerWindowInfo first and then
 * redraws through refreshPager or updatePageButtons, so the state change must come before the
 * redraw. onPageSelected and the nav callbacks fire only when the PagerWindowInfo reports that a
 * move succeeded, while page-button and add-page clicks always reach the listener.
 */
package com.obvono.tutoringtools.ui.view.control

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
import androidx.core.content.ContextCompat
import unnamed.PagerWindowInfo
import androidx.core.view.ViewCompat

/**
  A pager control backed by a PagerWindowInfo.

  It has left and right navigation buttons, up to three page buttons whose
  visibility, number and selected state are populated from the
  PagerWindowInfo, and a button to add a page.

  A listener is notified of navigation, page selection and add-page clicks.
 */
class CompanionPagerView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  interface Listener {
    fun onNavLeftClicked(pagerWindowInfo: PagerWindowInfo)
    fun onNavRightClicked(pagerWindowInfo: PagerWindowInfo)
    fun onPageButtonClicked(pagerWindowInfo: PagerWindowInfo)
    fun onPageSelected(index: Int, selected: Boolean)
    fun onAddPageClicked()
  }

  /**
   * While null, every callback is skipped, so events raised before a listener is set are lost.
   */
  var listener : Listener? = null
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


  init {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.control_companion_pager, this, true)

    setBackgroundColor(Color.TRANSPARENT)

    // Defaults used when no attributes are given: three pages, the first page current, and zero
    // for the other two values.
    var pageCount = 3
    var nextLeftPages = 0
    var nextPageCount = 0
    var currentPage = 0


    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompanionPagerView, 0, 0)
      // Values are read by position in the generated R.styleable.CompanionPagerView array, so
      // reordering the declared attributes would shift which value lands where.
      pageCount = typedArray.getInteger(2, 3)
      currentPage = typedArray.getInteger(3, 0)
      nextLeftPages = typedArray.getInteger(0, 0)
      nextPageCount = typedArray.getInteger(1, 0)

      // The TypedArray must not be used after recycle, so all four values are read first.
      typedArray.recycle()
    }

    // The constructor order is pageCount, currentPage, nextLeftPages, nextPageCount, which differs
    // from the order the values were read in.
    pagerWindowInfo = PagerWindowInfo(pageCount, currentPage, nextLeftPages, nextPageCount)

    // These lookups succeed only because the layout was inflated into this view with attachToRoot
    // true at the top of init.
    pagerRootView = findViewById(R.id.pagerRootView)
    navLeftButton = findViewById(R.id.navLeft)
    navRightButton = findViewById(R.id.navRight)
    page1Button = findViewById(R.id.page1Button)
    page2Button = findViewById(R.id.page2Button)
    page3Button = findViewById(R.id.page3Button)
    page1TextView = findViewById(R.id.page1TextView)
    page2TextView = findViewById(R.id.page2TextView)
    page3TextView = findViewById(R.id.page3TextView)
    addPageButton = findViewById(R.id.addPage)

    navLeftButton.setOnClickListener { v -> handleNavLeftClick(v) }
    navRightButton.setOnClickListener { v -> handleNavRightClick(v) }
    page1Button.setOnClickListener { v -> handlePage1Click(v) }
    page2Button.setOnClickListener { v -> handlePage2Click(v) }
    page3Button.setOnClickListener { v -> handlePage3Click(v) }
    addPageButton.setOnClickListener { v -> handleAddPageClick(v) }

    // Initial draw; with pageCount below 1 the whole pager starts hidden.
    refreshPager()

  }

  private fun handleNavLeftClick(view: View) {
    // On a successful move the listener first gets onPageSelected with the new current page, then
    // onNavLeftClicked; the redraw runs whether or not the move happened.
    if (pagerWindowInfo.moveLeft()) {
      listener?.onPageSelected(pagerWindowInfo.currentPage(), true)
      listener?.onNavLeftClicked(pagerWindowInfo)
    }
    refreshPager()
  }

  private fun handleNavRightClick(view: View) {
    if (pagerWindowInfo.moveRight()) {
      listener?.onPageSelected(pagerWindowInfo.currentPage(),true)
      listener?.onNavRightClicked(pagerWindowInfo)
    }
    refreshPager()

  }

  private fun handlePage1Click(view: View) {
    // The argument is a button slot (0 for the first button) handed to moveToSlot, whereas
    // activatePage and togglePage take page indices.
    selectPage(0, true)
    listener?.onPageButtonClicked(pagerWindowInfo)
  }

  private fun handlePage2Click(view: View) {
    selectPage(1, true)
    listener?.onPageButtonClicked(pagerWindowInfo)
  }

  private fun handlePage3Click(view: View) {
    selectPage(2, true)
    listener?.onPageButtonClicked(pagerWindowInfo)

  }

  private fun handleAddPageClick(view: View) {
    listener?.onAddPageClicked()
  }

  fun selectPage(page: Int, selected: Boolean) {
    if (pagerWindowInfo.moveToSlot(page)) {
      listener?.onPageSelected(pagerWindowInfo.currentPage(), selected)
    }
    // Only the page buttons are redrawn here; the nav button images stay as they were until
    // refreshPager runs.
    updatePageButtons()
  }

  fun setButtonImage(button: FloatingActionButton, enabled: Boolean, drawableRes: Int, disabledDrawableRes: Int) {
    // Only the image changes; the button stays clickable, so a click on a greyed nav button still
    // reaches its handler, where moveLeft or moveRight decides.
    val res = if (enabled) drawableRes else disabledDrawableRes
    button.setImageResource(res)
  }

  fun updateNavButtons() {
    // When hasMultiplePages is false, both nav buttons are GONE and take no space.
    if (pagerWindowInfo.hasMultiplePages()) {
      navLeftButton.visibility = View.VISIBLE
      navRightButton.visibility = View.VISIBLE

      setButtonImage(navLeftButton, pagerWindowInfo.isLeftEnabled(), R.drawable.ic_icon_back, R.drawable.ic_icon_back_disabled)
      setButtonImage(navRightButton, pagerWindowInfo.isRightEnabled(), R.drawable.ic_icon_forward, R.drawable.ic_icon_forward_disabled)
    } else {
      navLeftButton.visibility = View.GONE
      navRightButton.visibility = View.GONE
    }
  }

  fun updatePageButton(button: View, textView: TextView, state: PagerWindowInfo.PageState) {
    if (state.isVisible) {
      button.visibility = View.VISIBLE
      textView.visibility = View.VISIBLE

      // Shows a one-based number: index 4 displays "5", and a null index displays "1".
      textView.text = ((if (state.index == null) 0 else state.index) + 1).toString()

      // Selected: white text on the selected color tint; unselected: dark text on a white tint.
      if (state.isSelected) {
        textView.setTextColor(Color.WHITE)
        val colorRes = R.color.CompanionSelectedControlBackground
        val colorInt = ContextCompat.getColor(context, colorRes)
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(colorInt))
      } else {
        val colorRes = R.color.CompanionDark
        val colorInt = ContextCompat.getColor(context, colorRes)
        textView.setTextColor(colorInt)
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(Color.WHITE))
      }

    } else {
      button.visibility = View.GONE
      textView.visibility = View.GONE
    }
  }

  fun updatePageButtons() {
    updatePageButton(page1Button, page1TextView, pagerWindowInfo.getPageState(0))
    updatePageButton(page2Button, page2TextView, pagerWindowInfo.getPageState(1))
    updatePageButton(page3Button, page3TextView, pagerWindowInfo.getPageState(2))
  }

  fun activatePage(page: Int) {
    // Unlike togglePage, this moves the current page without notifying the listener.
    pagerWindowInfo.jumpToPage(page)
    refreshPager()
  }

  /** A page added here (not by the peer) becomes the current page. */
  fun setPageCount(pageCount: Int, addedHere: Boolean) {
    pagerWindowInfo.setPageCount(pageCount)
    if (addedHere) {
      // For example, setPageCount(4, true) jumps to index 3, the last page; with false the current
      // page is left to PagerWindowInfo.
      pagerWindowInfo.jumpToPage(pageCount - 1)
    }
    refreshPager()
  }


  /**
    This toggles a selected page at the index.

    The listener is only notified when the PagerWindowInfo accepts the toggle.
   */
  fun togglePage(index: Int, selected: Boolean) {
    if (pagerWindowInfo.moveToPage(index)) {
      listener?.onPageSelected(pagerWindowInfo.currentPage(), selected)
    }
    refreshPager()
  }

  /**
    Hides the pager when there are no pages, otherwise refreshes the
    navigation and page buttons.
   */
  fun refreshPager() {
      // With zero pages the whole pager is hidden and the nav and page buttons are not updated.
      if (pagerWindowInfo.pageCount() < 1) {
        pagerRootView.visibility = View.GONE
      } else {
        pagerRootView.visibility = View.VISIBLE
        updateNavButtons()
        updatePageButtons()
      }
  }

}
