/*
 * A toolbar view that inflates a layout holding a DrawToolChoiceView and a select button, and
 * tracks whether the draw tool or the select tool is active. During construction, XML attributes
 * seed the choice view's thickness, expansion, draw state and color index. The choice view reports
 * back through the DrawToolListener overrides, which pass events on to the outer
 * ButtonBarListener. Along the way activeTool is kept in step: tapping select sets SELECT_TOOL,
 * and collapsing the choice view restores DRAW_TOOL. Each change of activeTool here is followed by
 * updateSelectToolIcon, which restyles both controls.
 */
package com.obvono.tutoringtools.ui.view.control

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class DrawToolButtonBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DrawToolChoiceView.DrawToolListener {

    /**
     * Every callback is invoked through the nullable listener, so events are dropped while it is
     * null.
     */
    interface ButtonBarListener {
        fun onColorSelected(colorString: String)

        fun onColorIndexSelected(colorIndex: Int)

        fun onThicknessChanged(thickness: Int)

        fun onDrawStateChanged(newDrawState: DrawToolChoiceView.DrawState)

        fun onExpandedChanged(isExpanded: Boolean)

        fun onActiveToolChanged(activeTool: ActiveTool)
    }

    enum class ActiveTool {
        DRAW_TOOL, SELECT_TOOL;

        companion object {

            /**
             * Keyed by ordinal, so fromOrdinal(1) gives SELECT_TOOL and any value outside 0..1
             * gives null.
             */
            private val map: Map<Int, ActiveTool> = values().associateBy(ActiveTool::ordinal)

            fun fromOrdinal(type: Int): ActiveTool? = map[type]
        }
    }

    /**
     * Init blocks and property initializers run in declaration order, so the layout is inflated
     * before the later init block looks up child views by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.control_draw_tool_button_bar, this, true)
        setBackgroundColor(Color.TRANSPARENT)
    }

    var listener: ButtonBarListener? = null
    /**
     * Assigning this from outside does not restyle anything; updateSelectToolIcon must be called
     * afterwards.
     */
    var activeTool = ActiveTool.DRAW_TOOL

    val drawToolChoiceView: DrawToolChoiceView
    val selectToolView: ImageButton

    init {
        // Defaults kept when attrs is null or the matching attribute is absent.
        var thickness = 2
        var colorIndex = 0
        var drawState = DrawToolChoiceView.DrawState.DRAW
        var expanded = false

        if (attrs != null) {
            // Styleable attribute indices; the draw state is read from index 0, the same index as the active tool.
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawToolButtonBarView, 0, 0)
            thickness = typedArray.getInteger(4, 2)
            expanded = typedArray.getBoolean(2, false)

            if (typedArray.hasValue(0)) {
                val activeToolAsInt = typedArray.getInt(0, activeTool.ordinal)
                // An unknown ordinal leaves activeTool at its current value instead of failing.
                activeTool = ActiveTool.fromOrdinal(activeToolAsInt) ?: activeTool
            }

            if (typedArray.hasValue(3)) {
                colorIndex = typedArray.getInt(3, 0)
            }

            if (typedArray.hasValue(0)) {
                val drawStateInt = typedArray.getInt(0, drawState.ordinal)
                drawState = DrawToolChoiceView.DrawState.findByOrdinal(drawStateInt) ?: drawState
            }
            typedArray.recycle()
        }

        // These casts throw if the inflated layout lacks either id or holds a different view type.
        drawToolChoiceView = findViewById<View>(R.id.drawToolChoiceView) as DrawToolChoiceView
        selectToolView = findViewById<View>(R.id.selectToolView) as ImageButton

        // Registering this bar routes the choice view's events through the overrides below.
        drawToolChoiceView.listener = this
        drawToolChoiceView.thickness = thickness
        drawToolChoiceView.isExpanded = expanded
        drawToolChoiceView.drawState = drawState
        drawToolChoiceView.setSelectedColorInfoByIndex(colorIndex)
        selectToolView.setOnClickListener {
            // Returning early avoids a duplicate onActiveToolChanged when select is already
            // active.
            if (activeTool == ActiveTool.SELECT_TOOL) {
                return@setOnClickListener
            }

            activeTool = ActiveTool.SELECT_TOOL
            listener?.onActiveToolChanged(activeTool)
            updateSelectToolIcon()
        }

        updateSelectToolIcon()
    }

    /**
     * The select button is hidden while the choice view is expanded. On collapse, SELECT_TOOL is
     * forced back to DRAW_TOOL, and the listener hears onActiveToolChanged before
     * onExpandedChanged(false).
     */
    override fun onExpandedChanged(isExpanded: Boolean) {
        if (isExpanded) {
            selectToolView.visibility = View.GONE
        }
        else {
            selectToolView.visibility = View.VISIBLE
            if (activeTool != ActiveTool.DRAW_TOOL) {
                activeTool = ActiveTool.DRAW_TOOL

                listener?.onActiveToolChanged(activeTool)
                updateSelectToolIcon()
            }
        }

        listener?.onExpandedChanged(isExpanded)
    }

    override fun onColorChanged(colorString: String) {
        listener?.onColorSelected(colorString)
    }

    override fun onThicknessChanged(newThickness: Int) {
        listener?.onColorIndexSelected(newThickness)
    }

    /**
     * The outer onThicknessChanged fires only once a thickness change finishes.
     */
    override fun onThicknessChangeFinished(newThickness: Int) {
        listener?.onThicknessChanged(newThickness)
    }

    override fun onDrawStateChanged(newState: DrawToolChoiceView.DrawState) {
        listener?.onDrawStateChanged(newState)
    }

    /**
     * Toggling only when expanded means calling this on a collapsed bar does nothing.
     */
    fun collapse() {
        if (drawToolChoiceView.isExpanded) {
            drawToolChoiceView.toggleExpanded()
        }
    }

    /**
     * DRAW_TOOL makes the choice view active and gives the select button a white background.
     * SELECT_TOOL makes the choice view inactive and shows the inverted icon on the
     * selected-control color.
     */
    fun updateSelectToolIcon() {
        if (activeTool == ActiveTool.DRAW_TOOL) {
            drawToolChoiceView.isActiveControl = true

            selectToolView.setImageResource(R.drawable.ic_icon_select)
            ViewCompat.setBackgroundTintList(selectToolView, ColorStateList.valueOf(Color.WHITE))
        }
        else {
            drawToolChoiceView.isActiveControl = false

            selectToolView.setImageResource(R.drawable.ic_icon_select_inverted)
            ViewCompat.setBackgroundTintList(selectToolView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.CompanionSelectedControlBackground)))
        }

        // Runs after isActiveControl and the icon are set, so the redraw reflects both.
        drawToolChoiceView.refreshViews()
    }

}
