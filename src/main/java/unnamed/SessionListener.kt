/*
 * Declares what a session receiver must handle: lifecycle start and end, raw payloads, whiteboard
 * and workboard changes, practice-set and question answers, feature activation and errors.
 * Implementers also expose disconnect and the current session id. The nested event types are plain
 * data holders with no behaviour of their own.
 */
package unnamed

/**
 * Callbacks for session lifecycle, peer payloads and whiteboard changes; the nested event classes
 * carry the same data for posting as BaseEvent.
 */
interface SessionListener {
    /**
     * dateConnected may be null, so implementers must handle a start without a connection date.
     */
    fun onSessionStarted(
        sessionInfo: SessionInfo,
        dateConnected: String?
    )

    fun onSessionEnded()
    fun onPayloadReceived(payload: String)
    fun onWorkboardCreated(workboardCreatedPeerData: WhiteboardSaveRequest)
    fun onWorkboardClientUpdated(workboardSnapshotPeerData: WorkboardClientUpdated)
    fun onWhiteboardShowingChanged(whiteboardId: Long, isShowing: Boolean)
    fun onDisconnectRequested()
    fun disconnect()
    fun onErrorReceived(message: String)
    /**
     * May return null, so callers must handle the case where no session id is available.
     */
    fun getSessionId(): String?
    fun onWhiteboardRemoved(id: Long)
    fun onWhiteboardCreated(id: Long)
    fun onPracticeSetClientUpdated(practiceSetClientUpdatedPeerData: PracticeSessionEvent)
    fun onFeatureActivated(viewportUpdate: WhiteboardViewportUpdatedPeerData)
    fun onQuestionClientUpdatedAnswer(questionClientUpdatedAnswerPeerData: QuestionClientAnswer)


    /**
     * info is private, so outside code can read only the id of this and the next two events.
     */
    class SessionEvent(val id: String, private val info: String) : BaseEvent()
    class ConnectionEvent(val id: String, private val info: String) : BaseEvent()
    class ErrorEvent(val id: String, private val info: String) : BaseEvent()
    class PayloadEvent(val payloadJs: String, val peerData: WhiteboardCanvasPayload) :
        BaseEvent()

    class WhiteboardShowingEvent(val whiteboardId: Long, val isShowing: Boolean) :
        BaseEvent()

    class WorkboardCreatedEvent(val workboardCreatedPeerData: WhiteboardSaveRequest) :
        BaseEvent()

    class WorkboardClientUpdatedEvent(val workboardClientUpdated: WorkboardClientUpdated) :
        BaseEvent()

    /**
     * Carries no data; receiving this type is itself the signal.
     */
    class DisconnectEvent : BaseEvent()
    class ChannelEvent(val channel: Channel) :
        BaseEvent()

    class ServerEvent(val server: PlatformUpdatedPeerData.Platform) : BaseEvent()
    class PracticeSetClientUpdatedEvent(val practiceSetClientUpdatedPeerData: PracticeSessionEvent) :
        BaseEvent()

    class FeatureActivatedEvent(val featureActivatedPeerData: FeatureActivatedPeerData) :
        BaseEvent()

    class QuestionClientUpdatedAnswerEvent(val questionClientUpdatedAnswerPeerData: QuestionClientAnswer) :
        BaseEvent()

    /**
     * Nine channels; a ChannelEvent carries exactly one of them.
     */
    enum class Channel {
        WORKBOARD, WHITEBOARD, SESSION, PRESENCE, PLATFORM, SESSION_V2, FEATURE, PRACTICE, QUESTION
    }


}
