/*
 * A collapsible drawing-tool picker built from an inflated layout: a floating button shows the
 * current tool when collapsed, and a card holds the draw and erase buttons, nine color swatches
 * and a thickness slider when expanded. The constructor reads styled attributes, binds views and
 * listeners, then calls refreshViews() so every widget matches the fields. Clicks update the
 * fields, report each change through DrawToolListener, and then redraw the affected views. Fields
 * such as isExpanded, drawState, thickness and selectedColorInfo hold the state, and the views
 * only mirror them through the update methods.
 */
package com.obvono.tutoringtools.ui.view.control

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import unnamed.isLightColor
import androidx.core.content.ContextCompat
import unnamed.DialogUtils
import unnamed.Logger2
import androidx.core.view.ViewCompat

@Suppress("RequireLogging", "ConvertToStringTemplate", "JoinDeclarationAndAssignment")
class DrawToolChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

  companion object {
    ////////////////////////////////
    // Static Members
    ////////////////////////////////
    private const val whiteColor = "#FFFFFF"
    private const val grayColor = "#878787"
    private const val blackColor = "#000000"
    private const val blueColor = "#1B83D7"
    private const val greenColor = "#20D126"
    private const val yellowColor = "#FEEE32"
    private const val orangeColor = "#FE9326"
    private const val pinkColor = "#FD12C4"
    private const val redColor = "#FD191F"

    private const val lightColorOutlineColor = "#AFAFAF"
    /**
     * Diameter in dp of each swatch circle drawn by bindColorButtons().
     */
    private const val colorCircleSizeDp = 28
  }

  ////////////////////////////////
  // Enums
  ////////////////////////////////
  enum class DrawState {
    DRAW,
    ERASE;

    companion object {
      /**
       * Maps each ordinal to its constant so a stored integer can be turned back into a state.
       */
      private val map = values().associateBy { it.ordinal }

      /**
       * Returns null for an ordinal with no constant, e.g. 5, so callers can keep their current
       * value.
       */
      fun findByOrdinal(ordinal: Int): DrawState? = map[ordinal]
    }
  }

  ////////////////////////////////
  // Data Classes
  ////////////////////////////////
  class ColorInfo(val button: ImageButton, val colorString: String)

  ////////////////////////////////
  // Fields / Properties
  ////////////////////////////////
  var expandedContainer: CardView
  var expandCollapseButton: FloatingActionButton
  var drawButton: ImageButton
  var eraseButton: ImageButton
  var thicknessView: ImageButton
  var thicknessSeekBar: SeekBar
  var colorInfoList: List<ColorInfo>
  /**
   * Always one entry of colorInfoList, compared by reference in onColorButtonClick().
   */
  var selectedColorInfo: ColorInfo

  var listener: DrawToolListener? = null
  var isExpanded = false
  var isActiveControl = false
  var drawState = DrawState.DRAW
  /**
   * Slider value from 0 to 10, also used as the dp diameter of the preview circle in
   * thicknessView.
   */
  var thickness = 2

  private val SPLASH_ANIMATION_DURATION_MS: Long = 110

  interface DrawToolListener {
    fun onExpandedChanged(expanded: Boolean)
    fun onColorChanged(colorString: String)
    fun onThicknessChanged(thickness: Int)
    fun onThicknessChangeFinished(thickness: Int)
    fun onDrawStateChanged(state: DrawState)
  }

  ////////////////////////////////
  // Initialization
  ////////////////////////////////
  init {
    LayoutInflater.from(context).inflate(R.layout.control_draw_choice_tool, this, true)

    setBackgroundColor(Color.TRANSPARENT)

    var defaultColorIndex = 0
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawToolChoiceView, 0, 0)
      // Styleable indexes are read by position: 4 is thickness, 2 is expanded, 1 is active
      // control, 0 is the draw-state ordinal and 3 is the color index.
      thickness = typedArray.getInteger(4, thickness)
      isExpanded = typedArray.getBoolean(2, isExpanded)
      isActiveControl = typedArray.getBoolean(1, isActiveControl)
      if (typedArray.hasValue(0)) {
        val drawStateValue = typedArray.getInt(0, drawState.ordinal)
        // An ordinal outside the enum keeps the default DRAW.
        drawState = DrawState.findByOrdinal(drawStateValue) ?: drawState
      }
      if (typedArray.hasValue(3)) {
        defaultColorIndex = typedArray.getInt(3, 0)
      }
      typedArray.recycle()
    }

    expandedContainer = findViewById(R.id.expandedContainer)
    expandCollapseButton = findViewById(R.id.expandCollapseButton)
    drawButton = findViewById(R.id.drawButton)
    eraseButton = findViewById(R.id.eraseButton)
    thicknessView = findViewById(R.id.thicknessView)
    thicknessSeekBar = findViewById(R.id.thicknessSeekBar)

    expandedContainer.setCardBackgroundColor(Color.WHITE)

    expandCollapseButton.setOnClickListener(::onExpandCollapseClick)
    drawButton.setOnClickListener(::onDrawButtonClick)
    eraseButton.setOnClickListener(::onEraseButtonClick)

    // Colors
    colorInfoList = listOf(
        ColorInfo(findViewById(R.id.color1View), whiteColor),
        ColorInfo(findViewById(R.id.color2View), grayColor),
        ColorInfo(findViewById(R.id.color3View), blackColor),
        ColorInfo(findViewById(R.id.color4View), blueColor),
        ColorInfo(findViewById(R.id.color5View), greenColor),
        ColorInfo(findViewById(R.id.color6View), yellowColor),
        ColorInfo(findViewById(R.id.color7View), orangeColor),
        ColorInfo(findViewById(R.id.color8View), pinkColor),
        ColorInfo(findViewById(R.id.color9View), redColor))

    // Index 3 from the layout picks the starting swatch, and any index past the end falls back to
    // the last color.
    selectedColorInfo = getColorInfoAt(defaultColorIndex)

    bindColorButtons()

    thicknessSeekBar.max = 10
    // Progress is set before the listener is attached, so no thickness callback fires during
    // construction.
    thicknessSeekBar.progress = thickness
    thicknessSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      // fromUser is ignored, so a programmatic change through syncThicknessSeekBar() also notifies
      // the listener and redraws the preview.
      override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Logger2.log("progress changed: %d", progress)
        thickness = progress
        listener?.onThicknessChanged(thickness)
        thicknessView.setImageDrawable(
            createCircleDrawable(thickness, selectedColorInfo.colorString))
      }

      override fun onStartTrackingTouch(seekBar: SeekBar?) {
      }

      override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Reports the final value once the drag ends, separately from the stream of
        // onThicknessChanged calls.
        listener?.onThicknessChangeFinished(thickness)
      }

    })

    refreshViews()
  }

  ////////////////////////////////
  // Interaction Handlers
  ////////////////////////////////
  private fun onExpandCollapseClick(v: View) {
    // The listener is told about the change before the views are updated.
    setExpandedAndNotify(!isExpanded)
    updateExpandedVisibility()
  }

  private fun onDrawButtonClick(v: View) {
    // Tapping while collapsed only expands. While expanded, tapping the other tool switches to it
    // and stays open, and tapping the tool already selected collapses.
    if (!isExpanded) {
      setExpandedAndNotify(true)
    } else {
      val wasSelected = drawState == DrawState.DRAW
      setDrawStateAndNotify(DrawState.DRAW)
      if (wasSelected) {
        // We only collapse if it's currently selected.
        setExpandedAndNotify(false)
      }
    }
    updateExpandedVisibility()
  }

  private fun onEraseButtonClick(v: View) {
    if (!isExpanded) {
      setExpandedAndNotify(true)
    } else {
      val wasSelected = drawState == DrawState.ERASE
      setDrawStateAndNotify(DrawState.ERASE)
      if (wasSelected) {
        // See the note in onDrawButtonClick()
        setExpandedAndNotify(false)
      }
    }
    updateExpandedVisibility()
  }

  private fun onColorButtonClick(v: View) {
    val wasSelectedColor = selectedColorInfo

    // Deselect all color buttons
    for (colorInfo in colorInfoList) {
      colorInfo.button.isSelected = false
    }

    // If the clicked view is not a swatch, the previous color stays selected and nothing is
    // reported.
    val colorInfo = colorInfoList.find { it.button == v }
    if (colorInfo != null) {
      selectedColorInfo = colorInfo
    }

    val colorChanged = wasSelectedColor != selectedColorInfo
    if (colorChanged) {
      // Picking a new color also switches from erasing back to drawing, so the new color takes
      // effect at once.
      setDrawStateAndNotify(DrawState.DRAW)
      listener?.onColorChanged(selectedColorInfo.colorString)
    }

    // Add a little splash animation if the color is changing
    updateSelectedColor(colorChanged)
  }

  ////////////////////////////////
  // Other Methods
  ////////////////////////////////
  fun syncThicknessSeekBar() {
    thicknessSeekBar.progress = thickness
  }

  fun getColorInfoAt(colorIndex: Int): ColorInfo {
    // Only the upper end is clamped: with nine colors, index 12 gives index 8.
    return colorInfoList[if (colorIndex >= colorInfoList.size) colorInfoList.size - 1 else colorIndex]
  }

  fun createCircleDrawable(diameterDp: Int, colorString: String): Drawable {
    val shape = GradientDrawable()
    shape.shape = GradientDrawable.OVAL
    // Width and height are both the dp value converted to pixels and rounded, giving a circle
    // rather than an ellipse.
    shape.setSize(
        Math.round(DialogUtils.dpToPx(context, diameterDp.toFloat())),
        Math.round(DialogUtils.dpToPx(context, diameterDp.toFloat())))

    val color = Color.parseColor(colorString)

    if (color.isLightColor()) {
      // Add an outline if it's a lighter color so it stands out from the white background
      shape.setStroke(2, Color.parseColor(DrawToolChoiceView.lightColorOutlineColor))
    }

    shape.setColor(color)

    return shape
  }

  fun collapseExpandedContainer() {
    // Fades out first and sets GONE only when the fade ends, so the card stops taking space after
    // the animation.
    expandedContainer.animate().alpha(0f).withEndAction { hideExpandedContainer() }
  }

  fun hideExpandedContainer() {
    expandedContainer.visibility = View.GONE
  }

  fun bindColorButtons() {
    val onColorButtonClick = View.OnClickListener { v -> onColorButtonClick(v) }
    for (colorInfo in colorInfoList) {
      colorInfo.button.setOnClickListener(onColorButtonClick)

      val circleDrawable = createCircleDrawable(DrawToolChoiceView.colorCircleSizeDp, colorInfo.colorString)
      colorInfo.button.setImageDrawable(circleDrawable)
    }
  }

  fun showExpandedContainer() {
    // Must become VISIBLE before the fade-in starts, or the alpha animation would not be seen.
    expandedContainer.visibility = View.VISIBLE
    expandedContainer.animate().alpha(1f)
  }

  fun toggleExpanded() {
    // Same path as a click on the expand/collapse button, but callable from outside.
    setExpandedAndNotify(!isExpanded)
    updateExpandedVisibility()
  }

  fun setSelectedColorInfoByIndex(colorIndex: Int) {
    // Does not redraw or notify. Call refreshViews() or updateSelectedColor() afterwards to show
    // the change.
    selectedColorInfo = getColorInfoAt(colorIndex)
  }

  fun setDrawStateAndNotify(newState: DrawState) {
    // Setting the same state again does nothing, so the listener never gets a repeated draw-state
    // callback.
    if (drawState != newState) {
      drawState = newState
      listener?.onDrawStateChanged(drawState)
      updateDrawButtons()
    }
  }

  fun setExpandedAndNotify(expanded: Boolean) {
    // Notifies even when the value is unchanged. The caller must run updateExpandedVisibility() to
    // apply it to the views.
    this.isExpanded = expanded
    listener?.onExpandedChanged(expanded)
  }

  /**
   * Pushes every field to its views without animation, for use after changing fields directly.
   */
  fun refreshViews() {
    syncThicknessSeekBar()
    updateSelectedColor(animated = false)
    updateDrawButtons()
    updateExpandedVisibility()
  }

  fun updateSelectedColor(animated: Boolean) {
    // Deselect all color buttons
    for (colorInfo in colorInfoList) {
      colorInfo.button.isSelected = false
    }

    if (animated) {
      // Add a little splash animation if the color is changing

      val animation = ScaleAnimation(
          1f, 0f, // start x, end x
          1f, 0f, // start y, end y
          Animation.RELATIVE_TO_SELF, 0.5f, // pivot x
          Animation.RELATIVE_TO_SELF, 0.5f) // pivot y

      animation.duration = SPLASH_ANIMATION_DURATION_MS
      animation.repeatMode = Animation.REVERSE
      animation.repeatCount = 1

      animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
          // ignored
        }

        override fun onAnimationEnd(animation: Animation?) {
          // The selected look is applied only after the splash ends, so the shrinking swatch is
          // drawn unselected.
          selectedColorInfo.button.isSelected = true
        }

        override fun onAnimationStart(animation: Animation?) {
          // ignored
        }
      })
      selectedColorInfo.button.startAnimation(animation)
    } else {
      selectedColorInfo.button.isSelected = true
    }

    // The thickness preview is redrawn in the new color at the current thickness.
    thicknessView.setImageDrawable(
        createCircleDrawable(thickness, selectedColorInfo.colorString))
  }

  fun updateDrawButtons() {
    if (drawState == DrawState.DRAW) {
      drawButton.isSelected = true
      eraseButton.isSelected = false
      thicknessSeekBar.isEnabled = true
    } else if (drawState == DrawState.ERASE) {
      drawButton.isSelected = false
      eraseButton.isSelected = true
      // Thickness only applies while drawing, so the slider is disabled for the eraser.
      thicknessSeekBar.isEnabled = false
    }
  }


  fun updateExpandCollapseIcon() {
    val drawIcon = if (drawState == DrawState.DRAW)
      R.drawable.ic_icon_pencil
    else
      R.drawable.ic_icon_eraser

    val drawIconInverted = if (drawState == DrawState.DRAW)
      R.drawable.ic_icon_pencil_inverted
    else
      R.drawable.ic_icon_eraser_inverted

    // An active control shows the inverted icon on the selected-control background color,
    // otherwise the plain icon on white.
    val icon = if (isActiveControl) drawIconInverted else drawIcon
    val iconBackgroundColor = if (isActiveControl) ContextCompat.getColor(
        context,
        R.color.CompanionSelectedControlBackground) else Color.WHITE
    expandCollapseButton.setImageResource(icon)
    ViewCompat.setBackgroundTintList(expandCollapseButton, ColorStateList.valueOf(iconBackgroundColor))
  }

  fun updateExpandedVisibility() {
    if (isExpanded) {
      expandCollapseButton.visibility = View.GONE
      showExpandedContainer()
    } else {
      // The icon is refreshed only when collapsing, so it shows the tool chosen while the card was
      // open.
      updateExpandCollapseIcon()
      expandCollapseButton.visibility = View.VISIBLE
      collapseExpandedContainer()
    }
  }

}
