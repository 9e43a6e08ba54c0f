/*
 * A collapsible Android panel for setting up an arrow drawing tool: its color, thickness, an
 * arrowhead on either end, and a solid or dashed line. ArrowToolView inflates its layout and wires
 * the color picker, thickness seek bar, four toggle buttons and the expand/collapse button so that
 * each user action updates the view's own fields and then reports to ArrowToolListener. refreshAll
 * pushes those fields back into the child views. It runs after construction, when the active flag
 * changes and when the selection flag changes. Turning someSelectionActive on saves the current
 * thickness and color index and applies defaults; turning it off restores them, and thickness
 * callbacks stay muted while this happens.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import unnamed.DialogUtils
import unnamed.ExpandablePanel
import unnamed.Logger2
import androidx.core.widget.ImageViewCompat
import androidx.core.view.ViewCompat
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.indexOfOrNull

/**
 * Every child view is looked up with findViewById on each use, so no view references are cached
 * and the inflated layout must stay attached.
 */
class ArrowToolView : RelativeLayout, ExpandablePanel {
    /**
     * Each constant carries two strings that come back unchanged from the getters; for both
     * constants the two strings are the same.
     */
    enum class ArrowEndpointType(
        private val jsArrowEndpointType: String,
        private val analyticsValue: String,
    ) {
        NONE("none", "none"), FILLED_ARROW("filled_arrow", "filled_arrow");

        fun getJsArrowEndpointType() = jsArrowEndpointType

        fun getAnalyticsValue() = analyticsValue
    }

    /**
     * Unlike the endpoint enum, the analytics strings here are capitalized ("Solid"), while the
     * line-type strings are lowercase ("solid").
     */
    enum class ArrowLineType(
        private val jsLineType: String,
        private val analyticsValue: String,
    ) {
        SOLID("solid", "Solid"), DASHED("dashed", "Dashed");

        fun getJsLineType() = jsLineType

        fun getAnalyticsValue() = analyticsValue
    }

    /**
     * onThicknessChanged can fire many times during one seek bar drag; onThicknessChangeFinished
     * fires once, when the touch ends.
     */
    interface ArrowToolListener {
        fun onExpandedChanged(isExpanded: Boolean)
        fun onColorChanged(fgColor: String)
        fun onThicknessChanged(thickness: Int)
        fun onThicknessChangeFinished(thickness: Int)
        fun onEndpointsChanged(left: ArrowEndpointType, right: ArrowEndpointType)
        fun onLineTypeChanged(type: ArrowLineType)
    }

    var listener: ArrowToolListener? = null

    var isActiveControl: Boolean = false
        set(value) {
            // Despite its name, wasActive is true when the new value differs from the old one, so
            // the redraw happens only on a real change.
            val wasActive = field != value
            field = value;
            if (wasActive) {
                refreshAll()
            }
        }

    var someSelectionActive: Boolean = false
        set(value) {
            val wasSelectionActive = field
            if (value != wasSelectionActive) {

                // refreshAll moves the seek bar, which calls onProgressChanged; this flag keeps
                // those programmatic moves from reaching onThicknessChanged until the flag is
                // cleared at the end.
                skipThicknessChangeEventOnSeekbarChange = true

                if (wasSelectionActive) {
                    // Tool had a selection, but is now deselected, so restore

                    thickness = savedThickness
                    // Index 2 is the fallback when no color index was saved, for example when the
                    // selected color was not found in the list at save time.
                    findViewById<ColorSelectView>(R.id.colorSelectView).setSelectedColorInfoByIndex(savedSelectedColorInfoIndex ?: 2)

                } else {
                    // Tool had no selection, but is now selected, so save old settings, and apply default settings

                    savedThickness = thickness
                    // If this comes back null, the later restore uses index 2.
                    savedSelectedColorInfoIndex = findViewById<ColorSelectView>(R.id.colorSelectView).colorInfoList.indexOfOrNull(selectedColorInfo)

                    // While a selection is active the tool always starts from the default
                    // thickness (4) and the color at index 2.
                    thickness = ARROW_THICKNESS_DEFAULT

                    findViewById<ColorSelectView>(R.id.colorSelectView).setSelectedColorInfoByIndex(2)
                }

                // Since things may have changed, refresh our model and thickness preview
                selectedColorInfo = findViewById<ColorSelectView>(R.id.colorSelectView).colorInfoList[findViewById<ColorSelectView>(R.id.colorSelectView).getSelectedIndex()]
                // selectedColorInfo is read back from the picker so that the model, the preview
                // color and the picker all agree after the index change.
                selectedColorInfo?.let {
                    findViewById<View>(R.id.thicknessView).setBackgroundColor(Color.parseColor(it.colorString))
                }
                findViewById<ColorSelectView>(R.id.colorSelectView).scrollToSelected()

                // The field is set before refreshAll because the refresh reads someSelectionActive
                // to choose the button icon and the tool-choice visibility.
                field = value
                refreshAll()
                skipThicknessChangeEventOnSeekbarChange = false
            }
        }
    /**
     * savedThickness and savedSelectedColorInfoIndex are only read when a selection ends, so they
     * hold values only between a select and a deselect.
     */
    private var savedThickness = 0
    private var savedSelectedColorInfoIndex: Int? = null
    private var skipThicknessChangeEventOnSeekbarChange = false

