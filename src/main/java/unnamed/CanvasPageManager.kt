/*
 * Keeps the whiteboard pages of a session as an index-sorted list with a current position, passes
 * host-app tool commands on to the web view through nativeToWeb, and reacts to event-bus events
 * from peers, the web view and the session service. Pages arrive in bulk through setWhiteboards or
 * one at a time through addPageFromWhiteboard. The active page's JSON, flags and viewport are then
 * pushed to the web view. Page switches go through lookUpCanvasPage, which refetches dirty pages
 * and then finishes on the main looper. attachWebView must come first, since it registers for bus
 * events; detachWebView unregisters and clears all pages and the session context. The session
 * context from the sticky ContextEvent supplies the access key and uid, and its demo flag
 * (isSessionReady) decides whether page changes are written to the backend.
 */
package unnamed

import androidx.core.util.Pair

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.LlpWhiteboard
import com.obvono.common.data.PracticeProblemSetInfo
import com.obvono.common.data.VtopDeviceVersionsResponse
import com.obvono.common.data.VtopQuestion
import com.obvono.tutoringtools.llp.controls.ArrowToolView
import com.google.gson.JsonElement
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Owns the list of canvas pages and the active page, and bridges them to the whiteboard web view.
 *
 * @param nativeToWebForUnitTests used by unit tests for mocking
 */
