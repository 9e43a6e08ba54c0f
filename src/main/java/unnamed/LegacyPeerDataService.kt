package unnamed

/**
 * The realtime (Pusher) channels of an LLP session: sends this device's whiteboard, practice and
 * question updates to the peers and posts what the peers send as the events below.
 */
interface LegacyPeerDataService {

    fun connect(sessionContext: SessionContext, buildAuthEndpointOverrideUrl: String?)

    fun disconnect()

    fun enableSessionMember(sessionMemberId: Long)

    fun disableSessionMember(sessionMemberId: Long)

    fun getSocketId(): String?

    fun disconnectPusher()

    fun sendQuestionAnswer(questionClientUpdatedAnswer: QuestionClientAnswer)

    fun sendWhiteboardCanvas(payloadJs: String)

    fun sendWorkboardCreated(workboardClientCreated: WhiteboardSaveRequest)

    fun sendWorkboardUpdated(workboardClientUpdated: WorkboardClientUpdated)

    fun sendDeviceVersion()

    fun sendPracticeUpdate(practiceSetClientUpdated: PracticeSessionEvent)

    fun sendFeatureActivated(feature: String)

    fun sendWhiteboardViewport(whiteboardWhiteboardViewportUpdatedPeerDatad: WhiteboardViewportUpdatedPeerData)

    fun sendWhiteboardGrid(sessionMemberId: Long, on: Boolean)

    enum class ChannelType {
        WORKBOARD, WHITEBOARD, SESSION, SESSION_V2, PRESENCE, PLATFORM, FEATURE, PRACTICE, QUESTION
    }

    class ChannelSubscribedEvent(@JvmField val channelType: ChannelType) : BaseActivityComponent()

    /** A peer already in the presence channel when this device joined. */
    class PeerSubscribedEvent(@JvmField val userId: String?, @JvmField val userInfo: String?) : BaseActivityComponent()

    class UserSubscribedEvent(@JvmField val userId: String?, @JvmField val userInfo: String?) : BaseActivityComponent()

    class UserUnsubscribedEvent(@JvmField val userId: String?, @JvmField val userInfo: String?) : BaseActivityComponent()

    class SessionEndEvent : BaseActivityComponent()

    /** source: the canvas JSON as received. */
    class WhiteboardCanvasEvent(@JvmField val source: String, @JvmField val payload: WhiteboardCanvasPayload) : BaseActivityComponent()

    class WhiteboardGridEvent(private val grid: WhiteboardGridEventPeerData?, private val on: Boolean) : BaseActivityComponent() {
        fun getWhiteboardId(): Long? = grid?.whiteboardId

        fun isShowing(): Boolean = on
    }

    class WorkboardCreatedEvent(@JvmField val whiteboardSaveRequest: WhiteboardSaveRequest) : BaseActivityComponent()

    class WorkboardUpdatedEvent(@JvmField val workboardClientUpdated: WorkboardClientUpdated) : BaseActivityComponent()

    class PracticeSetUpdatedEvent(@JvmField val payload: PracticeSessionEvent) : BaseActivityComponent()

    class QuestionAnswerEvent(@JvmField val payload: QuestionClientAnswer) : BaseActivityComponent()

    class FeatureActivatedEvent(@JvmField val featureActivatedPeerData: FeatureActivatedPeerData) : BaseActivityComponent()

    class PlatformUpdatedEvent(private val platform: PlatformUpdatedPeerData.Platform) : BaseActivityComponent() {
        fun platform(): PlatformUpdatedPeerData.Platform = platform
    }
}
