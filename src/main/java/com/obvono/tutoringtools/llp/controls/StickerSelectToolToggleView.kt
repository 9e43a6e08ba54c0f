package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import unnamed.ColorCompat
import unnamed.SelectLayoutHelper
import unnamed.ToolItem
import unnamed.ViewIds2
import unnamed.ViewTint

/**
 * Hosts a sticker tool and a select button; exactly one of the two is the active tool, and changes
 * are forwarded to the listener.
 */
class StickerSelectToolToggleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), StickerToolView.Listener, SelectLayoutHelper {

    var listener: Listener? = null

    /**
     * Every assignment repaints both tool views, even when the value is unchanged.
     */
    var activeTool: ToolType = ToolType.STICKER_TOOL
        set(value) {
            field = value
            updateToolViews()
        }

    var orientation: Int = 1
        get() = field
        set(value) {
            // Margins are reapplied only when the orientation actually changes, so setting the
            // same value again does no layout work.
            val needsLayout = value != field
            field = value
            if (needsLayout) {
                val buttonPadding = resources.getDimension(R.dimen.circular_button_padding_with_card_shadow_delta).toInt()
                val buttonSpacing = resources.getDimension(R.dimen.select_button_edge_margin).toInt()
                val selectToolView = findViewById<FloatingActionButton>(ViewIds2.selectToolView)
                applyMargins(value, buttonPadding, buttonSpacing, selectToolView)
                // The nested sticker tool receives the same orientation so its expanded panel lays
                // out to match.
                findViewById<StickerToolView>(ViewIds2.stickerToolView).orientation = field
            }
        }
    enum class ToolType {
        STICKER_TOOL, SELECT_TOOL;

        companion object {
            // Tools keyed by their ordinal
            private val map = values().associateBy { it.ordinal }
        }
    }

    /**
     * The layout must be inflated before any findViewById call below, or those lookups would find
     * nothing.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_sticker_select_tool_toggle, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        findViewById<StickerToolView>(ViewIds2.stickerToolView).listener = this
        findViewById<StickerToolView>(ViewIds2.stickerToolView).isExpanded = false
        findViewById<FloatingActionButton>(ViewIds2.selectToolView).setOnClickListener(this::onSelectClick)
        updateToolViews()
    }

    private fun onSelectClick(v: View) {
        if (activeTool != ToolType.SELECT_TOOL) {
            // Assigning activeTool already calls updateToolViews, so the explicit call below
            // repeats that refresh.
            activeTool = ToolType.SELECT_TOOL
            listener?.onToolChanged(activeTool)
            // Switching to select closes the sticker panel; collapsing notifies onExpandedChanged,
            // which leaves activeTool alone because expanded is false.
            collapseStickerTool()
            updateToolViews()
        }
    }

    override fun onExpandedChanged(expanded: Boolean) {
        // Opening the sticker panel makes stickers the active tool; closing it never switches back
        // to select.
        if (expanded && activeTool != ToolType.STICKER_TOOL) {
            activeTool = ToolType.STICKER_TOOL
            listener?.onToolChanged(activeTool)
            updateToolViews()
        }
        // The expanded state is forwarded on every change, including when the active tool stays
        // the same.
        listener?.onExpandedChanged(expanded)
    }

    override fun onImageSelected(imageInfo: ToolItem) {
        listener?.onItemSelected(imageInfo)
    }

    fun collapseStickerTool() {
        // The guard keeps this a no-op when the panel is already closed, so toggleExpanded never
        // reopens it.
        if (findViewById<StickerToolView>(ViewIds2.stickerToolView).isExpanded) {
            findViewById<StickerToolView>(ViewIds2.stickerToolView).toggleExpanded()
        }
    }

    fun updateToolViews() {
        if (activeTool == ToolType.STICKER_TOOL) {
            findViewById<StickerToolView>(ViewIds2.stickerToolView).isActiveControl = true
            findViewById<FloatingActionButton>(ViewIds2.selectToolView).setImageResource(R.drawable.ic_icon_select)
            ViewTint.setTintList(findViewById<FloatingActionButton>(ViewIds2.selectToolView), ColorStateList.valueOf(Color.WHITE))
        } else {
            findViewById<StickerToolView>(ViewIds2.stickerToolView).isActiveControl = false
            findViewById<FloatingActionButton>(ViewIds2.selectToolView).setImageResource(R.drawable.ic_icon_select_inverted)
            ViewTint.setTintList(findViewById<FloatingActionButton>(ViewIds2.selectToolView), ColorStateList.valueOf(ColorCompat.getColor(context, R.color.LlpButtonActive)))
        }
        findViewById<StickerToolView>(ViewIds2.stickerToolView).refresh()
    }

    interface Listener {
        fun onToolChanged(tool: ToolType)
        fun onItemSelected(item: ToolItem)
        fun onExpandedChanged(expanded: Boolean)
    }
}
