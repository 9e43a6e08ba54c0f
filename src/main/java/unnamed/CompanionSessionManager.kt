/*
 * Keeps one companion session's context and state and carries requests out to VtopSessionApi,
 * PrincipalService and the peer channel. A join call (joinAppointment, joinSession or joinDirect)
 * stores a CompanionSessionContext, moves to PREPARED and issues a request. The answers come back
 * as bus events, and each handler acts only on events whose isFor(this) holds. A
 * SessionConfigRequestEvent for this instance leads to enterSession, which connects the peer
 * service and sets IN_SESSION. Outgoing sends and runInSession calls work only in IN_SESSION, and
 * endSession tears the connection down and returns to IDLE. The handlers share serviceState,
 * companionSessionContext, vtopStateCallInitiator and vtopBaseUrlOverride.
 */
package unnamed

import android.graphics.Bitmap
import com.pusher.client.channel.User
import com.obvono.common.analytics.AnalyticsEvent
import com.obvono.common.data.VtopSessionConfig
import com.obvono.common.data.VtopSessionFileRequest
import com.obvono.common.data.VtopSessionWhiteboard
import com.obvono.tutoringtools.services.impl.PusherEventService
import org.greenrobot.eventbus.Subscribe

/**
 * Drives the companion side of a session through IDLE, PREPARED and IN_SESSION, turning
 * VtopSessionApi, PrincipalService and peer-channel callbacks into AppEventBus events. Registers
 * itself on the bus at construction and is never unregistered here.
 */
