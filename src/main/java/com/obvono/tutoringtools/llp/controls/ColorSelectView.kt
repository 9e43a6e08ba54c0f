/*
 * A horizontal row of nine round color buttons, from which the user picks one color. The
 * constructor inflates the layout, pairs each button with a hex color string in a fixed order,
 * preselects the entry at index 2, and gives every button a painted circle and a shared click
 * handler. A click goes through handleColorClick, which tells the listener only when the selection
 * really changes and then lets updateSelection mark the chosen button. selectedColorInfo is the
 * single piece of state that clicks, index setters and clearSelection all write.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.obvono.tutoringtools.R
import kotlin.math.max
import kotlin.math.roundToInt
import unnamed.DialogUtils
import unnamed.isLightColor
import unnamed.playScaleAnimation

class ColorSelectView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  var colorInfoList: List<ColorInfo>
  var selectedColorInfo: ColorInfo? = null

  interface ColorSelectionListener {
    fun onColorSelected(colorInfo: ColorInfo)
  }

  var listener: ColorSelectionListener? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.control_llp_color_select_horiz_scrolling, this, true)

    // List order fixes the indices that getColorInfoAt, getSelectedIndex and
    // setSelectedColorInfoByIndex use, from white at 0 to red at 8.
    colorInfoList = listOf(
        ColorInfo(findViewById(R.id.color1View), whiteColor),
        ColorInfo(findViewById(R.id.color2View), grayColor),
        ColorInfo(findViewById(R.id.color3View), blackColor),
        ColorInfo(findViewById(R.id.color4View), blueColor),
        ColorInfo(findViewById(R.id.color5View), greenColor),
        ColorInfo(findViewById(R.id.color6View), yellowColor),
        ColorInfo(findViewById(R.id.color7View), orangeColor),
        ColorInfo(findViewById(R.id.color8View), pinkColor),
        ColorInfo(findViewById(R.id.color9View), redColor)
    )

    // Index 2 is the black entry, so a new view starts with black selected and with no listener
    // call.
    selectedColorInfo = getColorInfoAt(2)
    bindColorButtons()
  }

  fun clearSelection() {
    selectedColorInfo = null
    updateSelection(false)
  }

  private fun handleColorClick(view: View) {
    // The previous selection is kept so that a click can be compared against it.
    val selection = selectedColorInfo

    colorInfoList.forEach {
      it.button.isSelected = false
    }

    // A view that matches no entry leaves the old selection in place.
    colorInfoList.find { it.button == view }.also {
      if (it != null) {
        selectedColorInfo = it
      }
    }

    // Clicking the button that is already selected counts as no change: the listener is not called
    // and the button is re-marked without animation.
    val selectionChanged = selection != selectedColorInfo
    if (selectionChanged) {
      selectedColorInfo?.also {
        listener?.onColorSelected(it)
      }
    }

    updateSelection(selectionChanged)
  }


  private fun scrollToButton(button: ImageButton, view: ColorSelectView) {
    // The target offset puts the button's right edge at the viewport's right edge, plus the circle
    // size in pixels as slack. If the button's right is 500, the scroll view's width is 300 and
    // dpToPx returns 56, the offset is 256. A button already in view gives a negative value, which
    // is clamped to 0.
    val scrollX = button.right - view.findViewById<HorizontalScrollView>(R.id.horizontalScrollView).width +
        DialogUtils.dpToPx(context, colorCircleSizeDp).toInt()

    view.findViewById<HorizontalScrollView>(R.id.horizontalScrollView).smoothScrollTo(max(scrollX, 0), 0)
  }

  fun scrollToSelected() {
    selectedColorInfo?.button?.also { button ->
      findViewById<HorizontalScrollView>(R.id.horizontalScrollView).post {
        scrollToButton(button, this)
      }
    }
  }

  private fun selectButton(colorInfo: ColorInfo) {
    colorInfo.button.isSelected = true
  }

  fun updateSelection(animate: Boolean) {
    colorInfoList.forEach {
      it.button.isSelected = false
    }

    selectedColorInfo?.also {
      if (animate) {
        it.button.playScaleAnimation(null) {
          // Identity check: if the selection moved on before this block runs, the old button stays
          // unmarked.
          if (selectedColorInfo === it) selectButton(it)
        }
      } else {
        it.button.isSelected = true
      }
    }
  }

  fun bindColorButtons() {
    val clickListener = View.OnClickListener { handleColorClick(it) }
    colorInfoList.forEach {
      it.button.setOnClickListener(clickListener)
      it.button.setImageDrawable(
          createCircleDrawable(
              context, colorCircleSizeDp, it.colorString
          )
      )
    }
  }

  /**
   * Returns -1 when nothing is selected, because the list holds no null entry.
   */
  fun getSelectedIndex(): Int { return colorInfoList.indexOf(selectedColorInfo) }

  fun setSelectedColorInfoByIndex(index: Int) {
    selectedColorInfo = getColorInfoAt(index)
    updateSelection(false)
  }

  fun getColorInfoAt(index: Int): ColorInfo {
    // Indices at or past the end are clamped to the last entry, so index 12 gives red at index 8.
    return colorInfoList[if (index >= colorInfoList.size) colorInfoList.size - 1 else index]
  }

  /** Represents a color with an associated button. */
  class ColorInfo(val button: ImageButton, val colorString: String)

  companion object {
    private const val colorCircleSizeDp = 28f

    val lightColorOutlineColor = "#AFAFAF"

    private val whiteColor = "#FFFFFF"

    private val grayColor = "#878787"

    private val blackColor = "#000000"

    val blueColor = "#1B83D7"

    private val greenColor = "#20D126"

    private val yellowColor = "#FEEE32"

    private val orangeColor = "#FE9326"

    private val pinkColor = "#FD12C4"

    private val redColor = "#FD191F"

    /** Creates a circular color drawable. */
    fun createCircleDrawable(context: Context, diameterDp: Float, colorString: String): Drawable {
      val shape = GradientDrawable()
      shape.shape = GradientDrawable.OVAL
      shape.setSize(
          DialogUtils.dpToPx(context, diameterDp).roundToInt(), DialogUtils.dpToPx(context, diameterDp).roundToInt()
      )

      val color = Color.parseColor(colorString)
      // The 2-pixel outline is drawn only when isLightColor returns false for the parsed color.
      if (!color.isLightColor()) {
        shape.setStroke(2, Color.parseColor(lightColorOutlineColor))
      }
      shape.setColor(color)
      return shape
    }
  }
}
