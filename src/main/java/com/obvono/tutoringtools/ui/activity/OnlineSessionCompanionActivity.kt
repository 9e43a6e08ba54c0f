/*
 * Runs the companion side of an online tutoring whiteboard session: a web view hosts the workboard
 * page, and this activity relays drawing, paging, scrolling and image uploads between that page
 * and the peer service. Startup is a chain. The loaded page reports its canvas size, which marks
 * the web view ready; the activity then either uses the session context already delivered by a
 * sticky start event or joins one and waits for that event. After that it decodes the session
 * config into the workboard and registers for peer callbacks. Event bus handlers carry peer and
 * service events inward, and bridge callbacks carry local actions back out to the service.
 */
package com.obvono.tutoringtools.ui.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.common.analytics.AnalyticsEvent.Action
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsLabel
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsOutcome
import com.obvono.common.data.VtopSessionConfig
import com.obvono.common.data.VtopSessionFileRequest
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.llp.controls.LlpAddMediaView
import com.obvono.tutoringtools.ui.view.control.CompanionPagerView
import com.obvono.tutoringtools.ui.view.control.DrawToolButtonBarView
import com.obvono.tutoringtools.ui.view.control.DrawToolChoiceView
import com.obvono.tutoringtools.util.BoardMessageUtils

import unnamed.CameraImageHelper
import unnamed.CompanionSessionContext
import unnamed.ConfigDecoder
import unnamed.ConnectingProgressDialog
import unnamed.Debouncer
import unnamed.DialogUtils
import unnamed.EventMessage
import unnamed.FileUploadEvent
import unnamed.GsonProvider
import unnamed.ImageLoader2
import unnamed.ImageUploadedEvent
import javax.inject.Inject
import com.google.gson.Gson
import com.google.gson.JsonElement
import unnamed.LegacyPeerDataService
import unnamed.fadeIn
import unnamed.fadeOutGone
import unnamed.hideSystemUi
import unnamed.MathboardCursorPosition
import unnamed.PageActivatedEvent
import unnamed.PageAddedEvent
import unnamed.PagerWindowInfo
import unnamed.PeerWhiteboardEvent
import unnamed.PlatformMessages
import unnamed.PlatformUpdatedPeerData
import unnamed.RectBounds
import unnamed.SessionConfigContent
import unnamed.UploadFileNames
import unnamed.VtopPeerService
import unnamed.WhiteboardRefreshEvent
import unnamed.WhiteboardResetEvent
import unnamed.WhiteboardStatePutEvent
import unnamed.WhiteboardStateEvent
import unnamed.ScrollPoint
import unnamed.WhiteboardShape
import unnamed.WhiteboardTextItem
import unnamed.WorkboardBridge
import unnamed.Logger2

import java.io.File

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Acts as the listener for the draw tool bar, the pager, the add-media control and the workboard
 * bridge, so every UI and page callback ends up in this one class.
 */
