/*
 * Splits a width×height area in half: side by side in landscape, stacked otherwise. Example:
 * portrait 1080×1920, second half → y 960, size 1080×960.
 */
package unnamed

import android.content.res.Configuration

fun computeOffsets(
    orientation: Int,
    isFirst: Boolean,
    width: Int,
    height: Int
): RectOffsets {
    val x: Float
    val y: Float
    val newWidth: Int
    val newHeight: Int

    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // The integer halving drops odd pixels: with width 1081, each half is 540 wide and the
        // second starts at x 540.
        x = if (isFirst) 0f else (width / 2).toFloat()
        y = 0f
        newWidth = width / 2
        newHeight = height
    } else {
        x = 0f
        y = if (isFirst) 0f else (height / 2).toFloat()
        newWidth = width
        newHeight = height / 2
    }
    return RectOffsets(x, y, newWidth, newHeight)
}
