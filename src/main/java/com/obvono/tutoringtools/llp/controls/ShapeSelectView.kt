/*
 * Shows a fixed set of twelve shape icons, keeps one of them as the current selection and reports
 * user choices to an ImageSelectListener. Construction inflates the layout, pairs each icon view
 * with a tag, drawable and label in imageInfoList, selects the first item without animation, and
 * then wires the click handlers. A tap goes through handleItemClick, which updates
 * selectedImageInfo and notifies the listener only when the choice changed. It then hands off to
 * updateSelection, which redraws the selected flags, with a scale animation for a new choice.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obvono.tutoringtools.R

import unnamed.playScaleAnimation
import unnamed.ToolItem

class ShapeSelectView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : RelativeLayout(
  context,
  attrs,
  defStyleAttr
) {

  ////////////
  // FIELDS //
  ////////////

  val imageInfoList: List<ToolItem>
  /**
   * Within this class it starts as the first item and is afterwards only replaced by an item found
   * in imageInfoList, so a tap never clears it.
   */
  var selectedImageInfo: ToolItem? = null

  /**
   * Gets a call only for taps that change the selection; the initial selection made in init is
   * never reported.
   */
  var listener: ImageSelectListener? = null

  //////////
  // INIT //
  //////////

  init {
    // Inflation must come first, because every ToolItem below looks up its view with findViewById
    // among the inflated children.
    inflate(context, R.layout.control_llp_shape_select, this)
    imageInfoList = listOf(
      ToolItem(
        ITEM_TAG_CIRCLE,
        findViewById(R.id.image1View), R.drawable.ic_llp_shape_circle, "circle"
      ),
      ToolItem(
        ITEM_TAG_RECTANGLE,
        findViewById(R.id.image2View), R.drawable.ic_llp_shape_rectangle, "rectangle"
      ),
      ToolItem(
        ITEM_TAG_RIGHT_TRIANGLE,
        findViewById(R.id.image3View), R.drawable.ic_llp_shape_right_triangle, "right-triangle"
      ),
      ToolItem(
        ITEM_TAG_EQUILATERAL_TRIANGLE,
        findViewById(R.id.image4View), R.drawable.ic_llp_shape_equilateral_triangle, "equilateral-triangle"
      ),
      ToolItem(
        ITEM_TAG_OBTUSE_TRIANGLE,
        findViewById(R.id.image5View), R.drawable.ic_llp_shape_obtuse_triangle, "obtuse-triangle"
      ),
      ToolItem(
        ITEM_TAG_KITE,
        findViewById(R.id.image6View), R.drawable.ic_llp_shape_kite, "kite"
      ),
      ToolItem(
        ITEM_TAG_STAR,
        findViewById(R.id.image7View), R.drawable.ic_llp_shape_star, "star"
      ),
      ToolItem(
        ITEM_TAG_PENTAGON,
        findViewById(R.id.image8View), R.drawable.ic_llp_shape_pentagon, "pentagon"
      ),
      ToolItem(
        ITEM_TAG_RECTANGLE_ROUNDED,
        findViewById(R.id.image9View), R.drawable.ic_llp_shape_rectangle_rounded, "rectangle-rounded"
      ),
      ToolItem(
        ITEM_TAG_HEXAGON,
        findViewById(R.id.image10View), R.drawable.ic_llp_shape_hexagon, "hexagon"
      ),
      ToolItem(
        ITEM_TAG_PARALLELOGRAM,
        findViewById(R.id.image11View), R.drawable.ic_llp_shape_parallelogram, "parallelogram"
      ),
      ToolItem(
        ITEM_TAG_TRAPEZOID,
        findViewById(R.id.image12View), R.drawable.ic_llp_shape_trapezoid, "trapezoid"
      )
    )
    // Marks item 0 (circle) as selected straight away, with no animation and no callback.
    setSelectedImageInfoByIndex(0)
    bindImages()
  }

  // indexes past the end fall back to the last item
  private fun getImageInfoByIndex(index: Int) =
    imageInfoList[if (index >= imageInfoList.size) (imageInfoList.size - 1) else index]

  /**
   * One shared click listener serves all twelve views, and each item's imageResId is copied onto
   * its view.
   */
  private fun bindImages() {

    val clickListener = View.OnClickListener { view ->
      handleItemClick(view)
    }

    for (info in imageInfoList) {
      info.imageView.setOnClickListener(clickListener)
      info.imageView.imageResId = info.imageResId
    }
  }

  /**
   * The tapped view is matched back to its ToolItem by comparing it with each item's imageView.
   */
  private fun handleItemClick(view: View) {
    val previousSelection = selectedImageInfo
    for (item in imageInfoList) {
      item.imageView.isSelected = false
    }

    // find selected list item
    val matchInfo = imageInfoList.find { it.imageView == view }
    if (matchInfo != null) {
      selectedImageInfo = matchInfo
    }

    // Tapping the icon that is already selected leaves the same item in place, so this is false:
    // no callback fires, and the icon is marked again at once without animation.
    val didSelectionChange = previousSelection != selectedImageInfo

    if (didSelectionChange) {
      if (selectedImageInfo != null && listener != null) {
        listener?.onImageSelected(selectedImageInfo!!)
      }
    }

    updateSelection(animated = didSelectionChange)
  }

  private fun updateSelection(
    animated: Boolean
  ) {
    for (info in imageInfoList) {
      info.imageView.isSelected = false
    }
    val toSelect = selectedImageInfo
    if (toSelect != null) {
      // While the animation runs, no icon shows as selected, because every flag was just cleared.
      if (animated) {
        // The selected state is applied only after the animation finishes, and only if toSelect
        // is still the current selection by then.
        toSelect.imageView.playScaleAnimation(null) {
          if (selectedImageInfo === toSelect) selectImage(toSelect)
        }
      } else {
        selectImage(toSelect)
      }
    }
  }

  /**
   * Out-of-range indexes are clamped by getImageInfoByIndex: with twelve items, index 15 gives
   * index 11, the trapezoid.
   */
  private fun setSelectedImageInfoByIndex(index: Int) {
    selectedImageInfo = getImageInfoByIndex(index)
    updateSelection(animated = false)
  }

  private fun selectImage(imageInfo: ToolItem) {
    imageInfo.imageView.isSelected = true
  }

  companion object {
    private const val ITEM_TAG_CIRCLE = "circle"
    private const val ITEM_TAG_RECTANGLE = "rectangle"
    private const val ITEM_TAG_RIGHT_TRIANGLE = "right_triangle"
    private const val ITEM_TAG_EQUILATERAL_TRIANGLE = "equilateral_triangle"
    private const val ITEM_TAG_OBTUSE_TRIANGLE = "obtuse_triangle"
    private const val ITEM_TAG_KITE = "kite"
    private const val ITEM_TAG_STAR = "star"
    private const val ITEM_TAG_PENTAGON = "pentagon"
    private const val ITEM_TAG_RECTANGLE_ROUNDED = "rectangle_rounded"
    private const val ITEM_TAG_HEXAGON = "hexagon"
    private const val ITEM_TAG_PARALLELOGRAM = "parallelogram"
    private const val ITEM_TAG_TRAPEZOID = "trapezoid"
  }

  /**
   * Explicit two-argument constructor, the signature used when the view is inflated from XML; a
   * Kotlin default parameter alone does not generate it for Java callers.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  /**
   * ShapeToolView implements this and forwards each call to its own listener.
   */
  interface ImageSelectListener {
    fun onImageSelected(imageInfo: ToolItem)
  }
}