class OnlineSessionCompanionActivity :
    VTActivity(),
    EasyPermissions.PermissionCallbacks,
    DrawToolButtonBarView.ButtonBarListener,
    CompanionPagerView.Listener,
    LlpAddMediaView.MediaActionListener,
    WorkboardBridge.WorkboardListener {

    /** Shared json instance used to parse session config and peer messages. */
    private val gson: Gson = GsonProvider.getGson()

    /** Full appointment id to use when launching companion, leave null for next appointment. */
    private var appointmentId: Long? = null

    /**
     * Direct-join values taken from the launch extras; connectSession uses the direct path only
     * when uid, access key and member id are all present.
     */
    private var directJoinSessionUid: String? = null
    private var directJoinSessionAccessKey: String? = null
    private var directJoinSessionMemberId: Long? = null
    /**
     * Passed only to joinDirect, so it has no effect on appointment or demo joins.
     */
    private var debugJoinVtopBaseUrlOverride: String? = null

    /** Should we try to connect to the demo session. */
    private var isDemoSession: Boolean = false

    /** If we're currently waiting on the connection to setup, used to control spinner. */
    private var isShowingInitialProgressDialog: Boolean = false

    /** Check if multi touch pan is in progress, used to pan with two fingers. */
    private var isMultiTouchPanning: Boolean = false

    /** Are we animating controls on drag. */
    private var animatingControlFadeOnDrag = false

    /** The canvas size of the whiteboard. */
    private var currentCanvasSize: RectBounds? = null

    /** The canvas size of the last scrolled whiteboard. */
    private var lastScrolledCanvasSize: RectBounds? = null

    /**
     * Pointer-0 position the current two-finger pan measures from; it moves forward after each
     * applied scroll step and returns to 0 when the pan ends.
     */
    private var startMultiTouchPanX: Int = 0
    private var startMultiTouchPanY: Int = 0

    /** Url for the html file for this activity's whiteboard. */
    private lateinit var workboardUrl: String

    /** Bridge between this activity and the workboard js running in the web view. */
    private lateinit var workboardJSInterfaceService: WorkboardBridge

    /** Set once the workboard page has reported its canvas size. */
    private var webViewReady: Boolean = false

    /** Set once a join was requested, so the session event goes on to initialize the whiteboard. */
    private var initiatingJoin: Boolean = false

    /**
     * Created in onCreate and shown by connectSession; it is dismissed by the first whiteboard
     * state or service error, and stopped on pause.
     */
    private var connectingProgressDialog: ConnectingProgressDialog? = null

    /** Configuration information relating to the active vtop session. */
    private var companionSessionContext: CompanionSessionContext? = null

    /**
     * Lives from launchCameraCapture until onCameraResult releases it, so a camera result with no
     * helper fails processCapture and shows a camera error.
     */
    private var cameraImageHelper: CameraImageHelper? = null

    /**
     * Parsed in loadVtopConfig; its page count sizes the history load, and 0 is used if the state
     * arrives before parsing.
     */
    private var vtopSessionConfigContent: SessionConfigContent? = null

    /**
     * Filled by the inject call in onCreate, so no handler or callback may touch it before that
     * call.
     */
    @Inject
    lateinit var companionService: VtopPeerService

    /**
     * Replaced on each scroll so only one pending viewport send exists at a time.
     */
    private var debouncedScrollRunnerWithTimeout: Debouncer? = null

    /** Set while an uploaded image waits for the loading indicator to finish. */
    private var pendingImageUpload = false

    /** The launcher for the activity get result flow. */
    private val mGetContent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> this.onImageResult(result) }

    /**
     * Shared by the fade-out and fade-in animations of all four overlay controls.
     */
    private val FADE_CONTROLS_ON_DRAW_DELAY_MS: Long = 250

    /** Constant to prevent a jittery drag. */
    private val DRAGGING_DELTA = 25

    /** Set loading indicator alpha to slight translucent. */
    private val ALPHA_LOADING_AFFORDANCE = 0.8f

    /**
     * Together with the height, the fixed canvas given to the workboard setup, the camera helper
     * and the gallery image loader.
     */
    private val FULL_CANVAS_SIZE_WIDTH = 1420

    private val FULL_CANVAS_SIZE_HEIGHT = 825

    /**
     * Quiet period after the last scroll before the viewport goes to the peer.
     */
    private val DEBOUNCE_SCROLL_DELAY_MS: Long = 100

    /**
     * Minimum gap in dp between the delete button and the viewport edges.
     */
    private val SELECT_CONTROL_BORDER_PADDING_DP = 8

    /**
     * Order matters: dependencies are injected before the bus registration, because a sticky
     * session event can be delivered during registration, and the bridge is built before the web
     * view setup that installs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_online_session_companion)

        setAnalyticsScreen(AnalyticsCategory.Companion)

        // Do not let the screen lock while we're in session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Completely block the side nav menu in a vtop session.
        blockMenu = true

        // Replaces the up arrow with a custom drawable resource.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(2131232510)

        // Missing ids come back as null through the -1 sentinel in getOptionalLongExtra.
        appointmentId = getOptionalLongExtra(intent?.extras, PARAM_APPOINTMENT_ID)
        isDemoSession = intent?.extras?.getBoolean(PARAM_IS_DEMO_SESSION, false) ?: false

        directJoinSessionUid = intent?.extras?.getString(PARAM_DIRECT_JOIN_SESSION_UID, null)
        directJoinSessionAccessKey = intent?.extras?.getString(PARAM_DIRECT_JOIN_ACCESS_KEY, null)
        directJoinSessionMemberId = getOptionalLongExtra(intent?.extras, PARAM_DIRECT_JOIN_SESSION_MEMBER_ID)

        debugJoinVtopBaseUrlOverride =
            intent?.extras?.getString(PARAM_DEBUG_JOIN_VTOP_BASE_URL_OVERRIDE, null)

        // Show a watermark indicating that this is a demo session.
        findViewById<TextView>(R.id.demoWatermarkTextView).visibility =
            if (isDemoSession) View.VISIBLE else View.GONE

        // Inject dependencies
        TutoringToolsApplication.appComponent().inject(this)

        // Create the dialog we're using to show progress spinner while connecting
        connectingProgressDialog = ConnectingProgressDialog()

        // Swaps the default action bar title for the companion title layout.
        setupCustomActionBar()

        val drawToolButtonBarView = findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView)
        drawToolButtonBarView.listener = this

        val companionPagerView = findViewById<CompanionPagerView>(R.id.companionPagerView)
        companionPagerView.listener = this

        val companionAddMediaView = findViewById<LlpAddMediaView>(R.id.companionAddMediaView)
        companionAddMediaView.listener = this

        val homeButton = findViewById<FloatingActionButton>(R.id.homeButton)
        homeButton.setOnClickListener { onBackPressed() }

        val deleteButton = findViewById<FloatingActionButton>(R.id.selectionDeleteButton)
        // Sends the bridge's delete command for the current selection and hides the button until a
        // new selection positions it again.
        deleteButton.setOnClickListener {
            workboardJSInterfaceService.performToolbarCommand("delete", "", "")
            deleteButton.hide()
        }

        // Registration can deliver a sticky SessionStartedEvent right away; since initiatingJoin
        // is still false, that only stores the context.
        eventBus.register(this)

        workboardUrl = getString(R.string.html_file_android_whiteboard)
        // The bridge must exist before setupWorkboardWebView, which hands it to the web view as
        // the JavaScript interface.
        workboardJSInterfaceService = WorkboardBridge(findViewById(R.id.workboardWebView), this)
        setupWorkboardWebView(workboardUrl)
    }

    /**
     * Inflates the companion title layout into the action bar and hides the stock title; nothing
     * happens if there is no action bar.
     */
    override fun setupCustomActionBar() {
        val actionBar = supportActionBar
        actionBar?.let {
            val customView = LayoutInflater.from(this).inflate(R.layout.title_online_session_companion, null)
            it.setDisplayShowTitleEnabled(false)
            it.setCustomView(customView)
            it.setDisplayShowCustomEnabled(true)
        }
    }

    /**
     * When the session moves away from the VTOP platform, tell the user and return to the launch screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LegacyPeerDataService.PlatformUpdatedEvent) {
        // Only a switch to a platform other than VTOP starts the return flow; VTOP updates are
        // ignored.
        if (event.platform() != PlatformUpdatedPeerData.Platform.VTOP) {
            val returnToLaunchRunnable = Runnable { returnToLaunchAfterDelay(this) }

            val platformString = PlatformMessages.platformSwitchMessage(this, true)
            // One Debouncer is shared so the dialog's confirm action can cancel the same timer
            // that otherwise runs the switch.
            val sharedTimeout = Debouncer()

            // The first block shows the dialog; the second, handed over with a 3000 ms wait, ends
            // the session and returns to the launch screen.
            sharedTimeout.start(
                {
                    showPlatformSwitchDialog(
                        activity = this,
                        platformString = platformString,
                        sharedTimeout = sharedTimeout,
                        switchRunnable = returnToLaunchRunnable
                    )
                },
                3_000,
                {
                    runPlatformSwitch(returnToLaunchRunnable)
                }
            )
        }
    }

    /**
     * Activates the stored session context again each time the activity becomes visible; before
     * the first session event the context is null and nothing happens.
     */
    override fun onStart() {
        super.onStart()
        companionSessionContext?.activate()
    }

    /**
     * Stops the connecting spinner when the activity leaves the foreground, for example while the
     * camera or gallery is open.
     */
    override fun onPause() {
        super.onPause()
        connectingProgressDialog?.stopAndDismiss()
    }

    /**
     * Draw stats are sent on every stop as well as on a confirmed leave.
     */
    override fun onStop() {
        super.onStop()
        logSessionDrawStats()
    }

    /**
     * Clearing initiatingJoin keeps a later session event from trying to set up a board for this
     * destroyed instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        initiatingJoin = false
        eventBus.unregister(this)
    }

    /**
     * Only the camera flow uses this legacy result path; the gallery pick comes back through
     * mGetContent instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 201 is the request code handed to CameraImageHelper in launchCameraCapture.
        if (requestCode == 201) {
            onCameraResult(resultCode)
        }
    }

    /**
     * Hides the system bars again whenever the window regains focus, such as after a dialog
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.hideSystemUi()
        }
    }

    /**
     * The companion service reports a session in progress. The event is sticky, so a session that
     * was already connected when this activity started is picked up as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: VtopPeerService.SessionStartedEvent) {
        Logger2.log.debug(
            "CompanionSessionInProgress! sessionUid:%s accessKey:%s",
            event.sessionContext()?.sessionUid(), event.sessionContext()?.accessKey
        )
        // The stored context is used later by initWorkboardIfReady, image file naming, draw stats
        // and onStart.
        companionSessionContext = event.sessionContext()
        companionSessionContext?.activate()
        // Only a join requested by connectSession goes on to set up the board; otherwise the web
        // view readiness path does it through initWorkboardIfReady.
        if (initiatingJoin) {
            initWhiteboardFromConfig()
        }
    }

    /**
     * VtopPeerService has encountered an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VtopPeerService.ErrorEvent) {
        // Clears the spinner only when the first connection is still pending, so errors later in
        // the session leave other dialogs alone.
        if (isShowingInitialProgressDialog) {
            isShowingInitialProgressDialog = false
            connectingProgressDialog?.dismiss()
        }

        // Builds text such as "500 - timeout" for the log only; the user sees the string resources
        // chosen below.
        val errorDescription = String.format("%d - %s", event.errorCode, event.message)
        Logger2.log.warn("CompanionTutoringSessionService error: %s", errorDescription)

        // The unsupported-feature code gets its own title and message; every other code shares the
        // generic error strings.
        val errorTitle = when (event.errorCode) {
            VtopPeerService.unsupportedLlpErrorCode() -> getString(R.string.dialog_title_unsupported_feature_llp)
            else -> getString(R.string.dialog_title_error)
        }

        val errorMessage = when (event.errorCode) {
            VtopPeerService.unsupportedLlpErrorCode() -> getString(R.string.dialog_message_unsupported_companion)
            else -> getString(R.string.dialog_message_companion_service_error)
        }
        DialogUtils.showAlertDialogWithOption(this, errorTitle, errorMessage, true)
    }

    /**
     * Forwards whiteboard events from the other party to the workboard js.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PeerWhiteboardEvent) {
        Logger2.log.debug("PeerWhiteboardEvent: %s - %s", event.eventName, event.data)
        handlePeerWhiteboardEvent(event)
    }

    /**
     * Parses the payload as generic JSON and forwards the raw event only when BoardMessageUtils
     * reports it as a visible shape update; other events are dropped here.
     */
    private fun handlePeerWhiteboardEvent(event: PeerWhiteboardEvent?) {
        if (event == null) {
            return
        }
        val boardMessage = gson.fromJson(event.data, JsonElement::class.java)
        if (BoardMessageUtils.isVisibleShapeUpdate(event.eventName, boardMessage)) {
            workboardJSInterfaceService.receivePusherEvent(event.eventName, event.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardStateEvent) {
        // The state event is handled only when it is addressed to this activity.
        if (event.isFor(this)) {
            hideProgressDialog()
            if (isShowingInitialProgressDialog) {
                isShowingInitialProgressDialog = false
                connectingProgressDialog?.dismiss()
            }

            Logger2.log.info("Whiteboard state received, loading in history")
            Logger2.log.info("Whiteboard svg content: %s", event.vtopSessionWhiteboard.svgContentJson)
            // Passes the configured page count with the stored svg content so the workboard can
            // rebuild every page.
            workboardJSInterfaceService.loadWhiteboardHistory(
                vtopSessionConfigContent?.pageCount() ?: 0, event.vtopSessionWhiteboard.svgContentJson
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardStatePutEvent) {
        if (event.isFor(this)) {
            Logger2.log.info("Whiteboard state put successful")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardResetEvent) {
        // A reset drops the uploaded image before the canvas size is requested again.
        workboardJSInterfaceService.clearUploadImage()
        scheduleWhiteboardRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardRefreshEvent) {
        scheduleWhiteboardRefresh()
    }

    /**
     * Peer page numbers are one-indexed; with 3 local pages, new page 4 is added, while page 3 or
     * lower is already present and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageAddedEvent) {
        val currentNumberOfPages = (
            findViewById<CompanionPagerView>(R.id.companionPagerView)
                .pagerWindowInfo.pageCount()
            )
        if (event.oneIndexedNewPageNumber > currentNumberOfPages) {
            // false keeps the added page from being pushed back to the peer.
            workboardJSInterfaceService.pagerUpdateAddPage(false)
        } else {
            Logger2.log.debug(
                "Other party whiteboard added page number %d, which we already have," +
                    " so we're ignoring the event",
                event.oneIndexedNewPageNumber
            )
        }
    }

    /**
     * Selects the peer's page only if it exists here; with 3 pages, page 3 is selected and page 5
     * is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageActivatedEvent) {
        val currentNumberOfPages = (
            findViewById<CompanionPagerView>(R.id.companionPagerView)
                .pagerWindowInfo.pageCount()
            )

        if (event.oneIndexedPageActivatedNumber <= currentNumberOfPages) {
            workboardJSInterfaceService.pagerUpdateSelectPage(false, event.oneIndexedPageActivatedNumber)
        } else {
            Logger2.log.debug(
                "Other party whiteboard attempting to select page number %d, which we don't have," +
                    " so we're ignoring the event",
                event.oneIndexedPageActivatedNumber
            )
        }
    }

    /**
     * Registers this activity for companion service callbacks.
     */
    fun registerCompanionListeners() {
        // Called only after the config has been loaded, so session and peer callbacks start once
        // the workboard has been set up.
        companionService.setSessionListener(this)
        companionService.setPeerListener(this)
    }

    /**
     * Logs the draw activity counted for this session.
     */
    private fun logSessionDrawStats() {
        // Nothing is sent when there is no active session, so a stop before joining logs nothing.
        if (companionService.isSessionActive()) {
            // drawStats returns a pair-like value whose first part goes out as an int label and
            // second as a long label.
            companionSessionContext?.drawStats(0)?.let { mouseClick ->
                analyticsService.sendEvent(
                    AnalyticsEventBuilder()
                        .setScreen(analyticsScreen)
                        .setAction(Action.DrawActivity)
                        .setLabel(AnalyticsLabel.SessionId, companionSessionContext?.sessionUid())
                        .setIntLabel(AnalyticsLabel.Value, mouseClick.first())
                        .setLongLabel(AnalyticsLabel.Value2, mouseClick.second())
                        .build()
                )
            }
        }
    }

    override fun onBadgeCountShown(count: Int) {
        Logger2.log.debug("onWorkboardBadgeCount not implemented")
    }

    /**
     * On Workboard setup completed.
     */
    override fun onWorkboardSetupCompleted() {
        Logger2.log.debug("onWorkboardSetupCompleted called!")
        runOnUiThread { }
    }

    /**
     * Log messages from the whiteboard js.
     */
    override fun onSessionConfigStored(contents: String?) {
        // Forwards the text to the service's JS log reporter, replacing null with an empty string.
        companionService.reportJsLog(this, contents ?: "")
    }

    /**
     * Errors from the whiteboard js.
     */
    override fun onWhiteboardJsonStored(
        errorMessage: String?,
        trace: String?
    ) {
        companionService.reportJsError(this, errorMessage ?: "", trace ?: "")
    }

    override fun onMathboardCursorPosition(zl: MathboardCursorPosition?) {
        Logger2.log.debug("mathboardCursorPosition not implemented")
    }

    /**
     * The workboard was scrolled; the new viewport is sent to the peer after a short debounce.
     */
    override fun onCanvasScrolled(topLeftRect: RectBounds?) {
        // The last scrolled viewport feeds the delete-button placement and the pan analytics
        // label; null reports are ignored.
        topLeftRect?.let {
            lastScrolledCanvasSize = it
            scheduleDebouncedScroll(it)
        }
    }

    /**
     * Set Initial Board, not used in the VT case.
     */
    override fun onBoardChanged(serializedJSONWhiteboard: String?) {
        Logger2.log.debug("setInitialBoard called... do nothing.  boardName:%s", serializedJSONWhiteboard ?: "null")
    }

    override fun onMathboardTextUpdated(content: String?) {
        Logger2.log.debug("sendMathboardTextUpdate not implemented")
    }

    override fun onShapesDeleted(
        numberDeleted: Int,
        isProtected: Boolean
    ) {
        Logger2.log.debug(
            "onItemsDeleted called count:%d, isMath:%s ... NOTE: if count zero present erase all dialog?",
            numberDeleted, isProtected
        )
    }

    /**
     * The workboard has finished calculating its canvas size.
     */
    override fun onCanvasSizeCalculated(calculatedCanvasSize: RectBounds?) {
        // Runs on the UI thread because the handler updates view state and can start the session
        // join.
        runOnUiThread { onCanvasSizeCalculated(this, calculatedCanvasSize) }
    }

    /**
     * Add listener for the items that are currently selected.
     */
    override fun onTextItemSelected(items: WhiteboardTextItem?) {
        // Moves to the UI thread because positioning changes the delete button's layout.
        runOnUiThread { showSelectDeleteControl(items, this) }
    }

    override fun onItemCreated() {
        Logger2.log.debug("onItemCreated not implemented")
    }

    override fun onTextItemCreated(item: WhiteboardTextItem?) {
        Logger2.log.debug("onTextItemCreated not implemented")
    }

    override fun onShapesUpdated(workboardItems: List<WhiteboardShape>?) {
        // Re-arms the workboard's viewport listener each time shapes are updated.
        runOnUiThread { workboardJSInterfaceService.setupViewPortListener() }
    }

    override fun onPageActivated(pushToOtherUser: Boolean, zeroIndexedPageActivated: Int) {
        // The workboard reports zero-indexed pages; notifyPageActivated converts them for the
        // peer.
        runOnUiThread { notifyPageActivated(pushToOtherUser, zeroIndexedPageActivated, this) }
    }

    override fun onPageAdded(pushToOtherUser: Boolean, zeroIndexedNewNumberOfTotalPages: Int) {
        // The count arrives zero-indexed and is turned into a one-based page count by
        // notifyPageAdded.
        runOnUiThread { notifyPageAdded(pushToOtherUser, zeroIndexedNewNumberOfTotalPages, this) }
    }

    /**
     * An image could not be prepared or uploaded.
     */
    override fun onImageLoadFailed() {
        onImageError()
    }

    /**
     * Shared failure path for the upload and image loading flows: it clears the upload progress
     * and loading text, then shows a toast.
     */
    fun onImageError() {
        hideProgressDialog()
        setLoadingMessageVisible(false)
        Toast.makeText(this, getString(R.string.error_unable_to_display_image), Toast.LENGTH_LONG).show()
    }

    override fun onTopLeftScrollMeasured(scrollMeasurement: ScrollPoint?) {
        Logger2.log.debug("onTopLeftScrollMeasured not implemented")
    }

    /**
     * Pans the whiteboard web view
     */
    private fun handleMultiTouchPan(event: MotionEvent) {
        // Tracks a two-finger pan with pointer 0 as the reference point, scrolling the workboard
        // by how far that pointer has moved.
        val action = event.actionMasked

        if (isMultiTouchPanning) {
            // ACTION_POINTER_UP still counts the lifting finger, so a count of 2 or less means the
            // gesture is dropping back to one finger.
            if (action == MotionEvent.ACTION_POINTER_UP && event.pointerCount <= 2) {
                isMultiTouchPanning = false

                val endX = event.getX(0).toInt()
                val endY = event.getY(0).toInt()

                // Start minus end, so dragging left from x 300 to 260 gives 40 and scrolls the
                // page 40 to the right.
                val deltaX = startMultiTouchPanX - endX
                val deltaY = startMultiTouchPanY - endY
                // Applies the remaining movement even if it is below DRAGGING_DELTA, so the final
                // small motion is not lost.
                workboardJSInterfaceService.windowScrollChange(deltaX, deltaY)

                startMultiTouchPanX = 0
                startMultiTouchPanY = 0

                // Records the pan with the last viewport as "width,height,top,left", or a null
                // label if nothing has scrolled yet.
                analyticsService.sendEvent(
                    AnalyticsEventBuilder()
                        .setScreen(analyticsScreen)
                        .setAction(Action.Panned)
                        .setLabel(
                            AnalyticsLabel.Value,
                            getPagerInfoString(lastScrolledCanvasSize)
                        )
                        .build()
                )
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Movement is measured from the last applied step, not from where the gesture
                // began.
                val endX = event.getX(0).toInt()
                val endY = event.getY(0).toInt()

                val deltaX = startMultiTouchPanX - endX
                val deltaY = startMultiTouchPanY - endY

                // Only pan if enough motion
                if (abs(deltaX) > DRAGGING_DELTA || abs(deltaY) > DRAGGING_DELTA) {
                    workboardJSInterfaceService.windowScrollChange(deltaX, deltaY)
                    startMultiTouchPanX = endX
                    startMultiTouchPanY = endY
                }
            }
        } else {
            // A second finger landing starts the pan; single-finger events pass through untouched
            // for drawing.
            if (action == MotionEvent.ACTION_POINTER_DOWN && event.pointerCount > 1) {
                isMultiTouchPanning = true
                startMultiTouchPanX = event.getX(0).toInt()
                startMultiTouchPanY = event.getY(0).toInt()
            }
        }
    }

    /**
     * Dims the overlay controls while a finger is on the canvas and restores them on release or
     * cancel.
     */
    private fun handleTouchFade(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Skips restarting the fade while one is already running, since move events arrive
                // many times within the 250 ms animation.
                if (!animatingControlFadeOnDrag) {
                    fadeControlsOut()
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> fadeControlsIn()
        }
    }

    /**
     * Any new touch on the canvas drops the delete button left from an earlier selection.
     */
    private fun hideDeleteButtonOnTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val deleteButton = findViewById<FloatingActionButton>(R.id.selectionDeleteButton)
                if (deleteButton.visibility != View.GONE) {
                    deleteButton.hide()
                }
            }
        }
    }

    /**
     * A touch on the canvas collapses the draw tool bar so it does not cover the drawing area.
     */
    private fun collapseDrawToolsOnTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val drawToolButtonBarView = findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView)
                drawToolButtonBarView.collapse()
            }
        }
    }

    private fun setAnimatingControlFadeOnDrag(isAnimating: Boolean) {
        animatingControlFadeOnDrag = isAnimating
    }
    /**
     * Only the draw tool bar animation carries the end listener, which clears the in-progress flag
     * after the 250 ms fade.
     */
    private fun fadeControlsOut() {
        setAnimatingControlFadeOnDrag(true)
        findViewById<CompanionPagerView>(R.id.companionPagerView)
            .animate()
            .alpha(0f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
        findViewById<FloatingActionButton>(R.id.homeButton)
            .animate()
            .alpha(0f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
        findViewById<LlpAddMediaView>(R.id.companionAddMediaView)
            .animate()
            .alpha(0f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
        findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView)
            .animate()
            .alpha(0f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    setAnimatingControlFadeOnDrag(false)
                    super.onAnimationEnd(animation)
                }
            })
    }

    /**
     * Brings all four overlay controls back to full opacity over the same duration used to fade
     * them.
     */
    private fun fadeControlsIn() {
        findViewById<CompanionPagerView>(R.id.companionPagerView)
            .animate()
            .alpha(1f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
        findViewById<FloatingActionButton>(R.id.homeButton)
            .animate()
            .alpha(1f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
        findViewById<LlpAddMediaView>(R.id.companionAddMediaView)
            .animate()
            .alpha(1f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
        findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView)
            .animate()
            .alpha(1f).setDuration(FADE_CONTROLS_ON_DRAW_DELAY_MS)
    }

    /**
     *
     * DRAW TOOL BUTTON BAR LISTENER
     *
     *
     */
    override fun onActiveToolChanged(activeTool: DrawToolButtonBarView.ActiveTool) {
        Logger2.log.debug("onActiveToolChanged %s", activeTool)
        // Select switches the workboard to its select command; draw re-applies the chooser's
        // current draw or erase state, and other tools send nothing.
        if (activeTool == DrawToolButtonBarView.ActiveTool.SELECT_TOOL) {
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.SelectionTool)
                    .build()
            )
            workboardJSInterfaceService.performToolbarCommand("select", "", "")
        } else if (activeTool == DrawToolButtonBarView.ActiveTool.DRAW_TOOL) {
            val drawToolChoiceView: DrawToolChoiceView = findViewById<DrawToolButtonBarView>(
                R.id.drawToolButtonBarView
            ).drawToolChoiceView
            // Reads the chooser's current state so returning to the draw tool restores whatever
            // draw or erase mode was last picked.
            val drawState: DrawToolChoiceView.DrawState = drawToolChoiceView.drawState
            onDrawStateChanged2(drawState)
        }
    }

    /**
     * Positions the delete button only for a selection that has bounds; otherwise it only logs.
     */
    private fun showSelectDeleteControl(items: WhiteboardTextItem?, activity: OnlineSessionCompanionActivity) {
        if (items == null || items.bounds == null) {
            Logger2.log.debug("selectDeleteControl data or bounds null")
        } else {
            positionSelectDeleteControl(items)
        }
    }

    /**
     * Places the delete button under the selection, kept inside the visible part of the canvas.
     */
    private fun positionSelectDeleteControl(selection: WhiteboardTextItem) {
        val deleteButton = findViewById<FloatingActionButton>(R.id.selectionDeleteButton)
        // Converts the button's pixel width into dp so it can be combined with canvas coordinates,
        // which are treated as dp here.
        val buttonSize = DialogUtils.pixelsToDp(this, deleteButton.width.toFloat()).toInt()

        // With no scroll reported, all four values are 0, and the clamps below pin the button to
        // the 8 dp corner.
        val viewportY = lastScrolledCanvasSize?.top ?: 0
        val viewportX = lastScrolledCanvasSize?.left ?: 0
        val viewportWidth = lastScrolledCanvasSize?.width ?: 0
        val viewportHeight = lastScrolledCanvasSize?.height ?: 0

        val bounds = selection.bounds
        val boundsY = bounds.y.toInt()
        val boundsX = bounds.x.toInt()
        val boundsWidth = bounds.width.toInt()
        val boundsHeight = bounds.height.toInt()

        // Centres the button under the selection in viewport space: bounds x 400, width 200, 56 dp
        // button and viewport left 100 give 400 + 100 - 28 - 100 = 372.
        val absoluteX = boundsWidth / 2 + boundsX - buttonSize / 2 - viewportX
        // Uses the bottom edge of the selection: y 300, height 50 and viewport top 100 give 250.
        val absoluteY = boundsY + boundsHeight - viewportY
        // Clamps between 8 and viewport width minus button plus padding; a width of 1000 gives a
        // 936 limit, so 372 stays and -20 becomes 8.
        val x = max(
            SELECT_CONTROL_BORDER_PADDING_DP,
            min(absoluteX, viewportWidth - (buttonSize + SELECT_CONTROL_BORDER_PADDING_DP))
        )
        val y = max(
            SELECT_CONTROL_BORDER_PADDING_DP,
            min(absoluteY, viewportHeight - (buttonSize + SELECT_CONTROL_BORDER_PADDING_DP))
        )

        // The button's parent must be a RelativeLayout, since its margins are set through
        // RelativeLayout params.
        val params = deleteButton.layoutParams as RelativeLayout.LayoutParams
        params.topMargin = DialogUtils.dpToPx(this, y.toFloat()).toInt()
        params.leftMargin = DialogUtils.dpToPx(this, x.toFloat()).toInt()
        Logger2.log.debug("selectDeleteControl margins top:%6d left:%6d", params.topMargin, params.leftMargin)
        Logger2.log.debug("selectDeleteControl  absolute x:%6d    y:%6d", absoluteX, absoluteY)
        Logger2.log.debug("selectDeleteControl      true x:%6d    y:%6d", x, y)
        Logger2.log.debug(
            "selectDeleteControl     vp x:%6d y:%6d w:%6d h:%6d",
            viewportX, viewportY, viewportWidth, viewportHeight
        )
        Logger2.log.debug(
            "selectDeleteControl bounds x:%6d y:%6d w:%6d h:%6d",
            boundsX, boundsY, boundsWidth, boundsHeight
        )
        // The params must be assigned back for the new margins to take effect before the button is
        // shown.
        deleteButton.layoutParams = params
        deleteButton.show()
    }

    override fun onDrawStateChanged(newState: DrawToolChoiceView.DrawState) {
        onDrawStateChanged2(newState)
    }

    /**
     * Tracks the draw state toggle and switches the workboard tool to match.
     */
    private fun onDrawStateChanged2(newDrawState: DrawToolChoiceView.DrawState) {
        // Builds the analytics label: "Draw", "Erase" or null for any other state.
        val drawEvent = if (newDrawState == DrawToolChoiceView.DrawState.DRAW) {
            "Draw"
        } else if (newDrawState == DrawToolChoiceView.DrawState.ERASE) {
            "Erase"
        } else {
            null
        }
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Toggle)
                .setFlow(AnalyticsFlow.DrawControl)
                .setLabel(AnalyticsLabel.Value, drawEvent)
                .build()
        )
        // Erase turns on interactive deletion and draw selects the free-hand pen; other states
        // change no workboard tool.
        if (newDrawState == DrawToolChoiceView.DrawState.ERASE) {
            workboardJSInterfaceService.performToolbarCommand("delete_interactive", "", "")
        } else if (newDrawState == DrawToolChoiceView.DrawState.DRAW) {
            workboardJSInterfaceService.performToolbarCommand("draw", "free", "")
        }
    }

    /**
     * Logs the colour, then sends it to the workboard as its stroke_color command.
     */
    override fun onColorSelected(newColor: String) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.ColorChange)
                .setFlow(AnalyticsFlow.DrawControl)
                .setLabel(AnalyticsLabel.Value, newColor)
                .build()
        )
        workboardJSInterfaceService.performToolbarCommand("stroke_color", newColor, "")
    }

    /**
     * Passes the given value to the workboard as its stroke_width command, in decimal text.
     */
    override fun onColorIndexSelected(lineWidth: Int) {
        workboardJSInterfaceService.performToolbarCommand("stroke_width", Integer.toString(lineWidth), "")
    }

    /**
     * Only records the thickness change in analytics; no workboard command is sent here.
     */
    override fun onThicknessChanged(lineThickness: Int) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.ThicknessChange)
                .setFlow(AnalyticsFlow.DrawControl)
                .setLabel(AnalyticsLabel.Value, Integer.toString(lineThickness))
                .build()
        )
    }

    /**
     * Keeps the two panels from overlapping: expanding the draw tools hides the add-media control,
     * and collapsing brings it back.
     */
    override fun onExpandedChanged(state: Boolean) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Selected)
                .setFlow(if (state) AnalyticsFlow.Expand else AnalyticsFlow.Collapse)
                .setLabel(AnalyticsLabel.Value, AnalyticsFlow.DrawControl.value)
                .build()
        )
        // true means the draw tool bar has just expanded.
        if (state) {
            val addMediaView = findViewById<LlpAddMediaView>(R.id.companionAddMediaView)
            addMediaView.hide()
        } else {
            val addMediaView = findViewById<LlpAddMediaView>(R.id.companionAddMediaView)
            addMediaView.show()
        }
    }

    /**
     * The add-media panel closed, so the draw tool bar fades back in.
     */
    override fun onCollapsed() {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Selected)
                .setFlow(AnalyticsFlow.Collapse)
                .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                .build()
        )
        // Despite its name, this variable holds the draw tool bar.
        val mediaView = findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView)
        mediaView.fadeIn()
    }

    /**
     * The add-media panel opened, so the draw tool bar fades out and is removed from layout.
     */
    override fun onExpanded() {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Selected)
                .setFlow(AnalyticsFlow.Expand)
                .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                .build()
        )
        val mediaView = findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView)
        mediaView.fadeOutGone()
    }

    /**
     * Back first closes an open draw chooser, then an open add-media panel, and otherwise asks to
     * leave; the activity only finishes through that dialog.
     */
    override fun onBackPressed() {
        if (findViewById<DrawToolChoiceView>(R.id.drawToolChoiceView).isExpanded) {
            findViewById<DrawToolChoiceView>(R.id.drawToolChoiceView).toggleExpanded()
        } else if (findViewById<LlpAddMediaView>(R.id.companionAddMediaView).isExpanded) {
            findViewById<LlpAddMediaView>(R.id.companionAddMediaView).collapse()
        } else {
            showLeaveDialog()
        }
    }

    /**
     *
     * COMPANION PAGER LISTENER
     *
     *
     */

    /**
     * View has been selected from view pager.
     */
    override fun onPageButtonClicked(pagerWindowInfo: PagerWindowInfo) {
        // The pager state is sent as "count,active,windowStart,windowEnd".
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Selected)
                .setFlow(AnalyticsFlow.Page)
                .setLabel(AnalyticsLabel.Value, formatPagerWindowInfo(pagerWindowInfo))
                .build()
        )
    }

    /**
     * View has been selected from swiping next.
     */
    override fun onNavRightClicked(pagerWindowInfo: PagerWindowInfo) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Next)
                .setFlow(AnalyticsFlow.Page)
                .setLabel(AnalyticsLabel.Value, formatPagerWindowInfo(pagerWindowInfo))
                .build()
        )
    }

    /**
     * View has been selected from swiping prev.
     */
    override fun onNavLeftClicked(pagerWindowInfo: PagerWindowInfo) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Previous)
                .setFlow(AnalyticsFlow.Page)
                .setLabel(AnalyticsLabel.Value, formatPagerWindowInfo(pagerWindowInfo))
                .build()
        )
    }

    /**
     * View pager has completed an "add page" action.
     */
    override fun onAddPageClicked() {
        // Logs the page count shown before the new page is added, then asks the workboard to add a
        // page and push it to the peer.
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Add)
                .setFlow(AnalyticsFlow.Page)
                .setLabel(
                    AnalyticsLabel.Value,
                    findViewById<CompanionPagerView>(R.id.companionPagerView)
                        .pagerWindowInfo.pageCount().toString()
                )
                .build()
        )
        workboardJSInterfaceService.pagerUpdateAddPage(true)
    }

    /**
     *
     * ADD MEDIA LISTENER
     *
     *
     */

    /** On add media action */
    override fun onSourceSelected(mediaSource: LlpAddMediaView.MediaSource) {
        // Camera goes through the permission check first; gallery opens the system image picker
        // through mGetContent.
        if (mediaSource == LlpAddMediaView.MediaSource.CAMERA) {
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.Camera)
                    .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                    .build()
            )
            imageFromCamera()
        } else if (mediaSource == LlpAddMediaView.MediaSource.GALLERY) {
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.Gallery)
                    .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                    .build()
            )
            // The gallery pick result comes back through onImageResult into onGalleryResult.
            mGetContent.launch(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            )
        }
    }

    /**
     * EasyPermissions calls this method again once request 103 is granted, so the capture starts
     * without another tap.
     */
    @AfterPermissionGranted(103)
    private fun imageFromCamera() {
        val requiredPermissions =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Camera and storage read access are both required; any missing permission triggers the
        // request with the session rationale.
        if (EasyPermissions.hasPermissions(this, *requiredPermissions)) {
            launchCameraCapture()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.message_allow_camera_permission_session),
                103, *requiredPermissions
            )
        }
    }

    /**
     * Starts a camera capture sized to the full canvas; if start fails, the helper is released and
     * cleared, so the result handler sees no helper.
     */
    private fun launchCameraCapture() {
        val fullCanvasSize = createFullCanvasSize()
        // 201 is the request code that onActivityResult matches, and 80 is the same value the
        // gallery loader receives.
        cameraImageHelper = CameraImageHelper(
            this,
            "com.obvono.tutoringtools.ui.activity.VTActivity",
            201, 80,
            fullCanvasSize.width,
            fullCanvasSize.height
        )

        if (!cameraImageHelper!!.start()) {
            Logger2.log.debug("failed createTempFileCaptureImage error:%s", cameraImageHelper?.errorMessage)
            cameraImageHelper?.release()
            cameraImageHelper = null
        }
    }

    /**
     * The pager reports zero-indexed pages, while the workboard select call takes one-based
     * numbers, so page 0 becomes page 1.
     */
    override fun onPageSelected(
        zeroIndexedPageActivated: Int,
        pushToOtherUser: Boolean
    ) {
        workboardJSInterfaceService.pagerUpdateSelectPage(pushToOtherUser, zeroIndexedPageActivated + 1)
    }

    /**
     * Every outgoing whiteboard event is counted for draw stats and relayed to the peer; a clear
     * event also records whether it came from the erase tool or the clear button.
     */
    override fun onTriggerObject(event: EventMessage?) {
        if (event != null) {
            Logger2.log.debug("onWhiteboardEvent event: %s", event.event)
            // "Tool" is recorded when the chooser is in erase mode at the time of the clear;
            // otherwise "Button".
            if (event.event == "client-whiteboard-clear") {
                // Rudimentary button selection logic.
                val erase = if (
                    findViewById<DrawToolChoiceView>(R.id.drawToolChoiceView).drawState
                    == DrawToolChoiceView.DrawState.ERASE
                ) {
                    "Tool"
                } else {
                    "Button"
                }
                analyticsService.sendEvent(
                    AnalyticsEventBuilder()
                        .setScreen(analyticsScreen)
                        .setAction(Action.Erased)
                        .setLabel(AnalyticsLabel.Value, erase)
                        .build()
                )
            }
            // Count the event for the session draw stats.
            companionSessionContext?.recordEvents(1)

            // Sends the event name and JSON payload unchanged through the companion service.
            companionService.sendWhiteboardEvent(
                event.event,
                event.jsonString
            )
        }
    }

    override fun onPermissionsGranted(
        type: Int,
        perms: MutableList<String>
    ) {
    }

    /**
     * Only permanently denied permissions lead anywhere: a dialog that sends the user to app
     * settings, using request code 105; a simple denial does nothing.
     */
    override fun onPermissionsDenied(
        type: Int,
        perms: MutableList<String>
    ) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.rationale_companion_permissions_ask_again)
                .setTitle(R.string.title_activity_settings)
                .setPositiveButton(R.string.button_settings)
                .setNegativeButton(R.string.button_cancel)
                .setRequestCode(105)
                .build()
                .show()
        }
    }

    // FUNCTIONS THAT INTERACT WITH WEBVIEW OPS AND CALLBACKS
    private fun initWhiteboardFromConfig() {
        // Does nothing until a session context with a config exists; the session start event calls
        // this again when a join completes.
        val sessionConfig = companionSessionContext?.config()
        if (sessionConfig != null) {
            loadVtopConfig(sessionConfig)
            // Listeners are registered only after the workboard has its config, so peer events
            // arrive once the board can take them.
            registerCompanionListeners()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FileUploadEvent) {
        // Only uploads addressed to the companion service are handled here.
        if (event.isFor(companionService)) {
            // A response with a url puts the image on the local board and sends the url to the
            // peer; a response without a url is dropped silently.
            if (event.response != null) {
                val uploadUrl = event.response.url
                if (uploadUrl != null) {
                    workboardJSInterfaceService.updateUploadImage(uploadUrl)
                    companionService.sendImageUrl(uploadUrl)
                }
            } else {
                // A missing response counts as an upload failure.
                onImageError()
            }
        }
    }

    /**
     * Places an uploaded image on the local board only; the peer is not notified here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageUploadedEvent) {
        Logger2.log.info("VTOP image upload successful, sending it to whiteboard...")
        workboardJSInterfaceService.updateUploadImage(event.imageUrl)
    }

    /**
     * Asks the workboard for its size again only after a first size has arrived; the answer comes
     * back through onCanvasSizeCalculated and resends the viewport.
     */
    private fun triggerCanvasSize() {
        if (currentCanvasSize != null) {
            Logger2.log.info("Triggering canvas size")
            workboardJSInterfaceService.getCanvasSize()
        }
    }

    /**
     * Posts the size request to the UI thread because it reaches into the web view through the
     * bridge.
     */
    private fun scheduleWhiteboardRefresh() {
        runOnUiThread { triggerCanvasSize() }
    }

    /**
     * Configures the web view for the workboard page, installs the bridge, and loads the page; the
     * load's completion starts the startup chain.
     */
    private fun setupWorkboardWebView(workboardUrl: String) {
        // JavaScript must be on for the workboard page and its calls through the bridge.
        findViewById<WebView>(R.id.workboardWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.workboardWebView).settings.defaultTextEncodingName = "utf-8"

        findViewById<WebView>(R.id.workboardWebView).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.workboardWebView).settings.useWideViewPort = true
        findViewById<WebView>(R.id.workboardWebView).settings.builtInZoomControls = false
        findViewById<WebView>(R.id.workboardWebView).settings.displayZoomControls = false

        // DOM storage and database support are enabled for the workboard page.
        findViewById<WebView>(R.id.workboardWebView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.workboardWebView).settings.databaseEnabled = true
        // The interface is added before loadUrl, so the page can reach the bridge as soon as it
        // loads.
        findViewById<WebView>(R.id.workboardWebView).addJavascriptInterface(
            workboardJSInterfaceService, WorkboardBridge.INTERFACE_NAME
        )
        // When the page finishes loading it is asked for its canvas size; the reply marks the web
        // view ready and drives session setup.
        findViewById<WebView>(R.id.workboardWebView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView,
                url: String
            ) {
                workboardJSInterfaceService.getCanvasSize()
            }
        }
        findViewById<WebView>(R.id.workboardWebView).loadUrl(workboardUrl)

        findViewById<WebView>(R.id.workboardWebView).setOnTouchListener { _, event ->
            // Consumes the event while a two finger pan is in progress
            onWorkboardTouch(this, event)
        }
    }

    /**
     * Runs all four touch handlers on every event; the pan handler runs first so the returned flag
     * already reflects this event.
     */
    private fun onWorkboardTouch(_zoomActivity: OnlineSessionCompanionActivity, event: MotionEvent): Boolean {
        handleMultiTouchPan(event)
        handleTouchFade(event)
        hideDeleteButtonOnTouch(event)
        collapseDrawToolsOnTouch(event)
        // true consumes the event while panning, so two-finger gestures never reach the workboard
        // as drawing.
        return isMultiTouchPanning
    }

    /**
     * Handles the gallery pick: a cancel is only logged, a picked uri is loaded at canvas size and
     * uploaded, and any failure shows the gallery error.
     */
    private fun onGalleryResult(
        resultCode: Int,
        data: Intent?
    ) {
        // A cancelled pick only records analytics; no error is shown.
        if (resultCode == RESULT_CANCELED) {
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.Gallery)
                    .setOutcome(AnalyticsOutcome.Cancelled)
                    .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                    .build()
            )
            return
        }
        if (data?.data != null) {
            val uri = data.data
            // Loads the picked image under the session's page-based file name, scaled to the full
            // canvas, before upload.
            ImageLoader2.loadFromUri(
                this, buildCameraImageFileName(), uri, createFullCanvasSize(), 80,
                object : ImageLoader2.Callback {
                    // Each failure clears progress through onImageError, then logs its own reason
                    // through showGalleryError.
                    override fun onError() {
                        this@OnlineSessionCompanionActivity.onImageError()
                        showGalleryError("Failed to prepare image for upload")
                    }

                    override fun onLoaded(
                        localUri: String?,
                        bitmap: Bitmap?
                    ) {
                        if (bitmap != null) {
                            uploadImageToVtop(localUri ?: "", bitmap, false)
                        } else {
                            this@OnlineSessionCompanionActivity.onImageError()
                            showGalleryError("Upload image invalid")
                        }
                    }
                }
            )
        } else {
            onImageError()
            showGalleryError("No image data available")
        }
    }

    /**
     * Receives the result registered in mGetContent and passes it on to the gallery handler.
     */
    private fun onImageResult(result: ActivityResult) {
        onGalleryResult(result.resultCode, result.data)
    }

    /**
     * The workboard reports its image loading state; the UI work runs on the main thread.
     */
    override fun onImageLoaded(show: Boolean) {
        runOnUiThread { onLoadingChanged(show, this) }
    }

    /**
     * Showing sets the text straight to 0.8 alpha; hiding fades it out and only then removes it
     * from layout.
     */
    private fun setLoadingMessageVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<TextView>(R.id.loadingMessageTextView).alpha =
                ALPHA_LOADING_AFFORDANCE
            findViewById<TextView>(R.id.loadingMessageTextView).visibility = View.VISIBLE
        } else {
            // The listener sets GONE after the fade, so the text stays in layout until the
            // animation ends.
            findViewById<TextView>(R.id.loadingMessageTextView).animate()
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        findViewById<TextView>(R.id.loadingMessageTextView).visibility = View.GONE
                    }
                })
        }
    }

    /** Size of the full canvas size, used to init the workboard and for peer sync operations. */
    private fun createFullCanvasSize(): RectBounds {
        // Builds a 1420 by 825 rectangle with zero offsets.
        return RectBounds(FULL_CANVAS_SIZE_WIDTH, FULL_CANVAS_SIZE_HEIGHT, 0, 0)
    }

    /** Flow begins by connecting to the session. */
    private fun connectSession() {
        // Sets the spinner flag and initiatingJoin before joining, so a later session start event
        // continues into board setup.
        isShowingInitialProgressDialog = true
        connectingProgressDialog?.showWithMinimumPeriod(supportFragmentManager)
        initiatingJoin = true
        // Direct join needs all three values; otherwise an appointment id is used, and with
        // neither the service joins by the demo flag.
        if (directJoinSessionUid != null && directJoinSessionAccessKey != null && directJoinSessionMemberId != null) {
            // The elvis fallbacks are needed only because mutable properties cannot be smart cast
            // after the null checks above.
            companionService.joinDirect(
                directJoinSessionUid ?: "",
                directJoinSessionAccessKey ?: "",
                directJoinSessionMemberId ?: -1,
                debugJoinVtopBaseUrlOverride
            )
        } else if (appointmentId != null) {
            // Joins the given appointment id; without extras the default session join below is
            // used.
            companionService.joinAppointment(appointmentId ?: 0)
        } else {
            companionService.joinSession(isDemoSession)
        }
    }

    /** Shows the platform switch dialog; confirming it switches right away. */
    private fun showPlatformSwitchDialog(
        activity: OnlineSessionCompanionActivity,
        platformString: String,
        sharedTimeout: Debouncer,
        switchRunnable: Runnable
    ) {
        // The dialog's action cancels the shared timer first, then runs the switch at once.
        DialogUtils.buildAlertDialog(
            activity,
            getString(R.string.dialog_title_platform_switch),
            platformString,
            false
        ) {
            sharedTimeout.cancel()
            switchRunnable.run()
        }
    }

    /**
     * Decodes the session config, keeps its parsed form for the page count, and hands the decoded
     * text to the workboard with the fixed canvas size.
     */
    private fun loadVtopConfig(sessionConfig: VtopSessionConfig) {
        val fullCanvasSize = createFullCanvasSize()
        // The decoded text is used both for parsing here and for the workboard setup below.
        val config = ConfigDecoder.decode(sessionConfig.configJson)
        Logger2.log.info("Config Content: %s", config)
        vtopSessionConfigContent =
            gson.fromJson(config, SessionConfigContent::class.java)

        // init the workboard with the appropriate canvas size
        workboardJSInterfaceService.setupWorkboardWithCanvasSize(config, fullCanvasSize.width, fullCanvasSize.height)
    }

    /**
     * Formats a viewport as "width,height,top,left", for example "800,600,0,120"; null in gives
     * null out.
     */
    private fun getPagerInfoString(windowInfo: RectBounds?): String? {
        return windowInfo?.let {
            listOf(
                it.width,
                it.height,
                it.top,
                it.left
            ).joinToString(",")
        }
    }

    private fun formatPagerWindowInfo(pagerWindowInfo: PagerWindowInfo): String {
        return listOf(
            pagerWindowInfo.pageCount(),
            pagerWindowInfo.activePage(),
            pagerWindowInfo.windowStart(),
            pagerWindowInfo.windowEnd()
        ).joinToString(",")
    }

    /**
     * Uses -1 as the missing marker, so an extra that is absent or holds -1 both come back as
     * null.
     */
    private fun getOptionalLongExtra(extras: Bundle?, key: String): Long? {
        return extras?.getLong(key, -1)?.takeIf { it != -1L }
    }

    /**
     * Each scroll cancels the pending send and starts a new 100 ms wait, so a burst of scrolls
     * results in one viewport send.
     */
    private fun scheduleDebouncedScroll(calculatedCanvasSize: RectBounds) {
        debouncedScrollRunnerWithTimeout?.cancel()
        debouncedScrollRunnerWithTimeout = null

        debouncedScrollRunnerWithTimeout = Debouncer()
        debouncedScrollRunnerWithTimeout?.start(
            null,
            DEBOUNCE_SCROLL_DELAY_MS,
            {
                // The send is posted to the UI thread, whatever thread the Debouncer runs the
                // block on.
                runOnUiThread {
                    Logger2.log.debug("trigger debounced scroll event to peer!")
                    companionService.sendViewport(
                        calculatedCanvasSize.width.toFloat(),
                        calculatedCanvasSize.height.toFloat(),
                        calculatedCanvasSize.top.toFloat(),
                        calculatedCanvasSize.left.toFloat()
                    )
                }
            }
        )
    }

    /**
     * Hiding after an upload ends the pending upload: progress closes and the timed upload event
     * started in uploadImageToVtop is ended.
     */
    private fun onLoadingChanged(show: Boolean, activity: OnlineSessionCompanionActivity) {
        // Only the first hide after an upload finishes it; later hides just fade the loading text.
        if (!show && activity.pendingImageUpload) {
            activity.pendingImageUpload = false
            activity.hideProgressDialog()
            activity.analyticsService.endTimedEvent(Action.Upload.value)
        }
        setLoadingMessageVisible(show)
    }

    /**
     * Stores each reported size as both the current canvas and the viewport, and sends it to the
     * peer when it is not null.
     */
    private fun onCanvasSizeCalculated(activity: OnlineSessionCompanionActivity, calculatedCanvasSize: RectBounds?) {
        Logger2.log.debug("onSizeCanvasSizeCalculated!")
        activity.currentCanvasSize = calculatedCanvasSize
        activity.lastScrolledCanvasSize = calculatedCanvasSize
        // Share the new canvas size with the peer
        if (calculatedCanvasSize != null) {
            Logger2.log.debug("onSizeCanvasSizeCalculated non null, trigger peer event")
            activity.companionService.sendViewport(
                calculatedCanvasSize.width.toFloat(),
                calculatedCanvasSize.height.toFloat(),
                calculatedCanvasSize.top.toFloat(),
                calculatedCanvasSize.left.toFloat()
            )
        }

        // Only the first report triggers setup; later reports from refreshes only update sizes and
        // the peer.
        if (!activity.webViewReady) {
            activity.webViewReady = true
            Logger2.log.info("Page is loaded, checking to see if we're ready to init the JS")
            activity.initWorkboardIfReady()
        }
    }

    /**
     * Runs once the web view is ready: it reuses a session context already held, or starts a join
     * and waits for the session start event.
     */
    fun initWorkboardIfReady() {
        if (webViewReady) {
            Logger2.log.info("Webview and online session is ready, getting state config and mathboard text")

            // A context delivered earlier by the sticky start event means no new join is needed.
            if (companionSessionContext != null) {
                initWhiteboardFromConfig()
            } else {
                connectSession()
            }
        } else {
            Logger2.log.info("Webview or online session isn't ready, can't init JS")
        }
    }

    /**
     * Shows a leave confirmation that cannot be dismissed without a choice; leave and cancel go to
     * the companion handlers.
     */
    private fun showLeaveDialog() {
        val onPositiveClickListener = DialogInterface.OnClickListener { dialog, which ->
            onLeaveConfirmed(this, dialog, which)
        }
        val onNegativeClickListener = DialogInterface.OnClickListener { dialog, which ->
            onLeaveCancelled(this, dialog, which)
        }

        // The message is set through a wrap-text layout rather than the builder's message.
        val builder = AlertDialog.Builder(this, R.style.vt_dialog_companion)
        builder.setTitle(getString(R.string.title_leave_companion_mode))
        builder.setCancelable(false)
        builder.setNegativeButton(getString(R.string.button_cancel), onNegativeClickListener)
        builder.setPositiveButton(getString(R.string.button_leave), onPositiveClickListener)

        val dialog = builder.create()

        // Inflate and set message
        val wrapTextView = dialog.layoutInflater.inflate(R.layout.dialog_wrap_text, null)

        (wrapTextView.findViewById<View>(R.id.wrap_text) as TextView).text = getString(R.string.message_leave_companion_mode)
        dialog.setView(wrapTextView)

        dialog.show()

    }

    /**
     * Shows the camera alert with the given message and records it as a camera image error.
     */
    private fun showCameraError(errorMessage: String) {
        DialogUtils.showAlertDialog(
            this,
            getString(R.string.alert_title_camera),
            errorMessage
        )
        trackImageError(errorMessage, isCamera = true)
    }

    /**
     * The dialog always shows the generic gallery text; the given message goes only to analytics.
     */
    private fun showGalleryError(message: String) {
        DialogUtils.showAlertDialog(this, getString(R.string.alert_title_gallery), getString(R.string.error_gallery_upload_message))
        trackImageError(message, isCamera = false)
    }

    /**
     * Sends one error event per failure, tagged as camera or gallery and carrying the message.
     */
    private fun trackImageError(
        errorMessage: String,
        isCamera: Boolean
    ) {
        analyticsService.sendEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Selected)
                .setFlow(if (isCamera) AnalyticsFlow.Camera else AnalyticsFlow.Gallery)
                .setOutcome(AnalyticsOutcome.Error)
                .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                .setError(errorMessage)
                .build()
        )
    }

    /**
     * Handles the camera result: a cancel is only logged, otherwise the photo file is located,
     * processed by the helper and uploaded.
     */
    private fun onCameraResult(resultCode: Int) {
        if (resultCode == RESULT_CANCELED) {
            analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.Camera)
                    .setOutcome(AnalyticsOutcome.Cancelled)
                    .setLabel(AnalyticsLabel.Value, AnalyticsFlow.AddMediaControl.value)
                    .build()
            )
        } else {
            // Rebuilds the file name from the session and current page; with no session context it
            // is null and the save error is shown.
            val imageFileName = buildCameraImageFileName()
            val externalFilesDir = getExternalFilesDir(null)

            if (externalFilesDir != null && imageFileName != null) {
                val capturedPhotoFile = File(externalFilesDir.toString(), imageFileName)
                // The helper processes the captured photo into this file; a false or missing
                // helper ends in a camera error using the helper's message if it has one.
                if (cameraImageHelper?.processCapture(capturedPhotoFile) == true) {
                    processCapturedImage(capturedPhotoFile.absolutePath)
                } else {
                    val errorMessage = cameraImageHelper?.errorMessage ?: "Unknown camera error"
                    showCameraError(errorMessage)
                }
            } else {
                showCameraError(getString(R.string.error_unable_to_save_photo))
            }
        }

        // Clean up the camera helper
        cameraImageHelper?.release()
        // The helper is released and cleared on every path, including cancel, so each capture
        // starts with a new helper.
        cameraImageHelper = null
    }

    /**
     * Decodes the saved photo and uploads it as a camera image; a decode failure or null bitmap
     * goes to onImageError.
     */
    private fun processCapturedImage(localUri: String) {
        ImageLoader2.loadFromPath(
            localUri,
            object : ImageLoader2.Callback {
                override fun onError() {
                    this@OnlineSessionCompanionActivity.onImageError()
                }

                override fun onLoaded(resultLocalUri: String?, decodedBitmap: Bitmap?) {
                    if (decodedBitmap != null) {
                        uploadImageToVtop(resultLocalUri ?: "", decodedBitmap, true)
                    } else {
                        this@OnlineSessionCompanionActivity.onImageError()
                    }
                }
            }
        )
    }

    /**
     * Returns null when there is no session, since the name is built from the hash code of the
     * session uid.
     */
    private fun buildCameraImageFileName(): String? {
        val sessionId = companionSessionContext?.sessionUid()?.hashCode()?.toString()
        val pagerWindowInfo = findViewById<CompanionPagerView>(R.id.companionPagerView).pagerWindowInfo
        // The name uses the one-based current page, so page index 2 names the image for page 3.
        val sessionPageNumber = pagerWindowInfo.currentPage() + 1

        return sessionId?.let {
            UploadFileNames.forPage(it, sessionPageNumber)
        }
    }

    /**
     * Starts the upload after checking the path: it marks the upload pending, starts a timed
     * analytics event and shows progress until the loading indicator hides.
     */
    private fun uploadImageToVtop(filePath: String, bitmap: Bitmap, isCaptureImage: Boolean) {
        // An empty path, which the loaders produce from a null uri, is treated as a failure before
        // any state changes.
        if (filePath.isEmpty()) {
            onImageError()
            return
        }

        // Lets onLoadingChanged end this upload once the workboard hides its loading indicator.
        pendingImageUpload = true
        analyticsService.startTimedEvent(
            AnalyticsEventBuilder()
                .setScreen(analyticsScreen)
                .setAction(Action.Upload)
                .setFlow(AnalyticsFlow.AddMediaControl)
                .setOutcome(AnalyticsOutcome.Success)
                .setLabel(
                    AnalyticsLabel.Value,
                    if (isCaptureImage) AnalyticsFlow.Camera.value else AnalyticsFlow.Gallery.value
                )
                .build()
        )

        // Only the file name is sent, so "/files/abc_3.jpg" uploads as "abc_3.jpg".
        val localFilename = filePath.substringAfterLast('/')
        Logger2.log.info("Uploading image to vtop...")
        showProgressDialog(R.string.progress_upload_image)

        // The result arrives as a FileUploadEvent, handled above.
        companionService.uploadFile(VtopSessionFileRequest(false, localFilename), bitmap)
    }

    private fun runPlatformSwitch(switchRunnable: Runnable) {
        switchRunnable.run()
    }

    /**
     * Launch extra keys, plus helpers that take the activity as a parameter since they live
     * outside the instance.
     */
    companion object {
        /** An optional appointment id used to designate which matching appointment to start. */
        const val PARAM_APPOINTMENT_ID = "appointment_id"
        /**
         * Read as false when absent.
         */
        const val PARAM_IS_DEMO_SESSION = "isDemoSession"

        /**
         * Direct join needs this key together with the access key and member id keys.
         */
        const val PARAM_DIRECT_JOIN_SESSION_UID = "directJoinSessionUid"
        const val PARAM_DIRECT_JOIN_ACCESS_KEY = "directJoinAccessKey"
        const val PARAM_DIRECT_JOIN_SESSION_MEMBER_ID = "directJoinSessionMemberId"
        const val PARAM_DEBUG_JOIN_VTOP_BASE_URL_OVERRIDE = "debugJoinVtopBaseUrlOverride"

        /**
         * [zeroIndexedPageActivated] represents the page
         */
        private fun notifyPageActivated(
            pushToOtherUser: Boolean,
            zeroIndexedPageActivated: Int,
            activity: OnlineSessionCompanionActivity
        ) {
            // Logs the activation, moves the local pager to the zero-indexed page, and on push
            // sends the one-based number to the peer.
            Logger2.log.debug(
                "onPageActivated not implemented pushToOtherUser:%s zeroIndexedPageActivated:%d",
                pushToOtherUser, zeroIndexedPageActivated
            )
            // The pager is given the zero-indexed page as reported by the workboard.
            activity.findViewById<CompanionPagerView>(R.id.companionPagerView).activatePage(zeroIndexedPageActivated)

            // Changes that came from the peer arrive with push false and are not sent back.
            if (pushToOtherUser) {
                activity.companionService.sendPageActivated(zeroIndexedPageActivated + 1)
            }
        }

        /**
         * Turns the zero-indexed total into a page count, so 2 becomes 3 pages, and sends that
         * count to the peer when pushing.
         */
        private fun notifyPageAdded(
            pushToOtherUser: Boolean,
            zeroIndexedNewNumberOfTotalPages: Int,
            activity: OnlineSessionCompanionActivity
        ) {
            Logger2.log.debug(
                "onPageAdded pushToOtherUser:%s zeroIndexedNewNumberOfTotalPages:%d",
                pushToOtherUser, zeroIndexedNewNumberOfTotalPages
            )
            // The push flag is also passed to the pager view.
            activity.findViewById<CompanionPagerView>(R.id.companionPagerView)
                .setPageCount(
                    zeroIndexedNewNumberOfTotalPages + 1,
                    pushToOtherUser
                )

            // The peer receives the one-based count, for example 3.
            if (pushToOtherUser) {
                activity.companionService.sendPageAdded(zeroIndexedNewNumberOfTotalPages + 1)
            }
        }

        /**
         * Ends the session right away, then waits 2000 ms before opening the launch screen.
         */
        private fun returnToLaunchAfterDelay(activity: OnlineSessionCompanionActivity) {
            activity.companionService.endSession()

            // Return to the launch screen after a short delay.
            Handler(Looper.getMainLooper()).postDelayed({ startCompanionLaunch(activity) }, 2_000)
        }

        /**
         * Opens the companion launch screen and closes this activity.
         */
        private fun startCompanionLaunch(activity: OnlineSessionCompanionActivity) {
            activity.startActivity(Intent(activity, CompanionLaunchActivity::class.java))
            activity.finish()
        }

        /**
         * Records the leave, closes the dialog, sends a final viewport, logs the draw stats, and
         * finishes only if the service reports that the session ended.
         */
        private fun onLeaveConfirmed(activity: OnlineSessionCompanionActivity, dialog: DialogInterface, which: Int) {
            activity.analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(activity.analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.LeaveSession)
                    .setOutcome(AnalyticsOutcome.Success)
                    .build()
            )

            // The dialog is closed before the session teardown steps.
            dialog.cancel()

            // Sync before finishing.
            activity.companionService.sendViewport(
                0f,
                0f,
                activity.FULL_CANVAS_SIZE_HEIGHT.toFloat(),
                activity.FULL_CANVAS_SIZE_WIDTH.toFloat()
            )

            // Logs the accumulated draw stats
            activity.logSessionDrawStats()

            // If endSession returns false, the activity stays open.
            if (activity.companionService.endSession()) {
                activity.finish()
            }
        }

        /**
         * Records the cancel and closes the dialog; the session continues unchanged.
         */
        private fun onLeaveCancelled(activity: OnlineSessionCompanionActivity, dialog: DialogInterface, which: Int) {
            activity.analyticsService.sendEvent(
                AnalyticsEventBuilder()
                    .setScreen(activity.analyticsScreen)
                    .setAction(Action.Selected)
                    .setFlow(AnalyticsFlow.LeaveSession)
                    .setOutcome(AnalyticsOutcome.Cancelled)
                    .build()
            )

            dialog.cancel()
        }
    }
}
