/*
 * Wraps a floating expand/collapse button and a card holding a colour picker, fading the card in
 * or out and relaying the chosen colour string and each expand change to a listener. Expanding
 * takes two steps. setExpandedState updates the flag and notifies the listener, then
 * updateExpandedContainer animates the card to match. Callers outside the click path therefore
 * need to call both, in that order. A change of orientation hands the card and the button id to
 * applyExpandedLayout.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import unnamed.ExpandablePanel
import unnamed.fadeOutGone
import unnamed.fadeIn

class MixedSelectToolView @JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), ExpandablePanel {

    // This is public and writable. Assigning it directly skips the listener notification that
    // setExpandedState sends.
    var isExpanded: Boolean = false

    interface ExpandListener {
        fun onExpandedChanged(expanded: Boolean)
        fun onColorSelected(colorString: String)
    }

    var listener: ExpandListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_mixed_select_tool, this, true)

        setBackgroundColor(Color.TRANSPARENT)

        findViewById<CardView>(R.id.expandedContainer).setCardBackgroundColor(Color.WHITE)

        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setOnClickListener {
            onExpandClicked(it)
        }

        // Only the colorString of the chosen ColorInfo is passed on.
        findViewById<ColorSelectView>(R.id.colorSelectView).listener =
                object: ColorSelectView.ColorSelectionListener {
                    override fun onColorSelected(colorInfo: ColorSelectView.ColorInfo) {
                        listener?.onColorSelected(colorInfo.colorString)
                    }
                }
    }

    private fun onExpandClicked(view: View) {
        setExpandedState(!isExpanded)
        updateExpandedContainer()
    }

    fun resetColorSelection() {
        findViewById<ColorSelectView>(R.id.colorSelectView).clearSelection()
    }

    fun collapseIfExpanded() {
        if (isExpanded) {
            // Because isExpanded was just checked as true, this always sets it to false.
            setExpandedState(!isExpanded)
            updateExpandedContainer()
        }
    }

    // This does not touch the card. Call updateExpandedContainer afterwards to show or hide it.
    fun setExpandedState(expanded: Boolean) {
        isExpanded = expanded
        listener?.onExpandedChanged(expanded)
    }

    fun updateExpandedContainer() {
        if (isExpanded) {
            findViewById<CardView>(R.id.expandedContainer).fadeIn()
        }
        else {
            findViewById<CardView>(R.id.expandedContainer).fadeOutGone()
        }
    }

    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            if (value != field) {
                field = value
                // Padding and shadow size are read from resources on each real change, then passed
                // along with the card.
                val buttonPadding = resources.getDimension(R.dimen.circular_button_padding).toInt()
                val shadowDelta = resources.getDimension(R.dimen.card_shadow_delta).toInt()
                applyExpandedLayout(value, buttonPadding, shadowDelta,
                        findViewById<CardView>(R.id.expandedContainer), R.id.expandCollapseButton)
            }
        }
}
