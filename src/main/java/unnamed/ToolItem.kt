package unnamed

import com.obvono.tutoringtools.llp.controls.ImageSelectView

/**
 * One choice of a whiteboard tool picker (a shape or a sticker): its tag, the view that shows it,
 * the image it shows and the name it has on the whiteboard.
 */
class ToolItem(val tag: String, val imageView: ImageSelectView, val imageResId: Int, val name: String)
