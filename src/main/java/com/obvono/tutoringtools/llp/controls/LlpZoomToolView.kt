package com.obvono.tutoringtools.llp.controls

import androidx.core.content.ContextCompat
import com.obvono.tutoringtools.R
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.core.view.ViewCompat

/*
 * This view contains the zoom in and zoom out FABs, which the main FAB shows and hides. It displays
 * the fabs and notifies the listener when a fab is touched or the tools expand or collapse.
 */
class LlpZoomToolView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attributeSet, defStyleAttr) {

    interface ZoomListener {
        fun onExpanded () // Fired when the tools view is in an expanded state

        fun onZoom(zoom: ZoomDirection) // Fired when a zoom action occurs

        fun onCollapsed () // Fired when the tools view is in a collapsed state
    }

    enum class ZoomDirection {
        ZOOM_IN, ZOOM_OUT
    }

    var listener : ZoomListener? = null
    /**
     * Set at the start of expandTools() and collapse(), before any animation runs, so it tracks
     * the requested state rather than the drawn one.
     */
    var isExpanded : Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.zoom_tools_layout, this, true)
        findViewById<FloatingActionButton>(R.id.zoomInFab).setOnClickListener {
            dispatchZoom(ZoomDirection.ZOOM_IN)
        }
        findViewById<FloatingActionButton>(R.id.zoomOutFab).setOnClickListener {
            dispatchZoom(ZoomDirection.ZOOM_OUT)
        }
        findViewById<FloatingActionButton>(R.id.mainFab).setOnClickListener {
            if (isExpanded) { collapse() }
            else { expandTools() }
        }
    }

    private fun dispatchZoom(zoom : ZoomDirection) {
        // Zoom clicks count only while expanded, so taps on buttons still fading out after a
        // collapse are ignored.
        if (isExpanded) {
            if (listener != null) {
                listener!!.onZoom(zoom)
            }
        }
    }

    /**
     * Listener is told first, then the buttons are shown and slid up; zoom-in goes twice as high
     * (96 vs 48) so the two stack above the main button, in the room zoom_tools_layout leaves them.
     */
    private fun expandTools () {
        isExpanded = true
        listener?.onExpanded()
        findViewById<FloatingActionButton>(R.id.zoomInFab).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.zoomOutFab).visibility = View.VISIBLE
        findViewById<FloatingActionButton>(R.id.mainFab).setImageResource(
            R.drawable.ic_cancel_black_24dp
        )
        ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.mainFab),
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.llpTitleBarBackgroundColor)))
        findViewById<FloatingActionButton>(R.id.zoomInFab).animate().translationY(
            -2f * resources.getDimensionPixelSize(R.dimen.fab_margin_48))
        findViewById<FloatingActionButton>(R.id.zoomOutFab).animate().translationY(
            -resources.getDimensionPixelSize(R.dimen.fab_margin_48).toFloat())
    }

    /**
     * Public so callers can close the tools; listener hears of it at once, not after the animation
     * ends.
     */
    fun collapse () {
        isExpanded = false
        listener?.onCollapsed()
        findViewById<FloatingActionButton>(R.id.zoomInFab).animate().translationY(0f)
        // The end action runs only after the slide back finishes, so buttons stay visible while
        // animating.
        findViewById<FloatingActionButton>(R.id.zoomOutFab).animate().translationY(0f).withEndAction {
            // If the user expanded again during the animation, this check keeps the hide and icon
            // reset from undoing that.
            if (!isExpanded) {
                findViewById<FloatingActionButton>(R.id.mainFab).setImageResource(R.drawable.ic_llp_black_24dp)
                ViewCompat.setBackgroundTintList(findViewById<FloatingActionButton>(R.id.mainFab),
                    ColorStateList.valueOf(Color.WHITE))
                findViewById<FloatingActionButton>(R.id.zoomInFab).visibility = View.GONE
                findViewById<FloatingActionButton>(R.id.zoomOutFab).visibility = View.GONE
            }
        }
    }


}
