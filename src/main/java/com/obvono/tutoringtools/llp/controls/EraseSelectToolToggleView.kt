/*
 * Pairs an eraser panel with a select button and tracks which of the two tools is active. This
 * view is the eraser's listener, passes its events on as its own Listener events, and switches to
 * the eraser tool whenever the eraser panel expands. Tapping select activates the select tool and
 * collapses the eraser. Each assignment to activeTool reruns updateToolState, which swaps the
 * select button's icon and tint and marks the eraser control active or inactive.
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
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import unnamed.SelectLayoutHelper
import androidx.core.view.ViewCompat
import kotlin.properties.Delegates

class EraseSelectToolToggleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), SelectLayoutHelper, EraseToolView.Listener {

    // region - types

    enum class ToolType {
        ERASE_TOOL, SELECT_TOOL;

        companion object {
            // tool types keyed by ordinal
            private val map = values().associateBy(ToolType::ordinal)
        }
    }

    interface Listener {
        fun onSizeChanged(eraserSize: Int)
        fun onStarted()
        fun onProgress(eraserSize: Int)
        fun onExpandedChanged(expanded: Boolean)
        fun onToolChanged(toolType: ToolType)
    }
    // endregion

    // region - fields
    var listener: Listener? = null
    /**
     * Runs updateToolState on every assignment, even when the value does not change.
     */
    var activeTool: ToolType by Delegates.observable(ToolType.ERASE_TOOL) { _, _, _ -> updateToolState() }

    /**
     * Applies the margins only on a real change and passes the new value to the eraser; within the
     * callback the property already holds the new value.
     */
    var orientation: Int by Delegates.observable(Configuration.ORIENTATION_PORTRAIT) { _, oldValue, newValue ->
        if ( newValue != oldValue ) {
            val padding = resources.getDimension(R.dimen.circular_button_padding_with_card_shadow_delta).toInt()
            val margin = resources.getDimension(R.dimen.select_button_edge_margin).toInt()
            applyMargins(newValue, padding, margin, selectToolView)
            eraseToolView.orientation = orientation
        }
    }

    val eraseToolView: EraseToolView
    val selectToolView: ImageButton
    // endregion

    // region - initialization and helpers
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.control_llp_erase_select_tool_toggle, this, true)

        setBackgroundColor(Color.TRANSPARENT)

        val defaultEraseSize = EraseToolView.ERASE_SIZE_DEFAULT

        // Both views are looked up right after inflation, because the wiring below uses them.
        eraseToolView = findViewById(R.id.eraseToolView)
        selectToolView = findViewById(R.id.selectToolView)

        eraseToolView.listener = this
        eraseToolView.eraserSize = defaultEraseSize
        eraseToolView.isExpanded = false

        selectToolView.setOnClickListener { onSelectClick(it) }

        // Starts with the default tool, the eraser, drawn as active.
        updateToolState()
    }

    /**
     * Does nothing when select is already active; otherwise notifies, collapses the eraser, then
     * redraws both controls.
     */
    private fun onSelectClick(view: View) {
        if ( activeTool != EraseSelectToolToggleView.ToolType.SELECT_TOOL ) {
            activeTool = EraseSelectToolToggleView.ToolType.SELECT_TOOL
            listener?.onToolChanged(activeTool)
            collapseEraseTool()
            updateToolState()
        }
    }

    /**
     * Expanding the eraser forces the eraser tool to be active; collapsing leaves the tool as it
     * is, and both cases are always passed on.
     */
    override fun onExpandedChanged(expanded: Boolean) {
        if (expanded) {
            if (activeTool != EraseSelectToolToggleView.ToolType.ERASE_TOOL) {
                activeTool = EraseSelectToolToggleView.ToolType.ERASE_TOOL
                listener?.onToolChanged(activeTool)
                updateToolState()
            }
        }

        listener?.onExpandedChanged(expanded)
    }

    override fun onSizeChanged(eraserSize: Int) {
        listener?.onSizeChanged(eraserSize)
    }

    /**
     * The eraser being chosen is reported as onStarted, and a finished size change is reported as
     * onProgress below.
     */
    override fun onEraseSelected() {
        listener?.onStarted()
    }

    override fun onSizeChangeFinished(eraserSize: Int) {
        listener?.onProgress(eraserSize)
    }

    /**
     * Toggles only when expanded, so this can only collapse the panel.
     */
    fun collapseEraseTool() {
        if ( eraseToolView.isExpanded ) {
            eraseToolView.toggleExpanded()
        }
    }

    /**
     * With the eraser active, select shows its normal icon on white; otherwise select shows the
     * inverted icon on the active color. The eraser then refreshes so that its new active flag is
     * applied.
     */
    fun updateToolState() {
        if ( activeTool == EraseSelectToolToggleView.ToolType.ERASE_TOOL ) {
            eraseToolView.setActiveControl(true)
            selectToolView.setImageResource(R.drawable.ic_icon_select)
            ViewCompat.setBackgroundTintList(selectToolView, ColorStateList.valueOf(Color.WHITE))
        } else {
            eraseToolView.setActiveControl(false)
            selectToolView.setImageResource(R.drawable.ic_icon_select_inverted)
            ViewCompat.setBackgroundTintList(selectToolView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButtonActive)))
        }
        eraseToolView.refreshControls()
    }
    // endregion
}