class CanvasPageManager(
    private val eventBus: AppEventBus, private val api: TutorApi,
    private val vtopService: VtopSessionApi,
    private val peerDataService: LegacyPeerDataService, private val analyticsService: AnalyticsTracker,
    private val practiceTestService: VtopProblemApi,
    private val nativeToWebForUnitTests: NativeToWebBridge? = null
) : WhiteboardService, BusSubscriber {
    // navigation
    private val canvasPages = PageList<WhiteboardState>(ArrayList())

    // javascript communication
    val nativeToWeb: NativeToWebBridge
    /**
     * Exposed to the page's JavaScript under the bridge's interface name in attachWebView, and
     * built with the same event bus this class subscribes to.
     */
    private val nativeFromWeb: WhiteboardJsBridge

    // misc
    private val ETHERPAD_PARAMETERS =
        "?alwaysShowChat=false&hideQRCode=true&noColors=false&rtl=false&showControls=true&showChat=false&showLineNumbers=true&useMonospaceFont=false&userColor=false"
    /**
     * A viewport event arriving within 100 ms of the previous one cancels it, so only the last one
     * in a burst reaches peers.
     */
    private val DEBOUNCE_VIEWPORT_UPDATE_DELAY_MS = 100L
    /**
     * The wait for an async canvas update polls every 20 ms and gives up after 2000 ms; the
     * polling thread join allows 2250 ms, 250 ms longer than the wait itself.
     */
    private val CANVAS_UPDATE_ASYNC_WAIT_POLL_INTERVAL_MS = 20L
    private val CANVAS_UPDATE_ASYNC_WAIT_TIMEOUT_MS = 2000L
    private val CANVAS_UPDATE_ASYNC_JOIN_TIMEOUT_MS = 2250L

    /**
     * Set on the main thread in scheduleAsyncCanvasUpdate and cleared on an event-bus ASYNC
     * thread, so writes must be visible across threads while the main thread polls.
     */
    @Volatile
    private var pendingAsyncCanvasUpdate = false

    // the context in which these canvas pages are presented
    private var sessionContext: LlpSessionContext? = null

    /**
     * Stored by setWhiteboards and read by applyPageToWeb for the custom object properties; when
     * null, an empty property list is used.
     */
    private var deviceVersionsResponse: VtopDeviceVersionsResponse? = null

    // Debounce rapid viewport change events during pan and zoom
    private var debouncedViewportUpdateRunnerWithTimeout: Debouncer? = null

    /**
     * The injected bridge takes precedence; without one, a real bridge is created and later
     * receives the web view in attachWebView.
     */
    init {
        nativeToWeb = nativeToWebForUnitTests ?: NativeToWebBridge()
        nativeFromWeb = WhiteboardJsBridge(eventBus)
    }

    //--------------------------------------------------------------
    //------    Start Events coming from host app' widget   ---------
    //--------------------------------------------------------------

    /**
     * Load question for provided id. [callback] will be called with the question when loaded.
     */
    override fun loadQuestion(questionId: Long, callback: ApiCallback<VtopQuestion>) {
        // practiceProblemSet is null both when there is no active page and when that page has no
        // sets, so one error message covers both cases and uses code 0.
        val practiceProblemSetInfo = practiceProblemSet
        if (practiceProblemSetInfo == null) {
            callback.onError(0, "No active canvas page or no practice problem sets for active page")
            return
        }
        practiceTestService.getQuestion(
            practiceProblemSetInfo.practiceProblemSetId,
            questionId,
            callback
        )
    }

    /**
     * Load entire question set associated with the active whiteboard canvas. [callback] will
     * be called on completion.
     */
    override fun loadPracticeQuestions(callback: ApiCallback<List<VtopQuestion>>) {
        // Same guard as loadQuestion; questions are always fetched for the first problem set of
        // the active page.
        val practiceProblemSetInfo = practiceProblemSet
        if (practiceProblemSetInfo == null) {
            callback.onError(0, "No active canvas page or no practice problem sets for active page")
            return
        }
        practiceTestService.getQuestions(
            practiceProblemSetInfo.practiceProblemSetId, callback
        )
    }

    /**
     * Load the problem result for the provided problem result id. [callback] will be called with
     * the result on completion.
     */
    override fun loadProblemResult(problemResultId: Long, callback: ApiCallback<Any>) {
        practiceTestService.loadProblemResult(problemResultId, callback)
    }

    /**
     * Submit a question answer to the connected peers.
     */
    override fun submitAnswer(questionClientUpdatedAnswer: QuestionClientAnswer) {
        peerDataService.sendQuestionAnswer(questionClientUpdatedAnswer)
    }

    /**
     * Start a practice problem set.
     *
     * @param isTestRunning whether the test is running
     * @param callback called with the problem set when completed
     */
    override fun startPracticeTest(
        isTestRunning: Boolean, callback: ApiCallback<PracticeProblemSetInfo>
    ) {
        // Guarded like the other practice calls, so no request is made without an active page that
        // has a problem set.
        val practiceProblemSetInfo = practiceProblemSet
        if (practiceProblemSetInfo == null) {
            callback.onError(0, "No active canvas page or no practice problem sets for active page")
            return
        }
        practiceTestService.getPracticeSetInfo(
            practiceProblemSetInfo.practiceProblemSetId,
            isTestRunning,
            object : ApiCallback<PracticeProblemSetInfo> {
                override fun onSuccess(result: PracticeProblemSetInfo) {

                    // Peers are told about the start or stop only after the backend call succeeds,
                    // and before the caller gets the result; on error, no peer message is sent.
                    this@CanvasPageManager.peerDataService.sendPracticeUpdate(
                        PracticeSessionEvent(practiceProblemSetInfo.practiceProblemSetId, isTestRunning)
                    )
                    callback.onSuccess(result)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    // Errors are passed through unchanged.
                    callback.onError(errorCode, errorMessage)
                }
            })
    }

    /**
     * Only the first problem set of the active page is used; any later sets on that page are
     * ignored.
     */
    override val practiceProblemSet: PracticeProblemSetInfo?
        get() {
            val practiceProblemSets = activePage?.practiceProblemSetInfos
            return if (practiceProblemSets != null && practiceProblemSets.size > 0)
                practiceProblemSets[0]
            else
                null
        }

    /**
     * The web view is set before the JavaScript interface is added, and registration comes last,
     * so the sticky ContextEvent is delivered only once the bridge is in place.
     */
    override fun attachWebView(webView: WebView) {
        nativeToWeb.webView = webView
        webView.addJavascriptInterface(
            nativeFromWeb,
            WhiteboardJsBridge.getJavascriptInterfaceName()
        )
        eventBus.register(this)
    }

    /**
     * Reverses attachWebView. It also drops the session context and empties the page list with
     * index -1, so activePage is cleared until new whiteboards arrive.
     */
    override fun detachWebView(webView: WebView) {
        practiceTestService.clearCache()
        eventBus.unregister(this)
        sessionContext = null
        webView.removeJavascriptInterface(WhiteboardJsBridge.getJavascriptInterfaceName())
        nativeToWeb.webView = null
        canvasPages.list.clear()
        canvasPages.currentIndex = -1
    }

    override fun selectPage(wbid: Long) {
        nativeToWeb.selectPage(wbid)
    }

    override fun addCanvasPage(
        makeActive: Boolean,
        pageAddCompleteCallback: Runnable
    ) {
        // Every exit path of this method runs pageAddCompleteCallback exactly once: the early
        // bail-outs, the demo path, the save success through finishPageAdd, and both error
        // callbacks.
        val context = sessionContext
        if (context == null) {
            Logger2.info("No session context, bail on adding canvas page")
            pageAddCompleteCallback.run()
            return
        }

        // Both the access key and the session uid are needed by the backend save below, so either
        // being null aborts the add.
        if (sessionContext?.accessKey == null || sessionContext?.sessionUid == null) {
            Logger2.info("Session context access key or session uid null, bail on adding canvas page")
            pageAddCompleteCallback.run()
            return
        }

        val newPage = LlpWhiteboard()
        newPage.json = ""

        // The new page's index is one past the highest existing index. For example, pages with
        // indexes 0, 1 and 4 give 5, and an empty list gives 0.
        val ab = canvasPages.list.maxByOrNull { it.index }   // the list is sorted
        newPage.index =
            if (ab == null) 0 else ab.index + 1 // just make it lastIndex + 1
        newPage.isActive = makeActive

        Logger2.info("new page host index: ${newPage.index}")

        // In demo sessions the page is added locally and broadcast to peers without a backend
        // save. Otherwise it is added only after the backend returns the saved whiteboard.
        if (isSessionReady) {
            addPageFromWhiteboard(newPage, true)
            pageAddCompleteCallback.run()
        } else {
            // The saved whiteboard returned by the API, not newPage, is what gets added to the
            // list.
            api.saveLlpWhiteboard(
                sessionContext?.accessKey,
                sessionContext?.sessionUid,
                newPage,
                { whiteboard -> onWhiteboardCreated(pageAddCompleteCallback, whiteboard) },
                object : TutorApi.ErrorCallback {
                    override fun onError(message: String?) {
                        Logger2.error("call to post new whiteboard error: $message")
                        // On failure, no page is added, but the completion callback still runs on
                        // the main looper.
                        postToMainLooper(pageAddCompleteCallback)
                    }

                    override fun onUnauthorized() {
                        Logger2.error("call to post new whiteboard error: unauthorized")
                        postToMainLooper(pageAddCompleteCallback)
                    }
                })
        }
    }

    /**
     * The add is not done inside the API callback itself; it is posted to the main looper so the
     * page list and web view are touched there.
     */
    private fun onWhiteboardCreated(
        pageAddCompleteCallback: Runnable,
        whiteboard: LlpWhiteboard
    ) {
        // apply the new whiteboard on main and run pageAddCompleteCallback
        postToMainLooper { finishPageAdd(whiteboard, pageAddCompleteCallback) }
    }

    private fun finishPageAdd(
        whiteboard: LlpWhiteboard,
        pageAddCompleteCallback: Runnable
    ) {
        addPageFromWhiteboard(whiteboard, true)
        pageAddCompleteCallback.run()
    }

    /**
     * Save the current canvas data.
     */
    override fun saveCurrentCanvas() {
        // Without an active page nothing is saved; otherwise only the active page, by its
        // whiteboard id, is saved.
        val activePage = activePage ?: return
        val wbid = activePage.whiteboardId
        nativeToWeb.saveCanvas(wbid)
    }

    override fun clearCanvas() {
        // A no-op when there is no active page.
        val activePage = activePage ?: return
        nativeToWeb.clearCanvas(activePage.whiteboardId)
    }

    override fun setZoom(scale: Float) {
        nativeToWeb.setZoom(scale)
    }

    override fun setCanvasViewport(x: Float, y: Float, scale: Float) {
        nativeToWeb.setViewport(x, y, scale)
    }

    override fun toggleZoom(x: Float, y: Float) {
        // Toggles between scales 1 and 2: any scale other than 1 (for example 1.5 or 2) goes to 1,
        // and exactly 1 goes to 2.
        val activePage = activePage ?: return
        if (activePage.viewport.scale != 1f)
            nativeToWeb.setViewport(1f, x, y)
        else
            nativeToWeb.setViewport(2f, x, y)

    }

    // GRID
    override fun setGridVisible(visible: Boolean) {
        // Peers are notified first, then the local web view, and the page state last, so the page
        // remembers the grid setting for later reloads.
        val activePage = activePage ?: return

        peerDataService.sendWhiteboardGrid(activePage.whiteboardId, visible)
        nativeToWeb.setGridVisible(visible)
        activePage.gridVisible = visible
    }

    override fun addPeriodicTable() {
        // Inserts the fixed image held in the companion object, through the same path as
        // insertImage.
        nativeToWeb.insertImage(PERIODIC_TABLE_URL)
    }

    // PEN
    override fun canUndo(): Boolean {
        // Besides returning the flag, this posts an UndoRedoStateEvent as a side effect; with no
        // active page both flags are false.
        val canvasPage = activePage
        val canUndo = canvasPage?.canUndo ?: false
        postPageState(canvasPage)
        return canUndo
    }

    override fun canRedo(): Boolean {
        // Mirrors canUndo, including posting the undo/redo state event.
        val canvasPage = activePage
        val canRedo = canvasPage?.canRedo ?: false
        postPageState(canvasPage)
        return canRedo
    }

    override fun setStampTag(tag: String) {
        nativeToWeb.setStampTag(tag)
    }

    override fun setNoteTag(tag: String) {
        nativeToWeb.setNoteTag(tag)
    }

    override fun insertLatex(latex: String, svg: String) {
        nativeToWeb.insertLatex(latex, svg)
    }

    override fun updateLatex(
        editingObjectId: String,
        latex: String,
        svg: String
    ) {
        nativeToWeb.updateLatex(editingObjectId, latex, svg)
    }

    override fun setPageSize(
        pageWidthInPixels: Int,
        pageHeightInPixels: Int
    ) {
        nativeToWeb.setPageSize(pageWidthInPixels, pageHeightInPixels)
    }

    override fun setEditingMode(newMode: WhiteboardService.EditingMode) {
        nativeToWeb.setEditingMode(newMode.value)
    }

    override fun setPenWidth(widthLevel: Int) {
        nativeToWeb.setPenWidth(widthLevel)
    }

    override fun setLineType(lineType: ArrowToolView.ArrowLineType) {
        nativeToWeb.setLineType(lineType.getJsLineType())
    }

    override fun setArrowEndpoints(
        leftEndpoint: ArrowToolView.ArrowEndpointType,
        rightEndpoint: ArrowToolView.ArrowEndpointType
    ) {
        nativeToWeb.setArrowEndpoints(
            leftEndpoint.getJsArrowEndpointType(), rightEndpoint.getJsArrowEndpointType()
        )
    }

    override fun setStrokeColor(color: String) {
        nativeToWeb.setStrokeColor(color)
    }

    override fun setLineColor(color: String) {
        nativeToWeb.setLineColor(color)
    }

    override fun setBackgroundColor(color: String) {
        nativeToWeb.setBackgroundColor(color)
    }

    override fun setOpacity(opacity: Float) {
        nativeToWeb.setOpacity(opacity)
    }

    override fun setFillColor(color: String) {
        nativeToWeb.setFillColor(color)
    }

    override fun setThickness(thickness: Int) {
        nativeToWeb.setThickness(thickness)
    }

    override fun setFontSize(fontSize: Int) {
        nativeToWeb.setFontSize(fontSize)
    }

    override fun setFontStyle(fontStyle: String) {
        nativeToWeb.setFontStyle(fontStyle)
    }

    override fun setTextColor(color: String) {
        nativeToWeb.setTextColor(color)
    }

    // etherpad
    override val etherpadUrl: String?
        get() {
            // The URL is the base URL, a dash, the whiteboard id, then the fixed parameters; for
            // example, base B and id 42 give B-42 followed by the parameter string. It is null
            // when there is no active page or the base URL is null or blank.
            val page = activePage
            val wbid = page?.whiteboardId
            val etherpadBaseUrl = sessionContext?.vtopSession?.etherpadBaseUrl
            return if (wbid == null || etherpadBaseUrl == null || etherpadBaseUrl.isBlank())
                null
            else
                etherpadBaseUrl + "-" + wbid + ETHERPAD_PARAMETERS
        }

    // viewport
    override fun setViewportBounds(
        viewportBoundsWidth: Int,
        viewportBoundsHeight: Int,
        viewportBoundsX: Int,
        viewportBoundsY: Int
    ) {
        // Unlike the debounced viewport path, these bounds are sent as given, with no scaling. The
        // user id falls back to 0 when there is no session context.
        val activePage = activePage ?: return
        val update = WhiteboardViewportUpdatedPeerData(
            activePage.whiteboardId,
            viewportBoundsWidth,
            viewportBoundsHeight,
            viewportBoundsX,
            viewportBoundsY,
            sessionContext?.userId ?: 0L
        )
        peerDataService.sendWhiteboardViewport(update)
    }

    // SHAPES AND SELECTION
    override fun setReadOnly(readOnly: Boolean) {
        nativeToWeb.setReadOnly(readOnly)
    }

    override fun setEditable(editable: Boolean) {
        nativeToWeb.setEditable(editable)
    }

    //--------------------------------------------------------------
    //------   Start Events coming from remote canvas page  --------
    //--------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(whiteboardCanvasEvent: LegacyPeerDataService.WhiteboardCanvasEvent) {
        val source = whiteboardCanvasEvent.source
        val payload = whiteboardCanvasEvent.payload

        // Events for a page other than the active one are not applied. That page is only marked
        // dirty, so lookUpCanvasPage refetches its content the next time it is opened.
        val page = activePage
        if (page == null) {
            Logger2.info("no active canvasPage for whiteboard update event, ignore")
            return
        } else if (page.whiteboardId != payload.whiteboardId) {
            Logger2.info("canvasPage.wbid:" + page.whiteboardId + " != eventObject.wbid:" + payload.whiteboardId + ", ignore set wbid:" + payload.whiteboardId + " dirty")
            markPageDirty(payload.whiteboardId)
            return
        }

        val eventType = payload.eventType

        // The undo/redo state is reposted only when the page reports that it actually removed the
        // object.
        if (eventType == "object-removed") {
            val payloadFabricId = payload.payloadFabricId
            if (page.removeObject(payloadFabricId))
                postPageState(page)
        }

        // Adding a document-editor object tells listeners that the page now contains one.
        if (eventType == "object-added" && payload.isDocEditorObject)
            eventBus.post(
                WhiteboardService.DocEditorEvent(
                    payload.whiteboardId,
                    true
                )
            )

        // Only an added image object turns on the blocking wait for the web view's async
        // completion; every other event type is sent without waiting.
        val imageAddedFirstStep = isImageObjectAdded(payload)
        val asyncWaitTimeoutEnabled = imageAddedFirstStep
        scheduleAsyncCanvasUpdate(asyncWaitTimeoutEnabled, source)
    }

    private fun scheduleAsyncCanvasUpdate(
        asyncWaitTimeoutEnabled: Boolean,
        source: String
    ) {
        // The flag is set before the payload is sent, so a completion event that arrives during
        // the send is not lost.
        if (asyncWaitTimeoutEnabled) {
            pendingAsyncCanvasUpdate = true
        }
        // The payload is sent with collaboration on and undo/redo off, so the remote change is not
        // recorded in the local undo history by this call.
        sendUpdatePayload(true, false, source)

        // The flag is checked again after the send. If the completion has already cleared it, no
        // wait happens; otherwise the calling thread blocks until the flag clears or 2000 ms pass.
        if (asyncWaitTimeoutEnabled && pendingAsyncCanvasUpdate) {
            // block until the web view reports the async update as complete or the wait times out
            PollingWaiter.waitFor(
                validAfterExpiration = false,
                pollIntervalInMilliseconds = CANVAS_UPDATE_ASYNC_WAIT_POLL_INTERVAL_MS,
                timeoutLengthInMilliseconds = CANVAS_UPDATE_ASYNC_WAIT_TIMEOUT_MS,
                condition = { !pendingAsyncCanvasUpdate },
                joinPollingThreadWithTimeout = CANVAS_UPDATE_ASYNC_JOIN_TIMEOUT_MS
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(gridEvent: LegacyPeerDataService.WhiteboardGridEvent) {
        // Grid events for a page other than the active one are only ignored; unlike canvas events,
        // they do not mark that page dirty.
        val page = activePage
        if (page == null) {
            Logger2.info("no active canvasPage for whiteboard grid event, ignore")
            return
        } else if (page.whiteboardId != gridEvent.getWhiteboardId()) {
            Logger2.info("canvasPage.wbid:" + page.whiteboardId + " != event.wbid:" + gridEvent.getWhiteboardId() + ", ignore")
            return
        }

        Logger2.info("grid event: wbid = " + gridEvent.getWhiteboardId() + " isShowing = " + gridEvent.isShowing())
        // The page keeps the grid state, and the GridEvent lets the UI mirror it.
        page.gridVisible = gridEvent.isShowing()
        eventBus.post(WhiteboardService.GridEvent(gridEvent.isShowing()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WhiteboardService.ViewportChangedEvent) {
        Logger2.info("viewport changed!")
        // The viewport is stored on the page at once, while the broadcast to peers goes through
        // the 100 ms debounce.
        val page = activePage
        if (page != null) {
            page.updateViewport(event)
            debounceWhiteboardViewportUpdatedPeerData(page.whiteboardId, event)

        }
    }

    /**
     * ASYNC delivery runs this on a separate thread, so it can clear the flag while the main
     * thread is blocked polling in scheduleAsyncCanvasUpdate.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: WhiteboardService.AsyncUpdateCompleteEvent) {
        pendingAsyncCanvasUpdate = false
    }

    /**
     * Without a thread mode, this runs on the thread that posted the event.
     */
    @Subscribe
    fun onEvent(whiteboardUpdateEvent: WhiteboardService.WhiteboardUpdateEvent) {
        logWhiteboardUpdate(whiteboardUpdateEvent)
        val page = activePage

        // Unless skipped, the redo/undo pair becomes a command in the active page's history. This
        // assumes an active page exists.
        if (!whiteboardUpdateEvent.skipUndoRedo)
            page!!.applyUpdate(
                WhiteboardCommand(
                    whiteboardUpdateEvent.redo,
                    whiteboardUpdateEvent.undo,
                    whiteboardUpdateEvent.groupId, this
                )
            )

        if (!whiteboardUpdateEvent.skipCollab)
            // Only the redo payload goes to peers.
            peerDataService.sendWhiteboardCanvas(whiteboardUpdateEvent.redo)

        // Every update counts as one draw event in the session context, whether or not it was
        // collaborated or recorded.
        sessionContext?.addDrawEvent(1)

        postPageState(page)
    }

    @Subscribe
    fun onEvent(canvasContentEvent: WhiteboardService.CanvasContentEvent) {
        val canvasPage = activePage
        if (canvasPage != null) {
            // The web view's JSON always replaces the page content; it is written to the backend
            // as the active page only outside demo sessions.
            canvasPage.json = canvasContentEvent.json

            if (!isSessionReady) {
                vtopService.putLlpWhiteboard(
                    this,
                    sessionContext?.accessKey,
                    sessionContext?.sessionUid,
                    canvasPage.toWhiteboard(true)
                )
            }
        }
    }

    /**
     * Being sticky, the latest context is delivered as soon as attachWebView registers. A null
     * context clears the stored one without touching the practice listener.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: LlpSessionService.ContextEvent) {
        val context = event.context
        this.sessionContext = context
        if (context != null) practiceTestService.setListener(context)
    }


    //--------------------------------------------------------------
    //--------- Public Interface Navigation Methods ----------------
    //--------------------------------------------------------------

    override val activePage: WhiteboardState?
        get() = canvasPages.current


    /**
     * Rebuilds the page list from scratch: the list is cleared, the whiteboards are sorted by
     * index and converted. activeIndex becomes the list position of the last active whiteboard in
     * sorted order.
     */
    override fun setWhiteboards(
        whiteboards: List<LlpWhiteboard>,
        deviceVersionsResponse: VtopDeviceVersionsResponse?
    ) {
        this.deviceVersionsResponse = deviceVersionsResponse

        // the page list must be recreated when the new whiteboards are received
        canvasPages.list.clear()

        // convert
        var activeIndex: Int? = null
        // For example, whiteboards with indexes 2, 0 and 1, where index 1 is active, sort to 0, 1,
        // 2, giving activeIndex 1.
        for ((index, wb) in whiteboards.sortedWith(Comparator { o1, o2 -> o1.index.compareTo(o2.index) })
            .withIndex()) {

            canvasPages.list.add(
                wb.toWhiteboardState()
            )

            if (wb.isActive) activeIndex = index
        }

        // Listeners get the page count and the active position, or 0 when no whiteboard is marked
        // active.
        eventBus.post(WhiteboardService.PagesUpdatedEvent(canvasPages.list.size, activeIndex ?: 0))

        // load the current one right away
        if (activeIndex != null) {
            val canvasPage = canvasPages.pageAt(activeIndex)
            if (canvasPage != null) {
                // The device versions' custom properties are sent as a JSON array, or an empty
                // array "[]" when there is no response.
                val customCanvasObjectIdentifyingPropertiesJSONArray =
                    if (deviceVersionsResponse != null) gson.toJson(deviceVersionsResponse.customCanvasObjectIdentifyingProperties)
                    else "[]"

                nativeToWeb.setCustomObjectProperties(customCanvasObjectIdentifyingPropertiesJSONArray)
                applyPageToWeb(canvasPage)
                nativeToWeb.setViewport(
                    canvasPage.viewport.scale, canvasPage.viewport.y,
                    canvasPage.viewport.x
                )
                postPageState(canvasPage)
            }
        }
    }

    override val pageCount: Int
        get() = canvasPages.list.size


    /**
     * The old page is captured before the lookup, so onNewPageLoaded can save it as inactive after
     * the switch.
     */
    override fun getPageAt(index: Int, callback: Callback<WhiteboardState?>) {
        val oldPage = canvasPages.current
        val newPage = canvasPages.pageAt(index)

        // When pageAt gives no page, the callback gets null and nothing is sent to the web view or
        // backend.
        if (newPage == null) {
            callback.accept(null)
            return
        }

        lookUpCanvasPage(
            newPage
        ) { onNewPageLoaded(newPage, oldPage, callback) }
    }

    override fun findPage(wbid: Long, callback: Callback<Pair<Int, WhiteboardState?>?>) {
        // The first page with a matching whiteboard id is used; when there is no match, the
        // callback gets null.
        val pageIndex = canvasPages.list.indexOfFirst { it.whiteboardId == wbid }

        if (pageIndex < 0) {
            callback.accept(null)
            return
        }

        // The result pairs the list position with whatever getPageAt delivers, which may be a null
        // page.
        getPageAt(
            pageIndex
        ) { page ->
            deliverPageResult(
                callback,
                pageIndex,
                page
            )
        }
    }

    /**
     * Returns the session's demo flag, and false when there is no session context. Each backend
     * write guarded by it is skipped when it is true.
     */
    val isSessionReady: Boolean
        get() = sessionContext?.isDemoSession ?: false

    override fun setActivePage(wbid: Long) {
        nativeToWeb.setActivePage(wbid)
    }

    private fun lookUpCanvasPage(
        canvasPage: WhiteboardState,
        runnable: Runnable
    ) {
        // lookup the dirty page
        if (canvasPage.isDirty) {
            // Dirty pages are refetched from the host and their JSON replaced before the runnable
            // runs.
            Logger2.info("canvasPageLookup isDirty=true, looking up...")
            api.getLlpWhiteboard(
                sessionContext?.accessKey,
                sessionContext?.sessionUid,
                canvasPage.whiteboardId,
                { whiteboard ->
                    applyCanvasContent(canvasPage, runnable, whiteboard)
                },
                object : TutorApi.ErrorCallback {
                    // On a failed fetch the runnable still runs, with the page keeping its stale
                    // JSON and its dirty flag.
                    override fun onError(message: String?) {
                        Logger2.error("Failed to get whiteboard content from host: $message")
                        postToMainLooper(runnable)
                    }

                    override fun onUnauthorized() {
                        Logger2.error("Failed to get whiteboard content from host: unauthorized")
                        postToMainLooper(runnable)
                    }
                })
        } else {
            Logger2.info("canvasPageLookup isDirty=false, content:" + canvasPage.json)
            // Clean pages need no fetch, but the runnable is still posted rather than run inline,
            // so both paths finish on the main looper.
            postToMainLooper(runnable)
        }
    }

    private fun applyCanvasContent(
        canvasPage: WhiteboardState,
        runnable: Runnable,
        whiteboard: LlpWhiteboard
    ) {
        Logger2.info("canvasPageLookup looking up...done content: " + whiteboard.json)
        // The dirty flag is cleared only after a successful fetch, together with the content
        // update.
        canvasPage.isDirty = false
        canvasPage.json = whiteboard.json

        postToMainLooper(runnable)
    }

    fun postToMainLooper(runnable: Runnable) {
        // A new Handler on the main looper is created per call; the runnable always runs later,
        // even when the caller is already on the main thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post(runnable)
    }

    private fun onNewPageLoaded(
        newPage: WhiteboardState, oldPage: WhiteboardState?,
        callback: Callback<WhiteboardState?>
    ) {
        // The order matters here. Content goes first, then the viewport and the undo/redo state,
        // then the new page is saved as active, the canvas is refreshed, and the old page is saved
        // as inactive, before the caller is told.
        applyPageToWeb(newPage)
        nativeToWeb.setViewportPosition(
            newPage.viewport.x.toInt(),
            newPage.viewport.y.toInt(),
            newPage.viewport.scale
        )
        postPageState(newPage)
        if (!isSessionReady) {
            vtopService.putLlpWhiteboard(
                this,
                sessionContext?.accessKey,
                sessionContext?.sessionUid,
                newPage.toWhiteboard(true)
            )
        }
        refreshCanvas()
        // The old page is saved as inactive only when there was one and the session is not a demo.
        if (oldPage != null && !isSessionReady)
            vtopService.putLlpWhiteboard(
                this,
                sessionContext?.accessKey,
                sessionContext?.sessionUid,
                oldPage.toWhiteboard(false)
            )
        callback.accept(newPage)
    }

    /**
     * Wraps the list position and page into one pair for findPage's callback.
     */
    private fun deliverPageResult(
        callback: Callback<Pair<Int, WhiteboardState?>?>,
        pageIndex: Int,
        page: WhiteboardState?
    ) {
        callback.accept(
            Pair<Int, WhiteboardState?>(pageIndex, page)
        )
    }

    override fun addWhiteboard(whiteboard: LlpWhiteboard) {
        // Pages added here are not saved to the backend and not announced to peers; postToVtop is
        // false.
        addPageFromWhiteboard(whiteboard, false)
    }

    private fun addPageFromWhiteboard(whiteboard: LlpWhiteboard, postToVtop: Boolean) {
        // The old page is held in a Ref so the error callbacks below can read it after the list
        // changes.
        val oldPage = Ref.ObjectRef<WhiteboardState?>()
        oldPage.element = canvasPages.current
        var activeIndex = 0

        // activeIndex holds a page index, not a list position. It starts from the current page,
        // and an incoming active whiteboard overrides it.
        if (canvasPages.current != null) activeIndex = canvasPages.current!!.index

        if (whiteboard.isActive) activeIndex = whiteboard.index

        canvasPages.list.add(
            whiteboard.toWhiteboardState()
        )

        val pages = canvasPages.list
        // After sorting, the loop maps that page index back to a list position. For example, with
        // current index 3 and sorted indexes 0, 1, 3, 4, where 4 is the new inactive page, the
        // position is 2. If no page matches, position 0 is used.
        if (pages.size > 1) pages.sortWith(Comparator { p1, p2 ->
            p1.index.compareTo(p2.index)
        })

        // the last page holding the active index wins
        var newActiveIdx = 0
        for ((index, pageI) in pages.withIndex()) {
            if (pageI.index == activeIndex) {
                newActiveIdx = index
            }
        }

        canvasPages.currentIndex = newActiveIdx
        val activePage = this.activePage

        // The previously active page is saved as inactive only when the active page actually
        // changed, the session is not a demo, and the caller asked for backend posting.
        if (oldPage.element != null && activePage != null && oldPage.element != activePage && !isSessionReady && postToVtop)
            api.updateLlpWhiteboard(
                sessionContext?.accessKey, sessionContext?.sessionUid,
                oldPage.element!!.toWhiteboard(false),
                { logOldPageSaved(oldPage, it) }, // Post old whiteboard success
                object : TutorApi.ErrorCallback { // Post old whiteboard error
                    override fun onError(message: String?) {
                        Logger2.error("save old active page wbid:" + oldPage.element!!.whiteboardId + " failed: " + message)
                    }

                    override fun onUnauthorized() {
                        Logger2.error("save old active page wbid:" + oldPage.element!!.whiteboardId + " failed: unauthorized")
                    }
                })

        // The newly active page is pushed to the web view even when the added page is not the
        // active one. Peers hear about the creation only when postToVtop is true.
        if (activePage != null) {
            applyPageToWeb(activePage)
            nativeToWeb.setViewport(
                activePage.viewport.scale, activePage.viewport.y,
                activePage.viewport.x
            )
            postPageState(activePage)
            if (postToVtop)
                peerDataService.sendWorkboardCreated(
                    WhiteboardSaveRequest(
                        whiteboard.whiteboardId,
                        whiteboard.isActive, whiteboard.index, whiteboard
                    )
                )
            refreshCanvas()
        }
    }

    private fun logOldPageSaved(
        oldPage: Ref.ObjectRef<WhiteboardState?>,
        it: LlpWhiteboard?
    ) {
        // The saved whiteboard passed in is not used; only the old page's id is logged.
        Logger2.info("save old active page wbid:" + oldPage.element!!.whiteboardId + " success")
    }

    override fun insertImage(imageUrl: String) {
        nativeToWeb.insertImage(imageUrl)
    }

    /**
     * With no page, both undo and redo are reported as false.
     */
    private fun postPageState(page: WhiteboardState?) {
        this.eventBus.post(
            WhiteboardService.UndoRedoStateEvent(
                page?.canUndo ?: false, page?.canRedo ?: false
            )
        )
    }

    /**
     * Every page with the id is marked, in case more than one matches.
     */
    private fun markPageDirty(wbid: Long) {
        for (c in canvasPages.list) {
            if (c.whiteboardId == wbid) {
                c.isDirty = true
            }
        }
    }

    private fun applyPageToWeb(activePage: WhiteboardState) {
        // Flags are computed from the stored JSON before it is sent, so the grid and doc-editor
        // events below describe the content just loaded.
        val customCanvasObjectIdentifyingProperties = deviceVersionsResponse?.customCanvasObjectIdentifyingProperties ?: emptyList()
        val contentFlags =
            parseContentFlags(activePage.json, customCanvasObjectIdentifyingProperties)
        nativeToWeb.setPageContent(activePage.whiteboardId, activePage.json)

        // Grid and doc-editor events are posted on every page load, including false values, so the
        // UI state is reset for pages without them.
        eventBus.post(WhiteboardService.GridEvent(contentFlags.doesContainGridObject))
        eventBus.post(
            WhiteboardService.DocEditorEvent(
                activePage.whiteboardId,
                contentFlags.doesContainDocEditorObject
            )
        )
        // The pruned-objects event is posted only when the content has any of the custom
        // identifying properties.
        if (contentFlags.didPruneUnsupportedObjects)
            eventBus.post(WhiteboardService.PrunedObjectsEvent())
    }

    override fun sendUpdatePayload(
        doCollab: Boolean,
        doUndoRedo: Boolean,
        updatePayloadJson: String
    ) {
        nativeToWeb.sendUpdatePayload(doCollab, doUndoRedo, updatePayloadJson)
    }

    override fun refreshCanvas() {
        nativeToWeb.refreshCanvas()
    }

    override fun reloadCanvas() {
        nativeToWeb.reload()
    }

    private fun sendWhiteboardViewportUpdatedPeerData(
        id: Long,
        dimension: WhiteboardService.ScalableRectangularDimension
    ) {
        // The center is turned into an Int before the division, and a zero scale counts as 1. For
        // example, centerX 301.7 with scaleX 2 gives 301 / 2 = 150.5, which truncates to 150, then
        // is negated to -150.
        val scaled_x =
            -1 * (dimension.centerX
                .toInt() / valueOrDefaultIfEqual(dimension.scaleX, 0f, 1f)).toInt()
        val scaled_y =
            -1 * (dimension.centerY
                .toInt() / valueOrDefaultIfEqual(dimension.scaleY, 0f, 1f)).toInt()

        // For example, width 800 and height 600 at scale 2 on both axes give 400 by 300, and a
        // zero scale leaves the size unchanged.
        val scaled_width =
            (dimension.dimWidth / valueOrDefaultIfEqual(dimension.scaleY, 0f, 1f)).toInt()
        val scaled_height =
            (dimension.dimHeight / valueOrDefaultIfEqual(dimension.scaleX, 0f, 1f)).toInt()

        val update = WhiteboardViewportUpdatedPeerData(
            id,
            scaled_width,
            scaled_height,
            scaled_x,
            scaled_y,
            sessionContext?.userId ?: 0L
        )

        peerDataService.sendWhiteboardViewport(update)
    }

    private fun debounceWhiteboardViewportUpdatedPeerData(
        pageId: Long,
        viewportDimension: WhiteboardService.ScalableRectangularDimension
    ) {
        // Any pending send from an earlier viewport event is cancelled, so only the latest
        // dimensions are broadcast after the delay.
        if (debouncedViewportUpdateRunnerWithTimeout != null) {
            debouncedViewportUpdateRunnerWithTimeout?.cancel()
            debouncedViewportUpdateRunnerWithTimeout = null
        }
        // A fresh Debouncer is created for every event instead of reusing the cancelled one.
        debouncedViewportUpdateRunnerWithTimeout = Debouncer()
        debouncedViewportUpdateRunnerWithTimeout!!.schedule(
            null,
            DEBOUNCE_VIEWPORT_UPDATE_DELAY_MS
        ) { applyViewportChange(pageId, viewportDimension) }
    }

    private fun applyViewportChange(
        id: Long,
        dimension: WhiteboardService.ScalableRectangularDimension
    ) {
        sendWhiteboardViewportUpdatedPeerData(id, dimension)
    }

    override fun trackPanEvent(panEnded: AnalyticsEvent.AnalyticsCategory?) {
        // Nothing is tracked without an active page. The label is the active page's viewport
        // bounds, as text.
        val canvasPage = activePage
        if (canvasPage != null) {

            val analyticsBuilder = AnalyticsEvent.AnalyticsEventBuilder()

            val panEvent = analyticsBuilder.feature(AnalyticsEvent.Section.Whiteboard)
                .category(panEnded).action(AnalyticsEvent.Action.Panned)
                .label(AnalyticsEvent.AnalyticsLabel.Value, formatBounds(toBounds(canvasPage.viewport)))
                .build()

            analyticsService.sendEvent(panEvent)
        }
    }

    private fun formatBounds(rect: RectBounds?): String? {
        // The four edges are joined in left, top, right, bottom order with commas and no spaces;
        // null bounds give a null label.
        if (rect == null) return null

        return listOf(rect.left, rect.top, rect.right, rect.bottom)
            .joinToString(separator = ",")
    }

    private fun isImageObjectAdded(eventObject: WhiteboardCanvasPayload): Boolean {
        val eventType = eventObject.eventType
        // Both conditions must hold: an added object whose type is image.
        return eventType == "object-added" && eventObject.objectType == "image"
    }

    private fun logWhiteboardUpdate(whiteboardUpdateEvent: WhiteboardService.WhiteboardUpdateEvent) {
        Logger2.info("wbUpdate: skipCollab:" + whiteboardUpdateEvent.skipCollab + " skipUndoRedo:" + whiteboardUpdateEvent.skipUndoRedo)
        Logger2.info("wbUpdate: redo: " + whiteboardUpdateEvent.redo)
        Logger2.info("wbUpdate: undo: " + whiteboardUpdateEvent.undo)
        Logger2.info("wbUpdate: groupId: " + whiteboardUpdateEvent.groupId)
    }

    // returns the fallback when the value equals the given one (used to avoid dividing by a zero scale)
    private fun valueOrDefaultIfEqual(value: Float, compareTo: Float, fallback: Float): Float {
        // For example, a scale of 0 returns the fallback 1, while 0.5 is returned unchanged.
        return if (value == compareTo) fallback else value
    }

    private fun parseContentFlags(
        json: String?,
        customCanvasObjectIdentifyingProperties: List<String>
    ): ContentFlags {
        // When the JSON cannot be turned into an element, for example because it is null, all
        // three flags are false.
        val wbSerialized = GsonFromJson.fromJson(gson, json, JsonElement::class.java)
            ?: return ContentFlags(
                didPruneUnsupportedObjects = false,
                doesContainGridObject = false,
                doesContainDocEditorObject = false
            )

        // Set from whether any element carries one of the custom identifying properties.
        val didPruneUnsupportedObjects =
            JsonContentChecker.hasCustomProperties(
                wbSerialized,
                customCanvasObjectIdentifyingProperties
            )

        val doesContainGridObject = JsonContentChecker.matches(
            wbSerialized
        ) {
            // A grid object needs the isGrid key present and true; a false value does not count.
            it.has("isGrid") && it["isGrid"].asBoolean
        }

        val doesContainDocEditorObject =
            JsonContentChecker.matches(wbSerialized) {
                // Only the key's presence matters, not its value.
                it.has("documentEditorId")
            }

        Logger2.info(
            "parseJsonContent containsDocEditor = $doesContainDocEditorObject json = $json"
        )

        return ContentFlags(
            didPruneUnsupportedObjects,
            doesContainGridObject,
            doesContainDocEditorObject
        )
    }

    // Stores information from the canvas JSON
    class ContentFlags(
        val didPruneUnsupportedObjects: Boolean,
        val doesContainGridObject: Boolean,
        val doesContainDocEditorObject: Boolean
    )

    companion object {

        // default image inserted as the periodic table
        private val PERIODIC_TABLE_URL =
            "https://assets.example/periodic-table.png"
        /**
         * One shared Gson instance is used both to serialize the custom properties and to parse
         * page JSON.
         */
        private val gson = GsonProvider.getGson()
    }
}