    var leftEndpointType: ArrowEndpointType = ArrowEndpointType.NONE

    var rightEndpointType: ArrowEndpointType = ArrowEndpointType.FILLED_ARROW

    var lineType: ArrowLineType = ArrowLineType.SOLID

    var thickness: Int = ARROW_THICKNESS_DEFAULT

    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            val orientationChanged = value != field
            field = value
            // The layout is rebuilt only on a real orientation change, using the padding and
            // shadow dimensions as margins.
            if (orientationChanged) {
                val fabMargins = resources.getDimension(R.dimen.circular_button_padding).toInt()
                val cardViewExtraBottomHeight = resources.getDimension(R.dimen.card_shadow_delta).toInt()
                applyExpandedLayout(value, fabMargins, cardViewExtraBottomHeight, findViewById<CardView>(R.id.expandedContainer), R.id.expandCollapseButton)
            }
        }

    /**
     * Assigning this directly neither animates nor notifies; toggleExpanded and the button click
     * do both.
     */
    var isExpanded: Boolean = false

    var selectedColorInfo: ColorSelectView.ColorInfo? = null

    /**
     * Thickness runs from 1 to 11; the seek bar works on progress from 0 to 10, which is thickness
     * minus 1.
     */
    companion object {
        private const val ARROW_THICKNESS_MIN = 1
        private const val ARROW_THICKNESS_MAX = 11
        private const val ARROW_THICKNESS_DEFAULT = 4

        fun getDefaultThickness() = ARROW_THICKNESS_DEFAULT
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come first, since every later findViewById here depends on the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.control_llp_arrow_tool, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        isExpanded = false

        findViewById<CardView>(R.id.expandedContainer).setCardBackgroundColor(Color.WHITE)

        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setOnClickListener { v ->
            setExpandedAndNotify(!isExpanded)
            animateExpandedContainer()
        }

        // The starting color comes from the picker's own selection, so the model matches the
        // picker before any user input.
        selectedColorInfo = findViewById<ColorSelectView>(R.id.colorSelectView).selectedColorInfo

        findViewById<ColorSelectView>(R.id.colorSelectView).listener = object : ColorSelectView.ColorSelectionListener {
            override fun onColorSelected(colorInfo: ColorSelectView.ColorInfo) {
                selectedColorInfo = colorInfo
                findViewById<View>(R.id.thicknessView).setBackgroundColor(Color.parseColor(colorInfo.colorString))
                listener?.onColorChanged(colorInfo.colorString)
            }
        }

        findViewById<SeekBar>(R.id.thicknessSeekBar).let {
            // With the maximum of 11 and the default of 4, the seek bar max is 10 and the starting
            // progress is 3.
            it.max = convertThicknessToProgress(ARROW_THICKNESS_MAX)
            it.progress = convertThicknessToProgress(thickness)
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    Logger2.debug("progress changed: %d", progress)
                    // thickness is updated even while events are muted; for example, progress 0
                    // gives thickness 1.
                    thickness = convertProgressToThickness(progress)

                    if (!skipThicknessChangeEventOnSeekbarChange) {
                        listener?.onThicknessChanged(thickness)
                    }

                    updateThicknessView()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    listener?.onThicknessChangeFinished(thickness)
                }

            })
        }

        findViewById<ImageButton>(R.id.leftArrowHeadButton).setOnClickListener {
            // Each arrowhead button toggles its end between FILLED_ARROW and NONE and reports both
            // ends together.
            leftEndpointType = if (leftEndpointType == ArrowEndpointType.FILLED_ARROW) {
                ArrowEndpointType.NONE
            } else {
                ArrowEndpointType.FILLED_ARROW
            }
            listener?.onEndpointsChanged(leftEndpointType, rightEndpointType)
            updateButtonStates()
        }

        findViewById<ImageButton>(R.id.rightArrowHeadButton).setOnClickListener {
            rightEndpointType = if (rightEndpointType == ArrowEndpointType.FILLED_ARROW) {
                ArrowEndpointType.NONE
            } else {
                ArrowEndpointType.FILLED_ARROW
            }
            listener?.onEndpointsChanged(leftEndpointType, rightEndpointType)
            updateButtonStates()
        }

        // The solid and dashed buttons behave like a radio pair: each sets lineType outright, and
        // updateButtonStates marks exactly one as selected.
        findViewById<ImageButton>(R.id.solidLineToggleButton).setOnClickListener {
            lineType = ArrowLineType.SOLID
            listener?.onLineTypeChanged(lineType)
            updateButtonStates()
        }

        findViewById<ImageButton>(R.id.dashedLineToggleButton).setOnClickListener {
            lineType = ArrowLineType.DASHED
            listener?.onLineTypeChanged(lineType)
            updateButtonStates()
        }

        refreshAll()
    }

    /**
     * Runs only as the fade animation's completion callback, so the tool-choice row changes after
     * the card finishes fading.
     */
    private fun updateToolChoiceVisibility() {
        if (someSelectionActive) {
            findViewById<RelativeLayout>(R.id.toolChoiceContainer).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.toolChoiceContainer).visibility = View.VISIBLE
        }
    }

    private fun updateThicknessSeekBar() {
        findViewById<SeekBar>(R.id.thicknessSeekBar).progress = convertThicknessToProgress(thickness)
    }

    private fun updateButtonStates() {
        findViewById<ImageButton>(R.id.leftArrowHeadButton).isSelected = leftEndpointType == ArrowEndpointType.FILLED_ARROW
        findViewById<ImageButton>(R.id.rightArrowHeadButton).isSelected = rightEndpointType == ArrowEndpointType.FILLED_ARROW
        findViewById<ImageButton>(R.id.solidLineToggleButton).isSelected = lineType == ArrowLineType.SOLID
        findViewById<ImageButton>(R.id.dashedLineToggleButton).isSelected = lineType == ArrowLineType.DASHED
        // Calling the animation here means each button tap also re-runs the card fade and
        // refreshes the expand/collapse icon to match the new arrow style.
        animateExpandedContainer()
    }

    private fun updateThicknessView() {
        // The preview is a square whose side equals the thickness in dp; thickness 4 becomes 4dp,
        // converted to pixels.
        var lp = findViewById<View>(R.id.thicknessView).layoutParams as FrameLayout.LayoutParams
        val left = thickness
        val size = DialogUtils.dpToPx(context, left.toFloat()).toInt()
        lp.height = size
        lp.width = size
        findViewById<View>(R.id.thicknessView).layoutParams = lp
    }

    data class ArrowImageInfo(val imageResId: Int, val shouldRotate: Boolean)

    /**
     * Picks the icon for the current arrow style: both ends filled uses the "both" icon, no ends
     * filled uses the "none" icon, and one end filled uses the "single" icon. With left
     * FILLED_ARROW and right NONE, shouldRotate is true, so the single icon is turned 180 degrees
     * to point left.
     */
    private fun computeArrowImageInfo(): ArrowImageInfo {
        val leftFilledArrow = leftEndpointType == ArrowEndpointType.FILLED_ARROW
        val rightFilledArrow = rightEndpointType == ArrowEndpointType.FILLED_ARROW
        val bothEndpointsFilledArrows = leftFilledArrow && rightFilledArrow
        val isDashed = lineType == ArrowLineType.DASHED

        /**
         * These starting values are replaced in every branch below.
         */
        var imageResId = R.drawable.ic_icon_llp_arrowsolidboth
        var shouldRotate = true

        if (bothEndpointsFilledArrows) {
            imageResId = if (isDashed) R.drawable.ic_icon_llp_arrowdashedboth else R.drawable.ic_icon_llp_arrowsolidboth
            shouldRotate = false
        } else if (!leftFilledArrow && !rightFilledArrow) {
            imageResId = if (isDashed) R.drawable.ic_icon_llp_arrowdashednone else R.drawable.ic_icon_llp_arrowsolidnone
            shouldRotate = false
        } else {
            imageResId = if (isDashed) R.drawable.ic_icon_llp_arrowdashedsingle else R.drawable.ic_icon_llp_arrowsolidsingle
            shouldRotate = leftFilledArrow
        }

        return ArrowImageInfo(imageResId, shouldRotate)
    }

    private fun convertProgressToThickness(progress: Int): Int {
        return progress + ARROW_THICKNESS_MIN
    }

    private fun convertThicknessToProgress(thickness: Int): Int {
        return thickness - ARROW_THICKNESS_MIN
    }

    fun toggleExpanded() {
        setExpandedAndNotify(!isExpanded)
        animateExpandedContainer()
    }

    /**
     * This only updates the flag and the listener; callers must call animateExpandedContainer to
     * show the change.
     */
    fun setExpandedAndNotify(isExpanded: Boolean) {
        this.isExpanded = isExpanded
        listener?.onExpandedChanged(isExpanded)
    }

    fun setSelectedColorInfoByIndex(index: Int) {
        findViewById<ColorSelectView>(R.id.colorSelectView).setSelectedColorInfoByIndex(index)
    }

    /**
     * updateButtonStates also calls animateExpandedContainer, so one refresh starts the fade
     * twice; fadeIn and fadeOutGone are given the same target state both times.
     */
    fun refreshAll() {
        updateThicknessSeekBar()
        findViewById<ColorSelectView>(R.id.colorSelectView).updateSelection(animate = false)
        animateExpandedContainer()
        updateButtonStates()
    }

    private fun updateExpandCollapseButton() {
        val expandCollapseIconResId: Int
        val imageViewShouldRotate: Boolean
        // While a selection is active the button shows the options icon without rotation instead
        // of an arrow preview.
        if (someSelectionActive) {
            expandCollapseIconResId = R.drawable.ic_icon_llp_options
            imageViewShouldRotate = false
        } else {
            val imageInfo = computeArrowImageInfo()
            expandCollapseIconResId = imageInfo.imageResId
            imageViewShouldRotate = imageInfo.shouldRotate
        }

        // The colors swap depending on the active flag: an active control gets a white icon on the
        // active background color, an inactive one gets a dark icon on white.
        val imageTintListColor = if (isActiveControl) Color.WHITE else ContextCompat.getColor(context, R.color.LlpDark)
        val backgroundTintListColor = if (isActiveControl) ContextCompat.getColor(context, R.color.LlpButtonActive) else Color.WHITE

        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setImageResource(expandCollapseIconResId)
        findViewById<FloatingActionButton>(R.id.expandCollapseButton).rotation = if (imageViewShouldRotate) 180f else 0f
        ColorStateList.valueOf(imageTintListColor).let { ImageViewCompat.setImageTintList(findViewById<FloatingActionButton>(R.id.expandCollapseButton), it) }
        ColorStateList.valueOf(backgroundTintListColor).let { ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.expandCollapseButton), it) }
    }

    /**
     * The card fades toward the current isExpanded state, and the button icon is updated at once
     * rather than after the animation.
     */
    private fun animateExpandedContainer() {
        val animationFinishedRunnable = Runnable {
            updateToolChoiceVisibility()
        }

        if (isExpanded) {
            findViewById<CardView>(R.id.expandedContainer).let {
                it.fadeIn(animationFinishedRunnable)
            }
        } else {
            findViewById<CardView>(R.id.expandedContainer).let {
                it.fadeOutGone(animationFinishedRunnable)
            }
        }

        updateExpandCollapseButton()
    }
}
