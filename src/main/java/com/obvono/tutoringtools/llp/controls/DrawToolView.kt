/*
 * Shows a collapsible drawing-tool panel: a toggle button shows or hides a card with a color
 * picker and a thickness seek bar, next to draw and erase buttons. Clicks first set the expanded
 * flag and then call refreshExpandState, which fades the card in or out and redraws the toggle
 * icon, so the flag must be set before the refresh. Color picks and seek-bar moves redraw a circle
 * preview at the current thickness and color and are passed on to the listener. Thickness is kept
 * in the range 1..25 and maps to seek-bar progress 0..24 by subtracting the minimum.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.obvono.tutoringtools.R
import kotlinx.android.synthetic.main.control_llp_draw_tool.view.*
import androidx.core.content.ContextCompat
import unnamed.ExpandablePanel
import unnamed.Logger2
import androidx.core.view.ViewCompat
import unnamed.fadeIn
import unnamed.fadeOutGone
import kotlin.properties.Delegates

class DrawToolView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ExpandablePanel {

    /**
     * Bounds of the thickness range; with a minimum of 1 and a maximum of 25 the seek bar gets a
     * max of 24.
     */
    companion object {
        private const val THICKNESS_MIN = 1
        private const val THICKNESS_MAX = 25
        private const val THICKNESS_DEFAULT = 5

        val defaultThickness: Int
            get() = THICKNESS_DEFAULT
    }

    interface Listener {
        fun onExpandedChanged(expanded: Boolean)
        fun onColorChanged(colorString: String)
        fun onThicknessChanged(thickness: Int)
        fun onThicknessChangeFinished(thickness: Int)
        fun onEraseSelected()
    }

    /**
     * Only chooses the inverted icon and the active tint in updateToolIcon; setting it does not
     * redraw, so callers must call updateToolIcon or refreshExpandState afterwards.
     */
    private var isActiveControl: Boolean = false
    /**
     * The wanted state only; the card's visibility follows it only when refreshExpandState runs.
     */
    private var expanded: Boolean = false

    /**
     * Read only by updateToolIcon, where true swaps the pencil icons for the options icons.
     */
    var someSelectionActive:Boolean = false
    var selectedColorInfo: ColorSelectView.ColorInfo? = null
    var listener: Listener? = null
    /**
     * Written by the seek-bar callback; if assigned directly, syncThicknessSeekBar is needed to
     * move the bar to match.
     */
    var thickness: Int = THICKNESS_DEFAULT

    /**
     * Reapplies the card layout only when the value really changes, using padding and margin read
     * from dimension resources and anchoring to the toggle button id.
     */
    var orientation: Int by Delegates.observable(LinearLayout.VERTICAL) { _, oldValue, newValue ->
        if ( newValue != oldValue ) {
            val padding = resources.getDimension(R.dimen.circular_button_padding).toInt()
            val margin = resources.getDimension(R.dimen.card_shadow_delta).toInt()
            applyExpandedLayout(newValue, padding, margin, expandedContainer, R.id.expandCollapseButton)
        }
    }

    fun setActiveControl(isActive: Boolean) {
        this.isActiveControl = isActive
    }

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout to this view; every view reference below depends on this running
        // first.
        inflater.inflate(R.layout.control_llp_draw_tool, this, true)

        setBackgroundColor(Color.TRANSPARENT)
        this.expanded = false

        expandedContainer.setCardBackgroundColor(Color.WHITE)

        expandCollapseButton.setOnClickListener { onExpandCollapseClick(it) }
        drawButton.setOnClickListener { onDrawClick(it) }
        eraseButton.setOnClickListener { onEraseClick(it) }

        // setup color select view
        selectedColorInfo = colorSelectView.selectedColorInfo
        // On a pick, store the color, refresh the toggle icon, redraw the preview at the current
        // thickness, then notify the listener.
        colorSelectView.listener = object: ColorSelectView.ColorSelectionListener {
            override fun onColorSelected(colorInfo: ColorSelectView.ColorInfo) {
                selectedColorInfo = colorInfo
                updateToolIcon()

                thicknessView.setImageDrawable(ColorSelectView.createCircleDrawable(
                        getContext(),
                        thickness.toFloat(),
                        colorInfo.colorString))

                listener?.onColorChanged(colorInfo.colorString)
            }
        }
        // Falls back to the blue color when the picker has no selection.
        thicknessView.setImageDrawable(ColorSelectView.createCircleDrawable(
                getContext(),
                thickness.toFloat(),
                selectedColorInfo?.colorString ?: ColorSelectView.blueColor))

        // Max is set before progress so progress is checked against the thickness range; the
        // default thickness 5 gives progress 4.
        thicknessSeekBar.max = thicknessToProgress(THICKNESS_MAX)
        thicknessSeekBar.progress = thicknessToProgress(thickness)

        thicknessSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            // Also fires when progress is set in code, for example by syncThicknessSeekBar, so the
            // listener can get onThicknessChanged then as well.
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                Logger2.d("progress changed: %d", progress)

                thickness = progressToThickness(progress)
                listener?.onThicknessChanged(thickness)

                thicknessView.setImageDrawable(ColorSelectView.createCircleDrawable(
                        getContext(),
                        thickness.toFloat(),
                        selectedColorInfo?.colorString ?: ColorSelectView.blueColor))
            }

            // Only reported once the user lets go of the bar, unlike the per-step
            // onThicknessChanged.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener?.onThicknessChangeFinished(thickness)
            }
        })

        // Runs last because it reads the seek bar and the color view set up above; since expanded
        // is false, it hides the card.
        resetState()
    }

    private fun onExpandCollapseClick(view: View) {
        setExpanded(!isExpanded())
        refreshExpandState()
    }

    /**
     * Toggles just like the expand button, then scrolls the colors so the chosen swatch is in
     * view.
     */
    private fun onDrawClick(view: View) {
        setExpanded(!isExpanded())
        refreshExpandState()
        colorSelectView.scrollToSelected()
    }

    /**
     * Always collapses, then notifies; it does not change which of the draw and erase buttons is
     * selected.
     */
    private fun onEraseClick(view: View) {
        setExpanded(false)
        refreshExpandState()
        listener?.onEraseSelected()
    }

    /**
     * Progress 0 gives thickness 1 and progress 24 gives 25; thicknessToProgress is its inverse.
     */
    fun progressToThickness(progress: Int) = THICKNESS_MIN + progress

    fun thicknessToProgress(thickness: Int) = thickness - THICKNESS_MIN

    /**
     * Runs once the fade-out has finished, reports the expanded flag, then runs the caller's
     * callback.
     */
    private fun onCollapseAnimationEnd(view: DrawToolView, onEnd: Runnable?) {
        listener?.onExpandedChanged(expanded)
        onEnd?.run()
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    fun toggleExpanded() {
        setExpanded(!this.expanded)
        refreshExpandState()
    }

    /**
     * Fades in and notifies only when the card is not already visible, so repeated refreshes send
     * no repeated events.
     */
    fun showExpandedContainer() {
        if (expandedContainer.visibility != View.VISIBLE) {
            expandedContainer.fadeIn()
            this.listener?.onExpandedChanged(expanded)
        }
    }


    /**
     * When the card is already hidden nothing happens, and onEnd is not run.
     */
    fun hideExpandedContainer(onEnd: Runnable? = null) {
        if (expandedContainer.visibility == View.VISIBLE) {
            expandedContainer.fadeOutGone {
                onCollapseAnimationEnd(this@DrawToolView, onEnd)
            }
        }
    }

    fun setExpanded(onOff: Boolean) {
        this.expanded = onOff
    }

    fun setSelectedColorInfoByIndex(colorIndex: Int) {
        colorSelectView.setSelectedColorInfoByIndex(colorIndex)
        colorSelectView.scrollToSelected()
    }

    /**
     * Moves the bar to the stored thickness, resets the picker selection, selects the draw tool,
     * then applies the expanded flag.
     */
    fun resetState() {
        syncThicknessSeekBar()
        colorSelectView.updateSelection(false)
        selectDrawTool()
        refreshExpandState()
    }

    fun syncThicknessSeekBar() {
        thicknessSeekBar.progress = thicknessToProgress(thickness)
    }

    fun selectDrawTool() {
        drawButton.isSelected = true
        eraseButton.isSelected = false
        thicknessSeekBar.isEnabled = true
    }

    fun updateToolIcon() {
        // Chooses the icon pair: the options icons while a selection is active, otherwise the
        // pencil icons.
        val (drawableId, drwablePressedId) = when (someSelectionActive) {
            true -> Pair(R.drawable.ic_icon_llp_options, R.drawable.ic_icon_llp_options_inverted)
            else -> Pair(R.drawable.ic_icon_pencil, R.drawable.ic_icon_pencil_inverted)
        }
        val resId = when (isActiveControl) {
            true -> drwablePressedId
            else -> drawableId
        }
        val tintColor = when (isActiveControl) {
            true -> ContextCompat.getColor(context, R.color.LlpButtonActive)
            else -> Color.WHITE
        }
        expandCollapseButton.setImageResource(resId)
        ViewCompat.setBackgroundTintList(expandCollapseButton, ColorStateList.valueOf(tintColor))
    }

    fun refreshExpandState() {
        if (expanded) {
            showExpandedContainer()
        } else {
            hideExpandedContainer()
        }
        updateToolIcon()
    }
}
