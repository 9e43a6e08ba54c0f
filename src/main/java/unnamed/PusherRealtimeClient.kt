/*
 * Connects to Pusher for one session, subscribes a fixed set of private, public and presence
 * channels whose names are a prefix plus the session UID, and turns peer events into EventBus
 * posts. connect must run first: it stores the session context, authorizes through the session's
 * endpoint, creates the client, starts the rate-limited sender and subscribes every channel.
 * Incoming events from all bound channels pass through one shared listener that resolves the
 * channel type from the name, reassembles segmented data and hands off to per-type handlers. Send
 * methods serialize, split and queue segments for PusherEventSender.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import android.util.Base64
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.Channel
import com.pusher.client.channel.ChannelEventListener
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PrivateChannel
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.util.HttpAuthorizer
import com.obvono.tutoringtools.util.Iso8601CalendarJsonSerializer
import java.util.Calendar
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * Preferences supply the auth host and the Pusher key, and eventBus receives every incoming event
 * and subscription notice. platform and deviceType are read only by sendDeviceVersion.
 */
class PusherRealtimeClient(
    private val sharedPreferencesHelper: AppPreferences,
    internal val eventBus: EventBus,
    private val platform: String,
    private val deviceType: String
) : LegacyPeerDataService {

    companion object {
        /**
         * Events-per-second limit that is handed to RateLimitedQueueConsumer for outgoing
         * segments.
         */
        private const val MAX_EVENTS_PER_SEC = 8
        /**
         * Bound of the outgoing queue: once 200 segments are waiting, LinkedBlockingQueue.put in
         * sendChannelEvent blocks the calling thread until the consumer takes one.
         */
        private const val EVENT_QUEUE_CAPACITY = 200

        /**
         * Every channel name is one of these prefixes followed by the session UID, or by unknown
         * when there is no UID. resolveChannelType maps incoming events back to a type by matching
         * the prefix, ignoring case.
         */
        private const val PRIVATE_CHANNEL_WORKBOARD_PREFIX = "private-v2-workboard-"
        private const val EVENT_WORKBOARD_CLIENT_CREATED = "client-created"
        private const val EVENT_WORKBOARD_CLIENT_UPDATED = "client-updated"
        /**
         * Only these names are bound to channelEventListener on the workboard channel at subscribe
         * time, and the same list is unbound in disconnect.
         */
        private val WORKBOARD_EVENTS = listOf(
            EVENT_WORKBOARD_CLIENT_CREATED,
            EVENT_WORKBOARD_CLIENT_UPDATED
        )

        private const val PRIVATE_CHANNEL_WHITEBOARD_PREFIX = "private-v2-whiteboard-"
        private const val EVENT_WHITEBOARD_CLIENT_UPDATED_CANVAS = "client-updated-canvas"
        private const val EVENT_WHITEBOARD_CLIENT_UPDATED_VIEWPORT = "client-updated-viewport"
        private const val EVENT_WHITEBOARD_CLIENT_HIDE_GRID = "client-hide-grid"
        private const val EVENT_WHITEBOARD_CLIENT_SHOW_GRID = "client-show-grid"
        private val WHITEBOARD_EVENTS = listOf(
            EVENT_WHITEBOARD_CLIENT_UPDATED_CANVAS,
            EVENT_WHITEBOARD_CLIENT_UPDATED_VIEWPORT,
            EVENT_WHITEBOARD_CLIENT_HIDE_GRID,
            EVENT_WHITEBOARD_CLIENT_SHOW_GRID
        )

        /**
         * This public channel is subscribed with subscribe rather than subscribePrivate, and its
         * only bound event is session-end.
         */
        private const val CHANNEL_SESSION_PREFIX = "session-"
        private const val EVENT_SESSION_END = "session-end"
        private val SESSION_CHANNEL_EVENTS = listOf(EVENT_SESSION_END)

        /**
         * Presence channel prefix: membership is reported through the listener built in
         * subscribePresenceChannel, and no event names are bound on this channel.
         */
        private const val CHANNEL_PRESENCE_PREFIX = "presence-"

        private const val PRIVATE_CHANNEL_PLATFORM_PREFIX = "private-v2-platform-"
        /**
         * This is the same string as the workboard and practice update events. The three are told
         * apart only by the channel type resolved from the channel name.
         */
        private const val EVENT_PLATFORM_CLIENT_UPDATED = "client-updated"

        /**
         * This class sends on this channel, but its name matches no prefix in resolveChannelType,
         * so incoming events bound on it are logged and not dispatched.
         */
        private const val PRIVATE_CHANNEL_SESSION_PREFIX = "private-v2-session-"
        private const val EVENT_V2_SESSION_CLIENT_UPDATED_COMPANION =
            "client-updated-companion"
        private const val EVENT_V2_SESSION_CLIENT_DEVICE_VERSION =
            "client-device-version"

        private const val PRIVATE_CHANNEL_FEATURE_PREFIX = "private-v2-feature-"
        private const val EVENT_FEATURE_CLIENT_FEATURE_ACTIVATED = "client-feature-activated"

        private const val PRIVATE_CHANNEL_PRACTICE_PREFIX = "private-v2-practice-"
        private const val EVENT_PRACTICE_CLIENT_UPDATED = "client-updated"

        private const val PRIVATE_CHANNEL_QUESTION_PREFIX = "private-v2-question-"
        private const val EVENT_QUESTION_CLIENT_UPDATED_ANSWER = "client-updated-answer"

        /**
         * One Gson instance is shared by all parsing and serializing in this class; Calendar
         * values are handled by Iso8601CalendarJsonSerializer.
         */
        private val gson = GsonProvider.createGsonBuilder()
            .registerTypeAdapter(
                Calendar::class.java,
                Iso8601CalendarJsonSerializer()
            )
            .create()
    }

    /**
     * One outgoing segment queued for PusherEventSender: the channel to trigger on, the event
     * name, and one piece of the split JSON payload.
     */
    data class PusherEventInfo(val channel: PrivateChannel, val name: String, val payload: String)

    /**
     * Null until connect. While it is null, every subscribe helper returns null and
     * sendChannelEvent sends nothing.
     */
    private var pusher: Pusher? = null
    /**
     * Set by connect and read for the session UID in every channel name; while it is null, names
     * end in unknown.
     */
    private var sessionContext: SessionContext? = null
    /**
     * Splits outgoing payloads in sendChannelEvent and reassembles incoming ones in
     * channelEventListener. connect resets it before the new session's channels are subscribed.
     */
    val segmentedDataProcessor = SegmentedDataProcessor()
    /**
     * Bounded hand-off between the send methods and the rate-limited consumer, which passes each
     * item to PusherEventSender.
     */
    private val blockingEventQueue: BlockingQueue<PusherEventInfo> =
        LinkedBlockingQueue(EVENT_QUEUE_CAPACITY)
    /**
     * Configured with MAX_EVENTS_PER_SEC; it is started in connect and stopped in disconnect.
     */
    private var rateLimitedPusherEventQueueConsumer =
        RateLimitedQueueConsumer(
            MAX_EVENTS_PER_SEC,
            blockingEventQueue,
            PusherEventSender()
        )
    /**
     * Channel handles are stored by subscribeAllChannels, passed by the send methods to
     * sendChannelEvent, and unbound by disconnect. Each handle stays null if no Pusher instance
     * existed at subscribe time.
     */
    private var whiteboardChannel: PrivateChannel? = null
    private var workboardChannel: PrivateChannel? = null
    private var sessionChannel: Channel? = null
    private var presenceChannel: PresenceChannel? = null
    private var platformChannel: PrivateChannel? = null
    private var featureChannel: PrivateChannel? = null
    private var sessionV2Channel: PrivateChannel? = null
    private var practiceChannel: PrivateChannel? = null
    private var questionChannel: PrivateChannel? = null
    /**
     * Set only by disconnectPusher, so that the next DISCONNECTED state triggers exactly one
     * reconnect. disconnect leaves it false, so a full disconnect is not undone.
     */
    private var pusherShouldReconnectOnNextStateChangeToDisconnected = false
    /**
     * Passed to pusher.connect in connect. Besides logging, it performs the one-shot reconnect
     * requested by disconnectPusher.
     */
    private val pusherConnectionStateListener = object : ConnectionEventListener {
        override fun onConnectionStateChange(change: ConnectionStateChange?) {
            if (change != null) {
                Logger2.instance.log("pusherConnectionStateListener.onConnectionStateChange currentState:${change.currentState ?: "null"}")
                if (pusherShouldReconnectOnNextStateChangeToDisconnected &&
                    change.currentState == ConnectionState.DISCONNECTED
                ) {
                    // Cleared before reconnecting, so that a later drop to DISCONNECTED does not
                    // reconnect again.
                    pusherShouldReconnectOnNextStateChangeToDisconnected = false
                    pusher?.connect()
                }
            }
            else {
                Logger2.instance.log("pusherConnectionStateListener.onConnectionStateChange null state change")
            }
        }

        override fun onError(message: String?, code: String?, e: Exception?) {
            Logger2.instance.log("pusherConnectionStateListener.onError message:${message ?: "null"} code:${code ?: "null"}")
        }
    }
    /**
     * A single listener is bound to every event name on every non-presence channel. It routes by
     * channel name, so this one instance serves all channel types.
     */
    private val channelEventListener: ChannelEventListener =
        object : ChannelEventListener,
            PrivateChannelEventListener, PresenceChannelEventListener {

            // Subscription success is reported by the per-channel listeners passed at subscribe
            // time.
            override fun onSubscriptionSucceeded(channelName: String?) {
                // no-op
            }

            override fun onAuthenticationFailure(message: String?, e: Exception?) {
                Logger2.instance.log("privateChannelEvent auth failure... ${message ?: "null"}")
            }

            override fun onEvent(event: PusherEvent?) {
                Logger2.instance.log("channelEventListener.onEvent message:${event?.channelName ?: "null"} code:${event?.eventName ?: "null"}  data:${event?.data}")
                // A name that matches no known prefix resolves to null, and the event is dropped
                // after logging.
                val channelType = resolveChannelType(event?.channelName)
                if (channelType != null && event != null) {
                    val eventName = event.eventName
                    if (eventName != null) {
                        // segmented payloads are reassembled; an incomplete one yields null and is skipped
                        val assembledData = event.data
                            ?.let { segmentedDataProcessor.reassemble(it) }
                        // Events without data still dispatch, with null data, which is all
                        // handleSessionEnd needs. Every other handler then posts nothing, because
                        // each requires non-null JSON.
                        if (event.data == null || assembledData != null) {
                            dispatchByChannelType(channelType, eventName, assembledData)
                        }
                    }
                }
            }

            // Presence callbacks here only log; membership events are posted by the listener
            // created in subscribePresenceChannel.
            override fun onUsersInformationReceived(channelName: String, users: Set<User>?) {
                Logger2.instance.log("presenceChannel.onUsersInformationReceived")
            }

            override fun userSubscribed(channelName: String, user: User?) {
                Logger2.instance.log("presenceChannel.userSubscribed")
            }

            override fun userUnsubscribed(channelName: String, user: User?) {
                Logger2.instance.log("presenceChannel.userUnsubscribed")
            }
        }

    /**
     * Example: private-v2-whiteboard-u1 and PRIVATE-V2-WHITEBOARD-U1 both give WHITEBOARD. No
     * prefix is a prefix of another, so branch order does not change the result. Names starting
     * with presence- or private-v2-session- fall through to null.
     */
    private fun resolveChannelType(channelName: String?): LegacyPeerDataService.ChannelType? {
        return when {
            channelName?.startsWith(
                PRIVATE_CHANNEL_WORKBOARD_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.WORKBOARD

            channelName?.startsWith(
                PRIVATE_CHANNEL_WHITEBOARD_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.WHITEBOARD

            channelName?.startsWith(
                CHANNEL_SESSION_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.SESSION

            channelName?.startsWith(
                PRIVATE_CHANNEL_PLATFORM_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.PLATFORM

            channelName?.startsWith(
                PRIVATE_CHANNEL_FEATURE_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.FEATURE

            channelName?.startsWith(
                PRIVATE_CHANNEL_PRACTICE_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.PRACTICE

            channelName?.startsWith(
                PRIVATE_CHANNEL_QUESTION_PREFIX,
                ignoreCase = true
            ) == true -> LegacyPeerDataService.ChannelType.QUESTION

            else -> null
        }
    }

    /**
     * Second level of routing: the channel type picks the handler, and each handler then matches
     * the event name. The else branch covers types such as PRESENCE and SESSION_V2, which
     * resolveChannelType never returns.
     */
    private fun dispatchByChannelType(
        channelType: LegacyPeerDataService.ChannelType,
        evtName: String?,
        evtData: String?
    ) {
        when (channelType) {
            LegacyPeerDataService.ChannelType.WORKBOARD -> handleWorkboardEvent(evtName, evtData)
            LegacyPeerDataService.ChannelType.WHITEBOARD -> handleWhiteboardEvent(evtName, evtData)
            LegacyPeerDataService.ChannelType.SESSION -> handleSessionEnd(evtName)
            LegacyPeerDataService.ChannelType.PLATFORM -> handlePlatformEvent(evtName, evtData)
            LegacyPeerDataService.ChannelType.FEATURE -> handleFeatureEvent(evtName, evtData)
            LegacyPeerDataService.ChannelType.PRACTICE -> handlePracticeEvent(
                evtName,
                evtData
            )

            LegacyPeerDataService.ChannelType.QUESTION -> handleQuestionEvent(evtName, evtData)
            else -> {}
        }
    }

    /**
     * Only created and updated events are handled: created JSON is parsed as
     * WhiteboardSaveRequest, and updated JSON as WorkboardClientUpdated.
     */
    private fun handleWorkboardEvent(eventName: String?, eventData: String?) {
        when (eventName) {
            EVENT_WORKBOARD_CLIENT_CREATED -> handleWorkboardCreated(eventData)
            EVENT_WORKBOARD_CLIENT_UPDATED -> handleWorkboardUpdated(eventData)
        }
    }

    /**
     * Show and hide both go to handleWhiteboardGrid, with the on flag taken from the event name.
     * Any other name, including the viewport update, posts nothing.
     */
    private fun handleWhiteboardEvent(eventName: String?, eventData: String?) {
        when (eventName) {
            EVENT_WHITEBOARD_CLIENT_UPDATED_CANVAS -> handleWhiteboardCanvas(eventData)
            EVENT_WHITEBOARD_CLIENT_HIDE_GRID -> handleWhiteboardGrid(eventData, false)
            EVENT_WHITEBOARD_CLIENT_SHOW_GRID -> handleWhiteboardGrid(eventData, true)
        }
    }

    /**
     * The event body is ignored: any session-end event on the session channel posts a
     * SessionEndEvent.
     */
    private fun handleSessionEnd(eventName: String?) {
        if (eventName == EVENT_SESSION_END) {
            eventBus.post(LegacyPeerDataService.SessionEndEvent())
        }
    }

    private fun handlePlatformEvent(eventName: String?, eventData: String?) {
        if (eventName == EVENT_PLATFORM_CLIENT_UPDATED) {
            handlePlatformUpdated(eventData)
        }
    }

    private fun handleFeatureEvent(eventName: String?, eventData: String?) {
        if (eventName == EVENT_FEATURE_CLIENT_FEATURE_ACTIVATED) {
            handleFeatureActivated(eventData)
        }
    }

    private fun handlePracticeEvent(eventName: String?, eventData: String?) {
        if (eventName == EVENT_PRACTICE_CLIENT_UPDATED) {
            handlePracticeUpdated(eventData)
        }
    }

    private fun handleQuestionEvent(eventName: String?, eventData: String?) {
        if (eventName == EVENT_QUESTION_CLIENT_UPDATED_ANSWER) {
            handleQuestionAnswer(eventData)
        }
    }

    /**
     * Posts both the raw JSON and the parsed payload; a null parse result posts nothing.
     */
    private fun handleWhiteboardCanvas(canvasJsonStr: String?) {
        if (canvasJsonStr != null) {
            val payload =
                GsonHelper.fromJson(
                    gson,
                    canvasJsonStr,
                    WhiteboardCanvasPayload::class.java
                )
            if (payload != null) {
                eventBus.post(
                    LegacyPeerDataService.WhiteboardCanvasEvent(
                        canvasJsonStr,
                        payload
                    )
                )
            }
        }
    }

    /**
     * The posted grid is the grid field of the payload parsed as WhiteboardCanvasPayload. The on
     * value comes from the caller, not from the payload.
     */
    private fun handleWhiteboardGrid(infoJson: String?, on: Boolean) {
        if (infoJson != null) {
            val payload =
                GsonHelper.fromJson(
                    gson,
                    infoJson,
                    WhiteboardCanvasPayload::class.java
                )
            if (payload != null) {
                val grid = payload.grid
                eventBus.post(
                    LegacyPeerDataService.WhiteboardGridEvent(
                        grid,
                        on
                    )
                )
            }
        }
    }

    /**
     * Null JSON, or a null parse result from GsonHelper, posts nothing; each handler below follows
     * the same pattern.
     */
    private fun handleWorkboardUpdated(updatedJsonStr: String?) {
        if (updatedJsonStr != null) {
            val workboardClientUpdated =
                GsonHelper.fromJson(
                    gson,
                    updatedJsonStr,
                    WorkboardClientUpdated::class.java
                )
            if (workboardClientUpdated != null) {
                eventBus.post(
                    LegacyPeerDataService.WorkboardUpdatedEvent(
                        workboardClientUpdated
                    )
                )
            }
        }
    }

    /**
     * Created events carry a WhiteboardSaveRequest, the same type that sendWorkboardCreated
     * serializes.
     */
    private fun handleWorkboardCreated(createdJsonStr: String?) {
        if (createdJsonStr != null) {
            val whiteboardSaveRequest =
                GsonHelper.fromJson(
                    gson,
                    createdJsonStr,
                    WhiteboardSaveRequest::class.java
                )
            if (whiteboardSaveRequest != null) {
                eventBus.post(
                    LegacyPeerDataService.WorkboardCreatedEvent(
                        whiteboardSaveRequest
                    )
                )
            }
        }
    }

    /**
     * Parsed as QuestionClientAnswer, the type sendQuestionAnswer serializes, so a peer's answer
     * arrives as the same object this side would send.
     */
    private fun handleQuestionAnswer(questionAnsweredJsonStr: String?) {
        if (questionAnsweredJsonStr != null) {
            val questionClientAnswer =
                GsonHelper.fromJson(
                    gson,
                    questionAnsweredJsonStr,
                    QuestionClientAnswer::class.java
                )
            if (questionClientAnswer != null) {
                eventBus.post(
                    LegacyPeerDataService.QuestionAnswerEvent(
                        questionClientAnswer
                    )
                )
            }
        }
    }

    /**
     * Parsed as PracticeSessionEvent, which matches what sendPracticeUpdate serializes.
     */
    private fun handlePracticeUpdated(practiceUpdatedJsonStr: String?) {
        if (practiceUpdatedJsonStr != null) {
            val practiceSetClientUpdated =
                GsonHelper.fromJson(
                    gson,
                    practiceUpdatedJsonStr,
                    PracticeSessionEvent::class.java
                )
            if (practiceSetClientUpdated != null) {
                eventBus.post(
                    LegacyPeerDataService.PracticeSetUpdatedEvent(
                        practiceSetClientUpdated
                    )
                )
            }
        }
    }

    /**
     * The raw text is logged before parsing, so malformed bodies still appear in the log.
     * sendFeatureActivated also feeds this method directly.
     */
    private fun handleFeatureActivated(featureActivatedJsonStr: String?) {
        Logger2.instance.log("feature activated data:$featureActivatedJsonStr")
        if (featureActivatedJsonStr != null) {
            val featureActivatedPeerData =
                GsonHelper.fromJson(
                    gson,
                    featureActivatedJsonStr,
                    FeatureActivatedPeerData::class.java
                )
            if (featureActivatedPeerData != null) {
                eventBus.post(LegacyPeerDataService.FeatureActivatedEvent(featureActivatedPeerData))
            }
        }
    }

    /**
     * Posts only when the parse succeeds and getPlatform returns non-null.
     */
    private fun handlePlatformUpdated(dataJsonStr: String?) {
        if (dataJsonStr != null) {
            val platformUpdatedPeerData = GsonHelper.fromJson(
                gson,
                dataJsonStr,
                PlatformUpdatedPeerData::class.java
            )
            if (platformUpdatedPeerData != null) {
                val platform = platformUpdatedPeerData.getPlatform()
                if (platform != null) {
                    eventBus.post(
                        LegacyPeerDataService.PlatformUpdatedEvent(
                            platform
                        )
                    )
                }
            }
        }
    }

    /**
     * Example: prefix session- with UID u1 gives session-u1, and a null UID gives session-unknown.
     * Subscribing and disconnect both rebuild names here, so the names match only while
     * sessionContext is unchanged.
     */
    private fun buildChannelName(
        channelPrefix: String,
        sessionUid: String?
    ): String {
        return channelPrefix + (sessionUid ?: "unknown")
    }

    /**
     * Subscribes nine channels in a fixed order and stores each handle; disconnect unsubscribes
     * them in exactly the reverse order. This needs pusher and sessionContext to be set, which
     * connect does just before calling it.
     */
    private fun subscribeAllChannels() {
        workboardChannel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.WORKBOARD,
            PRIVATE_CHANNEL_WORKBOARD_PREFIX,
            WORKBOARD_EVENTS
        )
        whiteboardChannel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.WHITEBOARD,
            PRIVATE_CHANNEL_WHITEBOARD_PREFIX,
            WHITEBOARD_EVENTS
        )
        sessionChannel = subscribeChannel(
            LegacyPeerDataService.ChannelType.SESSION,
            CHANNEL_SESSION_PREFIX,
            SESSION_CHANNEL_EVENTS
        )
        // Presence is the only channel with no bound event names; its membership callbacks come
        // through its own listener.
        presenceChannel = subscribePresenceChannel(
            LegacyPeerDataService.ChannelType.PRESENCE,
            CHANNEL_PRESENCE_PREFIX
        )
        platformChannel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.PLATFORM,
            PRIVATE_CHANNEL_PLATFORM_PREFIX,
            listOf(
                EVENT_PLATFORM_CLIENT_UPDATED
            )
        )
        sessionV2Channel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.SESSION_V2,
            PRIVATE_CHANNEL_SESSION_PREFIX,
            listOf(
                EVENT_V2_SESSION_CLIENT_UPDATED_COMPANION,
                EVENT_V2_SESSION_CLIENT_DEVICE_VERSION
            )
        )
        featureChannel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.FEATURE,
            PRIVATE_CHANNEL_FEATURE_PREFIX,
            listOf(
                EVENT_FEATURE_CLIENT_FEATURE_ACTIVATED
            )
        )
        practiceChannel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.PRACTICE,
            PRIVATE_CHANNEL_PRACTICE_PREFIX,
            listOf(
                EVENT_PRACTICE_CLIENT_UPDATED
            )
        )
        questionChannel = subscribePrivateChannel(
            LegacyPeerDataService.ChannelType.QUESTION,
            PRIVATE_CHANNEL_QUESTION_PREFIX,
            listOf(
                EVENT_QUESTION_CLIENT_UPDATED_ANSWER
            )
        )
    }

    /**
     * Each private channel gets its own PrivateChannelTypeListener for subscription and auth
     * callbacks, while its events go to the shared channelEventListener through bindEvents. With
     * no Pusher instance, it returns null and binds nothing.
     */
    private fun subscribePrivateChannel(
        channelType: LegacyPeerDataService.ChannelType,
        channelPrefix: String,
        events: List<String>
    ): PrivateChannel? {
        var ret: PrivateChannel? = null
        if (pusher != null) {
            ret = pusher!!.subscribePrivate(
                buildChannelName(channelPrefix, sessionContext?.sessionUid()),
                PrivateChannelTypeListener(
                    channelType,
                    this
                )
            )
        }
        bindEvents(ret, events)
        return ret
    }

    /**
     * Unlike the other helpers, this one builds its listener inline, and that listener posts
     * membership events. bindEvents is not called for this channel.
     */
    private fun subscribePresenceChannel(
        channelType: LegacyPeerDataService.ChannelType,
        channelPrefix: String
    ): PresenceChannel? {
        var ret: PresenceChannel? = null
        if (pusher != null) {
            ret = pusher!!.subscribePresence(
                buildChannelName(channelPrefix, sessionContext?.sessionUid()),
                object : PresenceChannelEventListener {
                    override fun onUsersInformationReceived(
                        channelName: String,
                        users: Set<User>?
                    ) {
                        Logger2.instance.log("presenceChannel.onUsersInformationReceived")
                        // Users already present when the member list arrives are posted as
                        // PeerSubscribedEvent, one per non-null user. Later joins arrive through
                        // userSubscribed as UserSubscribedEvent.
                        if (users.isNullOrEmpty()) {
                            Logger2.instance.log("no users")
                        }
                        else {
                            for (user in users) {
                                if (user != null) {
                                    Logger2.instance.log("OnPeerUserInitiallySubscribed: id:%s data:%s", user.id, user.info)
                                    eventBus.post(
                                        LegacyPeerDataService.PeerSubscribedEvent(
                                            user.id,
                                            user.info
                                        )
                                    )
                                }
                            }
                        }
                    }

                    override fun userSubscribed(
                        channelName: String,
                        user: User?
                    ) {
                        Logger2.instance.log("presenceChannel.userSubscribed userId:${user?.id} userInfo:${user?.info}" )
                        if (user != null) {
                            eventBus.post(
                                LegacyPeerDataService.UserSubscribedEvent(
                                    user.id,
                                    user.info
                                )
                            )
                        }
                    }

                    // Leaves post a UserUnsubscribedEvent carrying the same id and info fields as
                    // joins.
                    override fun userUnsubscribed(
                        channelName: String,
                        user: User?
                    ) {
                        Logger2.instance.log("presenceChannel.userUnsubscribed")
                        if (user != null) {
                            eventBus.post(
                                LegacyPeerDataService.UserUnsubscribedEvent(
                                    user.id,
                                    user.info
                                )
                            )
                        }
                    }

                    // Only logged as an error; no event is posted for a failed presence
                    // subscription.
                    override fun onAuthenticationFailure(
                        channelName: String,
                        e: Exception?
                    ) {
                        Logger2.instance.logError("presenceChannel.onAuthenticationFailure $e")
                    }

                    override fun onEvent(pusherEvent: PusherEvent?) {
                        Logger2.instance.log("$channelType.onEvent evt:${pusherEvent?.eventName} data:${pusherEvent?.data}")
                    }

                    // Posts the same ChannelSubscribedEvent as the other channel listeners, tagged
                    // PRESENCE by subscribeAllChannels.
                    override fun onSubscriptionSucceeded(channelName: String) {
                        Logger2.instance.log("$channelType.onSubscriptionSucceeded" )
                        eventBus.post(
                            LegacyPeerDataService.ChannelSubscribedEvent(
                                channelType
                            )
                        )
                    }
                }
            )
        }
        return ret
    }

    /**
     * Public-channel version of subscribePrivateChannel, using ChannelTypeListener; only the
     * session channel is subscribed this way.
     */
    private fun subscribeChannel(
        channelType: LegacyPeerDataService.ChannelType,
        channelPrefix: String,
        events: List<String>
    ): Channel? {
        var ret: Channel? = null
        if (pusher != null) {
            ret = pusher!!.subscribe(
                buildChannelName(channelPrefix, sessionContext?.sessionUid()),
                ChannelTypeListener(
                    channelType,
                    this
                )
            )
        }
        bindEvents(ret, events)
        return ret
    }

    /**
     * Binds the shared listener once per name. A null channel, which results from subscribing
     * without a Pusher instance, is skipped.
     */
    private fun bindEvents(channel: Channel?, events: List<String>) {
        if (channel != null) {
            for (evt in events) {
                channel.bind(evt, channelEventListener)
            }
        }
    }

    /**
     * Example: host h with no override and UID u1 gives
     * h/api/v2/online_sessions/u1/pusher_authentication. A non-empty override replaces the host. A
     * null host with no override leaves only the path, starting with a slash.
     */
    private fun buildAuthEndpoint(
        sessionUid: String,
        hostUrl: String?,
        buildAuthEndpointOverrideUrl: String?
    ): String {
        var authUrl = if (buildAuthEndpointOverrideUrl != null && StringUtils.isNotEmpty(buildAuthEndpointOverrideUrl))
            buildAuthEndpointOverrideUrl
        else
            hostUrl ?: ""
        // Adds the separator only when it is missing, so h and h/ give the same endpoint.
        if (!authUrl.endsWith("/")) {
            authUrl += "/"
        }
        return authUrl + "api/v2/online_sessions/" + sessionUid + "/pusher_authentication"
    }

    /**
     * Order matters here. The session context must be stored before subscribeAllChannels builds
     * channel names, and this.pusher must be set before that call, or every subscribe helper
     * returns null.
     */
    override fun connect(
        sessionContext: SessionContext,
        buildAuthEndpointOverrideUrl: String?
    ) {
        // Reset before the new connection, so reassembly starts empty for this session.
        segmentedDataProcessor.reset()
        this.sessionContext = sessionContext

        val sessionUid = sessionContext.sessionUid()
        val endpoint = buildAuthEndpoint(
            sessionUid,
            sharedPreferencesHelper.getVtopHostUrl(),
            buildAuthEndpointOverrideUrl
        )
        // HttpAuthorizer calls this endpoint to authorize each private and presence subscription.
        val authorizer = HttpAuthorizer(endpoint)
        val headers = HashMap<String, String>()
        // HTTP Basic credentials: the text 0: followed by the session auth token, UTF-8 encoded
        // and Base64-encoded with NO_WRAP so the header stays on one line.
        val authText = "0:" + sessionContext.authToken
        headers["Authorization"] =
            "Basic " + Base64.encodeToString(
                authText.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
            )
        authorizer.setHeaders(headers)
        val pusherOpts = PusherHost.apply(PusherOptions().setAuthorizer(authorizer))
        val pusherKey = sharedPreferencesHelper.getVtopPusherKey()
        val pusher = Pusher(pusherKey, pusherOpts)
        this.pusher = pusher
        Logger2.instance.log("rateLimitedPusherEventQueueConsumer.start")
        // Started before any channel exists. Sends are still refused until a channel is subscribed
        // and the connection is CONNECTED.
        rateLimitedPusherEventQueueConsumer.start()
        pusher.connect(pusherConnectionStateListener)

        // Subscriptions are requested right after connect is called, without waiting for
        // CONNECTED. A ChannelSubscribedEvent on the EventBus signals when each one succeeds.
        subscribeAllChannels()
    }

    /**
     * Stops the sender first, then unbinds and unsubscribes each channel in the reverse of
     * subscription order. If connect never ran, only the sender is stopped.
     */
    override fun disconnect() {
        rateLimitedPusherEventQueueConsumer.stop()
        pusher?.let {
            unbindEvents(questionChannel, listOf(EVENT_QUESTION_CLIENT_UPDATED_ANSWER))
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_QUESTION_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(practiceChannel, listOf(EVENT_PRACTICE_CLIENT_UPDATED))
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_PRACTICE_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(featureChannel, listOf(EVENT_FEATURE_CLIENT_FEATURE_ACTIVATED))
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_FEATURE_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(
                sessionV2Channel,
                listOf(
                    EVENT_V2_SESSION_CLIENT_UPDATED_COMPANION,
                    EVENT_V2_SESSION_CLIENT_DEVICE_VERSION
                )
            )
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_SESSION_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(platformChannel, listOf(EVENT_PLATFORM_CLIENT_UPDATED))
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_PLATFORM_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            // The presence channel has no bound events, so it is only unsubscribed.
            it.unsubscribe(
                buildChannelName(
                    CHANNEL_PRESENCE_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(sessionChannel, SESSION_CHANNEL_EVENTS)
            it.unsubscribe(
                buildChannelName(
                    CHANNEL_SESSION_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(whiteboardChannel, WHITEBOARD_EVENTS)
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_WHITEBOARD_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
            unbindEvents(workboardChannel, WORKBOARD_EVENTS)
            it.unsubscribe(
                buildChannelName(
                    PRIVATE_CHANNEL_WORKBOARD_PREFIX,
                    sessionContext?.sessionUid()
                )
            )
        }
    }

    /**
     * A null channel is skipped.
     */
    private fun unbindEvents(channel: Channel?, events : List<String>) {
        channel?.let {
            for (evt in events) {
                it.unbind(evt, NoOpSubscriptionListener())
            }
        }
    }

    /**
     * The payload is dropped silently unless a Pusher instance exists, the channel is subscribed,
     * and the connection is CONNECTED. Otherwise the JSON is split into segments, and each is
     * queued in order as its own event with the same name, so the peer can reassemble it.
     */
    private fun sendChannelEvent(
        channel: PrivateChannel?,
        eventName: String,
        payloadJson: String
    ) {
        if (pusher != null && channel != null && channel.isSubscribed) {
            // Because the state is checked separately, sends made between disconnectPusher and the
            // reconnect are dropped rather than queued.
            if (pusher?.connection?.state == ConnectionState.CONNECTED) {
                // put blocks when the queue already holds EVENT_QUEUE_CAPACITY items, so a large
                // payload can stall the calling thread until the consumer catches up.
                for (payload in segmentedDataProcessor.split(payloadJson)) {
                    channel?.let {
                        blockingEventQueue.put(
                            PusherEventInfo(
                                it,
                                eventName,
                                payload
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Serializes the member id and enabled flag, and sends them as the companion update on the v2
     * session channel.
     */
    private fun sendSessionMemberUpdate(sessionMemberId: Long, isEnabled: Boolean) {
        val sessionUpdatedPeerData = SessionUpdatedPeerData(sessionMemberId, isEnabled)
        val dataJson = gson.toJson(sessionUpdatedPeerData)
        sendChannelEvent(
            sessionV2Channel,
            EVENT_V2_SESSION_CLIENT_UPDATED_COMPANION,
            dataJson
        )
    }

    /**
     * Passes true when enabling and false when disabling, as the isEnabled flag peers read.
     */
    override fun enableSessionMember(sessionMemberId: Long) {
        sendSessionMemberUpdate(sessionMemberId, true)
    }

    override fun disableSessionMember(sessionMemberId: Long) {
        sendSessionMemberUpdate(sessionMemberId, false)
    }
    /**
     * Null when there is no Pusher instance or connection; otherwise returns whatever socket id
     * the connection reports.
     */
    override fun getSocketId(): String? {
        var ret : String? = null
        pusher?.run {
            connection?.run {
                ret = socketId
            }

        }
        return ret
    }

    override fun disconnectPusher() {
        // The flag is set before disconnecting, so when the listener sees DISCONNECTED it
        // reconnects the same Pusher instance once. No channel is touched here.
        pusherShouldReconnectOnNextStateChangeToDisconnected = true
        pusher?.disconnect()
    }
    override fun sendQuestionAnswer(questionClientUpdatedAnswer: QuestionClientAnswer) {
        sendChannelEvent(questionChannel, EVENT_QUESTION_CLIENT_UPDATED_ANSWER, gson.toJson(questionClientUpdatedAnswer))
    }

    /**
     * The canvas JSON is sent exactly as given, without going through Gson.
     */
    override fun sendWhiteboardCanvas(payloadJs: String) {
        sendChannelEvent(whiteboardChannel, EVENT_WHITEBOARD_CLIENT_UPDATED_CANVAS, payloadJs)
    }

    override fun sendWorkboardCreated(workboardClientCreated: WhiteboardSaveRequest) {
        sendChannelEvent(workboardChannel, EVENT_WORKBOARD_CLIENT_CREATED, gson.toJson(workboardClientCreated))
    }

    override fun sendWorkboardUpdated(workboardClientUpdated: WorkboardClientUpdated) {
        sendChannelEvent(workboardChannel, EVENT_WORKBOARD_CLIENT_UPDATED, gson.toJson(workboardClientUpdated))
    }

    /**
     * The payload carries the constructor's deviceType and platform plus
     * LlpSessionService.LLP_DEVICE_VERSION_VALUE, and it is logged before sending.
     */
    override fun sendDeviceVersion() {
        val payloadJson = gson.toJson(
            DeviceVersionPayload(
                deviceType,
                platform,
                LlpSessionService.LLP_DEVICE_VERSION_VALUE
            )
        )
        Logger2.instance.log("trigger %s %s", EVENT_V2_SESSION_CLIENT_DEVICE_VERSION, payloadJson)
        sendChannelEvent(
            sessionV2Channel,
            EVENT_V2_SESSION_CLIENT_DEVICE_VERSION,
            payloadJson
        )
    }

    override fun sendPracticeUpdate(practiceSetClientUpdated: PracticeSessionEvent) {
        sendChannelEvent(practiceChannel, EVENT_PRACTICE_CLIENT_UPDATED, gson.toJson(practiceSetClientUpdated))
    }

    /**
     * Triggers nothing on a channel. It builds a feature-activated JSON body with a fixed member
     * id and the given feature and passes it to handleFeatureActivated, so only local EventBus
     * subscribers receive a FeatureActivatedEvent.
     */
    override fun sendFeatureActivated(feature: String) {
        handleFeatureActivated(
            "{\n" +
                    "\t\"sessionMemberId\": 999,\n" +
                    "\t\"feature\": \"" + feature + "\"\n" +
                    "}"
        )
    }

    /**
     * The viewport data is logged and then sent on the whiteboard channel.
     */
    override fun sendWhiteboardViewport(viewportData: WhiteboardViewportUpdatedPeerData) {
        val data = gson.toJson(viewportData)
        Logger2.instance.log("EVENT_WHITEBOARD_CLIENT_UPDATED_VIEWPORT data:$data")
        sendChannelEvent(
            whiteboardChannel,
            EVENT_WHITEBOARD_CLIENT_UPDATED_VIEWPORT,
            data
        )
    }

    /**
     * on selects show-grid or hide-grid as the event name, and the body holds only the member id.
     */
    override fun sendWhiteboardGrid(
        sessionMemberId: Long,
        on: Boolean
    ) {
        val grid = WhiteboardGridEventPeerData(sessionMemberId)
        val eventName = if (on) {
            EVENT_WHITEBOARD_CLIENT_SHOW_GRID
        } else {
            EVENT_WHITEBOARD_CLIENT_HIDE_GRID
        }
        sendChannelEvent(whiteboardChannel, eventName, gson.toJson(grid))
    }

}
