/*
 * Combines a DrawToolChoiceView and a select-tool image button into one transparent bar and tracks
 * which of the two tools is active. Initial thickness, expanded state, tool, colour index and draw
 * state come from XML attributes or defaults, are pushed into the choice view once, and the bar
 * registers itself as that view's DrawToolListener. Choice-view events are passed on to the bar's
 * own Listener. Expanding the choices hides the select button; collapsing them shows it again and
 * switches back to the draw tool.
 */
package com.obvono.tutoringtools.control

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.obvono.tutoringtools.R
import unnamed.AccessibilityUtil
import unnamed.ContextColors

class DrawToolButtonBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    DrawToolChoiceView.DrawToolListener {

    interface Listener {
        fun onToolChanged(newTool: Tool)
        fun onDrawStateChanged(newState: DrawToolChoiceView.DrawState)
        fun onColorIndexChanged(newColorIndex: Int)
        fun onColorStringChanged(newColorString: String)
        fun onExpandedChanged(newExpanded: Boolean)
        fun onThicknessChanged(newThickness: Int)
    }

    /**
     * The integer attribute is turned into a tool by declaration order: 0 gives DRAW_TOOL, 1 gives
     * SELECT_TOOL, and any other value gives null.
     */
    enum class Tool {
        DRAW_TOOL,
        SELECT_TOOL;

        companion object {
            private val toolsByOrdinal = values().associateBy { it.ordinal }
            fun fromOrdinal(ordinal: Int): Tool? = toolsByOrdinal[ordinal]
        }
    }

    val drawToolChoiceView: DrawToolChoiceView
    val selectToolView: ImageButton
    /**
     * Assigning this from outside does not redraw anything; only the internal paths below follow a
     * change with refreshToolButton.
     */
    var activeTool: Tool = Tool.DRAW_TOOL

    var listener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(
            2131558494,
            this,
            true
        )

        setBackgroundColor(Color.TRANSPARENT)

        var initialDrawState = DrawToolChoiceView.DrawState.DRAW
        val thickness: Int
        val initialColorIndex: Int
        var initialExpanded = false
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.DrawToolButtonBarView,
                0, 0
            )
            thickness = typedArray.getInteger(4, 2)
            initialExpanded = typedArray.getBoolean(2, false)
            // If the attribute is absent, or holds an ordinal with no tool, activeTool stays
            // DRAW_TOOL.
            if (typedArray.hasValue(0)) {
                val toolIndex = typedArray.getInt(0, activeTool.ordinal)
                activeTool = Tool.fromOrdinal(toolIndex) ?: activeTool
            }
            initialColorIndex = if (typedArray.hasValue(3)) {
                typedArray.getInt(3, 0)
            } else {
                0
            }
            // The draw state is read from the same attribute index as the active tool.
            if (typedArray.hasValue(0)) {
                val stateIndex = typedArray.getInt(0, initialDrawState.ordinal)
                initialDrawState = DrawToolChoiceView.DrawState.fromOrdinal(stateIndex) ?: initialDrawState
            }
            typedArray.recycle()
        } else {
            thickness = 2
            initialColorIndex = 0
        }

        drawToolChoiceView = findViewById<View>(R.id.drawToolChoiceView) as DrawToolChoiceView
        selectToolView = findViewById<View>(R.id.selectToolView) as ImageButton

        // The bar is registered before the initial values are pushed in, so any callback those
        // setters raise reaches this bar, but its own listener is still null and nothing goes
        // further.
        drawToolChoiceView.listener = this
        drawToolChoiceView.thickness = thickness
        drawToolChoiceView.setExpanded(initialExpanded)
        drawToolChoiceView.drawState = initialDrawState
        drawToolChoiceView.setSelectedColorInfoByIndex(initialColorIndex)
        // A tap while the select tool is already active does nothing, and the choice view is not
        // collapsed.
        selectToolView.setOnClickListener {
            if (activeTool != Tool.SELECT_TOOL) {
                activeTool = Tool.SELECT_TOOL
                listener?.onToolChanged(activeTool)
                refreshToolButton()
            }
        }

        // Brings the button icon and the choice view's active flag in line with the tool read from
        // attributes.
        refreshToolButton()
    }

    fun collapseChoices() {
        if (drawToolChoiceView.isExpanded()) {
            drawToolChoiceView.collapse()
        }
    }

    /**
     * With the draw tool active, the select button shows its first icon tinted white; with the
     * select tool active, it shows the other icon in a resource colour. The choice view is redrawn
     * last so it shows the active flag set just before.
     */
    private fun refreshToolButton() {
        if (activeTool == Tool.DRAW_TOOL) {
            drawToolChoiceView.setActiveControl(true)
            selectToolView.setImageResource(2131232641)
            AccessibilityUtil.setTintList(selectToolView, ColorStateList.valueOf(Color.WHITE))
        } else {
            drawToolChoiceView.setActiveControl(false)
            selectToolView.setImageResource(2131232642)
            val iconColor = ContextColors.getColor(context, 2131099688)
            AccessibilityUtil.setTintList(selectToolView, ColorStateList.valueOf(iconColor))
        }
        drawToolChoiceView.refreshViews()
    }

    /**
     * On collapse, any switch back to the draw tool is reported through onToolChanged before
     * onExpandedChanged. On expand, only the select button is hidden. In both cases the listener
     * hears onExpandedChanged last.
     */
    override fun onExpandedChanged(expanded: Boolean) {
        if (expanded) {
            selectToolView.visibility = View.GONE
        } else {
            selectToolView.visibility = View.VISIBLE
            if (activeTool != Tool.DRAW_TOOL) {
                activeTool = Tool.DRAW_TOOL
                listener?.onToolChanged(activeTool)
                refreshToolButton()
            }
        }

        listener?.onExpandedChanged(expanded)
    }

    /**
     * These pass-throughs hand the values on unchanged, without touching activeTool or the button.
     */
    override fun onColorStringChanged(colorString: String) {
        listener?.onColorStringChanged(colorString)
    }

    override fun onColorIndexChanged(colorIndex: Int) {
        listener?.onColorIndexChanged(colorIndex)
    }

    override fun onDrawStateChanged(newState: DrawToolChoiceView.DrawState) {
        listener?.onDrawStateChanged(newState)
    }

    override fun onThicknessChanged(newThickness: Int) {
        listener?.onThicknessChanged(newThickness)
    }
}
