/*
 * Hosts a sticker panel and a select button and styles one of them as the active tool. Taps on the
 * select button and expansion of the sticker panel both set activeTool, which restyles both
 * controls through updateToolViews. Each tool change is reported to listener through onToolChanged
 * before the panel's expand event is forwarded. Sticker picks from the inner StickerToolView are
 * relayed unchanged as onItemSelected, and orientation changes are passed down so both controls
 * lay out for the same orientation.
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
import unnamed.ToolItem
import androidx.core.view.ViewCompat

class StickerSelectToolToggleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), StickerToolView.Listener, SelectLayoutHelper {

    var listener: Listener? = null

    /**
     * Setting this restyles both controls but does not notify listener; the tap and expand
     * handlers call onToolChanged themselves.
     */
    var activeTool: ToolType = ToolType.STICKER_TOOL
        set(value) {
            field = value
            updateToolViews()
        }

    /**
     * Starts at portrait, so assigning portrait first changes no margins. A real change recomputes
     * the select button's margins and forwards the value to the sticker panel.
     */
    var orientation: Int = Configuration.ORIENTATION_PORTRAIT
        get() = field
        set(value) {
            val needsLayout = value != field
            field = value
            if (needsLayout) {
                val buttonPadding = resources.getDimension(R.dimen.circular_button_padding_with_card_shadow_delta).toInt()
                val buttonSpacing = resources.getDimension(R.dimen.select_button_edge_margin).toInt()
                val selectToolView = findViewById<FloatingActionButton>(R.id.selectToolView)
                applyMargins(value, buttonPadding, buttonSpacing, selectToolView)
                findViewById<StickerToolView>(R.id.stickerToolView).orientation = field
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
     * The initializer of activeTool does not run its setter, so updateToolViews is called here to
     * give the controls their initial sticker-tool styling. isExpanded is a plain field on
     * StickerToolView, so setting it to false here fires no callback.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_sticker_select_tool_toggle, this, true)
        setBackgroundColor(Color.TRANSPARENT)

        findViewById<StickerToolView>(R.id.stickerToolView).listener = this
        findViewById<StickerToolView>(R.id.stickerToolView).isExpanded = false
        findViewById<FloatingActionButton>(R.id.selectToolView).setOnClickListener(this::onSelectClick)
        updateToolViews()
    }

    /**
     * Ignored when the select tool is already active. Collapsing the panel afterwards calls back
     * into onExpandedChanged(false), which leaves the tool alone and forwards the collapse.
     * Listener therefore sees onToolChanged(SELECT_TOOL) first and then onExpandedChanged(false).
     */
    private fun onSelectClick(v: View) {
        if (activeTool != ToolType.SELECT_TOOL) {
            activeTool = ToolType.SELECT_TOOL
            listener?.onToolChanged(activeTool)
            collapseStickerTool()
            updateToolViews()
        }
    }

    /**
     * Opening the panel while the select tool is active switches back to the sticker tool; closing
     * it never changes the tool. The expanded state is forwarded in every case, after any tool
     * change.
     */
    override fun onExpandedChanged(expanded: Boolean) {
        if (expanded && activeTool != ToolType.STICKER_TOOL) {
            activeTool = ToolType.STICKER_TOOL
            listener?.onToolChanged(activeTool)
            updateToolViews()
        }
        listener?.onExpandedChanged(expanded)
    }

    override fun onImageSelected(imageInfo: ToolItem) {
        listener?.onItemSelected(imageInfo)
    }

    /**
     * Goes through toggleExpanded rather than setting isExpanded, so the panel fades out and the
     * expand callback fires. Does nothing when the panel is already collapsed.
     */
    fun collapseStickerTool() {
        if (findViewById<StickerToolView>(R.id.stickerToolView).isExpanded) {
            findViewById<StickerToolView>(R.id.stickerToolView).toggleExpanded()
        }
    }

    /**
     * With the sticker tool active, the panel is marked active and the select button shows the
     * plain icon on white. With the select tool active, the button shows the inverted icon on the
     * active button colour. isActiveControl refreshes only when its value changes, so refresh is
     * called at the end to reapply the panel's state either way.
     */
    fun updateToolViews() {
        if (activeTool == ToolType.STICKER_TOOL) {
            findViewById<StickerToolView>(R.id.stickerToolView).isActiveControl = true
            findViewById<FloatingActionButton>(R.id.selectToolView).setImageResource(R.drawable.ic_icon_select)
            ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.selectToolView), ColorStateList.valueOf(Color.WHITE))
        } else {
            findViewById<StickerToolView>(R.id.stickerToolView).isActiveControl = false
            findViewById<FloatingActionButton>(R.id.selectToolView).setImageResource(R.drawable.ic_icon_select_inverted)
            ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.selectToolView), ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButtonActive)))
        }
        findViewById<StickerToolView>(R.id.stickerToolView).refresh()
    }

    interface Listener {
        fun onToolChanged(tool: ToolType)
        fun onItemSelected(item: ToolItem)
        fun onExpandedChanged(expanded: Boolean)
    }
}
