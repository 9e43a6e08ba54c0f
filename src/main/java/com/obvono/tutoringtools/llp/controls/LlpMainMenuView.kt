/*
 * Shows a fixed menu of session actions in a list and reports each tap to a listener. The view
 * builds every MenuItem2 once in its init block, then serves as both the click listener and the
 * items provider for a ThreeDotMenuAdapter, so the adapter reads entries from getMenuItems and
 * sends taps back to onMenuItemClick. Outside code changes selection and enabled state by tag on
 * the shared allItems list, then refreshes the adapter so the list is redrawn. Item tags stay
 * private; only some are exposed through companion getters.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvono.tutoringtools.R
import unnamed.MenuItem2
import unnamed.ThreeDotMenuAdapter
import unnamed.ThreeDotMenuAdapter.MenuItemClickListener
import unnamed.ThreeDotMenuAdapter.MenuItemsProvider

class LlpMainMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), MenuItemClickListener, MenuItemsProvider {
    /**
     * Receives the tap callbacks; while it is null, taps on the menu are ignored.
     */
    var listener: MenuActionListener? = null
    /**
     * The full list, hidden entries included, in display order; state changes are made on these
     * objects, which getMenuItems hands to the adapter.
     */
    var allItems: List<MenuItem2>

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_main_menu, this, true)
        val recyclerView = findViewById<RecyclerView>(R.id.menuRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Assigned before the adapter is built because the adapter is given this view as its items
        // provider, so the list must already be set when it asks for items.
        allItems = listOf(
                MenuItem2(ITEM_TAG_CLOSE_MENU, "Close Menu", R.drawable.ic_icon_llp_exit, false),
                MenuItem2(ITEM_TAG_LEAVE_SESSION, "Leave Session", R.drawable.ic_icon_x, false),
                MenuItem2(ITEM_TAG_HELP, "Get Help", R.drawable.ic_icon_llp_help, false),
                MenuItem2(ITEM_TAG_CLASSIC_EXPERIENCE, "Classic Experience", R.drawable.ic_icon_llp_backtoclassic, false),
                MenuItem2(ITEM_TAG_SHARE_SCREEN, "Share Screen", R.drawable.ic_icon_forward, false),
                MenuItem2(ITEM_TAG_STOP_SHARE_SCREEN, "Stop Screen Share", R.drawable.ic_icon_forward, false, false),
                MenuItem2(ITEM_TAG_DRAW, "Draw", R.drawable.ic_icon_pencil, false),
                MenuItem2(ITEM_TAG_TYPE, "Type", R.drawable.ic_icon_llp_type, false),
                MenuItem2(ITEM_TAG_ERASE, "Erase", R.drawable.ic_icon_eraser, false),
                MenuItem2(ITEM_TAG_MATH, "Math", R.drawable.ic_icon_llp_calculator, false),
                MenuItem2(ITEM_TAG_STICKERS, "Stickers", R.drawable.ic_icon_llp_stickers, false),
                MenuItem2(ITEM_TAG_ARROWS, "Arrows", R.drawable.ic_icon_llp_arrowsolidsingle, false),
                MenuItem2(ITEM_TAG_WRITE, "Write", R.drawable.ic_icon_llp_write, false),
                MenuItem2(ITEM_TAG_PERIODIC_TABLE, "Periodic Table", R.drawable.ic_icon_llp_periodic, false),
                MenuItem2(ITEM_TAG_PRACTICE_TEST, "Practice", R.drawable.ic_llp_icon_practice, false),
                MenuItem2(ITEM_TAG_SHAPES, "Shapes", R.drawable.ic_icon_llp_shapes, false)
        )
        recyclerView.adapter = ThreeDotMenuAdapter(context, this, this)
    }

    /**
     * Clears the flag on every item but does not notify the adapter; selectItem and refreshMenu do
     * the redraw.
     */
    fun clearSelection() {
        for (mi in allItems) {
            mi.isSelected = false
        }
    }

    /**
     * Linear scan that returns the first item whose tag matches, or null when none does.
     */
    fun findItemByTag(tag: String): MenuItem2? {
        for (mi in allItems) {
            if (mi.tag == tag) {
                return mi
            }
        }
        return null
    }

    // Only the visible items are handed to the adapter.
    override fun getMenuItems(): List<MenuItem2> {
        // A new list is built on each call, keeping the order of allItems; for example, if one of
        // sixteen items is hidden, fifteen come back.
        val list = ArrayList<MenuItem2>()
        for (mi in allItems) {
            if (mi.isVisible) {
                list.add(mi)
            }
        }
        return list
    }

    /**
     * Dispatches by tag rather than by pos, since pos indexes only the visible list and shifts
     * when items are hidden.
     */
    override fun onMenuItemClick(pos: Int, menuItem: MenuItem2) {
        if (listener != null) {
            val tag = menuItem.tag

            if (tag == ITEM_TAG_CLOSE_MENU) {
                listener?.onCloseMenuClick()
            } else if (tag == ITEM_TAG_LEAVE_SESSION) {
                listener?.onLeaveSessionClick()
            } else if (tag == ITEM_TAG_CLASSIC_EXPERIENCE) {
                listener?.onClassicExperienceClick()
            } else if (tag == ITEM_TAG_SHARE_SCREEN) {
                listener?.onShareScreenClick()
            } else if (tag == ITEM_TAG_STOP_SHARE_SCREEN) {
                listener?.onStopShareScreenClick()
            } else if (tag == ITEM_TAG_DRAW) {
                listener?.onDrawClick()
            } else if (tag == ITEM_TAG_ERASE) {
                listener?.onEraseClick()
            } else if (tag == ITEM_TAG_TYPE) {
                listener?.onTypeClick()
            } else if (tag == ITEM_TAG_MATH) {
                listener?.onMathClick()
            } else if (tag == ITEM_TAG_STICKERS) {
                listener?.onStickersClick()
            } else if (tag == ITEM_TAG_ARROWS) {
                listener?.onArrowsClick()
            } else if (tag == ITEM_TAG_WRITE) {
                listener?.onWriteClick()
            } else if (tag == ITEM_TAG_PERIODIC_TABLE) {
                listener?.onPeriodicTableClick()
            } else if (tag == ITEM_TAG_PRACTICE_TEST) {
                listener?.onPracticeTestClick()
            } else if (tag == ITEM_TAG_SHAPES) {
                listener?.onShapesClick()
            } else if (tag == ITEM_TAG_HELP) {
                listener?.onHelpClick()
            }
        }
    }

    /**
     * Marks exactly one item selected; an unknown tag leaves the current selection untouched. With
     * refresh false the change only shows after a later refresh, such as refreshMenu.
     */
    fun selectItem(tag: String, refresh: Boolean) {
        val item = findItemByTag(tag)
        if (item != null) {
            clearSelection()
            item.isSelected = true
            if (refresh) {
                val menuRecyclerView = findViewById<RecyclerView>(R.id.menuRecyclerView)
                menuRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * The adapter is notified even when no item has the tag, so the list always redraws.
     */
    fun setItemEnabled(tag: String, enabled: Boolean) {
        val item = findItemByTag(tag)
        if (item != null) {
            item.isEnabled = enabled
        }
        val menuRecyclerView = findViewById<RecyclerView>(R.id.menuRecyclerView)
        menuRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Receives one callback per menu action, chosen by the tapped item's tag in onMenuItemClick.
     */
    interface MenuActionListener {
        fun onCloseMenuClick()

        fun onLeaveSessionClick()

        fun onClassicExperienceClick()

        fun onShareScreenClick()

        fun onStopShareScreenClick()

        fun onDrawClick()

        fun onEraseClick()

        fun onTypeClick()

        fun onMathClick()

        fun onStickersClick()

        fun onArrowsClick()

        fun onWriteClick()

        fun onPeriodicTableClick()

        fun onPracticeTestClick()

        fun onShapesClick()

        fun onHelpClick()
    }

    /**
     * Redraws the list from the current state of allItems, for use after changes that were not
     * refreshed.
     */
    fun refreshMenu() {
        val menuRecyclerView = findViewById<RecyclerView>(R.id.menuRecyclerView)
        menuRecyclerView.adapter?.notifyDataSetChanged()
    }

    companion object {
        private val ITEM_TAG_CLOSE_MENU = "close_menu"
        private val ITEM_TAG_LEAVE_SESSION = "leave_session"
        private val ITEM_TAG_HELP = "help"
        private val ITEM_TAG_CLASSIC_EXPERIENCE = "classic_experience"
        private val ITEM_TAG_SHARE_SCREEN = "share_screen"
        private val ITEM_TAG_STOP_SHARE_SCREEN = "stop_share_screen"
        private val ITEM_TAG_DRAW = "draw"
        private val ITEM_TAG_TYPE = "type"
        private val ITEM_TAG_ERASE = "erase"
        private val ITEM_TAG_MATH = "math"
        private val ITEM_TAG_STICKERS = "stickers"
        private val ITEM_TAG_ARROWS = "arrows"
        private val ITEM_TAG_WRITE = "write"
        private val ITEM_TAG_PERIODIC_TABLE = "periodic_table"
        private val ITEM_TAG_PRACTICE_TEST = "practice_test"
        private val ITEM_TAG_SHAPES = "shapes"

        /**
         * Public read-only access to the tag strings that callers pass to selectItem,
         * setItemEnabled and findItemByTag; the close, leave, help, math, write and periodic table
         * tags have no getter.
         */
        val classicExperienceTag: String
            get() = ITEM_TAG_CLASSIC_EXPERIENCE

        val drawTag: String
            get() = ITEM_TAG_DRAW

        val typeTag: String
            get() = ITEM_TAG_TYPE

        val eraseTag: String
            get() = ITEM_TAG_ERASE

        val stickersTag: String
            get() = ITEM_TAG_STICKERS

        val arrowsTag: String
            get() = ITEM_TAG_ARROWS

        val practiceTestTag: String
            get() = ITEM_TAG_PRACTICE_TEST

        val shapesTag: String
            get() = ITEM_TAG_SHAPES

        val shareScreenTag: String
            get() = ITEM_TAG_SHARE_SCREEN

        val stopShareScreenTag: String
            get() = ITEM_TAG_STOP_SHARE_SCREEN
    }
}
