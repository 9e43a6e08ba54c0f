/*
 * A toolbar pair that switches between a drawing tool and a selection tool. It listens to the
 * embedded DrawToolView and passes color, thickness and erase events up to its own
 * ToolSelectionListener. activeTool and someSelectionActive are the shared state: a tap on the
 * select button or an expansion of the draw tool changes activeTool, and updateToolState then
 * brings both buttons' look back in line with it. Orientation changes reset the select button's
 * margins and are passed down to the draw tool.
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

class DrawSelectToolToggleView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
    DrawToolView.Listener, SelectLayoutHelper {

  interface ToolSelectionListener {
    fun onDrawToolTapped()
    fun onColorChanged(colorString: String)
    fun onOpacityChanged(opacityLevel: Int)
    fun onThicknessChanged(thickness: Int)
    fun onActiveToolChanged(activeTool: ToolType)
    fun onSomeSelectionChanged(someSelectionActive: Boolean)
  }


  var listener: ToolSelectionListener? = null
  val drawToolView: DrawToolView
  val selectToolView: ImageButton
  private var someSelectionActive = false
  var orientation = Configuration.ORIENTATION_PORTRAIT
    set(value) {
      // Margins are applied again only when the value really differs, so setting the same
      // orientation twice does nothing.
      val orientationChanged = value != field
      field = value

      if (orientationChanged) {
        applyMargins(
            value,
            resources.getDimension(R.dimen.circular_button_padding_with_card_shadow_delta).toInt(),
            resources.getDimension(R.dimen.select_button_edge_margin).toInt(),
            selectToolView)
        drawToolView.orientation = field
      }

    }


  enum class ToolType {
    DRAW_TOOL,
    SELECT_TOOL;

    companion object {
      private val map = ToolType.values().associateBy(ToolType::ordinal)
    }
  }

  var activeTool = ToolType.DRAW_TOOL
    set(value) {
      field = value
      updateToolState()
    }

  init {
    LayoutInflater.from(context).inflate(R.layout.control_llp_draw_select_tool_toggle, this, true)
    setBackgroundColor(Color.TRANSPARENT)
    setClipChildren(false)

    // The draw tool starts collapsed, with the default thickness and the color at index 2. Both
    // are set here so that the view's state is known before anyone listens.
    val thickness = DrawToolView.defaultThickness
    drawToolView = findViewById(R.id.drawToolView)
    selectToolView = findViewById(R.id.selectToolView)
    drawToolView.listener = this
    drawToolView.thickness = thickness
    drawToolView.setExpanded(false)
    drawToolView.setSelectedColorInfoByIndex(2)
    selectToolView.setOnClickListener {
      handleSelectToolClick(it)
    }
    updateToolState()

  }

  private fun handleSelectToolClick(view: View) {
    // A tap while the select tool is already active is ignored, so the listener hears each switch
    // once. The expanded draw tool is then collapsed.
    if (activeTool != ToolType.SELECT_TOOL) {
      activeTool = ToolType.SELECT_TOOL
      listener?.onActiveToolChanged(activeTool)
      resetDrawTool()
      updateToolState()
    }
  }

  override fun onEraseSelected() {
    // Erase is reported upward as a tap on the draw tool.
    listener?.onDrawToolTapped()
  }


  override fun onExpandedChanged(expanded: Boolean) {
    if (expanded) {
      // Expanding the draw tool switches back to drawing, except when the select tool is active
      // while a selection exists, which keeps that selection's tool.
      if (activeTool != ToolType.DRAW_TOOL && !someSelectionActive) {
        activeTool = ToolType.DRAW_TOOL
        listener?.onActiveToolChanged(activeTool)
        updateToolState()
      }
    }

    // Every expand or collapse is reported as onSomeSelectionChanged, whatever the tool.
    listener?.onSomeSelectionChanged(expanded)
  }

  override fun onColorChanged(colorString: String) {
    listener?.onColorChanged(colorString)
  }

  override fun onThicknessChanged(thickness: Int) {
    listener?.onThicknessChanged(thickness)
  }

  override fun onThicknessChangeFinished(thickness: Int) {
    // Forwards the finished thickness value through the thickness callback.
    listener?.onThicknessChanged(thickness)
  }

  fun resetDrawTool() {
    if (drawToolView.isExpanded()) {
      drawToolView.toggleExpanded()
    }
  }

  fun updateSomeSelectionActive(someSelectionActive: Boolean) {
    // The flag is copied into the draw tool too, so both views judge expansion from the same
    // value.
    this.someSelectionActive = someSelectionActive
    drawToolView.someSelectionActive = someSelectionActive
    updateToolState()
  }

  fun updateToolState() {
    // When drawing is active, the select button shows its plain icon on white. Otherwise it shows
    // the inverted icon on the active-button color.
    if (activeTool == ToolType.DRAW_TOOL) {
      drawToolView.setActiveControl(true)
      selectToolView.setImageResource(R.drawable.ic_icon_select)
      ViewCompat.setBackgroundTintList(selectToolView, ColorStateList.valueOf(Color.WHITE))
    } else {
      drawToolView.setActiveControl(false)
      selectToolView.setImageResource(R.drawable.ic_icon_select_inverted)
      ViewCompat.setBackgroundTintList(selectToolView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButtonActive)))
    }

    // The draw tool's state is reset after every refresh, whichever tool is active.
    drawToolView.resetState()
  }
}
