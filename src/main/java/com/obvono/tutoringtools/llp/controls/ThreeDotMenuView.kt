/*
 * Hosts a floating button that opens and closes a card of menu items drawn by ThreeDotMenuAdapter,
 * which reads its rows from this view and sends clicks back to it. Expanding or collapsing records
 * the new state, tints the button and fades the card in or out. The listener hears
 * onExpandedChanged only after the fade finishes. Picking the grid item collapses the menu first,
 * then flips the grid flag, rewrites that item's title and notifies the listener. Changing
 * orientation re-anchors the card beside or below the button.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.tintIconButton
import unnamed.MenuItem2
import unnamed.ThreeDotMenuAdapter
import unnamed.ThreeDotMenuAdapter.MenuItemClickListener
import unnamed.ThreeDotMenuAdapter.MenuItemsProvider

class ThreeDotMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle), MenuItemClickListener,
    MenuItemsProvider {
    companion object {
        private const val ITEM_TAG_ERASE_BOARD = "erase_board"
        private const val ITEM_TAG_GRID = "grid"
    }

    /**
     * Requested state, set before the fade starts, so during an animation it can differ from the
     * card's visibility.
     */
    private var isExpanded: Boolean = false
    private var isGridShowing: Boolean = false
    var listener: ThreeDotMenuListener? = null
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            // Layout is rebuilt only on a real change, so setting the initial portrait value keeps
            // the XML layout untouched.
            val changing = value != field
            field = value
            if (changing) updateContainerLayout()
        }
    /**
     * isGridShowing is initialised above this list, so getGridLabel reads false here and the grid
     * item starts as "Show Grid".
     */
    val items : List<MenuItem2> = mutableListOf(
        unnamed.MenuItem2(ITEM_TAG_ERASE_BOARD, "Erase Board", R.drawable.ic_icon_eraser, false),
        unnamed.MenuItem2(ITEM_TAG_GRID, getGridLabel(), R.drawable.ic_icon_llp_grid, false)
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_three_dot_menu, this, true)
        // Lets the card, which updateContainerLayout shifts with negative margins, draw past this
        // view's bounds.
        clipChildren = false

        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setOnClickListener {
            setExpanded(!isExpanded)
        }

        findViewById<RecyclerView>(R.id.menuRecyclerView).layoutManager = LinearLayoutManager(context)
        // This view is both the click listener and the item source, so the adapter shows the same
        // MenuItem2 objects held in items.
        findViewById<RecyclerView>(R.id.menuRecyclerView).adapter = ThreeDotMenuAdapter(context, this, this)
    }

    override fun onMenuItemClick(position: kotlin.Int, menuItem: MenuItem2) {
        // With no listener set, clicks are ignored and the menu stays open.
        if (listener != null) {
            val tag = menuItem.tag
            if (tag == ITEM_TAG_ERASE_BOARD) {
                listener?.onEraseBoardSelected()
                setExpanded(false)
            } else if (tag == ITEM_TAG_GRID) {
                // The grid toggles only in the collapse callback, so the flag, title and listener
                // change after the card has faded out.
                setExpanded(false) {
                    setGridShowing(!isGridShowing)
                    listener?.onGridShowingChanged(isGridShowing)
                }
            }
        }
    }

    override fun getMenuItems(): List<MenuItem2>{
        return items
    }

    fun getGridMenuItemInfo(): MenuItem2? {
        // Returns null if no item carries the grid tag, which makes setGridShowing skip the title
        // update.
        return items.find { it.tag == ITEM_TAG_GRID }
    }

    fun collapse() {
        setExpanded(false)
    }

    fun getGridLabel(): String {
        return (if (isGridShowing()) "Hide" else "Show") + " Grid"
    }

    fun hideExpandedContainer(onComplete: Runnable?) {
        findViewById<CardView>(R.id.expandedContainer).run {
            // Fades only a visible card; if it is already hidden, neither onComplete nor
            // onExpandedChanged runs.
            val lastState = visibility == View.VISIBLE
            if (lastState) {
                this.fadeOutGone {
                    onComplete?.run()
                    listener?.onExpandedChanged(isExpanded())
                }
            }
        }
    }

    fun isExpanded() = isExpanded

    fun isGridShowing() = isGridShowing

    fun setExpanded(value: Boolean, onComplete: Runnable? = null) {
        // Stored first so animateExpandedContainer picks the right direction and the fade callback
        // reports the new state.
        isExpanded = value
        findViewById<FloatingActionButton>(R.id.expandCollapseButton).tintIconButton(value)
        animateExpandedContainer(onComplete)
    }

    fun showExpandedContainer(onComplete: Runnable?) {
        findViewById<CardView>(R.id.expandedContainer).run {
            // Mirror of hideExpandedContainer: an already visible card is left alone and no
            // callback fires.
            val lastState = visibility == View.VISIBLE
            if (!lastState) {
                this.fadeIn {
                    onComplete?.run()
                    listener?.onExpandedChanged(isExpanded())
                }
            }
        }
    }

    fun animateExpandedContainer(onComplete: Runnable?) {
        if (isExpanded) {
            showExpandedContainer(onComplete)
        } else {
            hideExpandedContainer(onComplete)
        }
    }

    fun setGridShowing(value: Boolean) {
        isGridShowing = value
        // Updates the title in place on the shared item, then redraws every row so the adapter
        // picks up the new label.
        getGridMenuItemInfo()?.title = getGridLabel()
        findViewById<RecyclerView>(R.id.menuRecyclerView).adapter?.notifyDataSetChanged()
    }

    fun updateContainerLayout() {
        // card_shadow_delta is used as a negative margin to pull the card up (and, in portrait,
        // right) by that amount, e.g. 4 px moves it 4 px up.
        val margin = resources.getDimension(R.dimen.circular_button_padding).toInt()
        val topMargin = resources.getDimension(R.dimen.card_shadow_delta).toInt()
        val expandedContainer = findViewById<CardView>(R.id.expandedContainer)
        (expandedContainer.layoutParams as RelativeLayout.LayoutParams).apply {
            // Landscape places the menu below the button, otherwise beside it
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // RelativeLayout keeps rules from earlier calls, so the other orientation's rules
                // are removed before adding new ones.
                removeRule(ALIGN_TOP)
                removeRule(LEFT_OF)
                addRule(BELOW, R.id.expandCollapseButton)
                addRule(ALIGN_PARENT_RIGHT)
                setMargins(0, -topMargin, margin, 0)
            } else {
                removeRule(BELOW)
                removeRule(ALIGN_PARENT_RIGHT)
                addRule(ALIGN_TOP, R.id.expandCollapseButton)
                addRule(LEFT_OF, R.id.expandCollapseButton)
                setMargins(0, -topMargin, -topMargin, 0)
            }
            // Assigning the params back applies the changed rules and margins to the view.
            expandedContainer.layoutParams = this
        }
    }

    /**
     * Implemented by the host, which reacts to erase, grid and expand-state changes.
     */
    interface ThreeDotMenuListener {
        fun onEraseBoardSelected()
        fun onGridShowingChanged(isShowing: Boolean)
        fun onExpandedChanged(isExpanded: Boolean)
    }
}
