/*
 * A collapsible drawing-tool palette: a floating button that, once expanded, shows a card with
 * draw and erase buttons, nine colour swatches and a thickness slider with an oval preview. The
 * init block reads optional XML attributes, looks up the inflated views, wires the click and
 * slider handlers, then calls refreshState to push the stored fields into the views. Each user
 * action first updates the fields (thickness, drawState, selectedColorInfo, expanded), then
 * notifies the optional ChoiceListener, then redraws the affected views. Fields set from outside,
 * including through setSelectedColorInfoByIndex, only show up after refreshState is called.
 */
package com.obvono.tutoringtools.control

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.cardview.widget.CardView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R

import kotlin.math.roundToInt

import unnamed.AccessibilityUtil
import unnamed.ColorUtils
import unnamed.ContextColors
import unnamed.DialogUtils
import unnamed.Logger
import unnamed.ResourceIds

class DrawToolChoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr:
Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var expandedContainer: CardView
    var expandCollapseButton: FloatingActionButton
    var drawButton: ImageButton
    var eraseButton: ImageButton
    var thicknessView: ImageButton
    var thicknessSeekBar: SeekBar
    /**
     * Serves as both the slider progress (0..10, see the max set in init) and the preview oval's
     * diameter in dp, so a thickness of 4 draws a 4dp dot.
     */
    var thickness: Int = 2
    var drawState: DrawState = DrawState.DRAW
    var colorInfoList: List<ColorInfo>
    var selectedColorInfo: ColorInfo
    var expanded: Boolean = false
    /**
     * Only changes the collapsed button: the "active" icon variant with an orange accent tint
     * instead of the plain icon with a white tint.
     */
    var activeControl: Boolean = false
    private val animationDuration: Long
    var listener: ChoiceListener? = null

    enum class DrawState {
        DRAW, ERASE;

        companion object {
            /**
             * Unknown ordinals map to nothing, so fromOrdinal(5) returns null and the caller keeps
             * its current state.
             */
            private val ordinalMap: Map<Int, DrawState> = values().associateBy({ it.ordinal }, { it })

            fun fromOrdinal(ordinal: Int) = ordinalMap[ordinal]
        }
    }

    /**
     * onThicknessChanged also fires when refreshState writes a different thickness into the
     * slider, because the slider callback ignores fromUser.
     */
    interface ChoiceListener {
        fun onThicknessChanged(thickness: Int)

        fun onDrawStateChanged(drawState: DrawState)

        fun onColorChanged(color: String)

        fun onExpandedChanged(expanded: Boolean)

        fun onThicknessChangeEnded(thickness: Int)
    }

    /**
     * Not a data class, so the equality checks in the colour click handler compare instances, not
     * colour strings.
     */
    class ColorInfo(val button: ImageButton, val colorString: String)

    init {
        LayoutInflater.from(context).inflate(R.layout.draw_control_draw_tool, this, true)

        setBackgroundColor(Color.TRANSPARENT)

        /**
         * Stays 0 (the white swatch) when the attribute is absent.
         */
        var intColorIndex = 0
        if (attrs != null) {
            val customAttributes = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.DrawToolChoiceView, 0, 0)
            thickness = customAttributes.getInteger(R.styleable.DrawToolChoiceView_draw_tool_thickness, thickness)
            expanded = customAttributes.getBoolean(R.styleable.DrawToolChoiceView_draw_tool_expanded, expanded)
            activeControl = customAttributes.getBoolean(R.styleable.DrawToolChoiceView_draw_tool_active, activeControl)

            if (customAttributes.hasValue(R.styleable.DrawToolChoiceView_draw_tool_draw_state)) {
                val drawStateInt = customAttributes.getInt(R.styleable.DrawToolChoiceView_draw_tool_draw_state, drawState.ordinal)
                // An out-of-range ordinal from XML is ignored and the DRAW default remains.
                DrawState.fromOrdinal(drawStateInt)?.let { drawState = it }
            }

            if (customAttributes.hasValue(R.styleable.DrawToolChoiceView_draw_tool_color_index)) {
                intColorIndex = customAttributes.getInt(R.styleable.DrawToolChoiceView_draw_tool_color_index, 0)
            }

            // The TypedArray must be recycled once every attribute has been read.
            customAttributes.recycle()
        }

        expandedContainer = findViewById(R.id.draw_tool_expand_container)
        expandCollapseButton = findViewById(R.id.draw_tool_expand_collapse)
        drawButton = findViewById(R.id.draw_tool_draw)
        eraseButton = findViewById(R.id.eraseButton)
        thicknessView = findViewById(R.id.thicknessView)
        thicknessSeekBar = findViewById(R.id.thicknessSeekBar)

        expandedContainer.setCardBackgroundColor(Color.WHITE)

        expandCollapseButton.setOnClickListener {
            updateExpanded(!expanded)
            updateExpandVisibility()
        }

        /**
         * When collapsed, a tap only expands. When expanded, tapping the current tool collapses
         * the panel, and tapping the other tool switches to it and leaves the panel open.
         */
        drawButton.setOnClickListener {
            if (!expanded) {
                updateExpanded(true)
            } else {
                val previouslySelected = drawState == DrawState.DRAW
                updateDrawState(DrawState.DRAW)

                if (previouslySelected) {
                    updateExpanded(false)
                }
            }

            updateExpandVisibility()
        }

        /**
         * Mirrors the draw button handler for ERASE.
         */
        eraseButton.setOnClickListener {
            if (!expanded) {
                updateExpanded(true)
            } else {
                val previouslySelected = drawState == DrawState.ERASE
                updateDrawState(DrawState.ERASE)

                if (previouslySelected) {
                    updateExpanded(false)
                }
            }

            updateExpandVisibility()
        }

        /**
         * This order defines the indexes used by the color_index attribute and
         * setSelectedColorInfoByIndex: 0 is white, 3 is blue and 8 is red.
         */
        val colorInfoArray = arrayOf(ColorInfo(findViewById(R.id.draw_tool_colors_white), colorWhite),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_gray), colorGray),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_black), colorBlack),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_blue), colorBlue),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_green), colorGreen),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_yellow), colorYellow),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_orange), colorOrange),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_magenta), colorMagenta),
                                     ColorInfo(findViewById(R.id.draw_tool_colors_red), colorRed))
        colorInfoList = colorInfoArray.toList()

        selectedColorInfo = colorInfoFor(intColorIndex)

        setupColorButtons()

        /**
         * The range must be set before the progress, or a stored thickness above the default
         * maximum could be cut short.
         */
        thicknessSeekBar.max = 10
        thicknessSeekBar.progress = thickness
        thicknessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger.debug("progress changed: %d", progress)
                thickness = progress
                listener?.onThicknessChanged(thickness)

                // Keeps the preview oval in step with the slider, drawn in the currently selected
                // colour.
                thicknessView.setImageDrawable(createColorDrawable(thickness, selectedColorInfo.colorString))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Fires once, when the user lifts their finger, not on every step of the drag.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener?.onThicknessChangeEnded(thickness)
            }
        })

        /**
         * Runs before animationDuration is assigned. That is safe only because refreshState passes
         * animate = false, and that path never reads the duration.
         */
        refreshState()

        animationDuration = 110L
    }

    /**
     * The listener and the button update fire only on a real change, so choosing the current tool
     * again is silent.
     */
    private fun updateDrawState(drawState: DrawState) {
        if (this.drawState != drawState) {
            this.drawState = drawState
            listener?.onDrawStateChanged(this.drawState)
            updateDrawEraseButtons()
        }
    }

    /**
     * Always notifies, even if the value is unchanged, and touches no views, so callers follow it
     * with updateExpandVisibility.
     */
    private fun updateExpanded(expanded: Boolean) {
        this.expanded = expanded
        listener?.onExpandedChanged(this.expanded)
    }

    /**
     * Public entry point to call after changing thickness, drawState, activeControl or the
     * selected colour from outside.
     */
    fun refreshState() {
        updateSeekBarProgress()
        updateColorSelection(false)
        updateDrawEraseButtons()
        updateExpandVisibility()
    }

    private fun updateSeekBarProgress() {
        thicknessSeekBar.progress = thickness
    }

    /**
     * Indexes past the end fall back to the last swatch: 12 on this nine-item list gives index 8,
     * which is red.
     */
    private fun colorInfoFor(colorIndex: Int): ColorInfo {
        var tempIndex = colorIndex

        if (tempIndex >= colorInfoList.size) {
            tempIndex = colorInfoList.size - 1
        }

        return colorInfoList[tempIndex]
    }

    fun setSelectedColorInfoByIndex(colorIndex: Int) {
        selectedColorInfo = colorInfoFor(colorIndex)
    }

    /**
     * Does the same as a tap on the expand/collapse button.
     */
    fun toggleExpanded() {
        updateExpanded(!expanded)
        updateExpandVisibility()
    }

    private fun showExpandedContainer() {
        expandedContainer.visibility = View.VISIBLE
        expandedContainer.animate().alpha(1f)
    }

    private fun hideExpandedContainer() {
        // Visibility is set to GONE only when the fade ends, so the fade-out stays visible and the
        // hidden card then stops taking touches.
        expandedContainer.animate().alpha(0f).withEndAction { expandedContainer.visibility = View.GONE }
    }

    private fun updateExpandVisibility() {
        if (expanded) {
            expandCollapseButton.visibility = View.GONE
            showExpandedContainer()
        } else {
            // Refreshed only on collapse, so the button shows whichever tool was chosen while the
            // panel was open.
            updateExpandButton()
            expandCollapseButton.visibility = View.VISIBLE
            hideExpandedContainer()
        }
    }

    private fun updateExpandButton() {
        // There are four possible icons: the pencil or eraser, each with an active variant chosen
        // by activeControl.
        val drawIconRes = if (drawState == DrawState.DRAW) R.drawable.ic_edit_24dp else R.drawable.ic_eraser_28dp
        val activeDrawIconRes = if (drawState == DrawState.DRAW) R.drawable.ic_edit_active_24dp else R.drawable.ic_eraser_active_28dp
        val imageRes = if (activeControl) activeDrawIconRes else drawIconRes
        val tint = if (activeControl) ContextColors.getColor(context, R.color.orange_accent_a400) else Color.WHITE

        expandCollapseButton.setImageResource(imageRes)
        AccessibilityUtil.applyTint(expandCollapseButton, ColorStateList.valueOf(tint))
    }

    private fun updateDrawEraseButtons() {
        if (drawState == DrawState.DRAW) {
            drawButton.isSelected = true
            eraseButton.isSelected = false
            // The slider is enabled only in DRAW, so thickness cannot be changed while erasing.
            thicknessSeekBar.isEnabled = true
        } else if (drawState == DrawState.ERASE) {
            drawButton.isSelected = false
            eraseButton.isSelected = true
            thicknessSeekBar.isEnabled = false
        }
    }

    private fun updateColorSelection(animate: Boolean) {
        // Clears every swatch first, so at most one ends up selected.
        colorInfoList.forEach { it.button.isSelected = false }

        if (animate) {
            // Shrink the swatch to nothing and back, selecting it once the animation ends
            val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            // With REVERSE and repeatCount 1, the swatch shrinks for 110 ms and grows back for 110
            // ms, and is marked selected after about 220 ms.
            scaleAnimation.duration = animationDuration
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.repeatCount = 1
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    selectedColorInfo.button.isSelected = true
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })

            selectedColorInfo.button.startAnimation(scaleAnimation)
        } else {
            selectedColorInfo.button.isSelected = true
        }

        // Recoloured every time, so a new colour shows in the thickness preview at once.
        thicknessView.setImageDrawable(createColorDrawable(thickness, selectedColorInfo.colorString))
    }

    private fun setupColorButtons() {
        // One handler is shared by all nine swatches, and the clicked view is matched back to its
        // ColorInfo by identity.
        val colorButtonClick = View.OnClickListener { view ->
            var shouldAnimate = false
            val previousSelectedColorInfo = selectedColorInfo

            colorInfoList.forEach { it.button.isSelected = false }

            val newSelectedColorInfo = colorInfoList.find { it.button == view }

            newSelectedColorInfo?.let {
                selectedColorInfo = it
            }

            // Picking a different colour also switches to DRAW and reports the new colour. Tapping
            // the selected swatch again just reselects it, with no animation or callback.
            if (previousSelectedColorInfo != selectedColorInfo) {
                shouldAnimate = true
                updateDrawState(DrawState.DRAW)
                listener?.onColorChanged(selectedColorInfo.colorString)
            }

            updateColorSelection(shouldAnimate)
        }

        colorInfoList.forEach {
            val view = it.button
            view.setOnClickListener(colorButtonClick)
            // Swatches are drawn at a fixed 28dp, independent of the thickness.
            view.setImageDrawable(createColorDrawable(colorButtonSize, it.colorString))
        }
    }

    private fun createColorDrawable(size: Int, colorString: String): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        // size is in dp and is converted to pixels and rounded, so 28 becomes 84 px on a
        // 3x-density screen.
        drawable.setSize(DialogUtils.dpToPx(context, size.toFloat()).roundToInt(),
                         DialogUtils.dpToPx(context, size.toFloat()).roundToInt())

        // Color.parseColor throws on a malformed string, so only well-formed hex values such as
        // those in the companion object belong here.
        val color = Color.parseColor(colorString)

        if (!ColorUtils.isLight(color)) {
            // Only colours that ColorUtils.isLight rejects get the gray outline. The width of 2 is
            // in pixels, because setStroke does not scale it by density.
            drawable.setStroke(2, Color.parseColor(strokeColor))
        }

        drawable.setColor(color)
        return drawable
    }

    companion object {
        /**
         * A size in dp, passed through createColorDrawable like the thickness.
         */
        private val colorButtonSize = 28
        private val strokeColor = "#AFAFAF"

        private val colorWhite = "#FFFFFF"
        private val colorGray = "#878787"
        private val colorBlack = "#000000"
        private val colorBlue = "#1B83D7"
        private val colorGreen = "#20D126"
        private val colorYellow = "#FEEE32"
        private val colorOrange = "#FE9326"
        private val colorMagenta = "#FD12C4"
        private val colorRed = "#FD191F"
    }
}
