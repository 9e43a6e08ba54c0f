/*
 * Implements a small draggable video tile with camera, mic, switch-camera and expand buttons that
 * can change between compact, split-screen and full-screen layouts. In compact mode a tap toggles
 * the button containers, which hide again after a 4-second timer. A move past a small threshold
 * starts a platform drag whose events the parent must forward to handleDragEvent. On drop, the
 * tile is parked partly off screen at the edge it overflows and a grab handle is shown. The
 * layoutTo* methods save and restore the compact position, rewrite the children's RelativeLayout
 * rules and sizes, and restyle the buttons from layoutState.
 */
package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.obvono.tutoringtools.R
import androidx.core.content.ContextCompat
import unnamed.Debouncer
import unnamed.DialogUtils
import androidx.core.graphics.Insets
import unnamed.addViewTo
import unnamed.fadeIn
import unnamed.fadeOutInvisible
import unnamed.setRelativeMargins
import unnamed.translateXThen
import unnamed.translateYThen
import unnamed.Logger2
import androidx.core.view.ViewCompat
import unnamed.computeOffsets
import us.zoom.sdk.ZoomVideoSDKVideoView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Every method looks up the children inflated from control_llp_video with findViewById, so all of
 * them assume initialize has run. State lives in the fields below and in those views' own
 * visibility and layout params.
 */
class LlpVideoContainer : RelativeLayout {
    /**
     * Read by applyToggleMargins and passed to computeOffsets, and it is only changed from
     * outside, so callers set it before a split-screen layout. The split-screen margins change
     * only for the portrait and landscape values.
     */
    var orientation = Configuration.ORIENTATION_PORTRAIT
    // touch-down position used to detect a drag
    private var startX: Float = 0f
    private var startY: Float = 0f
    /**
     * True from setupDrag until resetDragState. While it is set, ACTION_DOWN keeps the first start
     * point and ACTION_UP is not treated as a tap.
     */
    private var isDragging: Boolean = false
    /**
     * In pixels, as MotionEvent coordinates are. A move must exceed it on at least one axis to
     * start a drag.
     */
    private val DRAG_DETECT_MOVE_DELTA_THRESHOLD = 20

    /**
     * Only layoutToCompact, layoutToFull and layoutToSplitscreen change it; touch handling,
     * control visibility and button styling all branch on it.
     */
    var layoutState: LayoutState = LayoutState.COMPACT
        private set
    /**
     * Flipped locally by the toggle buttons before the listener is told, so the icon always shows
     * the new value.
     */
    var isCameraEnabled = true
    var isMicEnabled = true

    /**
     * Setting it restyles the buttons and, in compact mode, shows or hides the camera, mic and
     * switch-camera buttons; the expand button's visibility is not touched.
     */
    var canShowAvControls = true
        set(value) {
            field = value
            updateAvButtons()
        }

    /**
     * Whether the compact button containers should be on screen; a tap hides them when true and
     * shows them when false.
     */
    var isShowingControls = false
    /**
     * When true, a tap in compact mode neither shows nor hides the controls, but tapping a tile
     * parked at an edge still pulls it back in.
     */
    var shouldNotShowControls = false
        set(value) {
            field = value
            updateAvButtons()
        }

