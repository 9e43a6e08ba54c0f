/*
 * Provides a round button that opens and closes a card holding a StickerSelectView. Each toggle
 * flips isExpanded and reports it through listener.onExpandedChanged. It then fades the card in or
 * out and retints the button. isActiveControl, set by the owning view, chooses between the active
 * and plain tint sets. Sticker picks from the inner selector are relayed as onImageSelected.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import unnamed.ExpandablePanel
import androidx.core.widget.ImageViewCompat
import unnamed.ToolItem
import androidx.core.view.ViewCompat
import unnamed.fadeOutGone
import unnamed.fadeIn

class StickerToolView : RelativeLayout, ExpandablePanel {

    var listener: Listener? = null
    /**
     * A plain field: assigning it directly neither updates the card nor notifies listener. State
     * changes go through toggleExpanded or updateExpanded.
     */
    var isExpanded = false
    /**
     * Only a real change refreshes, so assigning the current value leaves the views alone.
     */
    var isActiveControl: Boolean = false
        set(value) {
            val needsRefresh = value != field
            field = value
            if (needsRefresh) {
                refresh()
            }
        }
    /**
     * Only a real change recomputes the card's layout against the expand button, using the padding
     * and shadow gaps.
     */
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        get() = field
        set(value) {
            val needsLayout = value != field
            field = value
            if (needsLayout) {
                val expandedGap = resources.getDimension(R.dimen.circular_button_padding).toInt()
                val sideGap = resources.getDimension(R.dimen.card_shadow_delta).toInt()
                applyExpandedLayout(value, expandedGap, sideGap, findViewById<CardView>(R.id.expandedContainer), R.id.expandCollapseButton)
            }
        }

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.control_llp_sticker_tool, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        isExpanded = false
        findViewById<CardView>(R.id.expandedContainer).setCardBackgroundColor(Color.WHITE)

        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setOnClickListener(this::onExpandClick)

        findViewById<StickerSelectView>(R.id.stickerSelectView).listener = object: StickerSelectView.Listener {
            override fun onItemSelected(item: ToolItem) {
                listener?.onImageSelected(item)
            }
        }

        // Applies the initial collapsed state: the card fades out to gone and the button gets the
        // inactive tints.
        refresh()
    }

    private fun onExpandClick(view: View) {
        updateExpanded(!isExpanded)

        updateExpandedContainer()
    }

    /**
     * Runs the same steps as a button tap, for callers such as the owning toggle view that
     * collapse the panel in code.
     */
    fun toggleExpanded() {
        updateExpanded(!isExpanded)

        updateExpandedContainer()
    }

    fun getSelectedItem(): ToolItem? {
        return findViewById<StickerSelectView>(R.id.stickerSelectView).selectedImageInfo
    }

    /**
     * Notifies listener before the card is updated. A caller that uses this alone must follow it
     * with refresh or updateExpandedContainer to show the change.
     */
    fun updateExpanded(expanded: Boolean) {
        isExpanded = expanded
        listener?.onExpandedChanged(expanded)
    }

    fun refresh() {
        updateExpandedContainer()
    }

    /**
     * When active, the button gets a white icon on the active colour; when inactive, a dark icon
     * on white.
     */
    fun updateButtonTints() {
        val collapseButtonTextColor = if (isActiveControl) Color.WHITE else ContextCompat.getColor(context, R.color.LlpDark)
        val highlightColor = if (isActiveControl) ContextCompat.getColor(context, R.color.LlpButtonActive) else Color.WHITE
        ImageViewCompat.setImageTintList(findViewById<FloatingActionButton>(R.id.expandCollapseButton), ColorStateList.valueOf(collapseButtonTextColor))
        ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.expandCollapseButton), ColorStateList.valueOf(highlightColor))
    }

    /**
     * Runs the fade on every call even when the state has not changed, then reapplies the tints.
     * This lets refresh resync the views after isActiveControl changes.
     */
    fun updateExpandedContainer() {
        if (isExpanded) findViewById<CardView>(R.id.expandedContainer).fadeIn()
        else findViewById<CardView>(R.id.expandedContainer).fadeOutGone()
        updateButtonTints()
    }

    interface Listener {
        fun onExpandedChanged(expanded: Boolean)
        fun onImageSelected(item: ToolItem)
    }
}
