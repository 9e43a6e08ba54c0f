/*
 * Combines an expand/collapse button with a card that holds the shape picker, a color picker and a
 * thickness seek bar, and relays their events to one ShapeToolListener. Most state changes end in
 * animateExpansion, which fades the card in or out according to isExpanded and recolors the button
 * at once. Through a Runnable given to the fade helpers, it also swaps between the shape picker
 * and the modify controls according to someSelectionActive. The seek bar works in progress units
 * offset by THICKNESS_MIN. The setters for isActiveControl, someSelectionActive and orientation
 * act only on a real change.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.obvono.tutoringtools.R

import kotlinx.android.synthetic.main.control_llp_shape_tool.view.*

import androidx.core.content.ContextCompat
import unnamed.ExpandablePanel
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.Logger2
import androidx.core.widget.ImageViewCompat
import unnamed.ToolItem
import androidx.core.view.ViewCompat

class ShapeToolView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : RelativeLayout(
  context,
  attrs,
  defStyleAttr
),
  ExpandablePanel {

  ////////////
  // FIELDS //
  ////////////

  var isActiveControl = false
    set(active) {
      // Only a real change triggers refreshState: true gives a white icon on the active tint,
      // false a dark icon on white.
      val changed = active != field
      field = active
      if (changed) {
        refreshState()
      }
    }

  var selectedColorInfo: ColorSelectView.ColorInfo? = null

  var listener: ShapeToolListener? = null
  /**
   * True shows shapeModifyContainer, hides the shape picker and switches the button to the options
   * icon; false does the reverse.
   */
  var someSelectionActive = false
    set(value) {
      val changed = value != field
      field = value
      if (changed) refreshState()
    }
  /**
   * Held in thickness units (25 to 500 by the constants); assigning it directly does not move the
   * seek bar.
   */
  var thickness: Int = THICKNESS_DEFAULT

  var orientation = Configuration.ORIENTATION_PORTRAIT
    set(value) {
      val changed = value != field
      field = value
      if (changed) {
        // Both dimensions are truncated to whole pixels before they are passed on.
        val padding = resources.getDimension(R.dimen.circular_button_padding).toInt()
        val shadow = resources.getDimension(R.dimen.card_shadow_delta).toInt()
        applyExpandedLayout(
          value,
          padding,
          shadow,
          expandedContainer,
          R.id.expandCollapseButton
        )
      }
    }

  /**
   * A plain field: the view only reflects it after animateExpansion runs, as it does in
   * toggleExpanded and refreshState.
   */
  var isExpanded: Boolean = false

  //////////
  // INIT //
  //////////

  init {
    inflate(context, R.layout.control_llp_shape_tool, this)
    setBackgroundColor(Color.TRANSPARENT)
    isExpanded = false

    expandedContainer.setCardBackgroundColor(Color.WHITE)

    selectedColorInfo = colorSelectView.selectedColorInfo
    colorSelectView.listener = object : ColorSelectView.ColorSelectionListener {
      override fun onColorSelected(colorInfo: ColorSelectView.ColorInfo) {
        selectedColorInfo = colorInfo
        updateExpandButton()
        listener?.onColorSelected(colorInfo.colorString)
      }
    }

    expandCollapseButton.setOnClickListener(this::onExpandButtonClick)

    shapeSelectView.listener = object : ShapeSelectView.ImageSelectListener {
      override fun onImageSelected(imageInfo: ToolItem) {
        listener?.onImageSelected(imageInfo)
      }
    }

    // Progress runs from 0 to 475: the default thickness 100 maps to progress 75, and progress 0
    // maps back to thickness 25.
    thicknessSeekBar.max = thicknessToProgress(THICKNESS_MAX)
    thicknessSeekBar.progress = thicknessToProgress(thickness)
    // The listener is attached after progress is set, so the initial value above does not fire
    // onThicknessChanged.
    thicknessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger2.log("progress changed: %d", progress)
        // Runs for user drags and programmatic changes alike, because fromUser is not checked.
        thickness = progressToThickness(progress)
        listener?.onThicknessChanged(thickness)
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
      }

      // Reported once per drag, when the touch ends, with the last thickness.
      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        listener?.onThicknessChangeFinished(thickness)
      }
    })

    // With isExpanded false, this fades the card out and sets the pane visibility for the initial
    // state.
    refreshState()
  }

  private fun onExpandButtonClick(view: View) {
    setExpandedAndNotify(!isExpanded)
    animateExpansion()
  }

  /////////////
  // METHODS //
  /////////////

  fun getSelectedShape() = shapeSelectView.selectedImageInfo

  fun toggleExpanded() {
    this.setExpandedAndNotify(!isExpanded)
    animateExpansion()
  }

  /**
   * Notifies on every call without checking for a change; both callers always pass the flipped
   * value.
   */
  private fun setExpandedAndNotify(expanded: Boolean) {
    isExpanded = expanded
    listener?.onExpandedChanged(expanded)
  }

  fun refreshState() {
    animateExpansion()
  }

  private fun updateExpandButton() {
    val icon = if (someSelectionActive) R.drawable.ic_icon_llp_options else R.drawable.ic_icon_llp_shapes
    expandCollapseButton.setImageResource(icon)
    val iconColor = if (isActiveControl) Color.WHITE else ContextCompat.getColor(context, R.color.LlpDark)
    val backgroundColor = if (isActiveControl) ContextCompat.getColor(context, R.color.LlpButtonActive) else Color.WHITE
    ImageViewCompat.setImageTintList(expandCollapseButton, ColorStateList.valueOf(iconColor))
    ViewCompat.setBackgroundTintList(expandCollapseButton, ColorStateList.valueOf(backgroundColor))
  }

  private fun animateExpansion() {
    // This local Runnable shadows the listener field; the pane swap is handed to the fade helpers
    // instead of running here.
    val listener = Runnable {
      updateSelectionVisibility()
    }
    if (isExpanded) {
      expandedContainer.fadeIn(listener)
    } else {
      expandedContainer.fadeOutGone(listener)
    }
    // The button is recolored immediately and does not wait for the fade.
    updateExpandButton()
  }

  private fun updateSelectionVisibility() {
    // selected
    if (someSelectionActive) {
      shapeSelectView.visibility = View.GONE
      shapeModifyContainer.visibility = View.VISIBLE
    } else {
      // nothing selected
      shapeSelectView.visibility = View.VISIBLE
      shapeModifyContainer.visibility = View.GONE
    }
  }

  private fun thicknessToProgress(value: Int) = value - THICKNESS_MIN

  private fun progressToThickness(value: Int) = value + THICKNESS_MIN

  ///////////
  // CLASS //
  ///////////

  companion object {
    private const val THICKNESS_MIN: Int = 25
    private const val THICKNESS_MAX: Int = 500
    private const val THICKNESS_DEFAULT: Int = 100
  }

  /**
   * Two-argument constructor for inflation from XML, as in ShapeSelectView.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * onThicknessChanged fires on every progress step, and onThicknessChangeFinished once per drag.
   */
  interface ShapeToolListener {
    fun onExpandedChanged(expanded: Boolean)
    fun onImageSelected(imageInfo: ToolItem)
    fun onColorSelected(colorString: String)
    fun onThicknessChanged(thickness: Int)
    fun onThicknessChangeFinished(thickness: Int)
  }
}
