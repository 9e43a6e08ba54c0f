/*
 * Runs a live tutoring whiteboard: a WebView page does the drawing, and this activity links it to
 * a companion session service, the toolbars and the event bus. Start-up is a chain. The page
 * finishes loading, reports its canvas size, and joins a session or applies the session's config.
 * It then asks for the stored board state, which is loaded into the page as history. After that,
 * local drawing, page and image events from the page go out through the service, and peer events
 * arriving on the bus go back into the page. Touch handling on the WebView adds two-finger
 * panning, toolbar fading and selection-button dismissal, and the camera and gallery flows end in
 * an image upload.
 */
package com.obvono.tutoringtools.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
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
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.control.CompanionPagerView
import com.obvono.tutoringtools.control.DrawToolButtonBarView
import com.obvono.tutoringtools.control.DrawToolChoiceView
import com.obvono.tutoringtools.llp.controls.LlpAddMediaView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.AppSettingsDialog
import unnamed.CameraCropper
import unnamed.CanvasBounds
import unnamed.CallRequester
import unnamed.ConfigResponse
import unnamed.DateFormats
import unnamed.DialogFactory
import unnamed.DialogUtils
import unnamed.Debouncer
import unnamed.AnalyticsEvent
import unnamed.PagerWindowInfo
import unnamed.SessionStarter
import unnamed.PermissionAnnotation
import unnamed.PermissionHelper
import unnamed.Logger
import unnamed.CompanionService
import unnamed.CompanionSession
import unnamed.ImageLoader
import unnamed.WhiteboardData
import unnamed.WhiteboardConfig
import unnamed.WhiteboardEvent
import unnamed.WorkboardJsInterfaceManager
import unnamed.SelectionItem
import unnamed.SessionEvents
import unnamed.ServerEvents
import unnamed.SessionKind
import unnamed.UploadRequest
import unnamed.WhiteboardValidator
import unnamed.ViewAnimations
import unnamed.FileNameFactory
import unnamed.ConfigFormatter
import unnamed.GsonInstanceProvider
import unnamed.MathboardCursor
import unnamed.TopLeftScroll
import unnamed.WorkboardItem

/**
 * Implements the listeners of the pager, the draw tool bar, the add-media view and the workboard
 * JS bridge, so most of its methods are callbacks. The page at workboardUrl drives them.
 */
