/*
 * Shows the current page as a one-based "N of M" label and, when tapped, drops down a list of page
 * numbers built from pageCount. Picking a row writes the row index to selectedPage, whose setter
 * notifies the listener and relabels, and then the list closes. The view passes itself to
 * ThreeDotMenuAdapter as the items provider, so the adapter reads its rows through getMenuItems,
 * and items must be rebuilt before the adapter redraws.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvono.tutoringtools.R
import kotlinx.android.synthetic.main.control_llp_page_dropdown_view.view.*
import unnamed.Logger2
import unnamed.MenuItem2
import unnamed.ThreeDotMenuAdapter
import unnamed.rotateView
import unnamed.fadeOutGone
import unnamed.fadeIn

class PageDropdownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ThreeDotMenuAdapter.MenuItemsProvider {
    interface OnPageSelectedListener {
        fun onPageSelected(page: Int)
    }

    var listener: OnPageSelectedListener? = null
    var selectedPage = 0
        set(value) {
            if (value < pageCount) {
                val isChanged = value != field
                field = value
                if (isChanged) {
                    listener?.onPageSelected(field)
                    updateLabel()
                }
            }
        }
    var pageCount = 0
        set(value) {
            val isChanged = value != field
            field = value
            if (isChanged) {
                populateOptions()
                updateLabel()
            }
        }
    var items: List<MenuItem2> = mutableListOf()
    override fun getMenuItems(): List<MenuItem2> {
        return items
    }

    fun toggleOptions() {
        // Opening also refreshes the rows, and the arrow turns from 0 to 180 degrees; closing
        // turns it back.
        if (optionsContainer.visibility == GONE) {
            Logger2.d("toggleListDisplay ON")
            optionsContainer.fadeIn()
            dropdownArrowImageView.rotateView(0f, 180f)
            optionsRecyclerView.adapter?.notifyDataSetChanged()
        } else {
            Logger2.d("toggleListDisplay OFF")
            optionsContainer.fadeOutGone()
            dropdownArrowImageView.rotateView(180f, 0f)
        }
    }

    fun populateOptions() {
        // Row index i holds title i + 1, so a clicked index matches the zero-based selectedPage;
        // pageCount 0 gives an empty list.
        items =
            (1..pageCount).map { MenuItem2(tag = it.toString(), title = it.toString(), 0, false) }
        val adapter = ThreeDotMenuAdapter(
            context, this,
            object : ThreeDotMenuAdapter.MenuItemClickListener {
                override fun onMenuItemClick(selectedIndex: Int, menuItem: MenuItem2) {
                    selectedPage = selectedIndex
                    toggleOptions()
                }
            },
            R.layout.row_llp_menu_item_page_option
        )
        optionsRecyclerView.layoutManager = LinearLayoutManager(context)
        optionsRecyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    fun updateLabel() {
        textTextView.text = "${selectedPage + 1} of $pageCount"
    }

    init {
        // Inflation must come first, because populateOptions reaches the inflated recycler view.
        LayoutInflater.from(context).inflate(R.layout.control_llp_page_dropdown_view, this, true)
        setOnClickListener { toggleOptions() }
        populateOptions()
    }
}
