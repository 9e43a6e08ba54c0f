/*
 * Pairs the expandable text tool with a floating select button and keeps one of the two tools
 * marked active. Events from the inner TextToolView arrive through the TextToolListener methods
 * and are passed on to listener; expanding the text tool can also switch back to it. Every
 * assignment to activeTool redraws both buttons through refreshToolButtons, which ends by asking
 * the text tool to redraw, so state pushed into the text tool takes effect there.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import unnamed.SelectLayoutHelper
import androidx.core.view.ViewCompat

class TextSelectToolToggleView : RelativeLayout, SelectLayoutHelper, TextToolView.TextToolListener {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    var listener: ToolToggleListener? = null

    /**
     * Mirrors the flag pushed into the text tool; onExpandedChanged reads it to decide whether
     * expanding may switch back to the text tool.
     */
    private var someSelectionActive = false

    /**
     * Redraws on any assignment, even of the current value, but never notifies listener, so code
     * that switches tools calls onToolChanged itself.
     */
    var activeTool: ToolType = ToolType.TEXT_TOOL
        set(tool) {
            field = tool
            refreshToolButtons()
        }

    /**
     * Layout is reapplied only on a real change, and the text tool's orientation is set as well so
     * that its own setter lays out its card.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
        set(orientation) {
            val isChanged = orientation != field
            field = orientation
            if (isChanged) {
                val padding = resources.getDimension(R.dimen.circular_button_padding_with_card_shadow_delta).toInt()
                val margin = resources.getDimension(R.dimen.select_button_edge_margin).toInt()
                val view: View = findViewById<FloatingActionButton>(R.id.selectToolView)
                applyMargins(orientation, padding, margin, view)
                findViewById<TextToolView>(R.id.textToolView).orientation = this.orientation
            }
        }

    enum class ToolType {
        TEXT_TOOL, SELECT_TOOL
    }

    interface ToolToggleListener {
        fun onFontWeightChanged(weightInPt: Int)
        fun onColorSelected(color: String)
        fun onToolChanged(tool: ToolType)
        fun onFontWeightChangeFinished(weightInPt: Int)
        fun onExpandedChanged(expanded: Boolean)
        fun onFontWeightStateChanged(newState: TextToolView.FontWeight)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_text_select_tool_toggle, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        // The inner view is configured before refreshToolButtons runs its refresh, which moves the
        // seek bar to 24pt (progress 24 - 14 = 10). That programmatic change fires the seek bar
        // callback, which updates the label and forwards onFontWeightChanged to listener, still
        // null here.
        findViewById<TextToolView>(R.id.textToolView).listener = this
        findViewById<TextToolView>(R.id.textToolView).fontWeightInPt = 24
        findViewById<TextToolView>(R.id.textToolView).isExpanded = false
        findViewById<TextToolView>(R.id.textToolView).fontWeightState = TextToolView.FontWeight.REGULAR
        findViewById<TextToolView>(R.id.textToolView).setSelectedColorInfoByIndex(3)
        findViewById<FloatingActionButton>(R.id.selectToolView).setOnClickListener { v -> onSelectToolClicked(this, v) }

        refreshToolButtons()
    }

    /**
     * toggleExpanded flips the flag, so without this check an already collapsed tool would open;
     * collapsing also reports onExpandedChanged(false).
     */
    fun collapseTextTool() {
        if (findViewById<TextToolView>(R.id.textToolView).isExpanded) {
            findViewById<TextToolView>(R.id.textToolView).toggleExpanded()
        }
    }

    /**
     * The active tool is the one drawn highlighted, with an inverted icon on the LlpButtonActive
     * color; the other tool gets its normal look on white.
     */
    fun refreshToolButtons() {
        if (activeTool == ToolType.TEXT_TOOL) {
            findViewById<TextToolView>(R.id.textToolView).isActiveControl = true
            findViewById<FloatingActionButton>(R.id.selectToolView).setImageResource(R.drawable.ic_icon_select)
            ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.selectToolView), ColorStateList.valueOf(Color.WHITE))
        } else {
            findViewById<TextToolView>(R.id.textToolView).isActiveControl = false
            findViewById<FloatingActionButton>(R.id.selectToolView).setImageResource(R.drawable.ic_icon_select_inverted)
            val selectColor = ContextCompat.getColor(context, R.color.LlpButtonActive)
            ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.selectToolView), ColorStateList.valueOf(selectColor))
        }
        findViewById<TextToolView>(R.id.textToolView).refresh()
    }

    /**
     * A redraw is needed because the text tool chooses its collapsed icon from this flag.
     */
    fun updateSomeSelectionActive(someSelectionActive: Boolean) {
        this.someSelectionActive = someSelectionActive
        findViewById<TextToolView>(R.id.textToolView).someSelectionActive = someSelectionActive
        refreshToolButtons()
    }

    override fun onExpandedChanged(expanded: Boolean) {
        // expanding the text tool switches back to it, unless a selection is active
        if (expanded && activeTool != ToolType.TEXT_TOOL && !someSelectionActive) {
            // Listener hears onToolChanged before onExpandedChanged(true); while a selection is
            // active, expanding keeps the select tool and only forwards the expansion.
            activeTool = ToolType.TEXT_TOOL
            listener?.onToolChanged(activeTool)
            refreshToolButtons()
        }
        listener?.onExpandedChanged(expanded)
    }

    override fun onColorSelected(color: String) {
        listener?.onColorSelected(color)
    }

    override fun onFontWeightChanged(weightInPt: Int) {
        listener?.onFontWeightChanged(weightInPt)
    }

    override fun onFontWeightChangeFinished(weightInPt: Int) {
        listener?.onFontWeightChangeFinished(weightInPt)
    }

    override fun onFontWeightStateChanged(newState: TextToolView.FontWeight) {
        listener?.onFontWeightStateChanged(newState)
    }

    companion object {
        /**
         * Listener receives onToolChanged(SELECT_TOOL) first, then onExpandedChanged(false) if the
         * text tool was open. A tap while the select tool is already active does nothing, so only
         * expanding the text tool switches back.
         */
        private fun onSelectToolClicked(textSelectToolToggleView: TextSelectToolToggleView, view: View) {
            if (textSelectToolToggleView.activeTool != ToolType.SELECT_TOOL) {
                textSelectToolToggleView.activeTool = ToolType.SELECT_TOOL
                textSelectToolToggleView.listener?.onToolChanged(textSelectToolToggleView.activeTool)
                textSelectToolToggleView.collapseTextTool()
                textSelectToolToggleView.refreshToolButtons()
            } else {
                // we selected the already-selected tool...ignore
            }
        }
    }
}
