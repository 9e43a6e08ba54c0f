/*
 * Holds at most one session context at a time. join sets it at once, and every later step checks
 * it, so leave, endSession or reset turn the stale callbacks of an earlier join into no-ops. Most
 * requests go to TutorApi with a callback pair. On success the context is updated or the caller is
 * called back. Failures are logged and posted as VtopServiceException, or passed to the caller's
 * ApiCallback. The upload flag is the only other state.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.obvono.common.data.VtopCancelHelpRequestResponse
import com.obvono.common.data.VtopHelpRequest
import com.obvono.common.data.VtopHelpRequestResponse
import com.obvono.common.data.VtopSessionFileRequest
import com.obvono.common.data.VtopSessionFileResponse
import com.obvono.common.data.VtopSessionMember
import com.obvono.tutoringtools.audiovideo.ConferenceListener
import org.greenrobot.eventbus.EventBus

/**
 * The live learning platform session this device is in: joining fetches the session from the
 * backend, connects the session's realtime channels, loads its whiteboard pages and starts its
 * conference (OpenTok, or Zoom when the session's active conference is a Zoom one); the session
 * context is posted sticky for the whiteboard and practice services. Help requests and session
 * files go to the backend with the session's access key.
 */
class LlpSessionServiceImpl(
    private val context: Context,
    private val eventBus: EventBus,
    private val api: TutorApi,
    private val vtopService: VtopSessionApi,
    private val whiteboardService: WhiteboardService,
    private val peerDataService: LegacyPeerDataService,
    private val openTokAudioVisualService: ConferenceListener,
    private val zoomAudioVisualService: ConferenceListener,
    private val analyticsService: AnalyticsTracker,
    private val principalService: PrincipalService,
    private val userService: UserService,
    private val sharedPreferencesHelper: AppPreferences
) : LlpSessionService {

    /**
     * Non-null from the start of join until leave or reset. join's callbacks compare it by
     * identity to drop answers for a session that is no longer held.
     */
    private var sessionContext: LlpSessionContext? = null
    /**
     * Set before an upload request and cleared in both of its callbacks.
     */
    private var uploading = false

    override fun join(
        sessionUid: String,
        accessKey: String,
        memberId: Long,
        appointmentId: Long,
        isMonitor: Boolean,
        isRecorder: Boolean,
        remoteSessionId: String?,
    ): Boolean {
        // A second join while a session is held, even for the same uid, is refused: it returns
        // false and makes no request.
        if (sessionContext != null) {
            Logger2.info("already in llp session %s, join of %s ignored", sessionContext?.sessionUid, sessionUid)
            return false
        }
        // The context is stored before the backend answers, so a second join during the fetch is
        // already refused.
        val joining = LlpSessionContext(sessionUid, accessKey, memberId, appointmentId, false, false)
        sessionContext = joining
        // Listeners learn the appointment id at once, before anything is fetched.
        eventBus.post(LlpSessionService.TutoringAppointmentEvent(appointmentId))
        // join returns true whether or not this request later succeeds. Errors reach the bus
        // through errorCallback("join").
        api.getVtopSession(accessKey, sessionUid, null, { session ->
            // A leave while the session was being fetched drops the late answer.
            if (sessionContext === joining && session != null) {
                // The session is stored on the shared context object. From here on member,
                // conference, findMember and isSessionActive all see it.
                joining.vtopSession = session
                eventBus.post(LlpSessionService.VtopSessionEvent(session))
                // Channels connect only once the session is known, with no auth override URL, and
                // this device's member is enabled right after.
                peerDataService.connect(joining, null)
                peerDataService.enableSessionMember(memberId)
                // leave and reset remove this sticky copy, so it lives exactly as long as the
                // session is held.
                eventBus.postSticky(LlpSessionService.ContextEvent(joining))
                // Whiteboards load alongside the rest. A null list becomes an empty one, and an
                // answer that arrives after leave is dropped by the identity check.
                api.getLlpWhiteboards(accessKey, sessionUid, { whiteboards ->
                    if (sessionContext === joining) whiteboardService.setWhiteboards(whiteboards ?: emptyList(), null)
                }, errorCallback("load whiteboards"))
                // Carries the monitor and recorder flags exactly as they were given to join.
                eventBus.post(LlpSessionService.SubscriptionEvent(isMonitor, isRecorder, LlpSessionService.SubscriptionEvent.SubscriptionType.SUBSCRIBE))
                // The video names a stream by its member, one of this session's; the others' streams are subscribed
                // (not this device's own), a tech support stream in the second slot.
                conference?.setVtopSessionMemberGetter { id, found -> found.accept(session.vtopSessionMembers?.firstOrNull { it.vtopSessionMemberId == id }) }
                // conference is worked out again on each access from the stored session; a null
                // result skips both this call and the getter above.
                conference?.subscribe(joining, joining, false, true)
            }
        }, errorCallback("join"))
        // True means only that the join was accepted, not that the session was fetched.
        return true
    }

    override fun leave() {
        // With no session nothing happens: no disconnect calls and no events.
        val leaving = sessionContext ?: return
        // Undoes join in reverse: the member first, then the channels, then the conference.
        peerDataService.disableSessionMember(leaving.sessionMeMemberId)
        peerDataService.disconnect()
        // Read before the context is cleared. After that, conference would return null and the
        // disconnect would be skipped.
        conference?.disconnect()
        sessionContext = null
        // Removes the sticky context so that services registering later do not pick up the ended
        // session.
        eventBus.removeStickyEvent(LlpSessionService.ContextEvent::class.java)
        eventBus.post(LlpSessionService.DisconnectEvent())
    }

    override fun setViewport(x: Int, y: Int, cropWidth: Int, cropHeight: Int) {
        // With no active whiteboard page nothing is sent.
        val page = whiteboardService.activePage ?: return
        // Without a session the member id falls back to 0.
        peerDataService.sendWhiteboardViewport(
            WhiteboardViewportUpdatedPeerData(page.whiteboardId, cropWidth, cropHeight, y, x, sessionContext?.sessionMeMemberId ?: 0L)
        )
    }

    override fun requestHelp(request: VtopHelpRequest, onSuccess: ApiCallback<VtopHelpRequestResponse>) {
        // Read once into a local, so the reply updates the context that made the request even if
        // another session replaces it meanwhile.
        val current = sessionContext
        if (current == null) {
            // No request is made without a session; the caller gets code 1 at once.
            onSuccess.onError(LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR, "not in a session")
            return
        }
        // A null user id is sent as null rather than as the text "null".
        api.requestVtopHelp(current.sessionUid, current.userId?.toString(), request, { response ->
            current.helpTicketId = response?.ticketId
            // The ticket id was just overwritten, so a null reply also forgets any earlier ticket.
            if (response != null) onSuccess.onSuccess(response)
            else onSuccess.onError(LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR, "no help request answer")
        }, callbackError(onSuccess))
    }

    override fun cancelHelpRequest(onSuccess: ApiCallback<VtopCancelHelpRequestResponse>) {
        val current = sessionContext
        // Cancelling needs both a held session and a ticket recorded by a successful requestHelp.
        val ticketId = current?.helpTicketId
        if (current == null || ticketId == null) {
            onSuccess.onError(LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR, "no help request to cancel")
            return
        }
        api.cancelVtopHelpRequest(current.sessionUid, ticketId, 0, null, { response ->
            current.helpTicketId = null
            // The ticket has already been cleared, so even a null reply ends it.
            if (response != null) onSuccess.onSuccess(response)
            else onSuccess.onError(LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR, "no cancel answer")
        }, callbackError(onSuccess))
    }

    /**
     * The socket id is the peer service's sign of a live connection. A missing session or a null
     * id both give false.
     */
    override fun hasConnection(): Boolean = sessionContext != null && peerDataService.getSocketId() != null

    override fun uploadSessionFile(request: VtopSessionFileRequest, sessionBitmap: Bitmap) {
        // Without a session the call returns without a request, and the flag keeps its value.
        val current = sessionContext ?: return
        uploading = true
        // The member id is sent as its decimal string, so 42 becomes "42".
        api.uploadVtopSessionFile(current.sessionUid, current.sessionMeMemberId.toString(), request, sessionBitmap, null,
            { _: VtopSessionFileResponse? -> uploading = false }, object : TutorApi.ErrorCallback {
                override fun onError(error: String?) {
                    uploading = false
                    // Failures go to the bus rather than to a caller, with a default message when
                    // the api gives no text.
                    postError(error ?: "upload failed")
                }

                override fun onUnauthorized() {
                    uploading = false
                    postError("unauthorized")
                }
            })
    }

    /**
     * A missing session, a session not yet fetched or an inactive one all read as false.
     */
    override fun isSessionActive(): Boolean = sessionContext?.vtopSession?.active ?: false

    override fun endSession() {
        // leave posts DisconnectEvent and IdleEvent follows, in that order. With no session only
        // IdleEvent is posted.
        leave()
        eventBus.post(LlpSessionService.IdleEvent())
    }

    override fun findMember(principal: Principal?): VtopSessionMember? {
        // Null when there is no session or no fetched member list.
        val members = sessionContext?.vtopSession?.vtopSessionMembers ?: return null
        if (principal == null) return null
        // Matched by user id, whereas member matches by member id.
        return members.firstOrNull { it.vtopSessionMemberUserId == principal.userId }
    }

    override val member: VtopSessionMember?
        get() = sessionContext?.vtopSession?.vtopSessionMembers?.firstOrNull { it.vtopSessionMemberId == sessionContext?.sessionMeMemberId }

    override val conference: ConferenceListener?
        get() {
            // Before the session is fetched there is no conference, so setMediaEnabled reports
            // false.
            val session = sessionContext?.vtopSession ?: return null
            // Takes the first conference flagged active. With none, provider is null and the
            // choice falls to openTokAudioVisualService.
            val active = session.vtopConferences?.firstOrNull { it.conference?.isActive == true }?.conference
            // Compared ignoring case, so "Zoom" also selects zoomAudioVisualService; any other
            // provider selects openTokAudioVisualService.
            return if (active?.provider.equals("zoom", ignoreCase = true)) zoomAudioVisualService else openTokAudioVisualService
        }

    override fun setMediaEnabled(isAudioEnabled: Boolean, isVideoEnabled: Boolean, onFinished: Callback<Boolean?>?) {
        // Read once, so that both setters and the callback use the same service.
        val current = conference
        if (current == null) {
            // The callback may be null; the result is then dropped.
            onFinished?.accept(false)
            return
        }
        current.setPublisherAudio(isAudioEnabled)
        current.setPublisherVideo(isVideoEnabled)
        onFinished?.accept(true)
    }

    override fun isUploading(): Boolean = uploading

    override fun reset() {
        // Drops the session without leave's disconnect calls. join callbacks still in flight then
        // see a different context and do nothing.
        sessionContext = null
        uploading = false
        eventBus.removeStickyEvent(LlpSessionService.ContextEvent::class.java)
        // Posts only IdleEvent; no DisconnectEvent comes from here.
        eventBus.post(LlpSessionService.IdleEvent())
    }

    private fun postError(message: String) {
        // The service itself is the event's context and requestId is 0.
        eventBus.post(LlpSessionService.VtopServiceException(this, 0, message, LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR))
    }

    /**
     * Used for joining and for loading whiteboards. It logs with the step's name and posts to the
     * bus; a null error from "join", for example, is posted as "join failed".
     */
    private fun errorCallback(what: String) = object : TutorApi.ErrorCallback {
        override fun onError(error: String?) {
            Logger2.error("llp session %s failed: %s", what, error)
            postError(error ?: "$what failed")
        }

        override fun onUnauthorized() {
            Logger2.error("llp session %s failed: unauthorized", what)
            postError("unauthorized")
        }
    }

    /**
     * Routes api failures to the caller's callback instead of the bus, always with code 1. A null
     * error becomes an empty message.
     */
    private fun <T> callbackError(callback: ApiCallback<T>) = object : TutorApi.ErrorCallback {
        override fun onError(error: String?) {
            callback.onError(LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR, error ?: "")
        }

        override fun onUnauthorized() {
            callback.onError(LlpSessionService.ERROR_CODE_VTOP_SERVICE_ERROR, "unauthorized")
        }
    }
}
