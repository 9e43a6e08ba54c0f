/*
 * Runs a live whiteboard session screen. onCreate reads the session extras and makes this activity
 * the listener of every control view. It loads the packaged whiteboard page into a WebView handed
 * to WhiteboardService, registers on the event bus, and then either sets up one local page for a
 * demo or joins through LlpSessionService. After that, bus events delivered on the main thread
 * drive the screen: session, whiteboard, peer data, chat and conference events update the views,
 * while control callbacks send user actions to the services. Leaving, going idle, the session
 * ending or switching to the classic screen all end in leave and finish.
 */
package com.obvono.tutoringtools.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.obvono.common.data.LlpWhiteboard
import com.obvono.common.data.VtopHelpRequest
import com.obvono.common.data.VtopHelpRequestResponse
import com.obvono.common.data.util.VtopSessionMemberUtil
import com.obvono.common.ui.view.EditTextValidate
import com.obvono.tutoringtools.R
import com.obvono.tutoringtools.TutoringToolsApplication
import com.obvono.tutoringtools.audiovideo.ConferenceListener
import com.obvono.tutoringtools.data.HelpRequest
import com.obvono.tutoringtools.llp.activity.DismissOnClickListener
import com.obvono.tutoringtools.llp.activity.RunAndDismissListener
import com.obvono.tutoringtools.llp.controls.DrawSelectToolToggleView
import com.obvono.tutoringtools.llp.controls.DrawToolView
import com.obvono.tutoringtools.llp.controls.GetHelpFormView
import com.obvono.tutoringtools.llp.controls.LlpChatView
import com.obvono.tutoringtools.llp.controls.LlpMainMenuView
import com.obvono.tutoringtools.llp.controls.LlpPagerView
import com.obvono.tutoringtools.llp.controls.LlpUndoRedoToolView
import com.obvono.tutoringtools.llp.controls.LlpVideoContainer
import com.obvono.tutoringtools.llp.controls.LlpZoomToolView
import com.obvono.tutoringtools.llp.controls.ThreeDotMenuView
import com.obvono.tutoringtools.services.impl.ScreenCaptureService
import java.io.Serializable
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ApiCallback
import unnamed.ConversationInfo
import unnamed.BaseEvent
import unnamed.LegacyPeerDataService
import unnamed.LlpSessionContext
import unnamed.MessagingService
import unnamed.PlatformUpdatedPeerData
import unnamed.LlpSessionService
import unnamed.PrincipalService
import unnamed.ScheduleService
import unnamed.SessionAppointmentInfo
import unnamed.StringUtils
import unnamed.TutorApi
import unnamed.WhiteboardService
import unnamed.buildSessionKey
import unnamed.getParticipantContacts

/**
 * The live learning platform session: the shared whiteboard (a web page driven through
 * WhiteboardService), its pages, tools and undo/redo, the session chat, the videos of the members,
 * help requests and the switch back to the classic session. Joins the session given in its extras
 * (see createExtras and buildJoinArgs) and leaves it when closed.
 */