class CompanionSessionManager(
    val eventBus: AppEventBus,
    val peerDataService: PeerDataService,
    val vtopService: VtopSessionApi,
    private val principalService: PrincipalService,
    private val analyticsService: AnalyticsTracker
) : VtopPeerService, BusSubscriber {

    /**
     * Only IN_SESSION unlocks the peer sends, uploadFile and runInSession; PREPARED means a
     * context is stored but the peer service is not connected yet.
     */
    enum class ServiceState {
        IDLE,
        PREPARED,
        IN_SESSION
    }

    /**
     * The initiator from the latest runInSession call. Later VtopSessionApi responses are tagged with
     * it, so two overlapping calls report the second caller for both.
     */
    private var vtopStateCallInitiator: Any? = null
    /**
     * Each join path replaces this context, and only an llpFrontend session change sets it to
     * null. Reads use ?., so a null context yields null uid and key, and a 0L member id where a
     * default is given.
     */
    private var companionSessionContext: CompanionSessionContext? = null
    /**
     * Declared without an initializer; init sets it to IDLE.
     */
    private var serviceState: ServiceState
    /**
     * Only joinDirect sets a non-null value. joinAppointment, joinSession and endSession clear it,
     * and enterSession passes it to connect.
     */
    private var vtopBaseUrlOverride: String? = null

    /**
     * Forwards online-session callbacks from the peer channel to the bus unchanged, plus a
     * member-id refresh after subscription.
     */
    private val peerOnlineSessionEventListener = object : PeerDataService.OnlineSessionListener {
        override fun onChannelSubscribed(channelType: PusherEventService.ChannelType?) {
            eventBus.post(SubscriptionSucceededEvent())
            // Runs after the subscription event is posted, so subscribers see the subscription
            // before any member ids are updated.
            peerDataService.updateMemberIds()
        }

        override fun onImageUploaded(url: String?) {
            eventBus.post(ImageUploadedEvent(url))
        }

        override fun onPageAdded(pageCount: Int) {
            eventBus.post(PageAddedEvent(pageCount))
        }

        override fun onPageSelected(index: Int) {
            eventBus.post(PageActivatedEvent(index))
        }
    }

    /**
     * Logs each callback, then posts the raw event name and data as received, with no parsing.
     */
    private val peerWhiteboardEventListener = object : PeerDataService.WhiteboardListener {
        override fun onChannelSubscribed(channelType: PusherEventService.ChannelType?) {
            Logger2.info("peerWhiteboardEventListener.onSubscriptionSucceeded")
            eventBus.post(WhiteboardSubscribedEvent())
        }

        override fun onWhiteboardEvent(eventName: String?, data: String?) {
            Logger2.info("peerWhiteboardEventListener.whiteboardEvent")
            eventBus.post(PeerWhiteboardEvent(eventName, data))
        }
    }

    /**
     * Only additions become bus events; an unsubscribed user is dropped silently.
     */
    private val peerPresenceEventListener = object : PeerDataService.PresenceListener {
        override fun onUserSubscribed(channel: String?, user: User?) {
            eventBus.post(MemberAddedEvent(channel, user))
        }

        override fun onUserUnsubscribed(channel: String?, user: User?) {
        }
    }

    /**
     * A subscription is ignored; any platform update is reported with the fixed LLP_FRONTEND
     * platform, whatever changed.
     */
    private val peerPlatformEventListener = object : PeerDataService.PlatformListener {
        override fun onChannelSubscribed(channelType: PusherEventService.ChannelType?) {
            // Do nothing
        }

        override fun onPlatformUpdated() {
            eventBus.post(LegacyPeerDataService.PlatformUpdatedEvent(PlatformUpdatedPeerData.Platform.LLP_FRONTEND))
        }
    }

    init {
        // Registered first so the @Subscribe handlers receive the answers to requests this
        // instance issues later.
        eventBus.register(this)
        serviceState = ServiceState.IDLE
    }

    override fun leaveSession(initiator: Any?) {
        // Goes through runInSession, so outside IN_SESSION it only logs an error. Here accessKey
        // is passed before sessionUid, the reverse of the whiteboard and config calls.
        runInSession(initiator, Runnable {
            vtopService.leaveSession(
                this,
                companionSessionContext?.accessKey,
                companionSessionContext?.sessionUid,
                peerDataService.socketId
            )
        })
    }

    override fun reportJsError(
        initiator: Any?,
        whiteboardJson: String,
        whiteboardSvg: String
    ): Boolean {
        // Uploads the JSON and SVG together as a VtopSessionWhiteboard and returns false when not
        // IN_SESSION.
        return runInSession(initiator, Runnable {
            vtopService.putSessionWhiteboard(
                this,
                companionSessionContext?.sessionUid,
                companionSessionContext?.accessKey,
                VtopSessionWhiteboard(whiteboardJson, whiteboardSvg)
            )
        })
    }

    override fun reportJsLog(initiator: Any?, configJson: String): Boolean {
        // Sends configJson as the session config under the same guard; the boolean tells whether
        // the call was made.
        return runInSession(initiator, Runnable {
            vtopService.putSessionConfig(
                this,
                companionSessionContext?.sessionUid,
                companionSessionContext?.accessKey,
                VtopSessionConfig(configJson)
            )
        })
    }

    override fun sendViewport(
        canvasWidth: Float,
        canvasHeight: Float,
        top: Float,
        left: Float
    ) {
        // Logs the state on every call, including those that are then dropped.
        Logger2.info("sendViewport: %s", serviceState)
        if (serviceState == ServiceState.IN_SESSION) {
            // The viewport's offset is the graph context's translation; the companion does not zoom,
            // so its scale is 1.
            peerDataService.sendCanvasSize(
                canvasWidth,
                canvasHeight,
                left.toLong(),
                top.toLong(),
                1
            )
        }
    }

    override fun sendPageAdded(oneIndexedPageCount: Int) {
        // Outside IN_SESSION the page count is dropped without logging, unlike runInSession.
        if (serviceState == ServiceState.IN_SESSION) {
            peerDataService.sendAddPageUpdate(oneIndexedPageCount)
        }
    }

    override fun sendPageActivated(oneIndexedPage: Int) {
        if (serviceState == ServiceState.IN_SESSION) {
            peerDataService.sendSelectPageUpdate(oneIndexedPage)
        }
    }

    override fun setSessionListener(initiator: Any?) {
        runInSession(initiator, Runnable {
            // Without a stored member id, 0L is sent; the answer arrives as a
            // WhiteboardRequestEvent.
            vtopService.getSessionWhiteboard(
                this,
                companionSessionContext?.sessionUid,
                companionSessionContext?.sessionMemberId ?: 0L
            )
        })
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.WhiteboardRequestEvent) {
        // All instances share the bus, so isFor(this) skips answers meant for other requesters.
        if (event.isFor(this)) {
            // Tagged with the latest runInSession initiator, not necessarily the caller whose
            // request this answers.
            eventBus.post(WhiteboardStateEvent(vtopStateCallInitiator, event.vtopSessionWhiteboard))
        }
    }

    /**
     * Only acts from IDLE, so a repeated joinAppointment while PREPARED or IN_SESSION is ignored. The
     * context starts with empty uid and key and no member id, to be filled in later.
     */
    override fun joinAppointment(appointmentId: Long) {
        if (serviceState == ServiceState.IDLE) {
            vtopBaseUrlOverride = null
            // Placeholder context so later handlers have an object to fill in.
            companionSessionContext = CompanionSessionContext("", "", null)
            // Set before the request goes out, so a second call made before the answer is ignored.
            serviceState = ServiceState.PREPARED
            vtopService.getAppointmentSessionInfo(this@CompanionSessionManager, appointmentId)
        }
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.VtopSessionResponseEvent) {
        if (event.isFor(this)) {
            // Unlike the fetch and update results, this carries this service as its source, not
            // vtopStateCallInitiator.
            eventBus.post(CompanionSessionResponseEvent(this, event.response))
        }
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.SessionFetchResultEvent) {
        if (event.isFor(this)) {
            eventBus.post(CompanionSessionFetchedEvent(vtopStateCallInitiator, event.vtopSession))
        }
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.SessionUpdateResultEvent) {
        if (event.isFor(this)) {
            eventBus.post(CompanionSessionUpdatedEvent(vtopStateCallInitiator, event.vtopSession))
        }
    }

    override fun isSessionActive(): Boolean {
        return serviceState == ServiceState.IN_SESSION
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.TutorInvoicePromptEvent) {
        // No isFor filter: every TutorInvoicePromptEvent on the bus is logged here.
        Logger2.info("companion leave successfully handled by host!")
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.VtopErrorEvent) {
        if (event.isFor(this)) {
            when (event.errorCode) {
                // Failures of member join and companion leave are only logged. Every other error
                // code is reported as memberJoinErrorCode, so the original code is not passed on.
                VtopSessionApi.ERROR_CODE_PUT_VTOP_MEMBER_JOIN, VtopSessionApi.ERROR_CODE_PUT_VTOP_MEMBER_COMPANION_LEAVE -> Logger2.warn("companion put member join failed: %s", event.message)
                else -> eventBus.post(
                    VtopPeerService.ErrorEvent(
                        vtopStateCallInitiator,
                        VtopPeerService.memberJoinErrorCode(),
                        event.message
                    )
                )
            }
        }
    }

    /**
     * Unlike joinAppointment and joinSession, this has no state guard. Calling it while IN_SESSION replaces the
     * context and drops the state back to PREPARED without leaving the peer channel.
     */
    override fun joinDirect(
        directSessionUid: String,
        directAccessKey: String,
        sessionMemberId: Long,
        vtopBaseUrlOverride: String?
    ) {
        // The parameter shadows the property, so this. is needed to store it.
        this.vtopBaseUrlOverride = vtopBaseUrlOverride

        companionSessionContext = CompanionSessionContext(directSessionUid, directAccessKey, sessionMemberId)
        serviceState = ServiceState.PREPARED
        // The context was just assigned, so the ?. reads here pass the new key and uid.
        vtopService.requestSync(this, companionSessionContext?.accessKey, companionSessionContext?.sessionUid)
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.SessionConfigRequestEvent) {
        if (event.isFor(this)) {
            // No state check here: any config event addressed to this stores the config and enters
            // the session.
            companionSessionContext?.vtopSessionConfig = event.vtopSessionConfig
            enterSession()
        }
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.VtopSessionChangedEvent) {
        if (event.isFor(this)) {
            // An llpFrontend session ends the companion session: the state returns to IDLE, the
            // context is dropped and an error is posted with this as initiator.
            if (event.vtopSession?.llpFrontend == true) {
                serviceState = ServiceState.IDLE
                companionSessionContext = null
                eventBus.post(
                    VtopPeerService.ErrorEvent(
                        this,
                        VtopPeerService.sessionEndedErrorCode(),
                        ""
                    )
                )
            } else {
                event.vtopSession?.let { session ->
                    companionSessionContext?.let { context ->
                        val sessionMember = VtopSessionUtils.getVtopSessionMember(session)
                        // Overwrites the member id, possibly with null when getVtopSessionMember
                        // finds no member.
                        context.sessionMemberId = sessionMember?.vtopSessionMemberId
                    }
                }

                // After the member id update, the session is synced again with the same key and
                // uid.
                vtopService.requestSync(this, companionSessionContext?.accessKey, companionSessionContext?.sessionUid)
            }
        }
    }

    /**
     * Only starts from IDLE. The session is then reached either through VtopSessionApi
     * (AppointmentSessionEvent) or PrincipalService (ActiveSessionEvent); both paths end in
     * connectSession.
     */
    override fun joinSession(useVtop: Boolean) {
        if (serviceState == ServiceState.IDLE) {
            // Cleared so a joinDirect override from an earlier session does not carry into this
            // one.
            vtopBaseUrlOverride = null
            if (useVtop) {
                vtopService.requestNewSession(this)
            } else {
                principalService.requestActiveSession(this)
            }
        }
    }

    @Subscribe
    fun onEvent(event: VtopSessionApi.AppointmentSessionEvent) {
        if (event.isFor(this)) {
            // The new context starts without a member id; the state becomes PREPARED only now, not
            // in joinSession.
            companionSessionContext = CompanionSessionContext(event.appointmentVtopSessionResponse.sessionUid, event.appointmentVtopSessionResponse.accessKey, null)
            serviceState = ServiceState.PREPARED
            vtopService.fetchSession(this, companionSessionContext?.accessKey, companionSessionContext?.sessionUid, null)

        }
    }

    @Subscribe
    fun onEvent(event: PrincipalService.ActiveSessionEvent) {
        if (event.isFor(this)) {
            // A missing response and a response lacking uid or key both post
            // invalidSessionErrorCode with a null initiator.
            event.activeSessionResponse?.let {
                val sessionId = it.sessionUid
                val accessKey = it.accessKey

                if (sessionId != null && accessKey != null) {
                    companionSessionContext = CompanionSessionContext(sessionId, accessKey, it.sessionMemberId)
                    serviceState = ServiceState.PREPARED
                    vtopService.fetchSession(this, companionSessionContext?.accessKey, companionSessionContext?.sessionUid, null)
                } else {
                    eventBus.post(
                        VtopPeerService.ErrorEvent(
                            null,
                            VtopPeerService.invalidSessionErrorCode(), ""
                        )
                    )
                }
            } ?: run {
                eventBus.post(
                    VtopPeerService.ErrorEvent(
                        null,
                        VtopPeerService.invalidSessionErrorCode(), ""
                    )
                )
            }
        }
    }

    @Subscribe
    fun onEvent(event: PrincipalService.ErrorEvent) {
        // Only error code 7 is forwarded; every other principal error is ignored here.
        if (event.isFor(this) && event.errorCode == 7) {
            eventBus.post(
                VtopPeerService.ErrorEvent(
                    null,
                    VtopPeerService.principalErrorCode(),
                    event.message
                )
            )
        }
    }

    override fun endSession(): Boolean {
        Logger2.info("leave called!")

        if (serviceState == ServiceState.IN_SESSION) {
            // Sent before disconnect, while the peer connection is still open.
            peerDataService.sendEmptyMobileDeviceUpdate()
            vtopBaseUrlOverride = null
            peerDataService.removePlatformListener(peerPlatformEventListener)
            peerDataService.removeWhiteboardListener(peerWhiteboardEventListener)
            peerDataService.removeOnlineSessionListener(peerOnlineSessionEventListener)
            peerDataService.disconnect()
            // Set to IDLE before updateMember, so guarded calls made during teardown are already
            // refused.
            serviceState = ServiceState.IDLE
            analyticsService.logEvent(AnalyticsEvent.Action.Join.name)
            // The final true flag differs from the false sent by enterSession.
            vtopService.updateMember(this, companionSessionContext?.sessionUid, companionSessionContext?.sessionMemberId ?: 0L, true)

            // Clears the sticky start event so later subscribers do not see a session that has
            // ended.
            eventBus.removeStickyEvent(VtopPeerService.SessionStartedEvent::class.java)
            return true
        }
        // False means nothing was torn down because the state was not IN_SESSION.
        return false
    }

    /**
     * Connects and starts the peer service before adding listeners, then attaches to VtopSessionApi.
     * The state flips to IN_SESSION only after all of this, so the guarded calls stay blocked
     * until setup is issued. The sticky SessionStartedEvent is delivered to late subscribers too.
     */
    fun enterSession() {
        peerDataService.connect(companionSessionContext, vtopBaseUrlOverride)
        peerDataService.beginOnlineSession()
        peerDataService.addOnlineSessionListener(peerOnlineSessionEventListener)
        peerDataService.addWhiteboardListener(peerWhiteboardEventListener)
        peerDataService.addPresenceListener(peerPresenceEventListener)
        peerDataService.addPlatformListener(peerPlatformEventListener)
        // The false flag here pairs with the true flag sent by endSession.
        vtopService.updateMember(
            this,
            companionSessionContext?.sessionUid,
            companionSessionContext?.sessionMemberId ?: 0L,
            false
        )
        // Set only after connect, the listeners and updateMember are issued.
        serviceState = ServiceState.IN_SESSION
        val event = AnalyticsEvent.AnalyticsEventBuilder()
            .withCategory(AnalyticsEvent.AnalyticsCategory.Companion)
            .withAction(AnalyticsEvent.Action.Join)
            .withFlow(AnalyticsEvent.AnalyticsFlow.CompanionSession)
            .withLabel(AnalyticsEvent.AnalyticsLabel.SessionId, companionSessionContext?.accessKey)
            .build()
        analyticsService.trackEvent(event)
        // Posted sticky, so it stays on the bus until endSession removes it.
        eventBus.postSticky(
            VtopPeerService.SessionStartedEvent(companionSessionContext)
        )
    }

    /** The upload's answer goes to the screen as a FileUploadEvent from this service. */
    @Subscribe
    fun onEvent(event: VtopSessionApi.SessionFileResponse) {
        if (event.isFor(this)) {
            // Tags the answer with this service, not with vtopStateCallInitiator.
            eventBus.post(FileUploadEvent(this, event.response))
        }
    }

    override fun uploadFile(
        vtopSessionFileRequest: VtopSessionFileRequest,
        image: Bitmap
    ) {
        if (serviceState == ServiceState.IN_SESSION) {
            // Silently dropped outside IN_SESSION; the bitmap and request are passed along with a
            // literal 80.
            vtopService.postSessionFile(this, companionSessionContext?.sessionUid, companionSessionContext?.accessKey, vtopSessionFileRequest, image, 80)
        }
    }

    override fun sendWhiteboardEvent(eventName: String, jsonData: String) {
        if (serviceState == ServiceState.IN_SESSION) {
            peerDataService.sendWhiteboardEvent(eventName, jsonData)
        }
    }

    override fun setPeerListener(initiator: Any?) {
        // Only logs; nothing is requested and the initiator is not stored.
        Logger2.info("getVtopStateMathText called! TODO: call VTOP")
    }

    override fun sendImageUrl(url: String) {
        if (serviceState == ServiceState.IN_SESSION) {
            // The URL goes out through sendWhiteboardUpdate, the same path as whiteboard updates.
            peerDataService.sendWhiteboardUpdate(url)
        }
    }

    /**
     * The initiator is stored before the runnable runs, so any answer it triggers is tagged with
     * it. When refused, the stored initiator is left unchanged, and the return value tells whether
     * the runnable ran.
     */
    fun runInSession(initiator: Any?, runnable: Runnable): Boolean {
        return if (serviceState == ServiceState.IN_SESSION) {
            vtopStateCallInitiator = initiator
            runnable.run()
            true
        } else {
            Logger2.error("Unable to make VtopState call because session isn't IN_SESSION")
            false
        }
    }
}
