package unnamed

/**
 * Callbacks for session lifecycle, peer payloads and whiteboard changes; the nested event classes
 * carry the same data for posting as BaseActivityComponent.
 */
interface SessionListener {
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
    fun getSessionId(): String?
    fun onWhiteboardRemoved(id: Long)
    fun onWhiteboardCreated(id: Long)
    fun onPracticeSetClientUpdated(practiceSetClientUpdatedPeerData: PracticeSessionEvent)
    fun onFeatureActivated(viewportUpdate: WhiteboardViewportUpdatedPeerData)
    fun onQuestionClientUpdatedAnswer(questionClientUpdatedAnswerPeerData: QuestionClientAnswer)


    /**
     * SessionEvent, ConnectionEvent and ErrorEvent keep info private, so code outside these
     * classes can only read id.
     */
    class SessionEvent(val id: String, private val info: String) : BaseActivityComponent()
    class ConnectionEvent(val id: String, private val info: String) : BaseActivityComponent()
    class ErrorEvent(val id: String, private val info: String) : BaseActivityComponent()
    /**
     * Carries both the raw payload text and its parsed peer data.
     */
    class PayloadEvent(val payloadJs: String, val peerData: WhiteboardCanvasPayload) :
        BaseActivityComponent()

    class WhiteboardShowingEvent(val whiteboardId: Long, val isShowing: Boolean) :
        BaseActivityComponent()

    class WorkboardCreatedEvent(val workboardCreatedPeerData: WhiteboardSaveRequest) :
        BaseActivityComponent()

    class WorkboardClientUpdatedEvent(val workboardClientUpdated: WorkboardClientUpdated) :
        BaseActivityComponent()

    class DisconnectEvent : BaseActivityComponent()
    class ChannelEvent(val channel: Channel) :
        BaseActivityComponent()

    class ServerEvent(val server: PlatformUpdatedPeerData.Platform) : BaseActivityComponent()
    class PracticeSetClientUpdatedEvent(val practiceSetClientUpdatedPeerData: PracticeSessionEvent) :
        BaseActivityComponent()

    class FeatureActivatedEvent(val featureActivatedPeerData: FeatureActivatedPeerData) :
        BaseActivityComponent()

    class QuestionClientUpdatedAnswerEvent(val questionClientUpdatedAnswerPeerData: QuestionClientAnswer) :
        BaseActivityComponent()

    /**
     * Declaration order fixes ordinals, so reordering changes any stored or compared ordinal.
     */
    enum class Channel {
        WORKBOARD, WHITEBOARD, SESSION, PRESENCE, PLATFORM, SESSION_V2, FEATURE, PRACTICE, QUESTION
    }


}