    /**
     * The first child of the video frame, which is the view given to setVideo, or null when the
     * frame has no child.
     */
    val videoView: View?
        get() {
            return if (findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).childCount == 0) {
                null
            } else {
                findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).getChildAt(0)
            }
        }

    var listener: Listener? = null

    /**
     * Milliseconds the compact controls stay up after showControls before the Debouncer hides
     * them.
     */
    val DELAY_AUTO_HIDE_PERIOD_MS: Long = 4000
    /**
     * Non-null only while an auto-hide is pending; cancelHideTimeout relies on this to report
     * whether a timer was running.
     */
    var delayedHideControlsRunnerWithTimeout: Debouncer? = null

    /**
     * Edge the tile is parked against after snapToNearestEdge, or null when it is fully on screen.
     * It decides the grab handle, what a tap does and where restoreHiddenPosition puts the tile.
     */
    private var hideEdge: HideEdge? = null

    /**
     * Compact position saved before expanding; restoreContractPosition consumes it and sets both
     * back to null.
     */
    private var restoreOnContractX: Float? = null
    private var restoreOnContractY: Float? = null

    /**
     * JvmOverloads adds the two-argument (Context, AttributeSet?) form used when inflating from
     * XML; there is no Context-only constructor.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context, attrs, defStyle
    ) {
        initialize(context)
    }


    /**
     * Inflates the layout with attachToRoot true, so its views become direct children of this
     * container, then wires the buttons and the touch listener and styles the buttons once.
     */
    private fun initialize(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.control_llp_video, this, true)

        // Every click handler except expand calls restartHideTimeout, so a pending auto-hide is
        // pushed back while the user is pressing buttons.
        findViewById<ImageButton>(R.id.cameraToggleFab).setOnClickListener {
            restartHideTimeout()
            // The local state is flipped and the icon refreshed before the listener receives the
            // new value.
            isCameraEnabled = !isCameraEnabled
            updateAvButtons()
            listener?.onCameraToggled(isCameraEnabled)
        }

        findViewById<ImageButton>(R.id.micToggleFab).setOnClickListener {
            restartHideTimeout()
            isMicEnabled = !isMicEnabled
            updateAvButtons()
            listener?.onMicToggled(isMicEnabled)
        }

        // The switch-camera icon does not depend on state, so updateAvButtons here only refreshes
        // styling and visibility.
        findViewById<ImageButton>(R.id.switchCameraFab).setOnClickListener {
            restartHideTimeout()
            updateAvButtons()
            listener?.onSwitchCamera()
        }

        // The layout itself is not changed here; only the listener is told. The auto-hide timer is
        // left as it is.
        findViewById<ImageButton>(R.id.expandFab).setOnClickListener {
            updateAvButtons()
            listener?.onExpand()
        }

        // handleTouch always returns false, so this lambda always returns true. Every touch on the
        // container is consumed, including in expanded layouts where handleTouch returns at once.
        setOnTouchListener { view, motionEvent ->
            !handleTouch(view, motionEvent)
        }

        updateAvButtons()

        // -1 marks that no ACTION_DOWN has been recorded, and handleTouch checks for it before
        // measuring a drag.
        startX = -1f
        startY = -1f
    }

    /**
     * The callback runs right after the fades are started or the visibility is set, not when a
     * fade ends. It also runs when the containers were already showing.
     */
    private fun showButtonContainersWithLayoutOffsetAdjustment(animate: Boolean, callback: Runnable?) {
        // Only show if both containers are hidden
        if (findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility != View.VISIBLE &&
            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility != View.VISIBLE) {

            Logger2.log("showButtonContainersWithLayoutOffsetAdjustment - not visible showing...")
            if (animate) {
                findViewById<View>(R.id.leftToggleFabContainer).fadeIn()
                findViewById<View>(R.id.rightToggleFabContainer).fadeIn()
            } else {
                Logger2.log("showButtonContainersWithLayoutOffsetAdjustment - setting visible")
                findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.VISIBLE
            }
            callback?.run()
        } else {
            Logger2.log("showButtonContainersWithLayoutOffsetAdjustment - already visible do nothing")
            callback?.run()
        }
    }

    /**
     * Hides both toggle containers only when neither is already INVISIBLE; the callback is passed
     * on in every branch.
     */
    private fun hideButtonContainersWithLayoutOffsetAdjustment(animate: Boolean, callback: Runnable?) {
        if (findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility != View.INVISIBLE
            && findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility != View.INVISIBLE
        ) {
            Logger2.log("hideButtonContainersWithLayoutOffsetAdjustment - visible hiding...")
            // With animation, the callback is tied to the end of the left container's fade.
            // Without animation it runs right after the visibility change, so non-animated callers
            // see it run before this returns.
            val animationEndCallback = Runnable {
                callback?.run()
            }
            if (animate) {
                // hide left last
                findViewById<View>(R.id.rightToggleFabContainer).fadeOutInvisible()
                findViewById<View>(R.id.leftToggleFabContainer).fadeOutInvisible(animationEndCallback)
            } else {
                Logger2.log("hideButtonContainersWithLayoutOffsetAdjustment - setting INVISIBLE")
                findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.INVISIBLE
                animationEndCallback.run()
            }
        } else {
            Logger2.log("hideButtonContainersWithLayoutOffsetAdjustment - already hidden skipping")
            callback?.run()
        }
    }

    /**
     * Raises the tile above its siblings, shows the containers in compact mode and starts the
     * auto-hide. The old timer is cancelled first so a second one is not left running.
     */
    fun showControls() {
        bringToFront()
        isShowingControls = true
        updateControlsVisibility()
        cancelHideTimeout()
        setupNewDelayHideTimeout()
    }

    /**
     * Acts only in compact mode. It records the down point and starts a platform drag once the
     * finger has moved past the threshold. A lift without a drag is treated as a tap.
     */
    private fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {

        if (this.layoutState != LayoutState.COMPACT) {
            return false
        }

        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // During a drag the original start point is kept.
            if (!isDragging) {
                startX = motionEvent.x
                startY = motionEvent.y
            }
        } else { // detect which of the following happens first: tap, or drag
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                // Example: down at (100, 100) and a move to (115, 125) gives max(15, 25) = 25 >
                // 20, so the drag starts. A move to (110, 118) gives 18 and is still a possible
                // tap.
                if (!isDragging && startX != -1f && startY != -1f && dragDistance(startX, startY, motionEvent) > DRAG_DETECT_MOVE_DELTA_THRESHOLD) {
                    setupDrag(view)
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (!isDragging) {
                    // A tap on a parked tile pulls it back in. This is checked before
                    // shouldNotShowControls, so it works even when the controls are suppressed.
                    if (hideEdge != null) {
                        hideToEdge()
                    } else if (!shouldNotShowControls) {
                        // Otherwise a tap toggles the controls: hiding also cancels the auto-hide,
                        // and showing starts a new one.
                        if (isShowingControls) {
                            cancelTimeoutThenHideControls()
                        } else {
                            showControls()
                        }
                    }
                } else {
                    // the drag begins to take over
                    view.visibility = View.VISIBLE
                    // If this runs before the drop events, handleDragEvent will not snap, because
                    // it only acts while isDragging is set.
                    resetDragState()
                }
            }

        }

        return false
    }

    /**
     * Pulls a parked tile back by one frame extent and clears hideEdge: LEFT adds the frame width
     * to x, RIGHT subtracts it, TOP adds the frame height to y and BOTTOM subtracts it. Example:
     * parked LEFT at x = -224 with a 200 px frame gives a target x of -24.
     */
    private fun hideToEdge() {
        var hideDstPxX: Int? = null
        var hideDstPxY: Int? = null
        when (hideEdge) {
            HideEdge.LEFT -> {
                hideDstPxX = x.toInt() + findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).width
            }
            HideEdge.RIGHT -> {
                hideDstPxX = x.toInt() - findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).width
            }
            HideEdge.TOP -> {
                hideDstPxY = y.toInt() + findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).height
            }
            HideEdge.BOTTOM -> {
                hideDstPxY = y.toInt() - findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).height
            }
            null -> {}
        }

        // hideEdge is cleared before the move starts, so updateVideoGrabHandle in the completion
        // block hides the handle.
        hideEdge = null
        if (hideDstPxX != null) {
            this.translateXThen(hideDstPxX.toFloat()) { updateVideoGrabHandle() }
        }
        if (hideDstPxY != null) {
            this.translateYThen(hideDstPxY.toFloat()) { updateVideoGrabHandle() }
        }
    }

    /**
     * Chebyshev distance: the larger of the horizontal and vertical displacement from the down
     * point.
     */
    private fun dragDistance(x: Float, y: Float, curMotionEvent: MotionEvent): Float {
        return max(abs(x - curMotionEvent.x), abs(y - curMotionEvent.y))
    }


    /**
     * The view itself is passed as local state so handleDragEvent can recognise its own drag. The
     * custom shadow is a one-pixel, empty image while the real tile follows the finger.
     */
    private fun setupDrag(view: View) {
        isDragging = true
        // nothing important to be carried in the payload
        view.startDragAndDrop(null, DragShadowBuilder(), view, 0)
    }

    /**
     * The receiver of the drag events must forward them here, with the size of the area the tile
     * moves in. Events from other drags are ignored because localState must be this view.
     */
    fun handleDragEvent(
        dragEvent: DragEvent,
        width: Int,
        height: Int
    ) {
        // The safe cast leaves view null when the local state of a drag is not a View.
        val view = dragEvent.localState as? View?
        if (view != null && view == this) {
            when (dragEvent.action) {
                DragEvent.ACTION_DRAG_LOCATION -> {
                    // The tile's centre tracks the drag point. Example: point (500, 300) with a
                    // 240x180 tile gives x = 380 and y = 210.
                    view.x = dragEvent.x - (view.width / 2)
                    view.y = dragEvent.y - (view.height / 2)
                }
                // Both a drop and a drag-ended event can arrive for one drag. resetDragState
                // clears isDragging, so only the first of them repositions and snaps.
                DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED -> if (isDragging) {
                    // Any earlier parking is forgotten first, so the grab handle hides and
                    // snapping starts from a tile that is not parked.
                    if (hideEdge != null) {
                        hideEdge = null
                        updateVideoGrabHandle()
                    }

                    view.x = dragEvent.x - view.width / 2
                    view.y = dragEvent.y - view.height / 2
                    resetDragState()
                    snapToNearestEdge(width, height)
                }
            }
        }
    }

    /**
     * Compact uses solid button backgrounds with elevation and coloured icons. Expanded layouts
     * use transparent backgrounds, no elevation and white icons, with the expand button showing
     * the contract icon. The disabled camera and mic icons are the same in both. It ends with
     * updateControlsVisibility, so visibility then follows canShowAvControls and
     * isShowingControls.
     */
    private fun updateAvButtons() {
        if (this.layoutState == LayoutState.COMPACT) {
            setAvToggle(
                isCameraEnabled,
                findViewById(R.id.cameraToggleFab),
                R.drawable.ic_icon_llp_cam,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackground)),
                R.drawable.ic_icon_llp_av_disabled_camera,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleDisabledBackground)),
                false
            )

            setAvToggle(
                isMicEnabled,
                findViewById(R.id.micToggleFab),
                R.drawable.ic_icon_llp_mic,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackground)),
                R.drawable.ic_icon_llp_av_disabled_mic,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleDisabledBackground)),
                false
            )
            setFabStyle(
                findViewById(R.id.switchCameraFab),
                R.drawable.ic_icon_llp_reset,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackground)),
                false
            )
            setFabStyle(
                findViewById(R.id.expandFab),
                R.drawable.ic_icon_llp_expand,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackground)),
                false
            )
        } else {
            setAvToggle(
                isCameraEnabled,
                findViewById(R.id.cameraToggleFab),
                R.drawable.ic_icon_llp_cam_white,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackgroundTransparent)),
                R.drawable.ic_icon_llp_av_disabled_camera,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleDisabledBackgroundTransparent)),
                true
            )

            setAvToggle(
                isMicEnabled,
                findViewById(R.id.micToggleFab),
                R.drawable.ic_icon_llp_mic_white,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackgroundTransparent)),
                R.drawable.ic_icon_llp_av_disabled_mic,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleDisabledBackgroundTransparent)),
                true
            )
            setFabStyle(
                findViewById(R.id.switchCameraFab),
                R.drawable.ic_icon_llp_reset_white,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackgroundTransparent)),
                true
            )
            setFabStyle(
                findViewById(R.id.expandFab),
                R.drawable.ic_icon_llp_contract_white,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.LlpAvToggleEnabledBackgroundTransparent)),
                true
            )
        }

        updateControlsVisibility()
    }

    /**
     * Picks the icon and tint pair for the on or off state and passes them to setFabStyle.
     */
    private fun setAvToggle(
        isOn: Boolean,
        fab: ImageButton,
        onIcon: Int,
        onTint: ColorStateList,
        offIcon: Int,
        offTint: ColorStateList,
        useTransparentBackground: Boolean
    ) {
        if (isOn) {
            setFabStyle(fab, onIcon, onTint, useTransparentBackground)
        } else {
            setFabStyle(fab, offIcon, offTint, useTransparentBackground)
        }
    }

    /**
     * Elevation is zero with a transparent background, otherwise the design FAB elevation
     * dimension; the tint is set as the background tint list.
     */
    private fun setFabStyle(fab: ImageButton, iconResId: Int, tint: ColorStateList,
                            useTransparentBackground: Boolean) {
        fab.setImageResource(iconResId)
        fab.elevation = if (useTransparentBackground) 0f else resources.getDimension(
            R.dimen.design_fab_elevation)
        ViewCompat.setBackgroundTintList(fab, tint)
    }

    /**
     * Outside compact mode nothing changes and the callback runs at once. In compact mode,
     * canShowAvControls sets three buttons' visibility, and INVISIBLE keeps their space in the
     * layout. isShowingControls then picks the animated show or hide of the containers, which runs
     * the callback.
     */
    private fun updateControlsVisibility(callback: Runnable? = null) {
        if (this.layoutState != LayoutState.COMPACT) {
            callback?.run()
            return
        }

        val visibility = if (canShowAvControls) View.VISIBLE else View.INVISIBLE
        findViewById<ImageButton>(R.id.micToggleFab).visibility = visibility
        findViewById<ImageButton>(R.id.cameraToggleFab).visibility = visibility
        findViewById<ImageButton>(R.id.switchCameraFab).visibility = visibility

        if (isShowingControls) {
            showButtonContainersWithLayoutOffsetAdjustment(true, callback)
        } else {
            hideButtonContainersWithLayoutOffsetAdjustment(true, callback)
        }
    }

    /**
     * Restarts only when a timer was pending, so button presses after the controls have
     * auto-hidden do not schedule another hide.
     */
    fun restartHideTimeout() {
        if (cancelHideTimeout()) {
            setupNewDelayHideTimeout()
        }
    }

    /**
     * Returns true only if a pending hide was cancelled.
     */
    fun cancelHideTimeout(): Boolean {
        if (delayedHideControlsRunnerWithTimeout != null) {
            delayedHideControlsRunnerWithTimeout?.cancel()
            delayedHideControlsRunnerWithTimeout = null
            return true
        }
        return false
    }

    /**
     * Creates a new Debouncer each time. When it fires, the controls hide and the field is
     * cleared, so cancelHideTimeout then sees no pending timer.
     */
    private fun setupNewDelayHideTimeout() {
        delayedHideControlsRunnerWithTimeout = Debouncer()
        delayedHideControlsRunnerWithTimeout?.postDelayed(null, DELAY_AUTO_HIDE_PERIOD_MS) {
            hideControls()
            delayedHideControlsRunnerWithTimeout = null
        }
    }

    /**
     * Only sets the flag and refreshes, so in expanded layouts it just runs the callback.
     */
    private fun hideControls(callback: Runnable? = null) {
        isShowingControls = false
        updateControlsVisibility(callback)
    }

    /**
     * Drops any pending auto-hide before hiding, so the timer cannot fire afterwards; the tap
     * handler and snapToNearestEdge both use it.
     */
    fun cancelTimeoutThenHideControls(callback: Runnable? = null) {
        cancelHideTimeout()
        hideControls(callback)
    }

    /**
     * Not animated, so the containers are hidden and onHidden has run before this returns.
     */
    private fun hideButtonContainers(onHidden: Runnable? = null) {
        hideButtonContainersWithLayoutOffsetAdjustment(false, onHidden)
    }

    /**
     * Used when leaving compact mode; the expanded layout is applied inside onHidden.
     */
    private fun cancelTimeoutThenHideButtons(onHidden: Runnable) {
        cancelHideTimeout()
        hideButtonContainers(onHidden)
    }


    /**
     * Replaces whatever video view the frame held. A null view hides the frame and shows the
     * silhouette instead.
     */
    fun setVideo(view: View?) {
        val videoFrame = findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout)
        videoFrame.removeAllViews()
        videoFrame.addViewTo(view)

        // Only show the video frame once a video view is set, otherwise show the silhouette
        videoFrame.visibility = if (view != null) View.VISIBLE else View.INVISIBLE
        findViewById<FrameLayout>(R.id.silhouetteContainerFrameLayout).visibility = if (view != null) View.INVISIBLE else View.VISIBLE

        // the video is only drawn as a media overlay in compact mode
        setVideoZOrderMediaOverlay(this.layoutState == LayoutState.COMPACT)
    }

    /**
     * SurfaceView.setZOrderMediaOverlay places the surface above other ordinary surface views in
     * the window but still behind the window itself. A video view that is neither a SurfaceView
     * nor a ZoomVideoSDKVideoView is left unchanged.
     */
    fun setVideoZOrderMediaOverlay(zOrderMediaOverlay: Boolean) {
        val videoView = videoView
        if (videoView != null) {
            // Cover the case of the normal Android API + cover the case where it is using Zoom's custom view
            val surfaceViewView: SurfaceView? = if (videoView is SurfaceView) videoView else null
            surfaceViewView?.setZOrderMediaOverlay(zOrderMediaOverlay)

            val zoomVideoSdkVideoView: ZoomVideoSDKVideoView? =
                if (videoView is ZoomVideoSDKVideoView) videoView else null
            zoomVideoSdkVideoView?.setZOrderMediaOverlay(zOrderMediaOverlay)
        }
    }

    /**
     * Returns to the no-drag state with the -1 sentinel, so a stray move without a new down cannot
     * start a drag.
     */
    private fun resetDragState() {
        isDragging = false
        startX = -1f
        startY = -1f
    }

    /**
     * Parks the tile partly off screen when its video container sticks out of the parent. Edges
     * are checked left, right, top, bottom, and only the first match counts. If none matches,
     * hideEdge keeps its value and nothing moves. A parked tile leaves hidePadding of the
     * container visible.
     */
    fun snapToNearestEdge(parentWidth: Int, parentHeight: Int) {

        // portion of the video left visible when it is hidden at an edge
        val hidePadding: Int =
            DialogUtils.dpToPx(context, 18f).toInt()

        val controlViewRect = Rect()
        getHitRect(controlViewRect)

        // find coordinates of the video relative to the root layout
        val videoViewContainerRect = Rect()
        findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).getHitRect(videoViewContainerRect)

        // The container's bounds offset by this view's position give its rectangle in the parent's
        // coordinates, which is what the parent size is compared against.
        val videoViewRect = Rect(
            controlViewRect.left + videoViewContainerRect.left,
            controlViewRect.top + videoViewContainerRect.top,
            controlViewRect.left + videoViewContainerRect.right,
            controlViewRect.top + videoViewContainerRect.bottom
        )

        var dstX: Int? = null
        var dstY: Int? = null
        if (videoViewRect.left < 0) {
            hideEdge = HideEdge.LEFT
            // The container's right edge ends hidePadding inside the left edge. Example: left
            // offset 60, width 200 and padding 36 give x = -224, so the container spans -164..36.
            dstX = -(videoViewContainerRect.left + findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).width) + hidePadding
        } else if (videoViewRect.right > parentWidth) {
            hideEdge = HideEdge.RIGHT
            // The container's left edge lands hidePadding short of the right edge. Example:
            // parentWidth 1080, offset 60 and padding 36 give x = 984, so the container starts at
            // 1044.
            dstX = parentWidth - (videoViewContainerRect.left + hidePadding)
        } else if (videoViewRect.top < 0) {
            hideEdge = HideEdge.TOP
            // Example: container height 150 and padding 36 give y = -114, so a container at the
            // top of this view keeps its bottom 36 px on screen.
            dstY = -findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).height + hidePadding
        } else if (videoViewRect.bottom > parentHeight) {
            hideEdge = HideEdge.BOTTOM
            // The tile's top lands hidePadding above the bottom edge, e.g. y = 1884 for a 1920 px
            // parent with 36 px padding.
            dstY = parentHeight - hidePadding
        }

        // The controls are hidden before the move so they are not left showing over a parked tile.
        // The grab handle is placed once the move completes.
        if (dstX != null && hideEdge != null) {
            // cancel the pending timeout and hide the controls
            cancelTimeoutThenHideControls()
            this.translateXThen(dstX.toFloat()) { updateVideoGrabHandle() }
        }

        if (dstY != null && hideEdge != null) {
            // cancel the pending timeout and hide the controls
            cancelTimeoutThenHideControls()
            this.translateYThen(dstY.toFloat()) { updateVideoGrabHandle() }
        }
    }

    // moves the video back to its edge position when it was hidden at an edge
    private fun restoreHiddenPosition(parentWidth: Int, parentHeight: Int) {
        // Uses the same targets as snapToNearestEdge for the stored edge, but sets x or y directly
        // and keeps hideEdge. This re-parks the tile after layoutToCompact has clamped its
        // restored position.
        if (hideEdge != null) {
            val hidePadding: Int = DialogUtils.dpToPx(context, 18f).toInt()
            getHitRect(Rect())
            val videoViewContainerRect = Rect()
            findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).getHitRect(videoViewContainerRect)

            var dstX: Int? = null
            var dstY: Int? = null
            when (hideEdge) {
                HideEdge.LEFT -> {
                    dstX = -(videoViewContainerRect.left + findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).width) + hidePadding
                }
                HideEdge.RIGHT -> {
                    dstX = parentWidth - (videoViewContainerRect.left + hidePadding)
                }
                HideEdge.TOP -> {
                    dstY = -findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).height + hidePadding
                }
                HideEdge.BOTTOM -> {
                    dstY = parentHeight - hidePadding
                }
                null -> {}
            }

            if (dstX != null && hideEdge != null) {
                x = dstX.toFloat()
                updateVideoGrabHandle()
            }
            if (dstY != null) {
                y = dstY.toFloat()
                updateVideoGrabHandle()
            }
        }
    }

    /**
     * Order matters. First the containers are hidden without animation, the saved position is
     * restored and clamped, and the compact sizes and rules are put back. COMPACT is set before
     * applyToggleMargins and updateAvButtons, which branch on it. restoreHiddenPosition comes
     * after the clamp so a parked tile returns to its edge.
     */
    fun layoutToCompact(parentWidth: Int, parentHeight: Int) {
        hideButtonContainers()
        isShowingControls = false
        restoreContractPosition(parentWidth, parentHeight)
        applyCompactSize()
        applyCompactLayout()
        this.layoutState = LayoutState.COMPACT
        applyToggleMargins(null)
        restoreHiddenPosition(parentWidth, parentHeight)
        updateVideoGrabHandle()
        updateAvButtons()
        setVideoZOrderMediaOverlay(true)
    }

    /**
     * Expands to full size at (0, 0). From compact, the containers are first hidden without
     * animation and the change runs in that callback, so it completes before this returns. From an
     * expanded state only position, size, state and margins change. onDoneUpdatingLayout runs in
     * every branch, and the media overlay is turned off last.
     */
    fun layoutToFull(
        randomChildWidth: Int,
        randomChildHeight: Int,
        rootCutout: Insets?,
        onDoneUpdatingLayout: Runnable?
    ) {
        if (layoutState == LayoutState.COMPACT) {
            // saveContractPosition must run before setPosition overwrites x and y.
            cancelTimeoutThenHideButtons(Runnable {
                // compact => fullscreen

                // save the previous x and y to a variable for restoring later
                saveContractPosition()

                // set absolute position to top left
                setPosition(0f, 0f)

                // set absolute size to parent relative layout
                applyFullSize(randomChildWidth, randomChildHeight)

                // show the toggle containers
                findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.VISIBLE

                // apply the fullscreen layout rules
                applyFullscreenLayout()

                // Set before applyToggleMargins and updateAvButtons, which take the fullscreen
                // margins and transparent styling from it. updateAvButtons also replaces the
                // contract icon set by applyFullscreenLayout with its white version.
                this.layoutState = LayoutState.FULLSCREEN
                applyToggleMargins(rootCutout)
                updateAvButtons()
                onDoneUpdatingLayout?.run()
            })
        } else if (layoutState == LayoutState.FULLSCREEN || layoutState == LayoutState.SPLITSCREEN) {
            Logger2.log("layoutToFull from $layoutState no setting visible")

            // fullscreen/splitscreen => fullscreen, the toggle containers are already visible
            setPosition(0f, 0f)
            applyFullSize(randomChildWidth, randomChildHeight)
            this.layoutState = LayoutState.FULLSCREEN
            applyToggleMargins(rootCutout)
            updateAvButtons()

            onDoneUpdatingLayout?.run()
        } else {
            onDoneUpdatingLayout?.run()
        }
        setVideoZOrderMediaOverlay(false)
    }

    /**
     * Works like layoutToFull, but position and size come from computeOffsets for the chosen side
     * and orientation, and the toggle margins also depend on isLeftSide. Here the media overlay is
     * turned off before the change.
     */
    fun layoutToSplitscreen(
        isLeftSide: Boolean,
        randomChildWidth: Int,
        randomChildHeight: Int,
        rootCutout: Insets?,
        onDoneUpdatingLayout: Runnable?
    ) {
        // duo supplies x, y, width and height, used as the tile position and as the size of the
        // video frame and silhouette.
        val duo = computeOffsets(
            orientation,
            isLeftSide, randomChildWidth, randomChildHeight
        )

        val oldLayoutState = layoutState

        // the video is not drawn as a media overlay outside of compact mode
        setVideoZOrderMediaOverlay(false)

        if (oldLayoutState == LayoutState.COMPACT) {
            cancelTimeoutThenHideButtons(Runnable {
                // compact => splitscreen
                // save the previous x and y to a variable for restoring later
                saveContractPosition()

                // set absolute position to the computed offsets
                setPosition(duo.x, duo.y)

                // set absolute size to the computed split size

                applySplitSize(duo.width, duo.height)

                // show the toggle containers
                findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.VISIBLE

                // apply the fullscreen layout rules
                applyFullscreenLayout()
                // Set before applyToggleMargins so its split-screen branch is taken.
                this.layoutState = LayoutState.SPLITSCREEN

                applyToggleMargins(rootCutout, isLeftSide)
                updateAvButtons()
                onDoneUpdatingLayout?.run()
            })
        } else if (oldLayoutState == LayoutState.FULLSCREEN || oldLayoutState == LayoutState.SPLITSCREEN) {
            // already expanded, the toggle containers are already visible

            // set absolute position to the computed offsets
            setPosition(duo.x, duo.y)

            // set absolute size to the computed split size
            applySplitSize(duo.width, duo.height)

            this.layoutState = LayoutState.SPLITSCREEN

            applyToggleMargins(rootCutout, isLeftSide)
            updateAvButtons()

            onDoneUpdatingLayout?.run()
        } else {
            onDoneUpdatingLayout?.run()
        }
    }

    private fun setPosition(newX: Float, newY: Float) {
        x = newX
        y = newY
    }

    /**
     * The compact size comes from dimensions and goes to both the silhouette holder and the video
     * frame, so either one fills the same area.
     */
    private fun applyCompactSize() {
        val videoWidth = resources.getDimension(R.dimen.llp_video_width).toInt()
        val videoHeight = resources.getDimension(R.dimen.llp_video_height).toInt()
        findViewById<FrameLayout>(R.id.silhouetteHolder).layoutParams =
            FrameLayout.LayoutParams(videoWidth, videoHeight)
        findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).layoutParams =
            RelativeLayout.LayoutParams(videoWidth, videoHeight)
    }

    /**
     * New LayoutParams objects replace the old ones, so any rules or margins set earlier on these
     * two children are dropped.
     */
    private fun applyFullSize(videoWidth: Int, videoHeight: Int) {
        findViewById<FrameLayout>(R.id.silhouetteHolder).layoutParams =
            FrameLayout.LayoutParams(videoWidth, videoHeight)
        findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).layoutParams =
            RelativeLayout.LayoutParams(videoWidth, videoHeight)
    }

    private fun applySplitSize(videoWidth: Int, videoHeight: Int) {
        findViewById<FrameLayout>(R.id.silhouetteHolder).layoutParams =
            FrameLayout.LayoutParams(videoWidth, videoHeight)
        findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).layoutParams =
            RelativeLayout.LayoutParams(videoWidth, videoHeight)
    }

    // restores the saved compact position, kept inside the parent bounds
    private fun restoreContractPosition(parentWidth: Int, parentHeight: Int) {
        // Only the right and bottom limits are enforced. Example: parentWidth 1080, video 300 and
        // margin 20 allow x up to 760, so a saved x of 900 becomes 760. With nothing saved, the
        // current x is used.
        val videoWidth = resources.getDimension(R.dimen.llp_video_width).toInt()
        val videoHeight = resources.getDimension(R.dimen.llp_video_height).toInt()
        val edgeMargin = resources.getDimension(R.dimen.llp_video_edge_margin).toInt()
        val maxY = (parentHeight - videoHeight - edgeMargin).toFloat()
        val newX = min(restoreOnContractX ?: x, (parentWidth - videoWidth - edgeMargin).toFloat())
        val newY = min(restoreOnContractY ?: y, maxY)
        x = newX
        y = newY
        // Cleared so a later compact layout without a new save keeps the current position.
        restoreOnContractX = null
        restoreOnContractY = null
    }

    private fun applyFullscreenLayout() {
        applyFullscreenRules()
    }

    private fun applyCompactLayout() {
        applyCompactRules()
    }

    /**
     * Rearranges the children for expanded layouts. The video no longer follows the left container
     * and the right container aligns to the video's right edge. The mic sits beside the camera and
     * the expand button beside switch camera, which moves to the bottom.
     */
    private fun applyFullscreenRules() {
        @Suppress("MAGIC_NUMBER") run {
            // the video no longer sits to the right of the left toggle container
            val videoViewParams =
                findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams as RelativeLayout.LayoutParams

            videoViewParams.removeRule(RelativeLayout.RIGHT_OF)
            // Layout params are assigned back after editing so the view is laid out again with the
            // new rules.
            findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams =
                videoViewParams

            // right toggle container aligned to the right edge of the video
            val rightLayoutParams =
                findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams as RelativeLayout.LayoutParams

            rightLayoutParams.removeRule(RelativeLayout.RIGHT_OF)
            rightLayoutParams.addRule(
                RelativeLayout.ALIGN_RIGHT,
                R.id.videoContainerFrameLayout
            )

            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams =
                rightLayoutParams

            // to the right of camera button
            val micToggleParams =
                findViewById<ImageButton>(R.id.micToggleFab).layoutParams as RelativeLayout.LayoutParams

            micToggleParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            micToggleParams.addRule(RIGHT_OF, R.id.cameraToggleFab)
            micToggleParams.leftMargin = 0
            findViewById<ImageButton>(R.id.micToggleFab).layoutParams = micToggleParams

            // aligned to the parent bottom
            val toggleCameraParams =
                findViewById<ImageButton>(R.id.switchCameraFab).layoutParams as RelativeLayout.LayoutParams

            toggleCameraParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            toggleCameraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            toggleCameraParams.rightMargin = 0
            findViewById<ImageButton>(R.id.switchCameraFab).layoutParams = toggleCameraParams

            // placed to the right of the switch camera button
            val expandFabParams =
                findViewById<ImageButton>(R.id.expandFab).layoutParams as RelativeLayout.LayoutParams

            expandFabParams.addRule(RelativeLayout.RIGHT_OF, R.id.switchCameraFab)
            findViewById<ImageButton>(R.id.expandFab).layoutParams = expandFabParams
            findViewById<ImageButton>(R.id.expandFab).setImageResource(R.drawable.ic_icon_llp_contract)
        }
    }

    /**
     * Reverses applyFullscreenRules. The containers sit on either side of the video, and the mic
     * and switch-camera buttons return to the bottom and top with the circular_button_padding
     * margin.
     */
    private fun applyCompactRules() {
        @Suppress("MAGIC_NUMBER") run {
            // video to the right of the left toggle container
            val videoViewParams =
                findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams as RelativeLayout.LayoutParams

            videoViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.leftToggleFabContainer)
            findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams =
                videoViewParams

            // to the right of video view
            val rightLayoutParams =
                findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams as RelativeLayout.LayoutParams

            rightLayoutParams.removeRule(RelativeLayout.ALIGN_RIGHT)
            rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.videoContainerFrameLayout)

            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams =
                rightLayoutParams

            // FAB margins
            val controlPadding = resources.getDimension(R.dimen.circular_button_padding).toInt()

            // aligned to the parent bottom
            val micToggleParams =
                findViewById<ImageButton>(R.id.micToggleFab).layoutParams as RelativeLayout.LayoutParams
            micToggleParams.removeRule(RIGHT_OF)
            micToggleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            micToggleParams.leftMargin = controlPadding
            findViewById<ImageButton>(R.id.micToggleFab).layoutParams = micToggleParams

            // aligned to the parent top
            val switchCameraToggleParams =
                findViewById<ImageButton>(R.id.switchCameraFab).layoutParams as RelativeLayout.LayoutParams
            switchCameraToggleParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            switchCameraToggleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            switchCameraToggleParams.rightMargin = controlPadding
            findViewById<ImageButton>(R.id.switchCameraFab).layoutParams =
                switchCameraToggleParams

            val expandFabParams =
                findViewById<ImageButton>(R.id.expandFab).layoutParams as RelativeLayout.LayoutParams

            expandFabParams.removeRule(RIGHT_OF)
            findViewById<ImageButton>(R.id.expandFab).layoutParams = expandFabParams
            findViewById<ImageButton>(R.id.expandFab).setImageResource(R.drawable.ic_icon_llp_expand)
        }
    }

    /**
     * GONE while the tile is not parked, so the handle takes no space; otherwise it is sized and
     * placed for the current edge.
     */
    private fun updateVideoGrabHandle() {
        val edge = hideEdge
        if (edge == null) {
            findViewById<View>(R.id.videoGrabHandle).visibility = View.GONE
        } else {
            when (edge) {
                HideEdge.LEFT -> positionGrabHandleForLeftEdge()
                HideEdge.RIGHT -> positionGrabHandleForRightEdge()
                HideEdge.TOP -> positionGrabHandleForTopEdge()
                HideEdge.BOTTOM -> positionGrabHandleForBottomEdge()
            }
            findViewById<View>(R.id.videoGrabHandle).visibility = View.VISIBLE
        }
    }

    /**
     * A horizontal bar centred across the video and pushed edgeMargin down from its top, the part
     * that stays visible when parked at the bottom.
     */
    private fun positionGrabHandleForBottomEdge() {
        val handleWidth = context.resources.getDimension(R.dimen.llp_video_grab_handle_width).toInt()
        val handleLength = context.resources.getDimension(R.dimen.llp_video_grab_handle_length).toInt()
        val edgeMargin = context.resources.getDimension(R.dimen.llp_video_grab_handle_edge_margin).toInt()
        val handleParams =
            findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams
        handleParams.width = handleLength
        handleParams.height = handleWidth
        handleParams.removeRule(RelativeLayout.CENTER_VERTICAL)
        handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        handleParams.setMargins(0, edgeMargin, 0, 0)
        findViewById<View>(R.id.videoGrabHandle).layoutParams = handleParams
    }

    /**
     * A vertical bar centred vertically. Example: video width 300, handle width 12 and margin 8
     * give a left margin of 280, so the bar sits 8 px in from the right side, which stays visible
     * at the left edge.
     */
    private fun positionGrabHandleForLeftEdge() {
        val videoWidth = context.resources.getDimension(R.dimen.llp_video_width).toInt()
        val handleWidth = context.resources.getDimension(R.dimen.llp_video_grab_handle_width).toInt()
        val handleLength = context.resources.getDimension(R.dimen.llp_video_grab_handle_length).toInt()
        val edgeMargin = context.resources.getDimension(R.dimen.llp_video_grab_handle_edge_margin).toInt()
        val handleParams =
            findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams
        handleParams.width = handleWidth
        handleParams.height = handleLength
        handleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        handleParams.addRule(RelativeLayout.CENTER_VERTICAL)
        handleParams.setMargins(videoWidth - handleWidth - edgeMargin, 0, 0, 0)
        findViewById<View>(R.id.videoGrabHandle).layoutParams = handleParams
    }

    /**
     * A vertical bar edgeMargin in from the video's left side, the part left visible when parked
     * at the right edge.
     */
    private fun positionGrabHandleForRightEdge() {
        val handleWidth = context.resources.getDimension(R.dimen.llp_video_grab_handle_width).toInt()
        val handleLength = context.resources.getDimension(R.dimen.llp_video_grab_handle_length).toInt()
        val edgeMargin = context.resources.getDimension(R.dimen.llp_video_grab_handle_edge_margin).toInt()
        val handleParams =
            findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams
        handleParams.width = handleWidth
        handleParams.height = handleLength
        handleParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
        handleParams.addRule(RelativeLayout.CENTER_VERTICAL)
        handleParams.setMargins(edgeMargin, 0, 0, 0)
        findViewById<View>(R.id.videoGrabHandle).layoutParams = handleParams
    }

    /**
     * Same horizontal shape and centring as the bottom case, with a larger top margin.
     */
    private fun positionGrabHandleForTopEdge() {
        val videoWidth = context.resources.getDimension(R.dimen.llp_video_width).toInt()
        val handleWidth = context.resources.getDimension(R.dimen.llp_video_grab_handle_width).toInt()
        val handleLength = context.resources.getDimension(R.dimen.llp_video_grab_handle_length).toInt()
        val edgeMargin = context.resources.getDimension(R.dimen.llp_video_grab_handle_edge_margin).toInt()
        val handleParams =
            findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams
        handleParams.width = handleLength
        handleParams.height = handleWidth
        handleParams.removeRule(RelativeLayout.CENTER_VERTICAL)
        handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        handleParams.setMargins(0, videoWidth - handleWidth - edgeMargin, 0, 0)
        findViewById<View>(R.id.videoGrabHandle).layoutParams = handleParams
    }

    /**
     * Insets keep the toggle containers clear of display cutouts, and a null rootCutout means no
     * insets. Fullscreen pads the outer sides of both containers and compact clears all margins.
     * Split screen pads only the sides that touch the screen edge for the chosen half.
     */
    fun applyToggleMargins(rootCutout: Insets?, videoCompactOnLeft: Boolean = false) {
        val leftCutout = rootCutout?.left ?: 0
        val topCutout = rootCutout?.top ?: 0
        val bottomCutout = rootCutout?.bottom ?: 0
        val rightCutout = rootCutout?.right ?: 0
        if (layoutState == LayoutState.FULLSCREEN) {
            findViewById<View>(R.id.leftToggleFabContainer).setRelativeMargins(leftCutout,
                topCutout,
                0,
                bottomCutout
            )
            findViewById<View>(R.id.rightToggleFabContainer).setRelativeMargins(0,
                topCutout,
                rightCutout,
                bottomCutout
            )
        } else if (layoutState == LayoutState.SPLITSCREEN) {
            // need to compute the offset for toggles based on which
            // side the video is on
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape: the left container gets the left inset only when the video is on the
                // left, otherwise the right container gets the right inset. Top and bottom insets
                // apply in both cases.
                if (videoCompactOnLeft) {
                    findViewById<View>(R.id.leftToggleFabContainer).setRelativeMargins(leftCutout, topCutout, 0,
                        bottomCutout
                    )
                    findViewById<View>(R.id.rightToggleFabContainer).setRelativeMargins(0, topCutout, 0, bottomCutout)
                } else {
                    findViewById<View>(R.id.leftToggleFabContainer).setRelativeMargins(0,
                        topCutout,
                        0,
                        bottomCutout
                    )
                    findViewById<View>(R.id.rightToggleFabContainer).setRelativeMargins(0,
                        topCutout,
                        rightCutout,
                        bottomCutout
                    )
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait: when videoCompactOnLeft is true the top inset is used and the bottom
                // is zero, otherwise the bottom inset is used and the top is zero. Left and right
                // insets apply in both cases.
                if (videoCompactOnLeft) {
                    findViewById<View>(R.id.leftToggleFabContainer).setRelativeMargins(leftCutout, topCutout, 0,
                        0
                    )
                    findViewById<View>(R.id.rightToggleFabContainer).setRelativeMargins(0, topCutout, rightCutout, 0
                    )
                } else {
                    findViewById<View>(R.id.leftToggleFabContainer).setRelativeMargins(leftCutout, 0, 0,
                        bottomCutout
                    )
                    findViewById<View>(R.id.rightToggleFabContainer).setRelativeMargins(0, 0, rightCutout,
                        bottomCutout
                    )
                }
            }
        } else if (layoutState == LayoutState.COMPACT) {
            findViewById<View>(R.id.leftToggleFabContainer).setRelativeMargins(0, 0, 0, 0)
            findViewById<View>(R.id.rightToggleFabContainer).setRelativeMargins(0, 0, 0, 0)
        }
    }

    /**
     * Called before leaving compact mode; restoreContractPosition reads and clears these values.
     */
    fun saveContractPosition() {
        restoreOnContractX = x
        restoreOnContractY = y
    }

    /**
     * COMPACT is the draggable tile; SPLITSCREEN and FULLSCREEN are entered only through
     * layoutToSplitscreen and layoutToFull.
     */
    enum class LayoutState {
        COMPACT, SPLITSCREEN, FULLSCREEN
    }

    /**
     * The toggle callbacks fire after the local flag has flipped and receive the new value.
     */
    interface Listener {
        fun onExpand()
        fun onSwitchCamera()
        fun onCameraToggled(isCameraEnabled: Boolean)
        fun onMicToggled(isMicEnabled: Boolean)
    }


    /**
     * The no-argument View.DragShadowBuilder has no view to draw, so this 1x1 shadow is next to
     * invisible while handleDragEvent moves the real tile.
     */
    class DragShadowBuilder : View.DragShadowBuilder() {
        override fun onProvideShadowMetrics(
            outShadowSize: Point,
            outShadowTouchPoint: Point
        ) {
            outShadowSize.set(1, 1)
            outShadowTouchPoint.set(0, 0)
        }
    }

    /**
     * The parent edge the tile is parked against.
     */
    enum class HideEdge {
        LEFT, RIGHT, TOP, BOTTOM
    }
}
