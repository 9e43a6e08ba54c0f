package com.obvono.tutoringtools.llp.controls

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.obvono.tutoringtools.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import unnamed.Debouncer
import unnamed.DialogUtils
import unnamed.Logger2
import unnamed.computeOffsets
import unnamed.fadeIn
import unnamed.fadeOutInvisible
import unnamed.translateXThen
import unnamed.translateYThen
import unnamed.setRelativeMargins

/**
 * Extends RelativeLayout so the entire area can receive drag events
 */
class LlpVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

  // Callback for LlpVideoView user actions.
  interface Listener {
    fun onCameraToggled(isCameraEnabled: Boolean)
    fun onMicToggled(isMicEnabled: Boolean)
    fun onSwitchCamera()
    fun onExpand()
  }

  // ************ SETTINGS - START ************

  var listener: Listener? = null

  // state for toggles
  var isCameraEnabled: Boolean = true
  var isMicEnabled: Boolean = true

  // ************ SETTINGS - END ************

  // ************* CONTROL VISIBILITY - START ************

  /**
   * Controls the visibility of the AV controls (mic, camera and
   * switch camera). The expand button is not affected.
   */
  var canShowAvControls = true
    set(value) {
      field = value
      refreshControls()
    }

  // when set, a tap on the view does not show the controls
  var shouldNotShowControls = false
    set(value) {
      field = value
      refreshControls()
    }

  /**
   * Runner that hides the controls after a delay. We keep track of it
   * so we can cancel it.
   */
  var delayedHideControlsRunnerWithTimeout: Debouncer? = null

  // current layout: compact, split screen or full screen
  var layoutState: LayoutState = LayoutState.COMPACT
    private set

  /*
    whether or not the controls are showing
   */
  var showingControls = false
  val DELAY_AUTO_HIDE_PERIOD_MS = 4_000L

  // ************* CONTROL VISIBILITY - END ************

  // Track orientation (PORTRAIT, LANDSCAPE, UNDEFINED)
  // the video view needs to be informed of this.
  // It is used for the split screen layout and the insets.
  var orientation: Int = Configuration.ORIENTATION_PORTRAIT

  // ***************** DRAGGING - START ********************
  // controls if dragging can start & how far to drag to enable it
  private var dragging = false
  private val dragThreshold = 20
  private var touchStartX = -1f
  private var touchStartY = -1f

  // if the video panel is "docked" it means it's "eared" &
  // tucked into the right, left, bottom, or top of the screen
  private var dockEdge: DockEdge? = null // default is not docked
  private val grabHandleSize = 56f

  //** Keep position while not in compact layout
  private var savedX: Float? = null
  private var savedY: Float? = null

  val videoContainerViewGroup: ViewGroup
    get() = findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout) as ViewGroup

  // edge of the container that the video view is docked against
  enum class DockEdge {
    LEFT, RIGHT, TOP, BOTTOM;
  }

  // Toggles the visibility of the different types of the video view contents
  fun setVideoVisible(isVisible: Boolean) {
    if (isVisible) {
      findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).visibility = View.VISIBLE
      findViewById<FrameLayout>(R.id.silhouetteContainerFrameLayout).visibility = View.INVISIBLE
    } else {
      findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).visibility = View.INVISIBLE
      findViewById<FrameLayout>(R.id.silhouetteContainerFrameLayout).visibility = View.VISIBLE
    }
  }

  fun onDrop(
      dropEvent: DragEvent,
      parentWidth: Int,
      parentHeight: Int) {

    // Only a drag started by this view's setupDrag is handled; other dropped views are ignored.
    val view = dropEvent.localState as View
    if (view == this) {
      // if it was docked when we picked it up, undock it,
      // we will dock it again after we restore visibility
      if (dockEdge != null) {
        // Clearing the edge here lets animateToDockLocationRelativeToContainer decide the dock
        // edge again from the drop position.
        dockEdge = null
        updateGrabHandle()
      }
      // Drop coordinates are the finger point, so half the size is subtracted to centre the view
      // on it. With a drop at x 500 and a width of 200, x becomes 400.
      view.x = dropEvent.x - view.width / 2
      view.y = dropEvent.y - view.height / 2
      view.visibility = View.VISIBLE

      // Reset before docking so the next ACTION_DOWN records a fresh start point.
      resetDragState()
      //translate its relative position from the edge to an actual position
      //can't use relative layout here b/c we are doing animations on x & y not
      //params left & top
      animateToDockLocationRelativeToContainer(parentWidth, parentHeight)
    }
  }

  private fun resetDragState() {
    dragging = false
    touchStartX = -1f
    touchStartY = -1f
  }

  //swap out the icons and colors of the video buttons for the current layout state
  private fun refreshControls() {
    // Icons and colours depend on layoutState, so this must run after every layoutState change.
    if (layoutState == LayoutState.COMPACT) {
      // use the default icons
      applyToggleStyle(isCameraEnabled,
          button = findViewById(R.id.cameraToggleFab),
          overlayOnBg = false,
          enabledIconRes = R.drawable.ic_video_camera_fab,
          disabledIconRes = R.drawable.ic_video_no_camera_fab,
          enabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_green_fab)),
          disabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_blue_fab)))
      applyToggleStyle(isMicEnabled,
          button = findViewById(R.id.micToggleFab),
          overlayOnBg = false,
          enabledIconRes = R.drawable.ic_video_mic_fab,
          disabledIconRes = R.drawable.ic_video_no_mic_fab,
          enabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_green_fab)),
          disabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_blue_fab)))
      applyFabStyle(
          findViewById(R.id.switchCameraFab),
          2131232620,
          ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_green_fab)),
          false
      )
      applyFabStyle(
          findViewById(R.id.expandFab),
          2131232605,
          ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_green_fab)),
          false
      )
    } else {
      // set to inverse icons because we are not in compact layout
      applyToggleStyle(isCameraEnabled,
          button = findViewById(R.id.cameraToggleFab),
          overlayOnBg = true,
          enabledIconRes = R.drawable.ic_video_camera_fab_inverse,
          disabledIconRes = R.drawable.ic_video_no_camera_fab,
          enabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_green_inverse)),
          disabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_blue_inverse)))
      applyToggleStyle(isMicEnabled,
          button = findViewById(R.id.micToggleFab),
          overlayOnBg = true,
          enabledIconRes = R.drawable.ic_video_mic_fab_inverse,
          disabledIconRes = R.drawable.ic_video_no_mic_fab,
          enabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_green_inverse)),
          disabledColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.light_blue_inverse)))
      applyFabStyle(
          findViewById(R.id.switchCameraFab),
          2131232621,
          ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_green_inverse)),
          true
      )
      applyFabStyle(
          findViewById(R.id.expandFab),
          2131232602,
          ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bright_green_inverse)),
          true
      )
    }
    // Visibility is updated last, after the icons are set.
    updateControlButtons()
  }

  // a toggle button has two cases: on and off, and different icons depending on the state
  private fun applyToggleStyle(
      enabled: Boolean, // button is enabled?
      button: ImageButton,
      overlayOnBg: Boolean, // when true the button is drawn flat, without elevation
      // use the enabled icon / color if we are currently enabled,
      // use the disabled icon / color otherwise
      enabledIconRes: Int,
      disabledIconRes: Int,
      enabledColorStateList: ColorStateList,
      disabledColorStateList: ColorStateList
  ) {
    if (enabled) {
      applyFabStyle(
          button,
          enabledIconRes,
          enabledColorStateList,
          overlayOnBg
      )
    } else {
      applyFabStyle(
          button,
          disabledIconRes,
          disabledColorStateList,
          overlayOnBg
      )
    }
  }

  // fab style has two cases: flat when overlaying, elevated otherwise
  private fun applyFabStyle(
      button: ImageButton,
      iconRes: Int,
      colorStateList: ColorStateList,
      isOverlayOnDark: Boolean
  ) {
    button.setImageResource(iconRes)
    // Flat buttons over a dark background, elevated over the page in COMPACT.
    button.elevation = if (isOverlayOnDark) 0f else resources.getDimension(R.dimen.llp_elevation)
    ViewCompat.setBackgroundTintList(button, colorStateList)
  }

  // this prevents touch events from triggering a drag on the video
  // and listens for touch on this view to show the controls
  init {
    LayoutInflater.from(context).inflate(R.layout.llp_video_view, this, true)
    findViewById<ImageButton>(R.id.cameraToggleFab).setOnClickListener {
      restartAutoHide()
      // The state is flipped before refreshControls so the icon shows the new state, and before
      // the listener so it receives the new value.
      isCameraEnabled = !isCameraEnabled
      refreshControls()
      listener?.onCameraToggled(isCameraEnabled)
    }
    findViewById<ImageButton>(R.id.micToggleFab).setOnClickListener {
      restartAutoHide()
      isMicEnabled = !isMicEnabled
      refreshControls()
      listener?.onMicToggled(isMicEnabled)
    }
    findViewById<ImageButton>(R.id.switchCameraFab).setOnClickListener {
      restartAutoHide()
      refreshControls()
      listener?.onSwitchCamera()
    }
    findViewById<ImageButton>(R.id.expandFab).setOnClickListener {
      // No restartAutoHide here; expanding goes on to a layout change that dismisses the controls.
      refreshControls()
      listener?.onExpand()
    }
    this.setOnTouchListener { view, event ->
      // detecting drag on this view
      val handledByDrag = handleTouch(view, event)
      // handleTouch returns false on every path, so this listener always returns true and consumes
      // the whole touch stream. That keeps ACTION_MOVE and ACTION_UP coming to handleTouch, and
      // the view's own click handling never runs.
      !handledByDrag
    }

    // apply initial styling for the toggles
    refreshControls()
  }

  private fun handleTouch(v: View, event: MotionEvent): Boolean {
    // ignore drag for anything other than compact state
    if (layoutState != LayoutState.COMPACT) return false
    if (event.action == MotionEvent.ACTION_DOWN) {
      // While a drag is in progress, a new ACTION_DOWN keeps the original start point.
      if (!dragging) {
        touchStartX = event.x
        touchStartY = event.y
      }
    } else if (event.action == MotionEvent.ACTION_MOVE) {
      if (dragging) return false
      // -1 means no ACTION_DOWN was recorded since the last resetDragState, so there is no origin
      // to measure a drag from.
      if (touchStartX == -1f) return false
      if (touchStartY == -1f) return false
      // small movements don't start a drag so taps still register
      if (maxAxisDistance(touchStartX, touchStartY, event) <= dragThreshold) return false
      // detected drag
      setupDrag(v)
    } else if (event.action == MotionEvent.ACTION_UP) {
      if (!dragging) {
        // not dragging, if docked, undock, else toggle controls
        if (dockEdge != null) {
          undockAnimated()
        } else {
          if (shouldNotShowControls) {
            // should not show controls, do nothing
          } else if (showingControls) {
            hideControls()
          } else {
            showControls()
          }
        }
      } else {
        // it was dragging, stop drag
        v.visibility = View.VISIBLE
        resetDragState()
      }
    }
    return false
  }

  private fun maxAxisDistance(startX: Float, startY: Float, event: MotionEvent): Float {
    return max(abs(startX - event.x), abs(startY - event.y))
  }

  private fun setupDrag(v: View) {
    // Set before startDragAndDrop so further ACTION_MOVE events return early and do not start a
    // second drag.
    dragging = true
    val dragShadowBuilder = View.DragShadowBuilder(findViewById<FrameLayout>(R.id.silhouetteHolder))
    // The view itself is passed as the local state; onDrop acts only when the dropped localState
    // is this view.
    ViewCompat.startDragAndDrop(v, null, dragShadowBuilder, v, 0)
    // the view stays hidden while its shadow is dragged
    v.visibility = View.INVISIBLE
  }

  // updates the visibility of the controls for the current state
  private fun updateControlButtons(onComplete: Runnable? = null) {
    // Outside COMPACT, control visibility is left alone, but onComplete still runs so callers
    // chained on it continue.
    if (layoutState != LayoutState.COMPACT) {
      onComplete?.run()
      return
    }
    // don't show compact controls is we can't accept user input
    if (!canShowAvControls) {
      findViewById<View>(R.id.micToggleFab).visibility = View.INVISIBLE
      findViewById<View>(R.id.cameraToggleFab).visibility = View.INVISIBLE
      findViewById<View>(R.id.switchCameraFab).visibility = View.INVISIBLE
    } else {
      findViewById<View>(R.id.micToggleFab).visibility = View.VISIBLE
      findViewById<View>(R.id.cameraToggleFab).visibility = View.VISIBLE
      findViewById<View>(R.id.switchCameraFab).visibility = View.VISIBLE
    }
    // showingControls decides the final state, so it must be set before this is called.
    if (showingControls) {
      showToggleContainers(
          withAnimation = true,
          onComplete = onComplete)
    } else {
      hideToggleContainers(
          withAnimation = true,
          onComplete = onComplete)
    }
  }

  private fun showToggleContainers(
      withAnimation: Boolean,
      onComplete: Runnable?
  ) {
    // Treated as already shown if either container is visible; onComplete runs right away.
    if (findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility == View.VISIBLE ||
        findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility == View.VISIBLE) {
      Logger2.log("showButtonContainersWithLayoutOffsetAdjustment - already visible do nothing")
      // already visible, do nothing
      onComplete?.run()
    } else {
      Logger2.log("showButtonContainersWithLayoutOffsetAdjustment - not visible showing...")
      // In the animated path onComplete runs right after the animations start, without waiting for
      // them to finish.
      if (withAnimation) {
        findViewById<RelativeLayout>(R.id.leftToggleFabContainer).fadeIn()
        findViewById<RelativeLayout>(R.id.rightToggleFabContainer).fadeIn()
      } else {
        Logger2.log("showButtonContainersWithLayoutOffsetAdjustment - setting visible")
        findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.VISIBLE
      }
      onComplete?.run()
    }
  }

  private fun hideToggleContainers(
      withAnimation: Boolean,
      onComplete: Runnable?
  ) {
    // Treated as already hidden if either container is invisible; onComplete still runs once.
    if (findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility == View.INVISIBLE ||
        findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility == View.INVISIBLE) {
      Logger2.log("hideButtonContainersWithLayoutOffsetAdjustment - already hidden skipping")
      onComplete?.run()
    } else {
      Logger2.log("hideButtonContainersWithLayoutOffsetAdjustment - visible hiding...")
      val onButtonContainerAnimationComplete = Runnable {
        onComplete?.run()
      }
      if (withAnimation) {
        findViewById<RelativeLayout>(R.id.rightToggleFabContainer).fadeOutInvisible()

        // Only the left container's animation carries the completion, so onComplete fires once for
        // both containers.
        findViewById<RelativeLayout>(R.id.leftToggleFabContainer).fadeOutInvisible(onButtonContainerAnimationComplete)
      } else {
        Logger2.log("hideButtonContainersWithLayoutOffsetAdjustment - setting INVISIBLE")
        findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.INVISIBLE
        onButtonContainerAnimationComplete.run()
      }
    }
  }

  // ********* CONTROL AUTO HIDE - START ********

  /**
   * Shows the controls and schedules them to hide automatically.
   */
  fun showControls() {
    // move to the front to show it's the active one controls are for
    bringToFront()

    // Set before updateControlButtons, which reads it to choose show or hide.
    showingControls = true

    updateControlButtons()

    // reset time out, if we had an existing runner, cancel it
    cancelAutoHide()
    scheduleAutoHide()
  }

  /**
   * Cancels a scheduled auto hide and hides the controls.
   */
  fun hideControls(onAnimationEnd: Runnable? = null) {
    cancelAutoHide()
    updateHiddenControls(onAnimationEnd)
  }

  private fun updateHiddenControls(onComplete: Runnable? = null) {
    showingControls = false
    updateControlButtons(onComplete)
  }

  private fun hideToggleContainersInstant(onAnimationEnd: Runnable? = null) {
    hideToggleContainers(false, onAnimationEnd)
  }

  // cancels the auto hide and hides the toggle containers without animation
  private fun dismissControls(
      onAnimationEnd: Runnable?
  ) {
    cancelAutoHide()
    hideToggleContainersInstant(onAnimationEnd)
  }

  private fun scheduleAutoHide() {
    val runner = Debouncer()

    delayedHideControlsRunnerWithTimeout = runner
    // keep track of it in a variable so we can restart it or stop it
    runner.start(
        null,
        DELAY_AUTO_HIDE_PERIOD_MS,
        Runnable {
          updateHiddenControls()
          // The runner clears its own reference after firing, so a later cancelAutoHide returns
          // false and nothing is rescheduled.
          delayedHideControlsRunnerWithTimeout = null
        })
  }

  private fun restartAutoHide() {
    // A new timer starts only if one was pending, so a button press resets the countdown but never
    // schedules a hide while controls are already hidden.
    if (cancelAutoHide()) {
      scheduleAutoHide()
    }
  }

  // returns true if there was an auto hide cancelled
  private fun cancelAutoHide(): Boolean {
    // The field is copied to a local so the null check and the cancel act on the same runner.
    val currentlyScheduledDebouncer = delayedHideControlsRunnerWithTimeout
    if (currentlyScheduledDebouncer != null) {
      currentlyScheduledDebouncer.cancel() // cancel the existing runner
      delayedHideControlsRunnerWithTimeout = null // no need to keep track of this runner
      return true
    }
    return false
  }

  fun layoutToCompact(parentWidth: Int, parentHeight: Int) {
    // hide the toggle buttons instantly
    hideToggleContainersInstant()
    showingControls = false
    clampPosition(parentWidth, parentHeight)
    applyCompactSizes()
    applyLeftLayout()
    // The state must be COMPACT before applyInsets and refreshControls, because both branch on
    // layoutState.
    layoutState = LayoutState.COMPACT
    // Null insets become zero; the COMPACT branch clears every container inset.
    applyInsets(null)
    // cause dock edges on the video can have changed
    repositionDocked(parentWidth, parentHeight)
    updateGrabHandle()
    // need to refresh controls to get the right colors for the compact layout
    refreshControls()

  }

  private fun applyLeftLayout() {
    arrangeControlsLeft()
  }

  private fun applyCompactSizes() {
    val width = resources.getDimension(R.dimen.video_view_width_compact).toInt()
    val height = resources.getDimension(R.dimen.video_view_height_compact).toInt()

    // Both the silhouette holder and the video container get the same size so either one fills the
    // same area.
    findViewById<FrameLayout>(R.id.silhouetteHolder).layoutParams = FrameLayout.LayoutParams(width, height)
    findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).layoutParams = LayoutParams(width, height)
  }

  private fun clampPosition(parentWidth: Int, parentHeight: Int) {
    val width = resources.getDimension(R.dimen.video_view_width_compact).toInt()
    val height = resources.getDimension(R.dimen.video_view_height_compact).toInt()
    val safety = resources.getDimension(R.dimen.safety).toInt()
    val maxX = (parentWidth - width - safety).toFloat()
    val maxY = (parentHeight - height - safety).toFloat()
    // With no saved position the current x/y is used. The values are cleared below, so the saved
    // position is restored at most once.
    val originX = savedX ?: x
    val originY = savedY ?: y
    // Only the right and bottom limits are enforced. With a parent width of 1080, a compact width
    // of 300 and a safety of 16, maxX is 764, so a saved x of 900 becomes 764.
    val newX = min(originX, maxX)
    val newY = min(originY, maxY)
    x = newX
    y = newY
    savedY = null
    savedX = null
  }

  fun layoutToFullscreen(parentWidth: Int, parentHeight: Int, insets: Insets?, onAnimationEnd: Runnable?) {
    when (layoutState) {
      LayoutState.SPLITSCREEN, LayoutState.FULLSCREEN -> {
        // do not set visible, no transition from splitscreen or fullscreen to fullscreen.
        Logger2.log("layoutToFull from $layoutState no setting visible")
        setPosition(0f, 0f)
        applyFullscreenSize(parentWidth, parentHeight)
        layoutState = LayoutState.FULLSCREEN
        applyInsets(insets)
        refreshControls()
        onAnimationEnd?.run()
      }
      LayoutState.COMPACT -> {
        // With the instant hide, dismissControls runs this block synchronously, before
        // layoutToFullscreen returns.
        dismissControls(Runnable {
          // cache the compact position when going to fullscreen
          saveCurrentPosition()
          //x,y values not included in layout params
          x = 0f
          y = 0f
          applyFullscreenSize(parentWidth, parentHeight)
          // Both containers are made visible for the large layouts; updateControlButtons no longer
          // manages them outside COMPACT.
          findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.VISIBLE
          findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.VISIBLE

          applyRightLayout()
          // The state is set before applyInsets and refreshControls, which choose their insets and
          // styles by layoutState.
          layoutState = LayoutState.FULLSCREEN
          applyInsets(insets)
          refreshControls()
          onAnimationEnd?.run()
        })
      }
    }
  }

  fun layoutToSplitscreen(
      splitLeftFirst: Boolean,
      parentWidth: Int,
      parentHeight: Int,
      insets: Insets?,
      onAnimationEnd: Runnable?
  ) {
    // The sizes are computed before the branch so both paths use the same geometry.
    // x/y become the view's position and width/height its size.
    val splitSizes = computeOffsets(
        orientation,
        splitLeftFirst,
        parentWidth,
        parentHeight
    )

    when (layoutState) {
      LayoutState.SPLITSCREEN, LayoutState.FULLSCREEN -> {
        setPosition(
            splitSizes.x,
            splitSizes.y
        )
        applySplitscreenSize(
            splitSizes.width,
            splitSizes.height
        )
        layoutState = LayoutState.SPLITSCREEN
        // splitLeftFirst is passed as `flipped`, which selects the inset pattern for the
        // containers.
        applyInsets(insets, splitLeftFirst)
        // put refresh controls as last thing to do
        // by changing the layout variables it changes the style
        refreshControls()
        onAnimationEnd?.run()
      }
      LayoutState.COMPACT -> {
        dismissControls(Runnable {
          // cache the compact position when going to splitscreen
          saveCurrentPosition()
          setPosition(splitSizes.x, splitSizes.y)
          applySplitscreenSize(splitSizes.width, splitSizes.height)
          findViewById<RelativeLayout>(R.id.leftToggleFabContainer).visibility = View.VISIBLE
          findViewById<RelativeLayout>(R.id.rightToggleFabContainer).visibility = View.VISIBLE

          applyRightLayout()

          layoutState = LayoutState.SPLITSCREEN
          applyInsets(insets, splitLeftFirst)
          refreshControls()
          onAnimationEnd?.run()
        })
      }
    }
  }

  fun applyInsets(insets: Insets?, flipped: Boolean = false) {
    // Missing insets count as 0 on every side.
    val insetTop = insets?.top ?: 0
    val insetRight = insets?.right ?: 0
    val insetBottom = insets?.bottom ?: 0
    val insetLeft = insets?.left ?: 0
    if (layoutState == LayoutState.FULLSCREEN) {
      findViewById<RelativeLayout>(R.id.leftToggleFabContainer).setRelativeMargins(insetTop, insetRight, 0, insetBottom)
      findViewById<RelativeLayout>(R.id.rightToggleFabContainer).setRelativeMargins(0, insetRight, insetLeft, insetBottom)
    } else if (layoutState == LayoutState.SPLITSCREEN) {
      // In SPLITSCREEN with an orientation that is neither landscape nor portrait, no container
      // inset is changed.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        when (flipped) {
          true -> {
            findViewById<RelativeLayout>(R.id.leftToggleFabContainer).setRelativeMargins(insetTop, insetRight, 0, insetBottom)
            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).setRelativeMargins(0, insetRight, 0, insetBottom)
          }
          false -> {
            findViewById<RelativeLayout>(R.id.leftToggleFabContainer).setRelativeMargins(0, insetRight, 0, insetBottom)
            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).setRelativeMargins(0, insetRight, insetLeft, insetBottom)
          }
        }
      } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        when (flipped) {
          true -> {
            findViewById<RelativeLayout>(R.id.leftToggleFabContainer).setRelativeMargins(insetTop, insetRight, 0, 0)
            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).setRelativeMargins(0, insetRight, insetLeft, 0)
          }
          false -> {
            findViewById<RelativeLayout>(R.id.leftToggleFabContainer).setRelativeMargins(insetTop, 0, 0, insetBottom)
            findViewById<RelativeLayout>(R.id.rightToggleFabContainer).setRelativeMargins(0, 0, insetLeft, insetBottom)
          }
        }
      }
    } else if (layoutState == LayoutState.COMPACT) {
      findViewById<RelativeLayout>(R.id.leftToggleFabContainer).setRelativeMargins(0, 0, 0, 0)
      findViewById<RelativeLayout>(R.id.rightToggleFabContainer).setRelativeMargins(0, 0, 0, 0)
    }
  }

  private fun arrangeControlsRight() {
    // video container: drop RIGHT_OF
    (findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams as RelativeLayout.LayoutParams).apply {
      // This reverses arrangeControlsLeft for the large layouts; each changed rule must stay
      // mirrored there.
      removeRule(RelativeLayout.RIGHT_OF)
    }.also {
      // Layout params are assigned back so the view requests a new layout with the changed rules.
      findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams = it
    }
    // right container: from RIGHT_OF to ALIGN_RIGHT
    (findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams as RelativeLayout.LayoutParams).apply {
      removeRule(RelativeLayout.RIGHT_OF)
      addRule(RelativeLayout.ALIGN_RIGHT, 2131363220)
    }.also {
      findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams = it
    }
    // mic from bottom anchor to RIGHT_OF
    // mic drop leftMargin
    (findViewById<ImageButton>(R.id.micToggleFab).layoutParams as RelativeLayout.LayoutParams).apply {
      removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      addRule(RelativeLayout.RIGHT_OF, 2131362091)
      leftMargin = 0
    }.also {
      findViewById<ImageButton>(R.id.micToggleFab).layoutParams = it
    }
    // switch from top to bottom
    (findViewById<ImageButton>(R.id.switchCameraFab).layoutParams as RelativeLayout.LayoutParams).apply {
      removeRule(RelativeLayout.ALIGN_PARENT_TOP)
      addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      rightMargin = 0
    }.also {
      findViewById<ImageButton>(R.id.switchCameraFab).layoutParams = it
    }
    // expand add RIGHT_OF
    (findViewById<ImageButton>(R.id.expandFab).layoutParams as RelativeLayout.LayoutParams).apply {
      addRule(RelativeLayout.RIGHT_OF, 2131363048)
    }.also {
      findViewById<ImageButton>(R.id.expandFab).layoutParams = it
    }
    // now change the expand icon
    findViewById<ImageButton>(R.id.expandFab).setImageResource(2131232601)
  }

  private fun applyRightLayout() {
    arrangeControlsRight()
  }

  private fun applyFullscreenSize(
      parentWidth: Int,
      parentHeight: Int
  ) {
    val fullscreenWidthPx = parentWidth
    val fullscreenHeightPx = parentHeight

    findViewById<FrameLayout>(R.id.silhouetteHolder).layoutParams = FrameLayout.LayoutParams(
        fullscreenWidthPx,
        fullscreenHeightPx
    )
    findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout)
        .layoutParams = LayoutParams(fullscreenWidthPx, fullscreenHeightPx)
  }

  private fun applySplitscreenSize(
      videoViewWidthPx: Int,
      videoViewHeightPx: Int
  ) {
    val paddingAdjustedWidth = videoViewWidthPx
    val paddingAdjustedHeight = videoViewHeightPx
    findViewById<FrameLayout>(R.id.silhouetteHolder).layoutParams =
        FrameLayout.LayoutParams(
            paddingAdjustedWidth,
            paddingAdjustedHeight
        )
    findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).layoutParams =
        LayoutParams(paddingAdjustedWidth, paddingAdjustedHeight)
  }

  // ************ DOCKING - START ****************

  private fun setPosition(newX: Float, newY: Float) {
    x = newX
    y = newY
  }

  private fun repositionDocked(
      parentWidth: Int,
      parentHeight: Int
  ) {
    // Only a docked view moves; the same edge formulas as the drop-docking are reapplied for the
    // new parent size.
    if (dockEdge == null) return
    // part of the video that stays on screen when docked
    val safety = DialogUtils.dpToPx(context, 18f).toInt()
    val frameRect = getHitRect()

    val covHR = getViewContainerHitRect()
    var newX: Int? = null
    var newY: Int? = null
    when (dockEdge) {
      DockEdge.LEFT -> {
        newX = -(covHR.left + findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).width) + safety
      }
      DockEdge.RIGHT -> {
        newX = parentWidth - (covHR.left + safety)
      }
      DockEdge.TOP -> {
        newY = -findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).height + safety
      }
      DockEdge.BOTTOM ->
        newY = parentHeight - safety
      null -> {
      }
    }
    if (newX != null && dockEdge != null) {
      x = newX.toFloat()
      updateGrabHandle()
    }
    if (newY != null) {
      y = newY.toFloat()
      updateGrabHandle()
    }
  }

  // docks the video against the edge it overhangs; dropped inside the container it stays where it is
  private fun animateToDockLocationRelativeToContainer(
      parentWidth: Int,
      parentHeight: Int
  ) {
    // part of the video that stays on screen when docked
    val inset = DialogUtils.dpToPx(context, 18f).toInt()
    val frameRect = getHitRect()
    val coverVideoHitRect = getViewContainerHitRect()
    // The container's rect in parent coordinates is the frame's offset plus the container's hit
    // rect inside the frame.
    val newRect = Rect(
        frameRect.left + coverVideoHitRect.left,
        frameRect.top + coverVideoHitRect.top,
        frameRect.left + coverVideoHitRect.right,
        frameRect.top + coverVideoHitRect.bottom)
    var newX: Int? = null
    var newY: Int? = null
    // Only one edge is chosen, in the order left, right, top, bottom. If nothing overhangs,
    // dockEdge stays null (onDrop cleared it) and the view keeps its drop position.
    if (newRect.left < 0) {
      // left overhang, hang off to the left
      dockEdge = DockEdge.LEFT
      // The view is pushed left until only `inset` pixels of the container stay on screen. With a
      // container left of 40, a width of 200 and an inset of 54, newX is -186.
      newX = -(coverVideoHitRect.left + findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).width) + inset
    } else if (newRect.right > parentWidth) {
      // right overhang
      dockEdge = DockEdge.RIGHT
      // Only `inset` pixels remain visible at the right. With a parent width of 1080, a container
      // left of 40 and an inset of 54, newX is 986.
      newX = parentWidth - (coverVideoHitRect.left + inset)
    } else if (newRect.top < 0) {
      //top overhang
      dockEdge = DockEdge.TOP
      newY = -findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).height + inset
    } else if (newRect.bottom > parentHeight) {
      //bottom overhang
      dockEdge = DockEdge.BOTTOM
      newY = parentHeight - inset
    }
    if (newX != null && dockEdge != null) {
      // A docked view never keeps its controls showing; this also cancels the pending auto hide.
      hideControls()
      translateXThen(newX.toFloat(), Runnable {
        updateGrabHandle()
      })
    }
    if (newY != null && dockEdge != null) {
      hideControls()
      translateYThen(newY.toFloat(), Runnable {
        updateGrabHandle()
      })
    }
  }

  private fun updateGrabHandle() {
    // The handle shows only while the view is docked.
    if (dockEdge == null) {
      findViewById<View>(R.id.videoGrabHandle).visibility = View.GONE
    } else {
      when (dockEdge) {
        DockEdge.LEFT -> {
          layoutGrabHandleLeft()
        }
        DockEdge.RIGHT -> {
          layoutGrabHandleRight()
        }
        DockEdge.TOP -> {
          layoutGrabHandleTop()
        }
        DockEdge.BOTTOM -> {
          layoutGrabHandleBottom()
        }
        null -> {
        }
      }
      findViewById<View>(R.id.videoGrabHandle).visibility = View.VISIBLE
    }
  }

  private fun layoutGrabHandleLeft() {
    // grab handle on left of video should cap the video
    val videoWidth = resources.getDimension(R.dimen.video_view_width_compact).toInt()
    val handleWidth = resources.getDimension(R.dimen.llp_handle_thickness).toInt()
    val handleHeight = resources.getDimension(R.dimen.llp_handle_width).toInt()
    val cr = resources.getDimension(R.dimen.llp_handle_corner).toInt()

    // The left handle sits at the visible inner edge of the video. With a width of 300, a
    // thickness of 8 and a corner of 4, the margin is 288.
    val marginLeft = videoWidth - handleWidth - cr
    (findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams).also {
      it.width = handleWidth
      it.height = handleHeight
      it.removeRule(RelativeLayout.CENTER_HORIZONTAL)
      it.addRule(RelativeLayout.CENTER_VERTICAL)
      it.setMargins(marginLeft, 0, 0, 0)
        }.also {
          findViewById<View>(R.id.videoGrabHandle).layoutParams = it
        }
      }
  private fun layoutGrabHandleRight() {
    // grab handle on right of video should cap the video
    val handleWidth = resources.getDimension(R.dimen.llp_handle_thickness).toInt()
    val handleHeight = resources.getDimension(R.dimen.llp_handle_width).toInt()
    val cr = resources.getDimension(R.dimen.llp_handle_corner).toInt()

    // The right handle sits just past the corner radius on the left, which is the side still on
    // screen.
    val marginLeft = cr
    (findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams).also {
      it.width = handleWidth
      it.height = handleHeight
      it.removeRule(RelativeLayout.CENTER_HORIZONTAL)
      it.addRule(RelativeLayout.CENTER_VERTICAL)
      it.setMargins(marginLeft, 0, 0, 0)
      }.also {
        findViewById<View>(R.id.videoGrabHandle).layoutParams = it
      }
  }
  private fun layoutGrabHandleTop() {
    // grab handle on top of video should cap the video
    val videoHeight = resources.getDimension(R.dimen.video_view_height_compact).toInt()
    val handleWidth = resources.getDimension(R.dimen.llp_handle_thickness).toInt()
    val handleHeight = resources.getDimension(R.dimen.llp_handle_width).toInt()
    val cr = resources.getDimension(R.dimen.llp_handle_corner).toInt()

    val marginTop = videoHeight - handleWidth - cr
    (findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams).also {
      // For the top and bottom edges the width and height are swapped so the handle lies
      // horizontally.
      it.width = handleHeight
      it.height = handleWidth
      it.removeRule(RelativeLayout.CENTER_VERTICAL)
      it.addRule(RelativeLayout.CENTER_HORIZONTAL)
      it.setMargins(0, marginTop, 0, 0)
      }.also {
      findViewById<View>(R.id.videoGrabHandle).layoutParams = it
      }
  }

  private fun layoutGrabHandleBottom() {
    // grab handle on bottom of video should cap the video
    val handleWidth = resources.getDimension(R.dimen.llp_handle_thickness).toInt()
    val handleHeight = resources.getDimension(R.dimen.llp_handle_width).toInt()
    val cr = resources.getDimension(R.dimen.llp_handle_corner).toInt()

    val marginTop = cr
    (findViewById<View>(R.id.videoGrabHandle).layoutParams as RelativeLayout.LayoutParams).also {
      it.width = handleHeight
      it.height = handleWidth
      it.removeRule(RelativeLayout.CENTER_VERTICAL)
      it.addRule(RelativeLayout.CENTER_HORIZONTAL)
      it.setMargins(0, marginTop, 0, 0)
      }.also {
      findViewById<View>(R.id.videoGrabHandle).layoutParams = it
      }
  }

  private fun undockAnimated() {
    var newX: Int? = null
    var newY: Int? = null
    // Each dock edge moves the view back inward by one full container width or height.
    when (dockEdge) {
      DockEdge.LEFT -> {
        newX = x.toInt() + findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).width
      }
      DockEdge.RIGHT -> {
        newX = x.toInt() - findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).width
      }
      DockEdge.TOP -> {
        newY = y.toInt() + findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).height
      }
      DockEdge.BOTTOM -> {
        newY = y.toInt() - findViewById<RoundedCornerClippedFrameLayout>(R.id.videoViewContainerFrameLayout).height
      }
      null -> {
      }
    }
    // Cleared before the animations start so their end callbacks hide the grab handle.
    dockEdge = null
    if (newX != null) {
      translateXThen(newX.toFloat(), Runnable {
        updateGrabHandle()
      })
    }
    if (newY != null) {
      translateYThen(newY.toFloat(), Runnable {
        updateGrabHandle()
      })
    }
  }

  private fun getHitRect(): Rect {
    return Rect().also { this.getHitRect(it) }
  }

  private fun getViewContainerHitRect(): Rect {
    return Rect().also { findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).getHitRect(it) }
  }

  /**
   * Read by clampPosition when returning to COMPACT; clampPosition clears these values after use.
   */
  private fun saveCurrentPosition() {
    savedX = x
    savedY = y
  }

  private fun arrangeControlsLeft() {
    // videoContainer: anchor RIGHT_OF
    (findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams as RelativeLayout.LayoutParams).apply {
      addRule(RelativeLayout.RIGHT_OF, 2131362508)

    }.also {
      findViewById<RelativeLayout>(R.id.videoContainerFrameLayout).layoutParams = it
    }
    // rightToggleFabContainer
    (findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams as RelativeLayout.LayoutParams).apply {
      // This reverses arrangeControlsRight: the right container goes back from ALIGN_RIGHT to
      // RIGHT_OF.
      removeRule(RelativeLayout.ALIGN_RIGHT)
      addRule(RelativeLayout.RIGHT_OF, 2131363220)
    }.also {
      findViewById<RelativeLayout>(R.id.rightToggleFabContainer).layoutParams = it
    }
    // mic
    val safety = resources.getDimension(2131165336).toInt()
    (findViewById<ImageButton>(R.id.micToggleFab).layoutParams as RelativeLayout.LayoutParams).apply {
      // anchor from RIGHT_OF to the bottom of the parent
      removeRule(RelativeLayout.RIGHT_OF)
      addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      // The margins removed in arrangeControlsRight are restored here for the compact layout.
      leftMargin = safety
    }.also {
      findViewById<ImageButton>(R.id.micToggleFab).layoutParams = it
    }
    // switch
    (findViewById<ImageButton>(R.id.switchCameraFab).layoutParams as RelativeLayout.LayoutParams).apply {
      removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
      addRule(RelativeLayout.ALIGN_PARENT_TOP)
      rightMargin = safety
    }.also {
      findViewById<ImageButton>(R.id.switchCameraFab).layoutParams = it
    }
    // expand
    (findViewById<ImageButton>(R.id.expandFab).layoutParams as RelativeLayout.LayoutParams).apply {
      removeRule(RelativeLayout.RIGHT_OF)
    }.also {
      findViewById<ImageButton>(R.id.expandFab).layoutParams = it
    }
    // now change the icon to expand
    findViewById<ImageButton>(R.id.expandFab).setImageResource(2131232605)
  }

  enum class LayoutState {
    COMPACT, SPLITSCREEN, FULLSCREEN
  }
}
