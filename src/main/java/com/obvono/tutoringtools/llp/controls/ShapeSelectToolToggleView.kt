/*
 * Pairs a `ShapeToolView` with a select floating action button, tracks which of the two tools is
 * active, and relays shape tool events to its own listener, reporting thickness as stroke width.
 * Clicking select switches tools and collapses the shape tool. Expanding the shape tool switches
 * back to it unless a selection is active. `updateToolIcons` keeps the button's icon and tint and
 * the shape tool's `isActiveControl` in step with `activeTool`, then calls `refreshState`.
 * Orientation changes re-apply margins and are passed on to the shape tool.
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

class ShapeSelectToolToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SelectLayoutHelper,
    ShapeToolView.ShapeToolListener {
    /**
     * Exactly one value is held in `activeTool` at any time.
     */
    enum class ToolType {
        SHAPE_TOOL,
        SELECT_TOOL;

        companion object {
            // Tool types keyed by their ordinal
            private val map = values().associateBy(ToolType::ordinal)
        }
    }

    interface Listener {
        fun onImageSelected(imageInfo: ToolItem)
        fun onColorSelected(colorString: String)
        fun onStrokeWidthChanged(width: Int)
        fun onOpacityChanged(opacity: Int)
        fun onActiveToolChanged(tool: ToolType)
        fun onExpandedChanged(expanded: Boolean)
    }

    var listener: Listener? =
        null
    /**
     * Starts on the shape tool, and `init` draws the icons for that state.
     */
    private var activeTool =
        ToolType.SHAPE_TOOL
    /**
     * Mirrored into `ShapeToolView`; while true, it blocks the automatic switch to the shape tool
     * on expand.
     */
    private var someSelectionActive = false
    /**
     * Starts as portrait, so a first `setOrientation` call with portrait skips the margin work.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    init {
        // Inflate our layout
        LayoutInflater.from(context).inflate(R.layout.control_llp_shape_select_tool_toggle, this, true)

        // set transparent bg color
        setBackgroundColor(Color.TRANSPARENT)

        // Register our listener
        findViewById<ShapeToolView>(R.id.shapeToolView).listener = this
        // The shape tool starts collapsed.
        findViewById<ShapeToolView>(R.id.shapeToolView).isExpanded = false

        // Set up onclick for select tool
        findViewById<FloatingActionButton>(R.id.selectToolView).setOnClickListener { onSelectToolClick(it) }

        // Update our icons
        updateToolIcons()
    }


    // region --- SelectLayout implementation
    fun setOrientation(orientation: Int) {
        // Only re-apply the layout when the orientation actually changes
        val needsToResetOrientation = (orientation != this.orientation)
        // Stored even when unchanged; the earlier comparison decides whether any layout work
        // follows.
        this.orientation = orientation
        if (needsToResetOrientation) {
            val padding =
                resources.getDimension(R.dimen.circular_button_padding_with_card_shadow_delta).toInt()
            val rightEdgeMargin = resources.getDimension(R.dimen.select_button_edge_margin).toInt()

            val selectToolView: FloatingActionButton =
                findViewById(R.id.selectToolView)
            // Margins for the select button come from two dimension resources, converted to whole
            // pixels.
            applyMargins(orientation, padding, rightEdgeMargin, selectToolView)

            // Pass the orientation on to the shape tool
            findViewById<ShapeToolView>(R.id.shapeToolView)
                .orientation = this.orientation
        }
    }

    // endregion
    fun getOrientation(): Int {
        return orientation
    }

    /**
     * Does nothing if select is already active. Otherwise it sets the tool (which refreshes
     * icons), notifies the listener, then collapses the shape tool.
     */
    private fun onSelectToolClick(view: View) {
        if (activeTool != ToolType.SELECT_TOOL) {
            setActiveTool(ToolType.SELECT_TOOL)
            listener?.onActiveToolChanged(activeTool)
            this.collapseShapeToolIfExpanded()
            updateToolIcons()
        }
    }

    fun getActiveTool(): ToolType {
        return activeTool
    }

    /**
     * Does not notify the listener; only the click and expand paths do.
     */
    fun setActiveTool(activeTool: ToolType) {
        this.activeTool = activeTool
        updateToolIcons()
    }

    //region - ShapeToolListener impl
    override fun onExpandedChanged(expanded: Boolean) {
        // Switches only on expanding, and only when not already on the shape tool and no selection
        // is active. Example: select is active and a selection exists; expanding keeps select, but
        // the expand event is still forwarded below.
        if (expanded && activeTool != ToolType.SHAPE_TOOL && !someSelectionActive) {
            setActiveTool(ToolType.SHAPE_TOOL)
            listener?.onActiveToolChanged(activeTool)
            updateToolIcons()
        }
        listener?.onExpandedChanged(expanded)
    }

    override fun onImageSelected(imageInfo: ToolItem) {
        listener?.onImageSelected(imageInfo)
    }

    override fun onColorSelected(colorString: String) {
        listener?.onColorSelected(colorString)
    }

    /**
     * Both the in-progress and finished thickness callbacks map to the same listener method.
     */
    override fun onThicknessChanged(thickness: Int) {
        listener?.onStrokeWidthChanged(thickness)
    }

    /**
     * A finished thickness change is reported as a stroke width change with the same value.
     */
    override fun onThicknessChangeFinished(thickness: Int) {
        listener?.onStrokeWidthChanged(thickness)
    }
    //endregion - ShapeToolListener impl

    fun collapseShapeToolIfExpanded() {
        val shapeToolView = findViewById<ShapeToolView>(R.id.shapeToolView)
        // Toggles only when expanded, so calling this on a collapsed tool does nothing.
        if (this.findViewById<ShapeToolView>(R.id.shapeToolView).isExpanded) {
            shapeToolView.toggleExpanded()
        }
    }

    /**
     * Stored here and pushed to the shape tool before the icons are refreshed.
     */
    fun setSomeSelectionActive(someSelectionActive: Boolean) {
        this.someSelectionActive = someSelectionActive
        findViewById<ShapeToolView>(R.id.shapeToolView).someSelectionActive = someSelectionActive
        this.updateToolIcons()
    }

    fun updateToolIcons() {
        // When the shape tool is active, the select button shows its normal icon tinted white.
        // Otherwise it shows the inverted icon tinted with `LlpButtonActive`.
        if (activeTool == ToolType.SHAPE_TOOL) {
            findViewById<ShapeToolView>(R.id.shapeToolView).isActiveControl = true
            findViewById<FloatingActionButton>(R.id.selectToolView).setImageResource(
                R.drawable.ic_icon_select
            )
            // Tint the select tool button white
            ViewCompat.setBackgroundTintList(
                findViewById<FloatingActionButton>(R.id.selectToolView),
                ColorStateList.valueOf(Color.WHITE)
            )
        } else {
            findViewById<ShapeToolView>(R.id.shapeToolView).isActiveControl = false
            findViewById<FloatingActionButton>(R.id.selectToolView).setImageResource(
                R.drawable.ic_icon_select_inverted
            )

            // Tint the select tool button accent
            ViewCompat.setBackgroundTintList(
                findViewById<FloatingActionButton>(R.id.selectToolView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.LlpButtonActive
                    )
                )
            )
        }
        // Runs in both branches after `isActiveControl` has been set.
        findViewById<ShapeToolView>(R.id.shapeToolView).refreshState()
    }
}
