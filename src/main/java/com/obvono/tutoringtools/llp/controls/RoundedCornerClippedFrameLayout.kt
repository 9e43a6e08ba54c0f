/*
 * Clips the layout's drawing to its current clip bounds, with 8dp rounded corners, or as a plain
 * rectangle while `shouldNotClip` is set. The setter invalidates the view, so switching modes
 * triggers a redraw.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.DialogUtils

/**
 * Does rounded corner clipping, unless [shouldNotClip] is set.
 */
class RoundedCornerClippedFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    var shouldNotClip =
        false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Converted from 8dp once, at construction.
     */
    val RADIUS_IN_PIXELS = DialogUtils.dpToPx(context, 8f)
    override fun onDraw(canvas: Canvas) {
        // The path is rebuilt on every draw from the canvas clip bounds, so the corners follow the
        // area actually being drawn.
        val path = Path()
        if (shouldNotClip) path.addRect(
            RectF(canvas.clipBounds),
            Path.Direction.CW
        ) else path.addRoundRect(
            RectF(canvas.clipBounds),
            RADIUS_IN_PIXELS,
            RADIUS_IN_PIXELS,
            Path.Direction.CW
        )
        // The clip is applied before `super.onDraw`, so the superclass drawing happens inside it.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
