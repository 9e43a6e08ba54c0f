/*
 * Shows a fixed set of eight sticker images and tracks which one is picked. The constructor
 * inflates the layout and pairs each image view with a tag, a drawable and a name in
 * imageInfoList. It then selects the first entry without animation and wires click handling in
 * bindItems. A click on a different image updates selectedImageInfo, notifies listener and plays a
 * scale animation before highlighting. Every view's selected flag is cleared first, so at most one
 * image stays highlighted.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.obvono.tutoringtools.R
import unnamed.ToolItem
import unnamed.playScaleAnimation

class StickerSelectView : RelativeLayout {

    var listener: Listener? = null
    var selectedImageInfo: ToolItem? = null
    val imageInfoList: List<ToolItem>

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.control_llp_sticker_select, this, true)
        // List order follows image1View to image8View, so index 0 is the grinning face that the
        // constructor selects by default. itemAt and setSelectedImageInfoByIndex use this order.
        imageInfoList = arrayOf(
                ToolItem(ITEM_TAG_GRINNING_FACE, findViewById<ImageSelectView>(R.id.image1View), R.drawable.ic_llp_sticker_grinning_face, "grinning-face"),
                ToolItem(ITEM_TAG_WINKING_FACE, findViewById<ImageSelectView>(R.id.image2View), R.drawable.ic_llp_sticker_winking_face, "winking-face"),
                ToolItem(ITEM_TAG_THINKING_FACE, findViewById<ImageSelectView>(R.id.image3View), R.drawable.ic_llp_sticker_thinking_face, "thinking-face"),
                ToolItem(ITEM_TAG_SLIGHTLY_FROWNING_FACE, findViewById<ImageSelectView>(R.id.image4View), R.drawable.ic_llp_sticker_slightly_frowning_face, "slightly-frowning-face"),
                ToolItem(ITEM_TAG_CHECK_MARK_BUTTON, findViewById<ImageSelectView>(R.id.image5View), R.drawable.ic_llp_sticker_check_mark_button, "check-mark-button"),
                ToolItem(ITEM_TAG_CROSS_MARK, findViewById<ImageSelectView>(R.id.image6View), R.drawable.ic_llp_sticker_cross_mark, "cross-mark"),
                ToolItem(ITEM_TAG_STAR, findViewById<ImageSelectView>(R.id.image7View), R.drawable.ic_llp_sticker_star, "star"),
                ToolItem(ITEM_TAG_UNICORN, findViewById<ImageSelectView>(R.id.image8View), R.drawable.ic_llp_sticker_unicorn, "unicorn")).asList()
        setSelectedImageInfoByIndex(0)
        bindItems()
    }

    /**
     * A view that matches no item leaves the selection unchanged. Clicking the image that is
     * already selected sends no callback and re-highlights it without animation. A newly picked
     * image is reported once and then animated in.
     */
    private fun onItemClick(view: View) {
        val oldItem = selectedImageInfo
        imageInfoList.forEach { imageInfo -> imageInfo.imageView.isSelected = false }
        imageInfoList.firstOrNull { imageInfo -> imageInfo.imageView == view }
                ?.let { selectedImageInfo = it }
        val shouldAnimateStars = oldItem != selectedImageInfo
        if (shouldAnimateStars) {
            selectedImageInfo?.let { listener?.onItemSelected(it) }
        }
        updateSelection(shouldAnimateStars)
    }

    /**
     * One click listener is shared by all images, and onItemClick finds the item by comparing
     * views. This also pushes each item's drawable id into its view, so calling it again only
     * reassigns the same values.
     */
    fun bindItems() {
        val listener = View.OnClickListener { this.onItemClick(it) }
        imageInfoList.forEach { item ->
            item.imageView.setOnClickListener(listener)
            item.imageView.imageResId = item.imageResId
        }
    }

    private fun selectItem(item: ToolItem) {
        item.imageView.isSelected = true
    }

    // Indexes past the end fall back to the last item
    fun itemAt(index: Int): ToolItem {
        // With eight items, index 10 becomes 7 and index 3 stays 3. Indexes below zero are not
        // adjusted.
        val fallbackIndex = if (index >= imageInfoList.size) imageInfoList.size - 1 else index
        return imageInfoList[fallbackIndex]
    }

    /**
     * Clears every highlight first. With animation, the block handed to playScaleAnimation
     * highlights the item only if it is still selectedImageInfo when the block runs. A quicker
     * later click therefore does not leave two images highlighted.
     */
    fun updateSelection(animateImageIn: Boolean) {
        imageInfoList.forEach { item -> item.imageView.isSelected = false }
        selectedImageInfo?.let { selectedImageInfo ->
            if (animateImageIn) selectedImageInfo.imageView.playScaleAnimation(null) { if (this.selectedImageInfo === selectedImageInfo) selectItem(selectedImageInfo) }
            else selectedImageInfo.imageView.isSelected = true
        }
    }

    /**
     * Jumps straight to the highlighted state, with no animation and no listener callback, unlike
     * a tap.
     */
    fun setSelectedImageInfoByIndex(imageIndex: Int) {
        selectedImageInfo = itemAt(imageIndex)
        updateSelection(false)
    }

    interface Listener {
        fun onItemSelected(item: ToolItem)
    }

    /**
     * Tags identify each sticker in its ToolItem; they are separate from the hyphenated names
     * passed alongside them.
     */
    companion object {
        private const val ITEM_TAG_GRINNING_FACE = "grinning_face"
        private const val ITEM_TAG_WINKING_FACE = "winking_face"
        private const val ITEM_TAG_THINKING_FACE = "thinking_face"
        private const val ITEM_TAG_SLIGHTLY_FROWNING_FACE = "slightly_frowning_face"
        private const val ITEM_TAG_CHECK_MARK_BUTTON = "check_mark_button"
        private const val ITEM_TAG_CROSS_MARK = "cross_mark"
        private const val ITEM_TAG_STAR = "star"
        private const val ITEM_TAG_UNICORN = "unicorn"
    }
}
