/*
 * A collapsible eraser panel: a round expand/collapse button shows or hides a card holding a size
 * seek bar and erase and draw buttons. Seek bar progress is offset from the eraser size. The
 * listener hears each size step and a final value when the drag ends. Every expand or collapse
 * first goes through setExpandedState, which only records and reports the state, then through
 * updateExpandedContainer, which fades the card and recolors the button by isActiveControl.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.obvono.tutoringtools.R
import kotlinx.android.synthetic.main.control_llp_erase_tool.view.*
import androidx.core.content.ContextCompat
import unnamed.ExpandablePanel
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.Logger2
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

class EraseToolView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ExpandablePanel {

    interface Listener {
        fun onEraseSelected()
        fun onSizeChanged(eraserSize: Int)
        fun onSizeChangeFinished(eraserSize: Int)
        fun onExpandedChanged(expanded: Boolean)
    }

    /**
     * Affects only the expand button's colors; change it through setActiveControl so the button is
     * refreshed.
     */
    private var isActiveControl: Boolean = false

    var listener: Listener? = null

    /**
     * Assigning this directly does not move the seek bar; call updateSeekBarProgress or
     * refreshControls afterwards.
     */
    var eraserSize: Int = ERASE_SIZE_DEFAULT

    var orientation: Int = LinearLayout.VERTICAL
        set(value) {
            // Compared before assigning, so re-setting the same orientation skips the layout pass.
            val orientationDidChange = value != field
            field = value
            if (orientationDidChange) {
                val buttonPadding = resources.getDimension(R.dimen.circular_button_padding).toInt()
                val shadowDelta = resources.getDimension(R.dimen.card_shadow_delta).toInt()
                // Passes the current button padding, card shadow size and expand button id, so the
                // card is re-laid out for the new orientation.
                applyExpandedLayout(value, buttonPadding, shadowDelta, expandedContainer, R.id.expandCollapseButton)
            }
        }

    var isExpanded: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_erase_tool, this, true)

        setBackgroundColor(Color.TRANSPARENT)
        // Runs before any listener can be attached, so no onExpandedChanged is sent for the
        // starting state.
        isExpanded = false
        expandedContainer.setCardBackgroundColor(Color.WHITE)

        expandCollapseButton.setOnClickListener {
            setExpandedState(! isExpanded)
            updateExpandedContainer()
        }

        // Max is 100 - 2 = 98, so progress 0..98 covers eraser sizes 2..100.
        sizeSeekBar.max = toProgress(ERASE_SIZE_MAX)
        // With the default size of 10, the thumb starts at progress 8.
        sizeSeekBar.progress = toProgress(eraserSize)
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so programmatic progress changes also update eraserSize and
            // reach the listener.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.debug("progress changed: %d", progress)
                eraserSize = toEraserSize(progress)
                listener?.onSizeChanged(eraserSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Sent only when a touch drag ends, after any number of onSizeChanged calls.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener?.onSizeChangeFinished(eraserSize)
            }
        })

        eraseButton.setOnClickListener {
            setExpandedState(false)
            updateExpandedContainer()
            listener?.onEraseSelected()
        }
        // Only collapses the panel; unlike the erase button it sends no listener callback.
        drawButton.setOnClickListener {
            setExpandedState(false)
            updateExpandedContainer()
        }

        // The erase button starts out selected
        eraseButton.isSelected = true
        // Syncs the seek bar to eraserSize and hides the card, since isExpanded is false here.
        refreshControls()
    }

    fun setActiveControl(isActiveControl: Boolean) {
        val changed = isActiveControl != this.isActiveControl
        this.isActiveControl = isActiveControl
        if (changed) {
            refreshControls()
        }
    }

    fun toggleExpanded() {
        setExpandedState(! isExpanded)
        updateExpandedContainer()
    }

    /**
     * Notifies even when the state is unchanged and does not touch the views; callers pair it with
     * updateExpandedContainer.
     */
    fun setExpandedState(expand: Boolean) {
        isExpanded = expand
        listener?.onExpandedChanged(expand)
    }

    // Seek bar progress starts at 0 while eraser sizes start at ERASE_SIZE_MIN.
    fun toEraserSize(progress: Int): Int {
        return progress + ERASE_SIZE_MIN
    }

    /**
     * The inverse of toEraserSize: size 10 gives progress 8.
     */
    fun toProgress(eraserSize: Int): Int {
        return eraserSize - ERASE_SIZE_MIN
    }

    fun updateButtonColors() {
        // Active: white background with the active-color icon. Inactive: dark background with a
        // white icon.
        val expandBackgroundColor = if (isActiveControl) Color.WHITE else ContextCompat.getColor(context, R.color.LlpDark)
        val expandIconColor = if (isActiveControl) ContextCompat.getColor(context, R.color.LlpButtonActive) else Color.WHITE
        ViewCompat.setBackgroundTintList(expandCollapseButton, ColorStateList.valueOf(expandBackgroundColor))
        ImageViewCompat.setImageTintList(expandCollapseButton, ColorStateList.valueOf(expandIconColor))
    }

    fun refreshControls() {
        updateSeekBarProgress()
        updateExpandedContainer()
    }

    fun updateExpandedContainer() {
        if (isExpanded) {
            expandedContainer.fadeIn()
        } else {
            expandedContainer.fadeOutGone()
        }
        updateButtonColors()
    }

    fun updateSeekBarProgress() {
        sizeSeekBar.progress = toProgress(eraserSize)
    }

    companion object {
        private val ERASE_SIZE_MIN = 2
        private val ERASE_SIZE_MAX = 100
        val ERASE_SIZE_DEFAULT = 10
    }
}