class OnlineSessionCompanionActivity : VTActivity(), CompanionPagerView.Listener, DrawToolButtonBarView.Listener,
        LlpAddMediaView.Listener, CallRequester, WorkboardJsInterfaceManager.Listener, PermissionHelper.Callback {

    // ANIMATION
    private val animationDurationMs = 250L

    // PANNING TOUCH THRESHOLD
    private val panThresholdPx = 25

    companion object {
        @JvmField
        var appointmentIdKey = "appointment_id"
        @JvmField
        var demoSessionKey = "isDemoSession"
        @JvmField
        var directJoinSessionUidKey = "directJoinSessionUid"
        @JvmField
        var directJoinAccessKeyKey = "directJoinAccessKey"
        @JvmField
        var directJoinSessionMemberIdKey = "directJoinSessionMemberId"
        @JvmField
        var debugVtopBaseUrlOverrideKey = "debugJoinVtopBaseUrlOverride"
    }

    /**
     * Loaded from a string resource in onCreate and passed to setupWorkboardWebView.
     */
    lateinit var workboardUrl: String

    /**
     * Shared Gson instance used to parse the config JSON and peer payloads.
     */
    private val gson = GsonInstanceProvider.provideGsonInstance()

    /**
     * Null when the launch intent had no appointment extra; see getOptionalLong.
     */
    private var appointmentId: Long? = null
    /**
     * Decides whether the demo watermark is shown. It is also passed to joinDemoSession when
     * neither the direct-join nor the appointment extras are present.
     */
    private var demoSession = false
    /**
     * The three direct-join values are used only when all three are non-null. Otherwise
     * joinOnlineSession falls back to the appointment or demo join.
     */
    private var directJoinSessionUid: String? = null
    private var directJoinAccessKey: String? = null
    private var directJoinSessionMemberId: Long? = null
    /**
     * Passed through unchanged to joinDirectSession.
     */
    private var debugVtopBaseUrlOverride: String? = null

    /**
     * Set by the sticky SessionInProgress event. While it is null, initializeWhiteboardIfReady
     * starts a join instead of loading state.
     */
    private var companionSession: CompanionSession? = null

    /**
     * lateinit and never assigned in this class, so it must be set before any callback uses it.
     * onCreate calls inject(this) before the WebView that triggers those callbacks is set up.
     */
    lateinit var companionService: CompanionService

    /**
     * Created in onCreate before setupWorkboardWebView, which registers it as the page's
     * JavaScript interface.
     */
    lateinit var workboardJsInterfaceManager: WorkboardJsInterfaceManager

    /**
     * Alpha that setLoadingMessageVisible restores when showing the message, because hiding
     * animates the alpha down to 0.
     */
    private val loadingAlpha = 0.8f

    /**
     * Set true by uploadImage. Only the true-to-false transition reported by onUploadStateChanged
     * clears it and ends the timed upload event.
     */
    var uploadInProgress = false

    /**
     * Default canvas size, used for config loading, image scaling and camera capture, and as the
     * size sent with the reset scroll position on leave.
     */
    private val canvasWidth: Int = 1420
    private val canvasHeight: Int = 825

    /**
     * Debounce window for sending viewport bounds to the peer after scrolls.
     */
    private val debounceDelayMs = 100L
    /**
     * Becomes true once, on the first onCanvasSizeCalculated; that moment starts the session join
     * or state load.
     */
    var whiteboardReady = false
    private var whiteboardConfig: WhiteboardConfig? = null
    /**
     * Last size reported by the page. Non-null also means the page has reported at least once,
     * which requestCanvasResize requires.
     */
    var canvasSize: CanvasBounds? = null
    /**
     * Current visible area of the canvas. It is updated by size reports and viewport changes, and
     * read for selection button placement and pan analytics.
     */
    var viewportBounds: CanvasBounds? = null
    /**
     * Holds the pending debounced scroll send so that a newer viewport change can cancel it.
     */
    private var scrollDebouncer: Debouncer? = null

    /**
     * Camera helper kept from launchCameraCapture until handleCameraResult releases it.
     */
    private var cameraCapture: CameraCropper? = null

    /**
     * Minimum gap kept between the selection delete button and the viewport edges. It is applied
     * before the dp-to-px conversion in positionSelectionDeleteButton.
     */
    private val selectionMarginPx = 8

    /**
     * Started when a join begins, stopped when the board state arrives or a service error occurs,
     * and cancelled in onPause.
     */
    private var heartbeatTracker: SessionStarter? = null
    /**
     * Set when this activity starts a join. A SessionInProgress event only triggers
     * initWhiteboardState once this is true.
     */
    private var sessionRequested: Boolean = false

    /**
     * True while the fade-out animation runs; this keeps repeated touch moves from restarting it.
     */
    private var toolbarHidden: Boolean = false
    /**
     * True between a second finger going down and a pointer going up. It is also the touch
     * listener's return value, so pan gestures are consumed before the WebView sees them.
     */
    var panning = false
    /**
     * Position of the first pointer at the last applied pan step; reset to 0 when panning ends.
     */
    private var lastPanX: Int = 0
    private var lastPanY: Int = 0

    /**
     * True from the start of a join until the board state arrives or a service error occurs. It
     * makes sure the heartbeat is stopped only once.
     */
    private var whiteboardLoadPending: Boolean = false

    // missing extras are stored as -1 and reported as null
    private fun getOptionalLong(bundle: Bundle?, key: String): Long? {
        // A null bundle gives a null value, which is not -1L, so the method also returns null. An
        // extra that was really stored as -1 is reported as null too.
        val value = bundle?.getLong(key, -1L)
        return if (value == -1L) null else value
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_online_session_companion)

        setAnalyticsScreen(AnalyticsEvent.Screen.Companion)

        // keep screen lit
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        usesCustomActionBar = true
        supportActionBar?.a(true)
        supportActionBar?.b(R.drawable.vt_clear_icon)
        // Intent extras are read before injection and before the WebView is set up, because
        // joinOnlineSession later depends on them.
        appointmentId = getOptionalLong(intent?.extras, appointmentIdKey)
        demoSession = intent?.extras?.getBoolean(demoSessionKey, false) ?: false
        directJoinSessionUid = intent?.extras?.getString(directJoinSessionUidKey, null)
        directJoinAccessKey = intent?.extras?.getString(directJoinAccessKeyKey, null)
        directJoinSessionMemberId = getOptionalLong(intent?.extras, directJoinSessionMemberIdKey)
        debugVtopBaseUrlOverride = intent?.extras?.getString(debugVtopBaseUrlOverrideKey, null)
        findViewById<TextView>(R.id.demoWatermarkTextView).visibility = if (demoSession) View.VISIBLE else View.GONE
        // Must run before workboardJsInterfaceManager and the WebView callbacks can reach
        // companionService.
        TutoringToolsApplication.getAppComponent().inject(this)

        // Created fresh on each onCreate; it is only started later, by joinOnlineSession.
        heartbeatTracker = SessionStarter()
        setupActionBar()
        findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView).setListener(this)
        findViewById<CompanionPagerView>(R.id.companionPagerView).setListener(this)
        findViewById<LlpAddMediaView>(R.id.companionAddMediaView).setListener(this)
        // The home button goes through onBackPressed, so it closes open panels first and only then
        // asks to leave the session.
        findViewById<FloatingActionButton>(R.id.homeButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(_view: View) {
                this@OnlineSessionCompanionActivity.onBackPressed()
            }

        })
        // Tells the page to delete the current selection.
        findViewById<FloatingActionButton>(R.id.selectionDeleteButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(_view: View) {
                this@OnlineSessionCompanionActivity.workboardJsInterfaceManager.sendCommand("delete", "", "")
                this@OnlineSessionCompanionActivity.findViewById<FloatingActionButton>(R.id.selectionDeleteButton).c()
            }
        })
        // Registered here and unregistered in onDestroy.
        callRequesterManager.register(this)

        workboardUrl = getString(R.string.workboardUrl)

        // The manager wraps the WebView and reports page callbacks to this activity.
        // setupWorkboardWebView relies on it already existing.
        workboardJsInterfaceManager = WorkboardJsInterfaceManager(findViewById<WebView>(R.id.workboardWebView), this)
        setupWorkboardWebView(workboardUrl)
    }

    override fun onWindowFocusChanged(_hasFocus: Boolean) {
        super.onWindowFocusChanged(_hasFocus)

        // The immersive flags are set again every time the window regains focus, for example after
        // a dialog closes.
        if (_hasFocus) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN      // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

        }
    }

    /**
     * Replaces the standard action bar content with the inflated companion layout.
     */
    override fun setupActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            val actionBarLayout = LayoutInflater.from(this).inflate(R.layout.vt_companion_action_bar, null)
            actionBar.b(false)
            actionBar.setCustomView(actionBarLayout)
            actionBar.c(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that a sticky SessionInProgress delivered later does not start whiteboard
        // initialization for a destroyed activity.
        sessionRequested = false
        callRequesterManager.unregister(this)

    }

    override fun onStart() {
        super.onStart()
        // Restarts the activity timer when returning to a session that is already known; a new
        // session starts its timer in the SessionInProgress handler.
        companionSession?.startActivityTimer()
    }

    override fun onStop() {
        super.onStop()
        // Reports draw activity each time the activity leaves the foreground, not only on leave.
        reportDrawActivity()
    }

    override fun onPause() {
        super.onPause()
        // Cancels the heartbeat whenever the activity is paused, even while a join is still
        // pending.
        heartbeatTracker?.cancel()
    }

    override fun onPermissionsGranted(i: Int, arrayList: MutableList<String>) {

    }

    /**
     * Copies the denied permissions into an ArrayList, turning any null entry into an empty
     * string, then checks whether any was permanently denied. Only in that case is an
     * AppSettingsDialog built and shown with the permanently-denied strings.
     */
    override fun onPermissionsDenied(_requestCode: Int, _perms: MutableList<String>) {

        val arrayList: ArrayList<String> = ArrayList<String>();

        for (s in _perms) {
            arrayList.add(s ?: "")
        }

        if (PermissionHelper.somePermissionPermanentlyDenied(this, arrayList)) {
            AppSettingsDialog.Builder(this).b(R.string.permissions_permanently_denied_explanation).a(R.string.permissions_permanently_denied_title)
                    .c(R.string.settings).d(R.string.cancel).e(105).a().a();
        }
    }

    /**
     * Routes results by request code: 201 is the code given to CameraCropper and 202 is the code
     * startGalleryIntent uses. Any other code is ignored.
     */
    override fun onActivityResult(_requestCode: Int, _resultCode: Int, _intent: Intent?) {
        super.onActivityResult(_requestCode, _resultCode, _intent);

        if (_requestCode == 201) {
            handleCameraResult(_resultCode)
        } else if (_requestCode == 202) {
            handleImageResult(_resultCode, _intent)
        }
    }

    /**
     * Any result except RESULT_CANCELED with a URI is scaled to the default canvas size and
     * uploaded. A missing URI or a failed or empty bitmap reports upload failure and a gallery
     * error, and a cancel is only logged.
     */
    private fun handleImageResult(_resultCode: Int, _intent: Intent?) {
        if (_resultCode != Activity.RESULT_CANCELED) {
            val data = _intent?.data
            if (data != null) {
                // Can be null when no session is known yet; the loader receives it unchanged.
                val imageFileName = buildImageFileName()
                ImageLoader.loadScaledFromUri(this, imageFileName, data, defaultCanvasSize(), 80,
                        object : ImageLoader.Callback {
                            override fun onImageReady(_filePath: String?, _bitmap: Bitmap?) {
                                if (_bitmap != null) {
                                    uploadImage(_filePath ?: "", _bitmap, false)
                                } else {
                                    onUploadFailed()
                                    showGalleryError("Upload image invalid")
                                }
                            }

                            override fun onFailure() {
                                onUploadFailed()
                                showGalleryError("Failed to prepare image for upload")
                            }
                        })
            } else {
                onUploadFailed()
                showGalleryError("No image data available")
            }
        } else {
            analyticsTracker.logEvent(AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .target(AnalyticsEvent.Activate.Gallery)
                    .status(AnalyticsEvent.EventStatus.Cancelled)
                    .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                    .build())
        }
    }

    /**
     * Only logs while the service reports an active session. collectDrawActivity(0) supplies an
     * Int and Long pair, logged as Value and Value2.
     */
    private fun reportDrawActivity() {
        if (companionService.isInSession()) {
            val drawActivity = companionSession?.collectDrawActivity(0)
            if (drawActivity != null) {
                analyticsTracker.logEvent(AnalyticsEvent.Builder()
                        .screen(analyticsScreen)
                        .action(AnalyticsEvent.Action.DrawActivity)
                        .param(AnalyticsEvent.AnalyticsParam.SessionId, companionSession?.sessionUid)
                        .intParam(AnalyticsEvent.AnalyticsParam.Value, drawActivity.first)
                        .longParam(AnalyticsEvent.AnalyticsParam.Value2, drawActivity.second)
                        .build())
            }
        }
    }

    /**
     * The dialog is not cancelable, so the user must pick one of the two buttons. Confirming logs,
     * resets the shared scroll position, reports draw activity and finishes only if leaveSession
     * returns true.
     */
    private fun showLeaveSessionDialog() {
        val confirmListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(_dialog: DialogInterface?, _i: Int) {
                analyticsTracker.logEvent(AnalyticsEvent.Builder()
                        .screen(analyticsScreen)
                        .action(AnalyticsEvent.Action.Selected)
                        .target(AnalyticsEvent.Activate.LeaveSession)
                        .status(AnalyticsEvent.EventStatus.Success)
                        .build())
                _dialog?.cancel()
                // Sends a scroll position of 0,0 with the default canvas dimensions before
                // leaving; the height is passed before the width.
                companionService.sendScrollPosition(0f, 0f, canvasHeight, canvasWidth)
                reportDrawActivity()
                // If leaveSession returns false the dialog is gone but the activity stays open.
                if (companionService.leaveSession()) {
                    finish()
                }
            }
        }
        val cancelListener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(_dialog: DialogInterface?, _i: Int) {
                analyticsTracker.logEvent(AnalyticsEvent.Builder()
                        .screen(analyticsScreen)
                        .action(AnalyticsEvent.Action.Selected)
                        .target(AnalyticsEvent.Activate.LeaveSession)
                        .status(AnalyticsEvent.EventStatus.Cancelled)
                        .build())
                _dialog?.cancel()
            }
        }

        val dialogBuilder = DialogFactory.DialogBuilder(this, R.style.AlertDialog)
        dialogBuilder.setTitle(getString(R.string.leave_session_confirmation_question))
        dialogBuilder.setCancelable(false)
        dialogBuilder.setNegativeButton(getString(R.string.cancel), cancelListener)
        dialogBuilder.setPositiveButton(getString(R.string.ok), confirmListener)

        // The message is set through a custom content view rather than the builder, because it
        // uses the alert_dialog_content layout.
        val dialogFactory = dialogBuilder.create()
        val inflater = dialogFactory.getLayoutInflater()
        val alertDialogContent = inflater.inflate(R.layout.alert_dialog_content, null)
        val alertDialogMessage = alertDialogContent.findViewById<View>(R.id.alert_dialog_content_message)
        val textView = alertDialogMessage as TextView
        textView.text = getString(R.string.accidental_leave_data_loss)
        dialogFactory.setView(alertDialogContent)
        dialogFactory.show()
    }

    /**
     * Back handling is layered. An open draw tool choice is closed first, then an expanded
     * add-media view is collapsed, and only then is the leave dialog shown.
     */
    override fun onBackPressed() {
        if (findViewById<DrawToolChoiceView>(R.id.drawToolChoiceView).isOpen()) {
            findViewById<DrawToolChoiceView>(R.id.drawToolChoiceView).close()
        } else if (findViewById<LlpAddMediaView>(R.id.companionAddMediaView).isExpanded()) {
            findViewById<LlpAddMediaView>(R.id.companionAddMediaView).collapse()
        } else {
            showLeaveSessionDialog()
        }
    }

    private fun setupWorkboardWebView(url: String) {
        val webSettings = findViewById<WebView>(R.id.workboardWebView).getSettings()
        // JavaScript must be on for the page to run and for the interface added below to be
        // called.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDefaultTextEncodingName("utf-8")
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setDisplayZoomControls(false)
        webSettings.setDomStorageEnabled(true)
        webSettings.setDatabaseEnabled(true)

        // Added before loadUrl so the interface exists when the page loads.
        findViewById<WebView>(R.id.workboardWebView).addJavascriptInterface(this.workboardJsInterfaceManager, WorkboardJsInterfaceManager.JS_INTERFACE_NAME)
        findViewById<WebView>(R.id.workboardWebView).setWebViewClient(object : WebViewClient() {
            // Every finished page load asks the page for its canvas size. The reply,
            // onCanvasSizeCalculated, is what starts session initialization.
            override fun onPageFinished(_view: WebView?, _url: String?) {
                this@OnlineSessionCompanionActivity.workboardJsInterfaceManager.requestCanvasSize()
            }
        })

        findViewById<WebView>(R.id.workboardWebView).loadUrl(url)

        findViewById<WebView>(R.id.workboardWebView).setOnTouchListener(object : View.OnTouchListener {
            // All four handlers see every event in this order. Returning panning consumes the
            // event when a two-finger pan is active, so the page does not also draw with it.
            override fun onTouch(_view: View?, _event: MotionEvent): Boolean {
                collapseDrawToolOnTouch(_event)
                handlePanTouch(_event)
                handleToolbarFadeTouch(_event)
                hideSelectionDeleteOnTouch(_event)
                return panning
            }
        })
    }

    /**
     * Any new touch dismisses a visible selection delete button; onSelectionChanged shows it again
     * when the page reports a selection.
     */
    private fun hideSelectionDeleteOnTouch(_event: MotionEvent) {
        if (_event.actionMasked == MotionEvent.ACTION_DOWN) {
            val selectDeleteControl = findViewById<FloatingActionButton>(R.id.selectionDeleteButton)
            if (selectDeleteControl.visibility != View.GONE) {
                findViewById<FloatingActionButton>(R.id.selectionDeleteButton).c()
            }
        }
    }

    private fun collapseDrawToolOnTouch(_event: MotionEvent) {
        if (_event.actionMasked == MotionEvent.ACTION_DOWN) {
            findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView).collapseChoices()
        }
    }

    fun setToolbarHidden(_hidden: Boolean) {
        this.toolbarHidden = _hidden
    }

    /**
     * Down and move fade the controls out, and up or cancel fades them back in. While a fade-out
     * is running, toolbarHidden is true and further moves do nothing until its end listener clears
     * the flag.
     */
    private fun handleToolbarFadeTouch(_event: MotionEvent) {
        when (_event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // if toolbars are hidden, don't exit and restart fadeout routine
                if (!toolbarHidden) {
                    fadeOutControls()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fadeInControls()
            }
        }
    }

    /**
     * All four controls fade to alpha 0 over animationDurationMs. Only the draw tool bar's
     * animation carries the listener that clears toolbarHidden.
     */
    private fun fadeOutControls() {
        setToolbarHidden(true)
        val pagerViewAnimator: ViewPropertyAnimator = findViewById<CompanionPagerView>(R.id.companionPagerView).animate()
        pagerViewAnimator.alpha(0f).setDuration(animationDurationMs)
        findViewById<FloatingActionButton>(R.id.homeButton).animate().alpha(0f).setDuration(animationDurationMs)
        findViewById<LlpAddMediaView>(R.id.companionAddMediaView).animate().alpha(0f).setDuration(animationDurationMs)
        findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView).animate().alpha(0f).setDuration(animationDurationMs).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(_animation: Animator?) {
                setToolbarHidden(false)
                super.onAnimationEnd(_animation)
            }

        })
    }

    /**
     * Produces "width,height,top,left"; for example, bounds of 1420 by 825 at 0,0 give
     * "1420,825,0,0". Null bounds give null.
     */
    private fun formatCanvasBounds(_bounds: CanvasBounds?): String? {
        return _bounds?.let {
            listOf(_bounds.width, _bounds.height, _bounds.top, _bounds.left).joinToString(",")
        }
    }

    /**
     * Reverses fadeOutControls by taking the same four controls back to alpha 1.
     */
    private fun fadeInControls() {
        val pagerViewAnimator = findViewById<CompanionPagerView>(R.id.companionPagerView).animate()
        pagerViewAnimator.alpha(1f).setDuration(animationDurationMs)
        findViewById<FloatingActionButton>(R.id.homeButton).animate().alpha(1f).setDuration(animationDurationMs)
        findViewById<LlpAddMediaView>(R.id.companionAddMediaView).animate().alpha(1f).setDuration(animationDurationMs)
        findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView).animate().alpha(1f).setDuration(animationDurationMs)
    }

    /**
     * Two-finger panning uses the first pointer's position. For example, starting at x=100 and
     * moving to 70 gives deltaX=30, which is over 25, so the page pans by 30 and 70 becomes the
     * new reference. A later move to 80 gives -10 and is skipped, so small moves add up until they
     * pass the threshold.
     */
    private fun handlePanTouch(_event: MotionEvent) {
        val touchState = _event.actionMasked
        if (panning) {
            // touchState 6 == second point up
            if (touchState == MotionEvent.ACTION_POINTER_UP && _event.pointerCount <= 2) {
                // When a pointer lifts with two or fewer fingers down, the remaining distance
                // since the last step is applied as a final pan even if it is below the threshold.
                // The viewport is then logged.
                panning = false
                val currentX = _event.getX(0).toInt()
                val currentY = _event.getY(0).toInt()
                val deltaX = lastPanX - currentX
                val deltaY = lastPanY - currentY
                workboardJsInterfaceManager.pan(deltaX, deltaY)
                lastPanX = 0
                lastPanY = 0

                analyticsTracker.logEvent(AnalyticsEvent.Builder()
                        .screen(analyticsScreen)
                        .action(AnalyticsEvent.Action.Panned)
                        .param(AnalyticsEvent.AnalyticsParam.Value, formatCanvasBounds(viewportBounds))
                        .build())
            } else if (touchState == MotionEvent.ACTION_MOVE) {
                val currentX = _event.getX(0).toInt()
                val currentY = _event.getY(0).toInt()

                val deltaX = lastPanX - currentX
                val deltaY = lastPanY - currentY

                if (Math.abs(deltaX) > panThresholdPx
                        || Math.abs(deltaY) > panThresholdPx) {
                    workboardJsInterfaceManager.pan(deltaX, deltaY)
                    lastPanX = currentX
                    lastPanY = currentY
                }
            }
        } else {
            // touchState 5 == second point down
            if (touchState == MotionEvent.ACTION_POINTER_DOWN && _event.pointerCount > 1) {
                panning = true
                lastPanX = _event.getX(0).toInt()
                lastPanY = _event.getY(0).toInt()
            }
        }
    }

    /**
     * Showing sets the alpha directly because a previous hide leaves it at 0. Hiding animates to 0
     * and only then sets GONE.
     */
    private fun setLoadingMessageVisible(_visible: Boolean) {
        if (_visible) {
            findViewById<TextView>(R.id.loadingMessageTextView).alpha = loadingAlpha
            findViewById<TextView>(R.id.loadingMessageTextView).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.loadingMessageTextView).animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(_animation: Animator) {
                    super.onAnimationEnd(_animation)
                    findViewById<TextView>(R.id.loadingMessageTextView).visibility = View.GONE
                }
            })
        }
    }

    private fun defaultCanvasSize(): CanvasBounds {
        return CanvasBounds(canvasWidth, canvasHeight, 0, 0)
    }

    /**
     * The config is turned into JSON once. That JSON is parsed into whiteboardConfig, whose width
     * is later used by loadHistory, and is also sent to the page together with the default canvas
     * size.
     */
    private fun applyWhiteboardConfig(_config: ConfigResponse) {
        val canvasSize = defaultCanvasSize()
        val configContent = ConfigFormatter.toJson(_config.config)
        Logger.info("Config Content: %s", configContent)
        whiteboardConfig = gson.fromJson<WhiteboardConfig>(configContent, WhiteboardConfig::class.java)

        workboardJsInterfaceManager.loadConfig(configContent, canvasSize.width, canvasSize.height)
    }

    /**
     * Does nothing while the session has no config response. Otherwise it applies the config
     * before asking for board state, so whiteboardConfig is set when the state arrives.
     */
    private fun initWhiteboardState() {
        val config = companionSession?.configResponse
        if (config != null) {
            applyWhiteboardConfig(config)
            registerCompanionListeners()
        }
    }

    /**
     * The join path is chosen by priority: direct join when all three direct values are present,
     * then appointment, then demo. The elvis defaults only satisfy the compiler, because mutable
     * properties cannot be smart-cast after the null checks.
     */
    private fun joinOnlineSession() {
        whiteboardLoadPending = true
        heartbeatTracker?.start(trackingTag())
        sessionRequested = true
        if (directJoinSessionUid != null && directJoinAccessKey != null && directJoinSessionMemberId != null) {
            companionService.joinDirectSession(directJoinSessionUid ?: "", directJoinAccessKey
                    ?: "", directJoinSessionMemberId ?: -1L, debugVtopBaseUrlOverride)
        } else if (appointmentId != null) {
            companionService.joinAppointmentSession(appointmentId ?: 0L)
        } else {
            companionService.joinDemoSession(demoSession)
        }
    }

    /**
     * Called when the page first reports its size. If the sticky session event has already
     * arrived, it loads state at once; otherwise it starts a join, and SessionInProgress finishes
     * the work once sessionRequested is set.
     */
    private fun initializeWhiteboardIfReady() {
        if (whiteboardReady) {
            Logger.info("Webview and online session is ready, getting state config and mathboard text")

            if (companionSession != null) {
                initWhiteboardState()
            } else {
                joinOnlineSession()
            }
        } else {
            Logger.info("Webview or online session isn't ready, can't init JS")
        }
    }

    /**
     * Both requests pass this activity as the requester; WhiteboardStateReceived checks
     * isFor(this) to match the reply.
     */
    private fun registerCompanionListeners() {
        companionService.requestWhiteboardState(this)
        companionService.requestMathboardText(this)
    }

    /**
     * The payload is parsed only for validation. A valid event forwards the original payload
     * string to the page, and an invalid one is dropped without logging.
     */
    private fun handlePeerWhiteboardEvent(_event: SessionEvents.PeerWhiteboardEvent?) {
        if (_event == null) {
            return
        }

        val data = gson.fromJson<WhiteboardData>(_event.payload, WhiteboardData::class.java)

        if (WhiteboardValidator.isValid(_event.eventName, data)) {
            workboardJsInterfaceManager.applyPeerEvent(_event.eventName, _event.payload)
        }
    }

    override fun onUploadFailed() {
        hideProgress()
        setLoadingMessageVisible(false)
        Toast.makeText(this, getString(R.string.upload_failed), Toast.LENGTH_LONG).show()
    }

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. The timed upload event ends
     * only when an upload that uploadImage started finishes; the loading message follows the flag
     * either way.
     */
    override fun onUploadStateChanged(_inProgress: Boolean) {
        runOnUiThread(Runnable {
            if (!_inProgress && uploadInProgress) {
                uploadInProgress = false
                hideProgress()
                analyticsTracker.endTimedEvent(AnalyticsEvent.Action.Upload.eventName())
            }
            setLoadingMessageVisible(_inProgress)
        })
    }

    /**
     * Handles events drawn locally on the page. Each one adds 1 to the session's draw activity
     * count and is forwarded to the peer. A clear is also logged as an erase, marked "Tool" in
     * erase mode and "Button" otherwise.
     */
    override fun onWhiteboardEvent(_event: WhiteboardEvent?) {
        if (_event != null) {
            Logger.debug("onWhiteboardEvent event: %s", _event.event)
            if (_event.event == "client-whiteboard-clear") {
                val analyticsIndicator = if (findViewById<DrawToolChoiceView>(R.id.drawToolChoiceView).drawState == DrawToolChoiceView.DrawState.ERASE) "Tool" else "Button"
                analyticsTracker.logEvent(AnalyticsEvent.Builder()
                        .screen(analyticsScreen)
                        .action(AnalyticsEvent.Action.Erased)
                        .param(AnalyticsEvent.AnalyticsParam.Value, analyticsIndicator)
                        .build())
            }

            companionSession?.addDrawActivity(1)
            companionService.sendWhiteboardEvent(_event.event, _event.jsonString)
        }
    }

    /**
     * Skipped until the page has reported a size at least once, so it cannot start initialization
     * early.
     */
    private fun requestCanvasResize() {
        // asks the webview to report its canvas size again
        runOnUiThread(Runnable {
            if (canvasSize != null) {
                Logger.info("Triggering canvas size")
                workboardJsInterfaceManager.requestCanvasSize()
            }
        })
    }

    /**
     * Each report resets both the canvas size and the viewport and sends the bounds to the peer.
     * Only the first report sets whiteboardReady and starts initialization, so later reports, for
     * example after a reset, do not join again.
     */
    override fun onCanvasSizeCalculated(_bounds: CanvasBounds?) {
        runOnUiThread(Runnable {
            Logger.debug("onSizeCanvasSizeCalculated!")
            canvasSize = _bounds
            viewportBounds = _bounds

            if (_bounds != null) {
                Logger.debug("onSizeCanvasSizeCalculated non null, trigger peer event")
                companionService.sendViewportBounds(_bounds.width, _bounds.height, _bounds.top, _bounds.left)
            }

            if (!whiteboardReady) {
                whiteboardReady = true
                Logger.info("Page is loaded, checking to see if we're ready to init the JS")
                initializeWhiteboardIfReady()
            }
        })
    }

    /**
     * Each viewport change cancels the pending send and schedules a new one debounceDelayMs later,
     * so a quick burst of scrolls sends the bounds captured by the newest schedule.
     */
    private fun scheduleScrollEvent(_bounds: CanvasBounds) {

        // cancel debouncer
        if (scrollDebouncer != null) {
            scrollDebouncer?.cancel()
            scrollDebouncer = null
        }

        scrollDebouncer = Debouncer()
        scrollDebouncer?.schedule(null, debounceDelayMs, Runnable {
            runOnUiThread(Runnable {
                Logger.debug("trigger debounced scroll event to peer!")
                companionService.sendViewportBounds(_bounds.width, _bounds.height, _bounds.top, _bounds.left)
            })
        })
    }

    /**
     * viewportBounds is updated at once for local use, while the peer only gets the debounced
     * value.
     */
    override fun onViewportChanged(_bounds: CanvasBounds?) {
        if (_bounds != null) {
            viewportBounds = _bounds
            scheduleScrollEvent(_bounds)
        }
    }

    override fun onTopLeftScrollMeasured(_scroll: TopLeftScroll?) {
        Logger.debug("onTopLeftScrollMeasured not implemented")
    }

    override fun onTextItemCreated(_item: SelectionItem?) {
        Logger.debug("onTextItemCreated not implemented")
    }

    /**
     * Runs on the UI thread because it moves a view. A selection without bounds leaves the button
     * as it is.
     */
    override fun onSelectionChanged(_item: SelectionItem?) {
        runOnUiThread(Runnable {
            if (_item?.bounds == null) {
                Logger.debug("selectDeleteControl data or bounds null")
            } else {
                positionSelectionDeleteButton(_item)
            }
        })
    }

    /**
     * Worked example: a selection at left 200 with width 100, a 56 dp button and a viewport left
     * of 50 give btnLeft 200+50-28-50=172. In a viewport 400 wide, the clamp allows at most
     * 400-(8+56)=336, so 172 is kept; a btnLeft of 380 would become 336, and anything below 8
     * becomes 8.
     */
    private fun positionSelectionDeleteButton(_item: SelectionItem) {
        val context = this
        val fab = findViewById<FloatingActionButton>(R.id.selectionDeleteButton)
        // The button's pixel width is converted to dp, while the resulting margins are converted
        // back to pixels below.
        val fabDp = DialogUtils.pxToDp(context, fab.width).toInt()
        val vpTop = viewportBounds?.top ?: 0
        val vpLeft = viewportBounds?.left ?: 0
        val vpWidth = viewportBounds?.width ?: 0
        val vpHeight = viewportBounds?.height ?: 0

        val bounds = _item.bounds
        val top = bounds.top.toInt()
        val left = bounds.left.toInt()
        val width = bounds.width.toInt()
        val height = bounds.height.toInt()

        // center the button horizontally under the selection
        val btnLeft = left + (width / 2) - (fabDp / 2) - vpLeft

        // place the button right below the selection
        val btnTop = top + height - vpTop

        // keep the button inside the viewport
        val trueLeft = Math.max(selectionMarginPx, Math.min(btnLeft, vpWidth - (selectionMarginPx + fabDp)))
        val trueTop = Math.max(selectionMarginPx, Math.min(btnTop, vpHeight - (selectionMarginPx + fabDp)))

        val delButton = findViewById<FloatingActionButton>(R.id.selectionDeleteButton)
        val layoutParams = delButton.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = DialogUtils.dpToPx(context, trueTop.toFloat()).toInt()
        layoutParams.leftMargin = DialogUtils.dpToPx(context, trueLeft.toFloat()).toInt()

        Logger.debug("selectDeleteControl margins top:%6d left:%6d", layoutParams.topMargin, layoutParams.leftMargin)
        Logger.debug("selectDeleteControl  absolute x:%6d    y:%6d", btnLeft, btnTop)
        Logger.debug("selectDeleteControl      true x:%6d    y:%6d", trueLeft, trueTop)
        Logger.debug("selectDeleteControl     vp x:%6d y:%6d w:%6d h:%6d", vpLeft, vpTop, vpWidth, vpHeight)
        Logger.debug("selectDeleteControl bounds x:%6d y:%6d w:%6d h:%6d", left, top, width, height)

        findViewById<FloatingActionButton>(R.id.selectionDeleteButton).layoutParams = layoutParams
        findViewById<FloatingActionButton>(R.id.selectionDeleteButton).b()
    }

    override fun onItemCreated() {
        Logger.debug("onItemCreated not implemented")
    }

    override fun onItemsDeleted(_count: Int, _isMath: Boolean) {
        Logger.debug("onItemsDeleted called count:%d, isMath:%s ... NOTE: if count zero present erase all dialog?", _count, _isMath)
    }

    override fun onWorkboardSetupCompleted() {
        Logger.debug("onWorkboardSetupCompleted called!")
        runOnUiThread { }
    }

    /**
     * Adds 1 to the reported index before selecting it in the pager. The page number is sent to
     * the peer only when the page marks the change as one to push.
     */
    override fun onPageAdded(_pushToOtherUser: Boolean, _zeroIndexedNewNumberOfTotalPages: Int) {
        runOnUiThread(Runnable {
            Logger.debug("onPageAdded pushToOtherUser:%s zeroIndexedNewNumberOfTotalPages:%d", _pushToOtherUser, _zeroIndexedNewNumberOfTotalPages)
            findViewById<CompanionPagerView>(R.id.companionPagerView).selectPage(_zeroIndexedNewNumberOfTotalPages + 1, _pushToOtherUser)
            if (_pushToOtherUser) {
                companionService.sendPageAdded(_zeroIndexedNewNumberOfTotalPages + 1)
            }
        })
    }

    /**
     * The pager takes the zero-based index, and the peer is sent the one-based page number.
     */
    override fun onPageActivated(_pushToOtherUser: Boolean, _zeroIndexedPageActivated: Int) {
        runOnUiThread(Runnable {
            Logger.debug("onPageActivated not implemented pushToOtherUser:%s zeroIndexedPageActivated:%d", _pushToOtherUser, _zeroIndexedPageActivated)
            findViewById<CompanionPagerView>(R.id.companionPagerView).setCurrentPage(_zeroIndexedPageActivated, false)
            if (_pushToOtherUser) {
                companionService.sendPageSelected(_zeroIndexedPageActivated + 1)
            }
        })
    }

    override fun onWorkboardBadgeCount(_count: Int) {
        Logger.debug("onWorkboardBadgeCount not implemented")
    }

    /**
     * The item list is ignored; syncItems is called on the UI thread.
     */
    override fun onWorkboardItems(_items: MutableList<WorkboardItem>?) {
        runOnUiThread(Runnable {
            workboardJsInterfaceManager.syncItems()
        })
    }

    /**
     * Null data or timestamps are forwarded as empty strings, with this activity as the requester.
     */
    override fun onWhiteboardUpdate(_data: String?, _timestamp: String?) {
        companionService.putWhiteboardUpdate(this, _data ?: "", _timestamp ?: "")
    }

    override fun onWhiteboardSnapshot(_data: String?) {
        companionService.putWhiteboardSnapshot(this, _data ?: "")
    }

    override fun onInitialBoardSet(_boardName: String?) {
        Logger.debug("setInitialBoard called... do nothing.  boardName:%s", _boardName
                ?: "null")
    }

    override fun onMathboardTextUpdate(_value: String?) {
        Logger.debug("sendMathboardTextUpdate not implemented")
    }

    override fun onMathboardCursorPosition(_cursorPosition: MathboardCursor?) {
        Logger.debug("mathboardCursorPosition not implemented")
    }

    private fun openGalleryPicker() {
        startGalleryIntent()
    }

    /**
     * Uses request code 202, which onActivityResult routes to handleImageResult.
     */
    private fun startGalleryIntent() {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 202)
    }

    /**
     * The annotation's request code matches the one passed to requestPermissions below. Both
     * camera and storage permissions must be held before capture starts.
     */
    @PermissionAnnotation(requestCode = 103)
    private fun imageFromCamera() {
        val permissions = arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
        if (PermissionHelper.hasPermissions(this, *permissions)) {
            launchCameraCapture()
        } else {
            PermissionHelper.requestPermissions(this, getString(R.string.permissions_rationale_camera), 103, *permissions)
        }
    }

    /**
     * The cropper gets request code 201, which onActivityResult routes to handleCameraResult, and
     * the default canvas size. A cropper that is not ready is released and cleared at once, so
     * handleCameraResult finds no cropper.
     */
    private fun launchCameraCapture() {
        val canvasSize = defaultCanvasSize()
        cameraCapture = CameraCropper(this, "com.obvono.tutoringtools.activity.VTActivity", 201, 80, canvasSize.width, canvasSize.height)
        if (cameraCapture == null || cameraCapture?.isReady() != true) {
            Logger.debug("failed createTempFileCaptureImage error:%s", cameraCapture?.errorMessage)
            cameraCapture?.release()
            cameraCapture = null
        }
    }

    /**
     * The name is built from the hash of the session uid and the current page count plus one; with
     * 2 pages the number passed is 3. With no session it returns null.
     */
    private fun buildImageFileName(): String? {
        val fileIdentifier = companionSession?.sessionUid?.hashCode()?.toString()
        if (fileIdentifier != null) {
            return FileNameFactory.imageFileName(fileIdentifier, findViewById<CompanionPagerView>(R.id.companionPagerView).pagerWindowInfo.pageCount + 1)
        }
        return null
    }

    /**
     * The photo is saved under the app's external files directory, which is null when that storage
     * is unavailable. With no session, either case shows the unable-to-save error. The cropper is
     * released after every outcome, including cancel.
     */
    private fun handleCameraResult(_resultCode: Int) {
        if (_resultCode != Activity.RESULT_CANCELED) {
            val imageFileName = buildImageFileName()
            val path = getExternalFilesDir(null)
            if (path != null && imageFileName != null) {
                val file = java.io.File(path.toString(), imageFileName)
                // With no cropper this comparison is false, so the error branch runs and uses the
                // default message.
                if (cameraCapture?.saveImageTo(file.absolutePath) == true) {
                    uploadCapturedImage(file.absolutePath)
                } else {
                    val error = cameraCapture?.errorMessage ?: "Unknown camera error"
                    showCameraError(error)
                }
            } else {
                showCameraError(getString(R.string.error_unable_to_save_photo))
            }
        } else {
            analyticsTracker.logEvent(AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .target(AnalyticsEvent.Activate.Camera)
                    .status(AnalyticsEvent.EventStatus.Cancelled)
                    .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                    .build())
        }

        cameraCapture?.release()
        cameraCapture = null
    }

    /**
     * Camera and gallery failures are logged with the same Error status and differ only in their
     * target.
     */
    private fun logAddMediaError(_errorMessage: String, _fromCamera: Boolean) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Selected)
                .target(if (_fromCamera) AnalyticsEvent.Activate.Camera else AnalyticsEvent.Activate.Gallery)
                .status(AnalyticsEvent.EventStatus.Error)
                .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                .error(_errorMessage)
                .build())
    }

    /**
     * The user always sees a generic internal error, while the detailed message goes to analytics
     * only.
     */
    private fun showGalleryError(_errorMessage: String) {
        DialogUtils.showAlert(this, getString(R.string.unable_to_use_gallery), getString(R.string.internal_error))
        logAddMediaError(_errorMessage, false)
    }

    private fun showCameraError(_errorMessage: String) {
        DialogUtils.showAlert(this, getString(R.string.unable_to_use_camera), _errorMessage)
        logAddMediaError(_errorMessage, true)
    }

    /**
     * Reloads the saved photo as a bitmap and uploads it as a camera image. A null bitmap or a
     * load failure reports upload failure without a camera error dialog.
     */
    fun uploadCapturedImage(_imagePath: String) {
        ImageLoader.loadScaledFromPath(_imagePath, object : ImageLoader.Callback {
            override fun onImageReady(_filePath: String?, _bitmap: Bitmap?) {
                if (_bitmap != null) {
                    uploadImage(_filePath ?: "", _bitmap, true)
                } else {
                    onUploadFailed()
                }
            }

            override fun onFailure() {
                onUploadFailed()
            }
        })
    }

    /**
     * An empty path fails at once, before any state changes. Otherwise it marks the upload as in
     * progress, starts a timed analytics event, sends only the file name and shows progress. The
     * result arrives later through WhiteboardResponse or onUploadStateChanged.
     */
    private fun uploadImage(_filePath: String, _imageData: Bitmap?, _fromCamera: Boolean) {
        if (_filePath.isEmpty()) {
            onUploadFailed()
            return
        }

        uploadInProgress = true

        analyticsTracker.startTimedEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Upload)
                .target(AnalyticsEvent.Activate.AddMediaControl)
                .status(AnalyticsEvent.EventStatus.Success)
                .param(AnalyticsEvent.AnalyticsParam.Value, if (_fromCamera) AnalyticsEvent.Activate.Camera.label() else AnalyticsEvent.Activate.Gallery.label())
                .build())

        var resolvedPath = _filePath

        // Everything up to and including the last '/' is dropped. "/a/b.jpg" becomes "b.jpg",
        // and "dir/x.jpg" becomes "x.jpg". A path without '/' is kept whole.
        var fileSlashIndex = resolvedPath.lastIndexOf('/')
        if (fileSlashIndex != -1) {
            resolvedPath = resolvedPath.substring(fileSlashIndex + 1)
        }

        val uploadRequest = UploadRequest(false, resolvedPath)

        Logger.info("Uploading image to vtop...")
        showProgress(R.string.uploading_image)
        companionService.uploadImage(uploadRequest, _imageData)
    }

    /**
     * The draw tool bar and the add-media view exclude each other: expanding the draw tools fades
     * the add-media view out, and collapsing fades it back in.
     */
    override fun onExpandedChanged(_expanded: Boolean) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Selected)
                .target(if (_expanded) AnalyticsEvent.Activate.Expand else AnalyticsEvent.Activate.Collapse)
                .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.DrawControl.label())
                .build())

        if (_expanded) {
            findViewById<LlpAddMediaView>(R.id.companionAddMediaView).fadeOut()
        } else {
            findViewById<LlpAddMediaView>(R.id.companionAddMediaView).fadeIn()
        }
    }

    override fun onStrokeWidthChanged(_strokeWidth: Int) {
        workboardJsInterfaceManager.sendCommand("stroke_width", _strokeWidth.toString(), "")
    }

    override fun onColorStringChanged(_colorString: String) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.ColorChange)
                .target(AnalyticsEvent.Activate.DrawControl)
                .param(AnalyticsEvent.AnalyticsParam.Value, _colorString)
                .build())

        workboardJsInterfaceManager.sendCommand("stroke_color", _colorString, "")
    }

    /**
     * Only DRAW and ERASE send a page command, free drawing and interactive deletion. Any other
     * state is logged with a null value and leaves the page unchanged.
     */
    private fun applyDrawToolState(_drawState: DrawToolChoiceView.DrawState) {
        var analyticsIndicator: String? = null
        if (_drawState === DrawToolChoiceView.DrawState.DRAW) {
            analyticsIndicator = "Draw"
        } else if (_drawState === DrawToolChoiceView.DrawState.ERASE) {
            analyticsIndicator = "Erase"
        }

        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Toggle)
                .target(AnalyticsEvent.Activate.DrawControl)
                .param(AnalyticsEvent.AnalyticsParam.Value, analyticsIndicator)
                .build())
        if (_drawState === DrawToolChoiceView.DrawState.ERASE) {
            workboardJsInterfaceManager.sendCommand("delete_interactive", "", "")
        } else if (_drawState === DrawToolChoiceView.DrawState.DRAW) {
            workboardJsInterfaceManager.sendCommand("draw", "free", "")
        }
    }

    override fun onDrawStateChanged(_newDrawState: DrawToolChoiceView.DrawState) {
        applyDrawToolState(_newDrawState)
    }

    /**
     * Picking the draw tool sends the choice view's current state again, so the page goes back to
     * drawing or erasing as the choice view shows.
     */
    override fun onActiveToolChanged(_tool: DrawToolButtonBarView.Tool) {
        Logger.debug("onActiveToolChanged %s", _tool)
        if (_tool === DrawToolButtonBarView.Tool.SELECT_TOOL) {
            analyticsTracker.logEvent(AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .target(AnalyticsEvent.Activate.SelectionTool)
                    .build())
            workboardJsInterfaceManager.sendCommand("select", "", "")
        } else if (_tool === DrawToolButtonBarView.Tool.DRAW_TOOL) {
            applyDrawToolState(findViewById<DrawToolButtonBarView>(R.id.drawToolButtonBarView).drawToolChoiceView.drawState)
        }
    }

    /**
     * Only logged; the stroke width itself reaches the page through onStrokeWidthChanged.
     */
    override fun onThicknessChanged(_thickness: Int) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.ThicknessChange)
                .target(AnalyticsEvent.Activate.DrawControl)
                .param(AnalyticsEvent.AnalyticsParam.Value, _thickness.toString())
                .build())
    }

    /**
     * Produces "pageCount,windowStart,windowEnd,selectedIndex", for example "5,0,3,2".
     */
    fun formatPagerWindowInfo(_info: PagerWindowInfo): String {
        return listOf(_info.pageCount, _info.windowStart, _info.windowEnd, _info.selectedIndex).joinToString(",")
    }

    /**
     * The pager index is zero-based and the page's numbers start at one, hence the +1.
     */
    override fun onPageSelected(_index: Int, _pushToOtherUser: Boolean) {
        workboardJsInterfaceManager.selectPage(_pushToOtherUser, _index + 1)
    }

    /**
     * Logs the page count before the add. It calls addPage with true, while the remote PageAdded
     * handler passes false.
     */
    override fun onAddPageClicked() {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Add)
                .target(AnalyticsEvent.Activate.Page)
                .param(AnalyticsEvent.AnalyticsParam.Value, findViewById<CompanionPagerView>(R.id.companionPagerView).pagerWindowInfo.pageCount.toString())
                .build())

        workboardJsInterfaceManager.addPage(true)
    }

    override fun onPreviousPage(_info: PagerWindowInfo) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Previous)
                .target(AnalyticsEvent.Activate.Page)
                .param(AnalyticsEvent.AnalyticsParam.Value, formatPagerWindowInfo(_info))
                .build())
    }

    override fun onNextPage(_info: PagerWindowInfo) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Next)
                .target(AnalyticsEvent.Activate.Page)
                .param(AnalyticsEvent.AnalyticsParam.Value, formatPagerWindowInfo(_info))
                .build())
    }

    override fun onPageButtonClicked(_info: PagerWindowInfo) {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Selected)
                .target(AnalyticsEvent.Activate.Page)
                .param(AnalyticsEvent.AnalyticsParam.Value, formatPagerWindowInfo(_info))
                .build())
    }

    override fun onAddMediaAction(_action: LlpAddMediaView.Action) {
        if (_action === LlpAddMediaView.Action.CAMERA) {
            analyticsTracker.logEvent(AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .target(AnalyticsEvent.Activate.Camera)
                    .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                    .build())

            imageFromCamera()
        } else if (_action === LlpAddMediaView.Action.GALLERY) {
            analyticsTracker.logEvent(AnalyticsEvent.Builder()
                    .screen(analyticsScreen)
                    .action(AnalyticsEvent.Action.Selected)
                    .target(AnalyticsEvent.Activate.Gallery)
                    .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                    .build())

            openGalleryPicker()
        }
    }

    /**
     * Expanding add-media hides the draw tool bar, and collapsing it shows the bar again,
     * mirroring onExpandedChanged.
     */
    override fun onAddMediaExpanded() {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Selected)
                .target(AnalyticsEvent.Activate.Expand)
                .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                .build())

        ViewAnimations.hideAnimated(findViewById(R.id.drawToolButtonBarView))
    }

    override fun onAddMediaCollapsed() {
        analyticsTracker.logEvent(AnalyticsEvent.Builder()
                .screen(analyticsScreen)
                .action(AnalyticsEvent.Action.Selected)
                .target(AnalyticsEvent.Activate.Collapse)
                .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.AddMediaControl.label())
                .build())

        ViewAnimations.showAnimated(findViewById(R.id.drawToolButtonBarView))
    }

    // EVENT BUS

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(_event: CompanionService.SessionInProgress) {
        Logger.debug("CompanionSessionInProgress! sessionUid:%s", _event.session?.sessionUid);
        companionSession = _event.session
        companionSession?.startActivityTimer()
        if (sessionRequested) {
            initWhiteboardState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: CompanionService.ServiceError) {
        if (whiteboardLoadPending) {
            whiteboardLoadPending = false
            heartbeatTracker?.stop()
        }

        val errorCodeReason = String.format("%d - %s", _event.code, _event.reason)
        Logger.error("CompanionTutoringSessionService error: %s", errorCodeReason)

        val errorTitle = if (_event.code == CompanionService.ErrorCode.unsupportedErrorCode) R.string.sessionInaccessibleDialogTitle else R.string.dialog_title_error
        val errorMessage = if (_event.code == CompanionService.ErrorCode.unsupportedErrorCode) getString(R.string.sessionInaccessibleMessage) else getString(R.string.sessionErrorMessage)

        DialogUtils.showAlertDialog(this, getString(errorTitle), errorMessage, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.PeerWhiteboardEvent) {
        Logger.debug("PeerWhiteboardEvent: %s - %s", _event.eventName, _event.payload);

        handlePeerWhiteboardEvent(_event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.WhiteboardStateReceived) {
        if (_event.isFor(this)) {
            hideProgress()

            if (whiteboardLoadPending) {
                whiteboardLoadPending = false
                heartbeatTracker?.stop()
            }

            Logger.info("Whiteboard state received, loading in history")
            Logger.info("Whiteboard svg content: %s", _event.vtopSessionWhiteboard.content)

            val width = whiteboardConfig?.width ?: 0
            workboardJsInterfaceManager.loadHistory(width, _event.vtopSessionWhiteboard.content)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.WhiteboardStatePut) {
        if (_event.isFor(this)) {
            Logger.info("Whiteboard state put successful")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.WorkboardReset) {
        workboardJsInterfaceManager.reset()
        requestCanvasResize()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.CanvasResize) {
        requestCanvasResize()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.PageAdded) {
        // only add the page if we don't have it yet
        val pageCount = findViewById<CompanionPagerView>(R.id.companionPagerView).pagerWindowInfo.pageCount
        if (_event.pageNumber > pageCount) {
            workboardJsInterfaceManager.addPage(false)
        } else {
            Logger.debug("Other party whiteboard added page number %d, which we already have, so we're ignoring the event", _event.pageNumber)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.PageSelected) {
        //if we have the page, select it
        val pageCount = findViewById<CompanionPagerView>(R.id.companionPagerView).pagerWindowInfo.pageCount
        if (_event.pageNumber <= pageCount) {
            workboardJsInterfaceManager.selectPage(false, _event.pageNumber)
        } else {
            Logger.debug("Other party whiteboard attempting to select page number %d, which we don't have, so we're ignoring the event", _event.pageNumber)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.WhiteboardResponse) {
        if (_event.isFor(companionService)) {
            if (_event.response != null) {
                val whiteboardResponseAsset = _event.response.asset
                if (whiteboardResponseAsset != null) {
                    workboardJsInterfaceManager.insertImage(whiteboardResponseAsset)
                    companionService.sendImage(whiteboardResponseAsset)
                }
            } else {
                onUploadFailed()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: SessionEvents.ImageUploaded) {
        Logger.info("VTOP image upload successful, sending it to whiteboard...")
        workboardJsInterfaceManager.insertImage(_event.imageUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(_event: ServerEvents.SessionEnded) {
        if (_event.type != SessionKind.Type.VTOP) {
            val navigateToLaunchActivity = Runnable {
                companionService.leaveSession()
                Handler(Looper.getMainLooper()).postDelayed({
                    val intent = Intent(this@OnlineSessionCompanionActivity, CompanionLaunchActivity::class.java)
                    this@OnlineSessionCompanionActivity.startActivity(intent)
                    this@OnlineSessionCompanionActivity.finish()
                }, 2000L)
            }

            val message = DateFormats.format(this, true)
            // The alert's callback cancels this Debouncer before navigating. Navigation is also
            // the Runnable passed as the Debouncer's third argument, alongside the 3000 ms value.
            val displayErrorRunnable = Debouncer()
            displayErrorRunnable.schedule(Runnable {
                DialogUtils.showAlertWithCallback(this,
                        getString(R.string.other_attendee_left),
                        message,
                        false,
                        Runnable {
                            displayErrorRunnable.cancel()
                            navigateToLaunchActivity.run()
                        }
                )
            }, 3000L, Runnable { navigateToLaunchActivity.run() })
        }
    }
}
