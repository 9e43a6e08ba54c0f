/*
 * Declares the peer channel contract of a session. A caller connects with a session context,
 * enables or disables individual members, then uses the send methods, each of which carries one
 * kind of update, and finally disconnects. Incoming traffic is posted as the nested events, one
 * class per message kind. ChannelSubscribedEvent reports each channel by its ChannelType once it
 * is subscribed.
 */
package unnamed

/**
 * The realtime (Pusher) channels of an LLP session: sends this device's whiteboard, practice and
 * question updates to the peers and posts what the peers send as the events below.
 */
interface LegacyPeerDataService {

    /**
     * The override URL may be null; LlpSessionServiceImpl always passes null.
     */
    fun connect(sessionContext: SessionContext, buildAuthEndpointOverrideUrl: String?)

    fun disconnect()

    /**
     * LlpSessionServiceImpl calls this right after connect with its own member id. It calls
     * disableSessionMember with the same id before disconnect.
     */
    fun enableSessionMember(sessionMemberId: Long)

    fun disableSessionMember(sessionMemberId: Long)

    /**
     * LlpSessionServiceImpl.hasConnection reads a null id as having no live connection.
     */
    fun getSocketId(): String?

    fun disconnectPusher()

    fun sendQuestionAnswer(questionClientUpdatedAnswer: QuestionClientAnswer)

    fun sendWhiteboardCanvas(payloadJs: String)

    fun sendWorkboardCreated(workboardClientCreated: WhiteboardSaveRequest)

    fun sendWorkboardUpdated(workboardClientUpdated: WorkboardClientUpdated)

    fun sendDeviceVersion()

    fun sendPracticeUpdate(practiceSetClientUpdated: PracticeSessionEvent)

    fun sendFeatureActivated(feature: String)

    /**
     * LlpSessionServiceImpl.setViewport builds this from the active whiteboard page and the crop
     * rectangle, with the member id falling back to 0.
     */
    fun sendWhiteboardViewport(viewportData: WhiteboardViewportUpdatedPeerData)

    /**
     * Carries the member id along with the on or off flag.
     */
    fun sendWhiteboardGrid(sessionMemberId: Long, on: Boolean)

    /**
     * Lets ChannelSubscribedEvent say which of these channels has just been subscribed.
     */
    enum class ChannelType {
        WORKBOARD, WHITEBOARD, SESSION, SESSION_V2, PRESENCE, PLATFORM, FEATURE, PRACTICE, QUESTION
    }

    class ChannelSubscribedEvent(@JvmField val channelType: ChannelType) : BaseEvent()

    /** A peer already in the presence channel when this device joined. */
    class PeerSubscribedEvent(@JvmField val userId: String?, @JvmField val userInfo: String?) : BaseEvent()

    class UserSubscribedEvent(@JvmField val userId: String?, @JvmField val userInfo: String?) : BaseEvent()

    class UserUnsubscribedEvent(@JvmField val userId: String?, @JvmField val userInfo: String?) : BaseEvent()

    class SessionEndEvent : BaseEvent()

    /** source: the canvas JSON as received. */
    class WhiteboardCanvasEvent(@JvmField val source: String, @JvmField val payload: WhiteboardCanvasPayload) : BaseEvent()

    /**
     * Keeps its payload private. getWhiteboardId returns null when the grid data is null, and
     * isShowing always returns the flag it was built with.
     */
    class WhiteboardGridEvent(private val grid: WhiteboardGridEventPeerData?, private val on: Boolean) : BaseEvent() {
        fun getWhiteboardId(): Long? = grid?.whiteboardId

        fun isShowing(): Boolean = on
    }

    class WorkboardCreatedEvent(@JvmField val whiteboardSaveRequest: WhiteboardSaveRequest) : BaseEvent()

    class WorkboardUpdatedEvent(@JvmField val workboardClientUpdated: WorkboardClientUpdated) : BaseEvent()

    class PracticeSetUpdatedEvent(@JvmField val payload: PracticeSessionEvent) : BaseEvent()

    class QuestionAnswerEvent(@JvmField val payload: QuestionClientAnswer) : BaseEvent()

    class FeatureActivatedEvent(@JvmField val featureActivatedPeerData: FeatureActivatedPeerData) : BaseEvent()

    /**
     * The platform is read through the platform() method rather than through a field.
     */
    class PlatformUpdatedEvent(private val platform: PlatformUpdatedPeerData.Platform) : BaseEvent() {
        fun platform(): PlatformUpdatedPeerData.Platform = platform
    }
}
