/*
 * Implements an expandable floating-button menu: the main button toggles between an expanded
 * state, where the camera and gallery buttons appear and slide upward, and a collapsed state,
 * where they slide back and are hidden once the slide ends. isExpanded is the shared state that
 * every action checks, and listener receives expand, collapse and source-selection callbacks. hide
 * and show fade the whole control out and in.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class LlpAddMediaView
/**
 * attrs has no default, so the generated constructors take (context, attrs) and (context, attrs,
 * defStyleAttr); there is no context-only constructor.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    enum class MediaSource {
        CAMERA, GALLERY
    }

    interface MediaActionListener {
        fun onExpanded()
        fun onCollapsed()
        fun onSourceSelected(source: MediaSource)
    }

    val actionCameraFab: FloatingActionButton
    val actionGalleryFab: FloatingActionButton
    val actionLinkFab: FloatingActionButton
    val mainFab: FloatingActionButton

    var isExpanded: Boolean = false

    var listener: MediaActionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.control_llp_add_media, this, true)
        // Lets the action buttons still draw while translated upward beyond this layout's bounds.
        clipChildren = false

        actionCameraFab = findViewById(R.id.actionCameraFab)
        actionGalleryFab = findViewById(R.id.actionGalleryFab)
        actionLinkFab = findViewById(R.id.actionLinkFab)
        mainFab = findViewById(R.id.mainFab)

        actionCameraFab.setOnClickListener { selectSource(MediaSource.CAMERA) }
        actionGalleryFab.setOnClickListener { selectSource(MediaSource.GALLERY) }

        mainFab.setOnClickListener {
            if (isExpanded) collapse() else expand()
        }
    }

    fun selectSource(mediaSource: MediaSource) {
        // Taps are ignored once collapse has begun, because isExpanded is already false while the
        // buttons slide back.
        if (isExpanded) {
            listener?.onSourceSelected(mediaSource)
            collapse()
        }
    }

    fun expand() {
        // The flag is set before the callback, so a listener reading isExpanded sees the new
        // state.
        isExpanded = true
        listener?.onExpanded()

        actionCameraFab.visibility = View.VISIBLE
        actionGalleryFab.visibility = View.VISIBLE

        mainFab.setImageResource(R.drawable.ic_icon_upload_inverted)
        ViewCompat.setBackgroundTintList(mainFab, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpButton)))

        // Negative values move the buttons up; the camera uses the action2 distance and the
        // gallery the action1 distance.
        actionCameraFab.animate().translationY(-resources.getDimensionPixelSize(R.dimen.add_media_action2_translation).toFloat())
        actionGalleryFab.animate().translationY(-resources.getDimensionPixelSize(R.dimen.add_media_action1_translation).toFloat())
    }

    fun collapse() {
        isExpanded = false
        listener?.onCollapsed()

        actionCameraFab.animate().translationY(0f)
        // Only the gallery animation carries the end action, so the reset runs once, when that
        // slide finishes.
        actionGalleryFab.animate().translationY(0f)
                .withEndAction {
                    // Skip resetting if the view was expanded again while animating
                    if (!isExpanded) {
                        mainFab.setImageResource(R.drawable.ic_icon_upload)
                        ViewCompat.setBackgroundTintList(mainFab, ColorStateList.valueOf(Color.WHITE))
                        actionCameraFab.visibility = View.GONE
                        actionGalleryFab.visibility = View.GONE
                        actionLinkFab.visibility = View.GONE
                    }
                }
    }

    fun hide() {
        // The view becomes GONE only after the fade completes; show restores alpha after making it
        // visible again.
        animate().alpha(0.0f).withEndAction { visibility = View.GONE }
    }

    fun show() {
        visibility = View.VISIBLE
        animate().alpha(1.0f)
    }
}
