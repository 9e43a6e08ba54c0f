/*
 * Draws a collapsible text-settings panel: a floating button opens or closes a card holding a
 * color selector, a pt seek bar and regular and bold weight buttons. User input updates this
 * view's fields and is reported through TextToolListener. The owner assigns fields such as
 * isActiveControl, someSelectionActive and fontWeightInPt, then calls refresh to redraw.
 * setExpandedAndNotify only records and reports, so each caller then runs updateExpandedContainer
 * to animate the card and restyle the button.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import unnamed.ExpandablePanel
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.Logger2
import androidx.core.view.ViewCompat

class TextToolView : RelativeLayout, ExpandablePanel {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    var listener: TextToolListener? = null

    /**
     * These flags are read only by updateExpandCollapseButton; assigning them redraws nothing
     * until refresh or updateExpandedContainer runs.
     */
    var isActiveControl: Boolean = false
    var someSelectionActive = false

    var fontWeightState = FontWeight.REGULAR

    /**
     * The seek bar callback sets this to progress + 14, which lies in 14..100. A value assigned
     * directly reaches the seek bar only through updateThicknessSeekBar or refresh.
     */
    var fontWeightInPt: Int = FONT_WEIGHT_DEFAULT
    /**
     * The card is laid out again relative to expandCollapseButton only when the value actually
     * changes.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
        set(orientation) {
            val isChanged = orientation != field
            field = orientation
            if (isChanged) {
                val padding = resources.getDimension(R.dimen.circular_button_padding).toInt()
                val margin = resources.getDimension(R.dimen.card_shadow_delta).toInt()
                val view = findViewById<CardView>(R.id.expandedContainer)
                applyExpandedLayout(orientation, padding, margin, view, R.id.expandCollapseButton)
            }
        }

    /**
     * Assigning this directly neither notifies listener nor redraws; setExpandedAndNotify and
     * updateExpandedContainer do those jobs.
     */
    var isExpanded: Boolean = false

    enum class FontWeight(val jsFontStyle: String, val analyticsValue: String) {
        REGULAR("normal", "Normal"),
        BOLD("bold", "Bold");
        companion object {
            private val map = FontWeight.values().associateBy(FontWeight::ordinal)
        }
    }

    /**
     * Set from the selector when the view is inflated and afterwards only by the selector's
     * listener; setSelectedColorInfoByIndex does not assign it here.
     */
    var selectedColorInfo: ColorSelectView.ColorInfo? = null

    interface TextToolListener {
        fun onExpandedChanged(isExpanded: Boolean)
        fun onColorSelected(color: String)
        fun onFontWeightChanged(weightInPt: Int)
        fun onFontWeightChangeFinished(weightInPt: Int)
        fun onFontWeightStateChanged(newState: FontWeight)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_text_tool, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        isExpanded = false
        fontWeightState = FontWeight.REGULAR
        findViewById<CardView>(R.id.expandedContainer).setCardBackgroundColor(Color.WHITE)

        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setOnClickListener { v -> onExpandCollapseClicked(this, v) }
        findViewById<ImageButton>(R.id.regularFontWeightButton).setOnClickListener { v -> onRegularWeightClicked(this, v) }
        findViewById<ImageButton>(R.id.boldFontWeightButton).setOnClickListener { v -> onBoldWeightClicked(this, v) }

        selectedColorInfo = findViewById<ColorSelectView>(R.id.colorSelectView).selectedColorInfo
        // selectedColorInfo is updated before listener receives the color string.
        findViewById<ColorSelectView>(R.id.colorSelectView).listener = object : ColorSelectView.ColorSelectionListener {
            override fun onColorSelected(colorInfo: ColorSelectView.ColorInfo) {
                selectedColorInfo = colorInfo
                listener?.onColorSelected(colorInfo.colorString)
            }
        }

        findViewById<TextView>(R.id.fontWeightTextView).text = "${fontWeightInPt}pt"
        // With a 14pt minimum the bar runs 0..86: max is 100 - 14 = 86, and the default 18pt
        // starts at progress 4.
        findViewById<SeekBar>(R.id.thicknessSeekBar).max = weightToProgress(FONT_WEIGHT_MAX)
        findViewById<SeekBar>(R.id.thicknessSeekBar).progress = weightToProgress(fontWeightInPt)
        findViewById<SeekBar>(R.id.thicknessSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so a programmatic move made by updateThicknessSeekBar or
            // refresh also reports onFontWeightChanged and rewrites the label.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Logger2.log("progress changed: %d", progress)
                fontWeightInPt = progressToWeight(progress)
                listener?.onFontWeightChanged(fontWeightInPt)
                findViewById<TextView>(R.id.fontWeightTextView).text = "${fontWeightInPt}pt"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // After the drag ends, the final weight is reported once, following the
            // onFontWeightChanged calls made during it.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener?.onFontWeightChangeFinished(fontWeightInPt)
            }
        })

        refresh()
    }

    /**
     * These two are inverses: weight 24 gives progress 10, and progress 10 gives weight 24.
     */
    fun weightToProgress(weight: Int): Int = weight - FONT_WEIGHT_MIN
    fun progressToWeight(progress: Int): Int = progress + FONT_WEIGHT_MIN

    /**
     * Listener hears the new state before anything is drawn, so callers follow with
     * updateExpandedContainer.
     */
    fun setExpandedAndNotify(expanded: Boolean) {
        isExpanded = expanded
        listener?.onExpandedChanged(isExpanded)
    }

    fun toggleExpanded() {
        setExpandedAndNotify(!isExpanded)
        updateExpandedContainer()
    }

    fun setSelectedColorInfoByIndex(index: Int) {
        findViewById<ColorSelectView>(R.id.colorSelectView).setSelectedColorInfoByIndex(index)
    }

    /**
     * Picking the current weight again does nothing, so listener hears only real changes. The
     * expand icon is restyled afterwards by the caller's updateExpandedContainer.
     */
    fun updateFontWeightState(newState: FontWeight) {
        if (fontWeightState != newState) {
            fontWeightState = newState;
            listener?.onFontWeightStateChanged(newState)
            updateFontWeightButtons()
        }
    }

    fun updateThicknessSeekBar() {
        findViewById<SeekBar>(R.id.thicknessSeekBar).progress = weightToProgress(fontWeightInPt)
    }

    /**
     * Selection is checked first, then weight, then active state. For example, an active control
     * with no selection and BOLD shows ic_icon_llp_typebold_inverted on LlpButtonActive. An
     * inactive control with a selection shows ic_icon_llp_options on white.
     */
    fun updateExpandCollapseButton() {
        val normalCondensedIconId: Int
        val invertedCondensedIconId: Int
        if (someSelectionActive) {
            normalCondensedIconId = R.drawable.ic_icon_llp_options
            invertedCondensedIconId = R.drawable.ic_icon_llp_options_inverted
        } else {
            invertedCondensedIconId = if(fontWeightState == FontWeight.REGULAR)
                R.drawable.ic_icon_llp_typeregular_inverted
            else
                R.drawable.ic_icon_llp_typebold_inverted
            normalCondensedIconId = if (fontWeightState == FontWeight.REGULAR)
                R.drawable.ic_icon_llp_typeregular
            else
                R.drawable.ic_icon_llp_typebold
        }
        val iconId = if(isActiveControl) invertedCondensedIconId else normalCondensedIconId
        val iconTint = if (isActiveControl) ContextCompat.getColor(context, R.color.LlpButtonActive) else Color.WHITE
        findViewById<FloatingActionButton>(R.id.expandCollapseButton).setImageResource(iconId)
        ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.expandCollapseButton), ColorStateList.valueOf(iconTint))
    }

    /**
     * The button is restyled here as well, so state changes show after any expand or collapse.
     */
    fun updateExpandedContainer() {
        if (isExpanded)
            findViewById<CardView>(R.id.expandedContainer).fadeIn()
        else
            findViewById<CardView>(R.id.expandedContainer).fadeOutGone()
        updateExpandCollapseButton()
    }

    fun updateFontWeightButtons() {
        if (fontWeightState == FontWeight.REGULAR) {
            findViewById<ImageButton>(R.id.regularFontWeightButton).isSelected = true
            findViewById<ImageButton>(R.id.boldFontWeightButton).isSelected = false
        } else if (fontWeightState == FontWeight.BOLD) {
            findViewById<ImageButton>(R.id.regularFontWeightButton).isSelected = false
            findViewById<ImageButton>(R.id.boldFontWeightButton).isSelected = true
        }
    }

    /**
     * Redraws every part from the current fields. The seek bar goes first so that a pending
     * fontWeightInPt is shown before the buttons and card are styled.
     */
    fun refresh() {
        updateThicknessSeekBar()
        findViewById<ColorSelectView>(R.id.colorSelectView).updateSelection(false)
        updateFontWeightButtons()
        updateExpandedContainer()
    }

    companion object {
        private const val FONT_WEIGHT_MIN = 14
        private const val FONT_WEIGHT_MAX = 100
        private const val FONT_WEIGHT_DEFAULT = 18

        private fun onExpandCollapseClicked(textToolView: TextToolView, view: View) {
            textToolView.setExpandedAndNotify(!textToolView.isExpanded)
            textToolView.updateExpandedContainer()
        }

        /**
         * On a collapsed panel a tap only opens it and leaves the weight unchanged. On an open
         * panel the tapped weight becomes current, and if it was already current the panel closes.
         * For example, when open with REGULAR, tapping bold switches to BOLD and stays open;
         * tapping bold again closes it.
         */
        private fun onRegularWeightClicked(textToolView: TextToolView, view: View) {
            if (!textToolView.isExpanded) {
                textToolView.setExpandedAndNotify(true)
            } else {
                val expand = textToolView.fontWeightState == FontWeight.REGULAR
                textToolView.updateFontWeightState(FontWeight.REGULAR)
                if (expand) {
                    textToolView.setExpandedAndNotify(false)
                }
            }
            textToolView.updateExpandedContainer()
        }

        /**
         * Same flow as the regular button, with BOLD as the tapped weight.
         */
        private fun onBoldWeightClicked(textToolView: TextToolView, view: View) {
            if (!textToolView.isExpanded) {
                textToolView.setExpandedAndNotify(true)
            } else {
                val expand = textToolView.fontWeightState == FontWeight.BOLD
                textToolView.updateFontWeightState(FontWeight.BOLD)
                if (expand) {

                    textToolView.setExpandedAndNotify(false)
                }
            }
            textToolView.updateExpandedContainer()
        }
    }
}