class LlpOnlineSessionActivity : VTActivity(), LlpMainMenuView.MenuActionListener, LlpPagerView.PagerListener,
    LlpUndoRedoToolView.UndoRedoListener, DrawSelectToolToggleView.ToolSelectionListener, LlpZoomToolView.ZoomListener,
    GetHelpFormView.Listener, LlpChatView.ChatViewListener, LlpVideoContainer.Listener, ThreeDotMenuView.ThreeDotMenuListener {

    @Inject
    lateinit var onlineSessionService: LlpSessionService

    @Inject
    lateinit var whiteboardService: WhiteboardService

    @Inject
    lateinit var peerDataService: LegacyPeerDataService

    @Inject
    lateinit var principalService: PrincipalService

    @Inject
    lateinit var scheduleService: ScheduleService

    @Inject
    lateinit var api: TutorApi

    @Inject
    lateinit var messagingService: MessagingService

    /** What an alert's button says and does. */
    class AlertAction(val label: String, val callback: Runnable)

    /** An alert shown in the session's snackbar, with the action its button runs. */
    class SnackbarAlertInfo(val message: String, val action: AlertAction)

    /**
     * The drawing color and thickness last chosen, posted sticky so the tools start from them when
     * the session screen is opened again.
     */
    class ActivityDefaults(val color: String, val thickness: Int) : BaseEvent()

    /**
     * Read from the extras in onCreate. A blank uid or key stops the join with an alert, and the
     * retry action reuses both values.
     */
    private var sessionUid = ""
    private var accessKey = ""
    /**
     * This member's own id, 0 when the extra is missing. It becomes the help request's member when
     * the own tab is chosen.
     */
    private var memberId = 0L
    /**
     * Starts from the extras and is replaced by each TutoringAppointmentEvent. Both the
     * classic-session switch and the retry use the current value.
     */
    private var appointmentId = 0L
    /**
     * Copied onto every session context that arrives, overriding the context's own flag.
     */
    private var isCompanion = false
    private var isDemo = false
    /**
     * Set by the sticky ContextEvent and null until one arrives. While it is null, the chat does
     * not open and an other-party help request has no member id.
     */
    private var sessionContext: LlpSessionContext? = null
    /**
     * The current stroke settings are kept together so that each change can post both of them in
     * one ActivityDefaults.
     */
    private var drawColor = DEFAULT_COLOR
    private var drawThickness = DEFAULT_THICKNESS
    private lateinit var rootView: ViewGroup
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_llp_online_session)
        TutoringToolsApplication.component.inject(this)

        // A missing intent or missing extras give an empty bundle. Every value then falls back to
        // its default, and unless this is a demo the blank-uid alert is shown.
        val extras = intent?.extras ?: Bundle()
        sessionUid = extras.getString(EXTRA_SESSION_UID) ?: ""
        accessKey = extras.getString(EXTRA_ACCESS_KEY) ?: ""
        memberId = extras.getLong(EXTRA_MEMBER_ID, 0L)
        appointmentId = extras.getLong(EXTRA_APPOINTMENT_ID, 0L)
        isCompanion = extras.getBoolean(EXTRA_IS_COMPANION, false)
        isDemo = extras.getBoolean(EXTRA_IS_DEMO, false)
        val vtopBaseUrl = extras.getString(EXTRA_VTOP_BASE_URL)
        // A given host is saved to preferences before the join below. A blank or absent host
        // leaves the stored one unchanged.
        if (!StringUtils.isBlank(vtopBaseUrl)) {
            sharedPreferencesHelper.setVtopHostUrl(vtopBaseUrl)
        }

        rootView = findViewById(R.id.llpRootView)
        webView = findViewById(R.id.whiteboardWebView)
        // JavaScript is switched on before the page loads so that the page's scripts run from the
        // start.
        webView.settings.javaScriptEnabled = true
        whiteboardService.attachWebView(webView)
        webView.loadUrl(WHITEBOARD_URL)

        findViewById<LlpMainMenuView>(R.id.mainMenuView).listener = this
        findViewById<ThreeDotMenuView>(R.id.threeDotMenuView).listener = this
        findViewById<LlpPagerView>(R.id.pagerView).listener = this
        findViewById<LlpUndoRedoToolView>(R.id.undoRedoToolView).listener = this
        findViewById<DrawSelectToolToggleView>(R.id.drawSelectToolToggleView).listener = this
        findViewById<LlpZoomToolView>(R.id.zoomToolView).listener = this
        findViewById<GetHelpFormView>(R.id.getHelpFormView).listener = this
        // The help form's other-party tab is labeled by the viewer's role: a tutor sees the
        // student label and anyone else sees the tutor label.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(GetHelpFormView.TAB_POSITION_OTHER_PARTY)?.setText(
            if (principalService.isTutor) R.string.help_form_origin_student else R.string.help_form_origin_tutor)
        findViewById<LlpChatView>(R.id.chatView).listener = this
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).listener = this
        findViewById<View>(R.id.chatButton).setOnClickListener { showChat(true) }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(VideoLayoutListener(rootView, this))

        // Registration comes before the demo context is posted and before the join, so the events
        // these cause reach this screen's handlers.
        eventBus.register(this)

        if (isDemo) {
            // A demo has no backend session: one local page, and pages added stay on this device.
            val context = LlpSessionContext(sessionUid, accessKey, memberId, appointmentId, true, isCompanion)
            // Because the event is sticky, this screen's own ContextEvent handler receives it at
            // once and keeps it as sessionContext, and the bus also keeps it for later
            // subscribers.
            eventBus.postSticky(LlpSessionService.ContextEvent(context))
            val page = LlpWhiteboard()
            page.json = ""
            page.isActive = true
            whiteboardService.setWhiteboards(listOf(page), null)
        } else if (StringUtils.isBlank(sessionUid) || StringUtils.isBlank(accessKey)) {
            // Nothing is joined without a uid and an access key. The screen stays open and shows
            // the alert.
            showAlert(getString(R.string.llp_session_missing))
        } else {
            // The progress dialog stays up until a VtopSessionEvent or a VtopServiceException
            // hides it.
            showProgressDialog(R.string.progress_loading)
            onlineSessionService.join(sessionUid, accessKey, memberId, appointmentId, false)
        }
    }

    /**
     * The web view is always handed back. Leave runs only when the activity is really finishing,
     * so a recreation such as a rotation keeps the session.
     */
    override fun onDestroy() {
        whiteboardService.detachWebView(webView)
        if (isFinishing) {
            onlineSessionService.leave()
        }
        super.onDestroy()
    }

    private fun showAlert(message: String) {
        Snackbar.make(findViewById(R.id.llpSnackbarContainer), message, Snackbar.LENGTH_LONG).show()
    }

    private fun showAlert(alertInfo: SnackbarAlertInfo) {
        // An alert with an action stays until it is dismissed or tapped, so the user can still
        // open the chat or retry later.
        Snackbar.make(findViewById(R.id.llpSnackbarContainer), alertInfo.message, Snackbar.LENGTH_INDEFINITE)
            .setAction(alertInfo.action.label, AlertClickListener(alertInfo))
            .show()
    }

    /**
     * Showing the chat marks its messages as read and resets the draw tool. Hiding the chat only
     * hides it.
     */
    private fun showChat(show: Boolean) {
        findViewById<LlpChatView>(R.id.chatView).visibility = if (show) View.VISIBLE else View.GONE
        if (show) findViewById<LlpChatView>(R.id.chatView).markAllMessagesConsumed()
        if (show) findViewById<DrawSelectToolToggleView>(R.id.drawSelectToolToggleView).resetDrawTool()
    }

    private fun leaveSession() {
        onlineSessionService.leave()
        finish()
    }

    /** Back to the classic session screen for the same appointment. */
    private fun openClassicSession() {
        onlineSessionService.leave()
        val intent = Intent(this, OnlineSessionLaunchActivity::class.java)
        // The appointment id is passed as text. It may be the one a TutoringAppointmentEvent has
        // replaced.
        intent.putExtra(OnlineSessionLaunchActivity.PARAM_SESSION_TUTORING_APPOINTMENT_ID, appointmentId.toString())
        startActivity(intent)
        finish()
    }

    /**
     * Syncs the pager from the service: the page count first, then the active page's index. With
     * no active page, the pager keeps its position.
     */
    private fun updatePager() {
        val pager = findViewById<LlpPagerView>(R.id.pagerView)
        pager.setPageCount2(whiteboardService.pageCount)
        val active = whiteboardService.activePage
        if (active != null) pager.goToPage(active.index)
    }

    /**
     * Every tool change goes through here. The board mode is set, the main menu's highlight is
     * cleared, and a menu item is highlighted again only for a non-null tag, so Math, Write,
     * Shapes, zoom and the draw/select toggle leave no item selected.
     */
    private fun selectTool(mode: WhiteboardService.EditingMode, menuTag: String?) {
        whiteboardService.setEditingMode(mode)
        val menu = findViewById<LlpMainMenuView>(R.id.mainMenuView)
        menu.clearSelection()
        if (menuTag != null) menu.selectItem(menuTag, true)
    }

    //-------------------------------- controls --------------------------------

    override fun onCloseMenuClick() {
        // Closing the main menu swaps it for the three-dot button, and onExpandedChanged swaps
        // them back. Opening the draw tool's card also comes here.
        findViewById<LlpMainMenuView>(R.id.mainMenuView).visibility = View.GONE
        findViewById<ThreeDotMenuView>(R.id.threeDotMenuView).visibility = View.VISIBLE
    }

    /** The three-dot menu, shown while the main menu is closed: once its card has closed, the main menu opens again. */
    override fun onExpandedChanged(isExpanded: Boolean) {
        // Opening the card changes nothing here; only closing it brings the main menu back.
        if (isExpanded) return
        val button = findViewById<ThreeDotMenuView>(R.id.threeDotMenuView)
        button.visibility = View.GONE
        findViewById<LlpMainMenuView>(R.id.mainMenuView).visibility = View.VISIBLE
    }

    override fun onEraseBoardSelected() = whiteboardService.clearCanvas()

    override fun onGridShowingChanged(isShowing: Boolean) = whiteboardService.setGridVisible(isShowing)

    override fun onLeaveSessionClick() {
        // Nothing happens until the user confirms. Yes leaves and finishes; no only dismisses the
        // dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.llp_leave_session_confirm)
            .setPositiveButton(R.string.dialog_yes, RunAndDismissListener(Runnable { leaveSession() }))
            .setNegativeButton(R.string.dialog_no, DismissOnClickListener)
            .show()
    }

    override fun onClassicExperienceClick() = openClassicSession()

    override fun onShareScreenClick() {
        // Before a conference exists, the share and stop-share taps do nothing.
        onlineSessionService.conference?.setScreenSharing(true)
    }

    override fun onStopShareScreenClick() {
        onlineSessionService.conference?.setScreenSharing(false)
    }

    override fun onDrawClick() = selectTool(WhiteboardService.EditingMode.DRAW, LlpMainMenuView.drawTag)

    override fun onEraseClick() = selectTool(WhiteboardService.EditingMode.TAP_ERASE, LlpMainMenuView.eraseTag)

    override fun onTypeClick() = selectTool(WhiteboardService.EditingMode.TYPE, LlpMainMenuView.typeTag)

    /**
     * Math puts the board in type mode without highlighting a menu item, unlike the Type item.
     */
    override fun onMathClick() = selectTool(WhiteboardService.EditingMode.TYPE, null)

    override fun onStickersClick() = selectTool(WhiteboardService.EditingMode.STICKERS, LlpMainMenuView.stickersTag)

    override fun onArrowsClick() = selectTool(WhiteboardService.EditingMode.ARROWS, LlpMainMenuView.arrowsTag)

    /**
     * Write uses the same draw mode as Draw but without a menu highlight.
     */
    override fun onWriteClick() = selectTool(WhiteboardService.EditingMode.DRAW, null)

    override fun onPeriodicTableClick() = whiteboardService.addPeriodicTable()

    override fun onPracticeTestClick() {
        // A successful test start shows nothing here; only a failure appears, as a short alert.
        whiteboardService.startPracticeTest(true, object : ApiCallback<com.obvono.common.data.PracticeProblemSetInfo> {
            override fun onSuccess(result: com.obvono.common.data.PracticeProblemSetInfo) {
            }

            override fun onError(code: Int, errorMessage: String) {
                showAlert(errorMessage)
            }
        })
    }

    override fun onShapesClick() = selectTool(WhiteboardService.EditingMode.SHAPES, null)

    override fun onHelpClick() {
        // The form is filled before it becomes visible.
        findViewById<GetHelpFormView>(R.id.getHelpFormView).bindFormData()
        findViewById<GetHelpFormView>(R.id.getHelpFormView).visibility = View.VISIBLE
    }

    override fun onPageChanged(zeroIndexedPage: Int, totalPages: Int, isFromDropdown: Boolean) {
        // Switches the board to the chosen zero-based page; nothing runs when the page is ready.
        whiteboardService.getPageAt(zeroIndexedPage) { }
    }

    override fun onForwardClicked(zeroIndexedPage: Int, totalPages: Int) {
    }

    override fun onBackClicked(zeroIndexedPage: Int, totalPages: Int) {
    }

    override fun onPageAdded(zeroIndexedPage: Int, totalPages: Int) {
    }

    override fun onAddClicked(zeroIndexedPage: Int, totalPages: Int) {
        // Once the service reports the page as added, the pager's count and position are reset
        // from the service.
        whiteboardService.addCanvasPage(true) { updatePager() }
    }

    override fun onUndo() {
        // With no active page there is nothing to undo or redo.
        whiteboardService.activePage?.undo()
        whiteboardService.canUndo()
    }

    override fun onRedo() {
        whiteboardService.activePage?.redo()
        whiteboardService.canRedo()
    }

    override fun onDrawToolTapped() = selectTool(WhiteboardService.EditingMode.DRAW, null)

    override fun onColorChanged(colorString: String) {
        // Both values are posted together as a sticky event. This screen's own ActivityDefaults
        // handler also receives the post and applies them to the board again.
        drawColor = colorString
        whiteboardService.setStrokeColor(colorString)
        eventBus.postSticky(ActivityDefaults(drawColor, drawThickness))
    }

    /**
     * The draw tool's toggle forwards the bar's finished thickness here, which onThicknessChanged has already taken
     * as the bar moved; the page's opacity stays whole.
     */
    override fun onOpacityChanged(opacityLevel: Int) {
    }

    override fun onThicknessChanged(thickness: Int) {
        drawThickness = thickness
        // As with color, the thickness applies at once and is kept in the sticky defaults for the
        // next opening.
        whiteboardService.setThickness(thickness)
        eventBus.postSticky(ActivityDefaults(drawColor, drawThickness))
    }

    override fun onActiveToolChanged(activeTool: DrawSelectToolToggleView.ToolType) {
        // The toggle's draw tool maps to DRAW, and any other tool maps to SELECT.
        selectTool(
            if (activeTool == DrawSelectToolToggleView.ToolType.DRAW_TOOL) WhiteboardService.EditingMode.DRAW else WhiteboardService.EditingMode.SELECT,
            null
        )
    }

    /**
     * Told the draw tool's card opening (true) or closing: open, it takes the main menu's room and lies above
     * the videos (a tapped video is brought to front).
     */
    override fun onSomeSelectionChanged(someSelectionActive: Boolean) {
        // Only opening the card closes the main menu; closing it leaves the menus as they are. The
        // tool column's z of 1 or 0 decides whether the column sits above the video views.
        if (someSelectionActive) onCloseMenuClick()
        findViewById<View>(R.id.toolColumn).translationZ = if (someSelectionActive) 1f else 0f
    }

    override fun onExpanded() {
        // While the zoom tool is open the board is in zoom mode. onCollapsed then restores draw or
        // select mode from the toggle.
        selectTool(WhiteboardService.EditingMode.ZOOM, null)
    }

    override fun onZoom(zoom: LlpZoomToolView.ZoomDirection) {
        // Each step multiplies or divides the active page's scale by ZOOM_STEP. At scale 1,
        // zooming in gives 1.25 and zooming out gives 0.8. With no active page, 1 is the starting
        // scale.
        val scale = whiteboardService.activePage?.viewport?.scale ?: 1f
        whiteboardService.setZoom(if (zoom == LlpZoomToolView.ZoomDirection.ZOOM_IN) scale * ZOOM_STEP else scale / ZOOM_STEP)
    }

    override fun onCollapsed() {
        onActiveToolChanged(findViewById<DrawSelectToolToggleView>(R.id.drawSelectToolToggleView).activeTool)
    }

    override fun onMainButtonClicked() {
        findViewById<GetHelpFormView>(R.id.getHelpFormView).visibility = View.GONE
    }

    override fun onEmailClicked(uriText: String) {
        startActivity(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse(uriText)))
    }

    /** The help form's and the chat's links. */
    override fun onLinkClicked(uriText: String) {
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uriText)))
    }

    /**
     * As the classic session sends it: the problems picked, the device, the description and the member of the chosen
     * tab, one's own ("Me") or the other party's (by role: a tutor's student or client, a client's tutor). An empty
     * form, or a typed phone that isn't valid, is refused with a message, as the classic form refuses such a phone.
     */
    override fun onSendRequested(getHelpRequest: HelpRequest) {
        // Both checks return early with a short alert and send nothing.
        if (!findViewById<GetHelpFormView>(R.id.getHelpFormView).isFormValid()) return showAlert(getString(R.string.llp_help_empty))
        val phone = findViewById<EditTextValidate>(R.id.phoneEditText)
        if (StringUtils.isNotBlank(phone.text) && !phone.isValid) return showAlert(getString(R.string.profile_error_phone_number))
        // The other party's roles: a tutor's counterpart is a student or a client, and anyone
        // else's is a tutor.
        val otherRoles = if (principalService.isTutor) listOf(VtopSessionMemberUtil.Role.Student, VtopSessionMemberUtil.Role.Client)
            else listOf(VtopSessionMemberUtil.Role.Tutor)
        // For the other-party tab, the first member with such a role who isn't a monitor or
        // recorder is chosen. With no context or no such member, the id is null. The own tab uses
        // memberId, which is 0 when the extra was absent.
        val sessionMemberId = if (getHelpRequest.problemOrigination == HelpRequest.ProblemOrigin.OTHER_PARTY)
            sessionContext?.vtopSession?.vtopSessionMembers?.firstOrNull {
                VtopSessionMemberUtil.Role.roleForIntegerValue(it.role) in otherRoles && !VtopSessionMemberUtil.isMonitorOrRecorder(it)
            }?.vtopSessionMemberId
        else memberId
        // An empty phone number is sent as null.
        val request = VtopHelpRequest(getHelpRequest.isFileUploadProblem, getHelpRequest.isOtherProblem,
            getHelpRequest.isScreenShareProblem, getHelpRequest.isAudioProblem, getHelpRequest.isVideoProblem,
            getHelpRequest.isNetworkProblem, getHelpRequest.buildDeviceInfo(this), StringUtils.nullIfEmpty(getHelpRequest.phoneNumber),
            sessionMemberId)
        // The progress dialog is hidden on either answer. Only success closes the form; an error
        // keeps it open and shows the message.
        showProgressDialog(R.string.progress_submitting)
        onlineSessionService.requestHelp(request, object : ApiCallback<VtopHelpRequestResponse> {
            override fun onSuccess(result: VtopHelpRequestResponse) {
                hideProgressDialog()
                findViewById<GetHelpFormView>(R.id.getHelpFormView).visibility = View.GONE
                showAlert(getString(R.string.llp_help_requested))
            }

            override fun onError(code: Int, errorMessage: String) {
                hideProgressDialog()
                showAlert(errorMessage)
            }
        })
    }

    override fun onCloseRequested() = showChat(false)

    override fun onSendStarted() {
    }

    override fun onUnreadReceived() {
        // A new unread message shows a lasting alert whose action opens the chat.
        showAlert(SnackbarAlertInfo(getString(R.string.llp_new_chat_message), AlertAction(getString(R.string.llp_open_chat), Runnable { showChat(true) })))
    }

    override fun onExpand() {
    }

    override fun onSwitchCamera() {
        // Ignored before the conference exists.
        onlineSessionService.conference?.cycleCamera()
    }

    override fun onCameraToggled(isCameraEnabled: Boolean) {
        val publisher = findViewById<LlpVideoContainer>(R.id.publisherVideoView)
        // Media state is always sent as a pair: the toggled value plus the other one, read from
        // the publisher view's current state.
        onlineSessionService.setMediaEnabled(publisher.isMicEnabled, isCameraEnabled, null)
    }

    override fun onMicToggled(isMicEnabled: Boolean) {
        val publisher = findViewById<LlpVideoContainer>(R.id.publisherVideoView)
        onlineSessionService.setMediaEnabled(isMicEnabled, publisher.isCameraEnabled, null)
    }

    //-------------------------------- session --------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: LlpSessionService.ContextEvent) {
        // Because the subscription is sticky, a context posted before this screen registered is
        // still delivered, for example one from the demo branch or an earlier join.
        sessionContext = event.context
        event.context?.isCompanionSession = isCompanion
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LlpSessionService.TutoringAppointmentEvent) {
        // From now on the classic-session switch and the retry use this appointment id.
        appointmentId = event.tutoringAppointmentId
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LlpSessionService.VtopSessionEvent) {
        // Ends the join's progress dialog.
        hideProgressDialog()
        // The session chat is the Twilio channel named by the session's key, with its other members.
        val me = onlineSessionService.member
        // Starts the chat chain: MessagingService.Initialized asks for the context, and
        // ContextAvailable opens the conversation. The own uuid and screen name are null when no
        // member is known.
        messagingService.initLlp(this, me?.vtopSessionMemberUser?.uuid, event.vtopSession.buildSessionKey(), me?.screenName,
            event.vtopSession.getParticipantContacts())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LlpSessionService.IdleEvent) {
        // Only finishes here. onDestroy then leaves because the activity is finishing.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LlpSessionService.SubscriptionEvent) {
        // A monitor only watches: the board is read only and it shows no video of its own.
        whiteboardService.setReadOnly(event.isMonitor && event.type == LlpSessionService.SubscriptionEvent.SubscriptionType.SUBSCRIBE)
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).visibility = if (event.isMonitor) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LlpSessionService.DisconnectEvent) {
        // Both other parties' videos are cleared. The own video is left to
        // SessionDisconnectedEvent.
        findViewById<LlpVideoContainer>(R.id.subscriberVideoView).setVideo(null)
        findViewById<LlpVideoContainer>(R.id.secondarySubscriberVideoView).setVideo(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LlpSessionService.VtopServiceException) {
        hideProgressDialog()
        // The retry alert stays on screen until tapped. It then leaves and joins again with the
        // same uid, key, member id and current appointment id.
        showAlert(SnackbarAlertInfo(event.message, AlertAction(getString(R.string.llp_retry), Runnable {
            onlineSessionService.leave()
            onlineSessionService.join(sessionUid, accessKey, memberId, appointmentId, false)
        })))
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ActivityDefaults) {
        // This is applied on every opening from the last sticky post, so a new screen starts with
        // the previous color and thickness. Before any post, the defaults stay.
        drawColor = event.color
        drawThickness = event.thickness
        whiteboardService.setStrokeColor(drawColor)
        whiteboardService.setThickness(drawThickness)
    }

    //-------------------------------- whiteboard --------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.PagesUpdatedEvent) {
        val pager = findViewById<LlpPagerView>(R.id.pagerView)
        // The pager follows the service's total and current index as reported in the event.
        pager.setPageCount2(event.totalPages)
        pager.goToPage(event.currentPageIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.UndoRedoStateEvent) {
        // Each flag is passed negated: an undo that can't run gives true for the undo button.
        findViewById<LlpUndoRedoToolView>(R.id.undoRedoToolView).updateButtonStates(!event.canUndo, !event.canRedo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.WhiteboardModeHasChanged) {
        // The event carries a raw mode value, and an unknown value leaves the toggle as it is.
        // SELECT shows the select tool; any other known mode shows the draw tool.
        val mode = WhiteboardService.EditingMode.allTypes().firstOrNull { it.value == event.newMode } ?: return
        val drawTool = findViewById<DrawSelectToolToggleView>(R.id.drawSelectToolToggleView)
        drawTool.activeTool = if (mode == WhiteboardService.EditingMode.SELECT) DrawSelectToolToggleView.ToolType.SELECT_TOOL else DrawSelectToolToggleView.ToolType.DRAW_TOOL
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.CanvasSelectionChanged) {
        // Any selected object (a count above 0) marks the toggle's selection as active. A tap
        // delete clears it.
        findViewById<DrawSelectToolToggleView>(R.id.drawSelectToolToggleView).updateSomeSelectionActive(event.totalCount > 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.WhiteboardTapDelete) {
        findViewById<DrawSelectToolToggleView>(R.id.drawSelectToolToggleView).updateSomeSelectionActive(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.TextEditingEntered) {
        // Starting text editing on the board switches to type mode without a menu highlight.
        selectTool(WhiteboardService.EditingMode.TYPE, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.GridEvent) {
        findViewById<LlpMainMenuView>(R.id.mainMenuView).refreshMenu()
    }

    /**
     * Only the active page's document editor changes whether the board is editable; events for
     * other pages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.DocEditorEvent) {
        // While a document editor is on the page the board itself takes no drawing.
        if (event.whiteboardId == whiteboardService.activePage?.whiteboardId) whiteboardService.setEditable(!event.isShowing)
    }

    /**
     * Pruned objects and unsupported features give the same short alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.PrunedObjectsEvent) {
        showAlert(getString(R.string.llp_unsupported_objects))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.UnsupportedFeature) {
        showAlert(getString(R.string.llp_unsupported_objects))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LegacyPeerDataService.WorkboardCreatedEvent) {
        // A board created by another party is added, and the pager is reset from the service.
        whiteboardService.addWhiteboard(event.whiteboardSaveRequest.whiteboard)
        updatePager()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LegacyPeerDataService.ChannelSubscribedEvent) {
        // The device version goes out once the whiteboard channel is subscribed; other channels
        // are ignored.
        if (event.channelType == LegacyPeerDataService.ChannelType.WHITEBOARD) peerDataService.sendDeviceVersion()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LegacyPeerDataService.PlatformUpdatedEvent) {
        // When the other party moves the session to the classic platform, this screen follows by
        // leaving and opening the classic one.
        if (event.platform() == PlatformUpdatedPeerData.Platform.VTOP) openClassicSession()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LegacyPeerDataService.SessionEndEvent) {
        onlineSessionService.leave()
        finish()
    }

    //-------------------------------- chat --------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessagingService.Initialized) {
        // Only this screen's own initialization asks for the messaging context.
        if (event.isFor(this)) messagingService.requestContext(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessagingService.ContextAvailable) {
        // With no session context yet, the chat can't be matched and nothing opens.
        val session = sessionContext ?: return
        // The session chat is the channel whose unique name is the session's key; the view takes it by its sid.
        val chat = event.messagingContext.conversations.conversationList.firstOrNull { it.uniqueName == session.vtopSession?.buildSessionKey() } ?: return
        // The conversation opens by its identifier with 0 as the second value, and only when this
        // screen asked for the context.
        if (event.isFor(this)) findViewById<LlpChatView>(R.id.chatView).openChat(session.sessionUid, event.messagingContext, ConversationInfo(chat.identifier, 0))
    }

    /**
     * Both chat errors give the same short alert when they belong to this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessagingService.LlpError) {
        if (event.isFor(this)) showAlert(getString(R.string.llp_chat_unavailable))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessagingService.ProviderError) {
        if (event.isFor(this)) showAlert(getString(R.string.llp_chat_unavailable))
    }

    //-------------------------------- video --------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SessionConnectedEvent) {
        // The own video container shows the conference's subscriberView when the session connects,
        // the own stream is created, an error is reported or the camera changes. It shows nothing
        // when there is no conference.
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).setVideo(onlineSessionService.conference?.subscriberView?.view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.PublisherStreamCreatedEvent) {
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).setVideo(onlineSessionService.conference?.subscriberView?.view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SessionDisconnectedEvent) {
        // Disconnecting clears the own video.
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).setVideo(null)
    }

    /** Posted when the own stream is created or its video changes: the own video (the conference's subscriberView, as VideoFragment shows it) shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SessionErrorEvent) {
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).setVideo(onlineSessionService.conference?.subscriberView?.view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SubscriberViewAddedEvent) {
        // Each subscriber event picks its container by the secondary flag: true goes to the second
        // view and false to the first.
        subscriberContainer(event.isSecondarySubscriber).setVideo(event.subscriberView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SubscriberVideoChangedEvent) {
        // Only the container's camera state changes; the video it shows stays.
        subscriberContainer(event.isSecondarySubscriber).isCameraEnabled = event.subscriberVideoOn
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SubscriberStreamTypeChangedEvent) {
        // A stream type change only makes the container visible.
        subscriberContainer(event.isSecondarySubscriber).visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.SharingChangedEvent) {
        // The sharer's own view: the primary's is screenShareView, the secondary's publisherView (each its share while sharing, else its video).
        subscriberContainer(event.isSecondarySubscriber).setVideo(
            (if (event.isSecondarySubscriber) onlineSessionService.conference?.publisherView else onlineSessionService.conference?.screenShareView)?.view
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.ScreenSharingChangedEvent) {
        // The screen share keeps running in a foreground service while this device shares.
        if (event.screenSharingNowEnabled) {
            startForegroundService(Intent(this, ScreenCaptureService::class.java))
        } else {
            stopService(Intent(this, ScreenCaptureService::class.java))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConferenceListener.CameraChangedEvent) {
        findViewById<LlpVideoContainer>(R.id.publisherVideoView).setVideo(onlineSessionService.conference?.subscriberView?.view)
    }

    private fun subscriberContainer(secondary: Boolean): LlpVideoContainer =
        findViewById(if (secondary) R.id.secondarySubscriberVideoView else R.id.subscriberVideoView)

    companion object {
        // Extra keys shared by createExtras, buildJoinArgs and onCreate.
        private const val EXTRA_SESSION_UID = "llpSessionUid"
        private const val EXTRA_ACCESS_KEY = "llpAccessKey"
        private const val EXTRA_MEMBER_ID = "llpMemberId"
        private const val EXTRA_APPOINTMENT_ID = "llpAppointmentId"
        private const val EXTRA_IS_COMPANION = "llpIsCompanion"
        private const val EXTRA_IS_DEMO = "llpIsDemo"
        private const val EXTRA_SESSION_APPOINTMENT_INFO = "llpSessionAppointmentInfo"
        private const val EXTRA_SCHEDULED_START = "llpScheduledStart"
        private const val EXTRA_VTOP_BASE_URL = "llpVtopBaseUrl"

        /** The whiteboard page, packed with the app like the LLP math tool's page. */
        private const val WHITEBOARD_URL = "file:///android_asset/llp/whiteboard/webview/llp_whiteboard.html"
        private const val DEFAULT_COLOR = "#000000"
        private val DEFAULT_THICKNESS = DrawToolView.defaultThickness
        // The zoom factor of one step; see onZoom.
        private const val ZOOM_STEP = 1.25f

        /** The extras that open a session of an appointment (the session launcher's). */
        fun createExtras(
            sessionUid: String,
            accessKey: String,
            memberId: Long,
            appointmentId: Long,
            isCompanion: Boolean,
            isDemo: Boolean,
            sessionAppointmentInfo: SessionAppointmentInfo?,
            scheduledStart: Date,
        ): Bundle {
            // No host url is given here, so the stored host is kept on opening. The appointment
            // info and the scheduled start are added on top.
            val extras = buildJoinArgs(sessionUid, accessKey, memberId, appointmentId, isCompanion, isDemo, null)
            extras.putSerializable(EXTRA_SESSION_APPOINTMENT_INFO, sessionAppointmentInfo as Serializable?)
            extras.putSerializable(EXTRA_SCHEDULED_START, scheduledStart)
            return extras
        }

        /** The extras that join a session by its uid and a member's access key (companion, debug). */
        fun buildJoinArgs(
            sessionUid: String,
            accessKey: String,
            memberId: Long?,
            appointmentId: Long?,
            isCompanion: Boolean,
            isDemo: Boolean,
            vtopBaseUrl: String?,
        ): Bundle {
            // Null member or appointment ids are stored as 0, which onCreate reads back unchanged.
            val extras = Bundle()
            extras.putString(EXTRA_SESSION_UID, sessionUid)
            extras.putString(EXTRA_ACCESS_KEY, accessKey)
            extras.putLong(EXTRA_MEMBER_ID, memberId ?: 0L)
            extras.putLong(EXTRA_APPOINTMENT_ID, appointmentId ?: 0L)
            extras.putBoolean(EXTRA_IS_COMPANION, isCompanion)
            extras.putBoolean(EXTRA_IS_DEMO, isDemo)
            // A null url is stored as null, and onCreate then skips saving the host.
            extras.putString(EXTRA_VTOP_BASE_URL, vtopBaseUrl)
            return extras
        }

        /**
         * Where the videos go along the screen's length (its height in landscape, its width in
         * portrait): the publisher's row at the end, the subscribers' row before it. Null when the
         * length has no room for both rows.
         */
        fun transformCoordinates(context: Context, offset: Float, videoHeight: Float, availableHeightOrWidth: Float): Pair<Float?, Float?> {
            // Worked example: a length of 1000, a video of 200 and an offset of 20 give publisher
            // 780 and subscribers 560. With a length of 400, subscribers would be -40, so both
            // come back null.
            val publisher = availableHeightOrWidth - videoHeight - offset
            val subscribers = publisher - videoHeight - offset
            // Only the subscribers' row is checked, since it lies before the publisher's. A result
            // of exactly 0 still counts as room.
            if (subscribers < 0) {
                return Pair(null, null)
            }
            return Pair(publisher, subscribers)
        }
    }
}
