/*
 * Connects the app to a Pusher realtime service for one online session and passes events between
 * it and in-app listeners. connect must run first: it stores the session context, builds an
 * authorizer that carries the session's auth token, and opens the socket. beginOnlineSession then
 * subscribes the presence, online-session and session channels. The chat, tab, whiteboard,
 * mathboard, question, platform and conference channels subscribe when their first listener is
 * added and unsubscribe when the last one leaves. Incoming events bound to this object reach
 * onEvent, which routes them by name to handlers that parse the JSON and fan out. Outgoing sends
 * go through triggerEvent.
 */
package com.obvono.tutoringtools.services.impl;

import android.util.Base64;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.User;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;
import com.obvono.common.data.VtopChat;
import com.obvono.tutoringtools.data.PeerOnlineSessionEventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.Gson;
import unnamed.GsonProvider;
import unnamed.PeerDataService;
import unnamed.PlatformUpdatedPeerData;
import unnamed.PusherHost;
import unnamed.SessionContext;
import unnamed.VideoPanelToolRequest;
import unnamed.Logger2;
import unnamed.TabPeerData;
import unnamed.RevealExplanationPayload;
import unnamed.AddPageRequest;
import unnamed.SelectPageRequest;
import unnamed.QuestionActivatePayload;
import unnamed.CanvasSizeRequest;
import unnamed.QuestionRemovePayload;
import unnamed.RevealAnswerPayload;
import unnamed.QuestionAnswerSelectPayload;
import unnamed.WhiteboardUpdateRequest;
import unnamed.DeviceInfoPayload;
import unnamed.VideoPanelToolStatus;

/**
 * Implements PeerDataService for callers and is also the ChannelEventListener and
 * PrivateChannelEventListener passed to every bind call below, so a single onEvent method receives
 * all bound incoming traffic from every channel.
 */
public class PusherEventService implements PeerDataService, ChannelEventListener, PrivateChannelEventListener {

    /**
     * Conference channel events
     */
    public static final String EVENT_CLIENT_CONTROL_TOGGLED = "client-control-toggled";

    /**
     * Channel name prefixes.
     */
    private static final String CHANNEL_PRESENCE_PREFIX = "presence-";
    /**
     * Each prefix is joined with the session uid to name a channel; for a uid of abc the
     * whiteboard channel becomes private-whiteboard-abc. Pusher requires names starting with
     * private- or presence- to be authorized, which matches the channels opened here with
     * subscribePrivate or subscribePresence and the authorizer set up in connect.
     */
    private static final String CHANNEL_PRESENCE_ONLINE_PREFIX = "presence-online-";
    private static final String CHANNEL_PRIVATE_ONLINE_SESSION_PREFIX = "private-online-session-";
    private static final String CHANNEL_SESSION_PREFIX = "session-";
    private static final String CHANNEL_CHAT_PREFIX = "chat-";
    private static final String CHANNEL_TAB_PREFIX = "tab-";
    private static final String CHANNEL_PRIVATE_QUESTION_PREFIX = "private-question-";
    private static final String CHANNEL_PRIVATE_WHITEBOARD_PREFIX = "private-whiteboard-";
    /**
     * Used the same way as the prefixes around it even though its name lacks the word: math- plus
     * the session uid, subscribed as a public channel.
     */
    private static final String CHANNEL_MATHBOARD = "math-";
    private static final String CHANNEL_PRIVATE_CONFERENCE_PREFIX = "private-conference-";
    private static final String CHANNEL_PRIVATE_PLATFORM_PREFIX = "private-v2-platform-";

    /**
     * Online Session events (pager events)
     */
    private static final String EVENT_ONLINE_SESSION_CLIENT_PAGER_UPDATE = "client-pager_update";

    /**
     * onEvent treats this name as a platform update only when the channel name also starts with
     * the platform prefix. The same event name arriving on any other channel matches no branch and
     * is ignored.
     */
    public static final String EVENT_PLATFORM_CLIENT_UPDATED = "client-updated";

    /**
     * Session events
     */
    private static final String EVENT_SESSION_END = "session-end";

    /**
     * Mathboard, chat and tab events.
     */
    private static final String EVENT_MATHBOARD_CHANGE = "math-change";
    /**
     * Chat, tab, session-end and mathboard names are matched in onEvent by name alone, before any
     * channel or list check, so they are recognised whichever channel delivers them.
     */
    private static final String EVENT_CHAT = "chat-message";
    private static final String EVENT_TAB_CHANGE = "tab-change";

    /**
     * Question Events.
     */
    public static final String EVENT_QUESTION_ACTIVATE = "question-activate";
    public static final String EVENT_QUESTION_REMOVE = "question-remove";
    /**
     * Pusher accepts client-triggered events only when their names start with client-, which is
     * why peers can send the reveal and answer-select events themselves while activate and remove
     * carry no such prefix.
     */
    public static final String EVENT_CLIENT_REVEAL_ANSWER = "client-reveal-answer";
    public static final String EVENT_CLIENT_REVEAL_EXPLANATION = "client-reveal-explanation";
    public static final String EVENT_CLIENT_QUESTION_ANSWER_SELECTED = "client-question-answer-select";

    /**
     * Listed in whiteboardEvents together with the unprefixed subject-board-change further down,
     * so both spellings reach whiteboard listeners through dispatchWhiteboardEvent.
     */
    public static final String EVENT_WHITEBOARD_SUBJECT_BOARD_CHANGE = "client-subject-board-change";

    /**
     * Whiteboard events
     */
    public static final String EVENT_WHITEBOARD_CLIENT_SHAPE_UPDATE = "client-shape-update";
    public static final String EVENT_WHITEBOARD_CLIENT_SHAPES_UPDATE = "client-shapes-update";
    public static final String EVENT_WHITEBOARD_CLIENT_SHAPES_ZINDEX = "client-shapes-zindex";

    public static final String EVENT_WHITEBOARD_CLIENT_BACKGROUND_CHANGE = "client-background-change";
    public static final String EVENT_WHITEBOARD_CLIENT_CLONE = "client-whiteboard-clone";
    public static final String EVENT_WHITEBOARD_CLIENT_CLEAR = "client-whiteboard-clear";

    public static final String EVENT_WHITEBOARD_CLIENT_CLEAR_UPLOAD = "client-whiteboard-clear-upload";

    /**
     * Has no client- prefix, so under Pusher's client-event rule it cannot be triggered by a peer
     * through triggerEvent; it is only bound and received.
     */
    public static final String EVENT_WHITEBOARD_CLIENT_BOARD_CHANGE = "subject-board-change";

    public static final String EVENT_WHITEBOARD_CLIENT_UPDATE_IMAGE = "client-update-image";

    /**
     * Sent by sendCanvasSize and also listed in whiteboardEvents, so peers' canvas sizes come back
     * to whiteboard listeners as ordinary whiteboard events.
     */
    public static final String EVENT_WHITEBOARD_CLIENT_CANVAS_SIZE = "client-canvas-size";

    /**
     * The member id is appended to form a per-member event name; member 42 gives
     * client-VideoPanelTool-42. These names are in no event list, so this class sends them but
     * never binds or routes them.
     */
    private static final String EVENT_ONLINE_SESSION_CLIENT_VIDEOPANELTOOL_PREFIX = "client-VideoPanelTool-";
    /**
     * Sent by both mobile-device methods and also bound, so peers' device updates arrive here and
     * go through handleOnlineSessionEvent, where they match neither the pager nor the whiteboard
     * branch.
     */
    private static final String EVENT_ONLINE_SESSION_MOBILE_DEVICE = "client-mobile-device-update";
    private static final String EVENT_ONLINE_SESSION_CLIENT_WHITEBOARD_UPDATE = "client-whiteboard_update";

    /**
     * Each list drives the bind and unbind loops of its channel, and the online session, question
     * and whiteboard lists are also consulted by onEvent to route arrivals. A new event name must
     * be added to its list before it is bound at all.
     */
    private static final List<String> onlineSessionEvents = new ArrayList<>();

    private static final List<String> questionEvents = new ArrayList<>();

    private static final List<String> whiteboardEvents = new ArrayList<>();

    /**
     * Holds one event and is read only by the conference channel's bind and unbind loops.
     */
    private static final List<String> conferenceEvents = new ArrayList<>();

    static {
        onlineSessionEvents.add(EVENT_ONLINE_SESSION_MOBILE_DEVICE);
        onlineSessionEvents.add(EVENT_ONLINE_SESSION_CLIENT_PAGER_UPDATE);
        onlineSessionEvents.add(EVENT_ONLINE_SESSION_CLIENT_WHITEBOARD_UPDATE);

        questionEvents.add(EVENT_QUESTION_ACTIVATE);
        questionEvents.add(EVENT_QUESTION_REMOVE);
        questionEvents.add(EVENT_CLIENT_REVEAL_ANSWER);
        questionEvents.add(EVENT_CLIENT_REVEAL_EXPLANATION);
        questionEvents.add(EVENT_CLIENT_QUESTION_ANSWER_SELECTED);

        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_SHAPE_UPDATE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_SHAPES_UPDATE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_BOARD_CHANGE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_BACKGROUND_CHANGE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_CLONE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_CLEAR);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_CLEAR_UPLOAD);
        whiteboardEvents.add(EVENT_WHITEBOARD_SUBJECT_BOARD_CHANGE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_UPDATE_IMAGE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_CANVAS_SIZE);
        whiteboardEvents.add(EVENT_WHITEBOARD_CLIENT_SHAPES_ZINDEX);

        conferenceEvents.add(EVENT_CLIENT_CONTROL_TOGGLED);
    }

    /**
     * Passed to onChannelSubscribed so a listener can tell which subscription completed; each
     * value is used by exactly one subscribe path in this class.
     */
    public enum ChannelType {
        ONLINE_SESSION,
        CHAT,
        TAB,
        WHITEBOARD,
        MATHBOARD,
        QUESTION,
        SESSION,
        CONFERENCE,
        PLATFORM
    }

    /**
     * One Gson from GsonProvider, shared by all instances, serializes every outgoing payload and
     * parses every incoming one.
     */
    private static Gson gson = GsonProvider.getGson();

    /**
     * Device description given to the constructor; read only when sendMobileDeviceUpdate builds
     * its DeviceInfoPayload.
     */
    private final String platform;
    private final String deviceType;
    private final String oltVersion;

    /**
     * Set only by disconnectAndReconnect and cleared by the connection listener when it acts on
     * it, so a plain disconnect is not followed by a reconnect.
     */
    private boolean pusherShouldReconnectOnNextStateChangeToDisconnected = false;

    /**
     * Passed to the connect call in connect(). Apart from logging, its job is to turn the
     * disconnect requested by disconnectAndReconnect into a fresh connect.
     */
    private final ConnectionEventListener pusherConnectionEventListener = new ConnectionEventListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            Logger2.debug("State changed to %s from %s",
                    change.getCurrentState(), change.getPreviousState());
            // Both conditions are needed: other transitions to DISCONNECTED, such as those from
            // disconnect(), leave the flag false and are only logged.
            if (pusherShouldReconnectOnNextStateChangeToDisconnected &&
                    change.getCurrentState() == ConnectionState.DISCONNECTED) {
                // Cleared before reconnecting so that the next DISCONNECTED transition, for
                // example from a later disconnect(), does not reconnect again.
                pusherShouldReconnectOnNextStateChangeToDisconnected = false;
                pusher.connect();
            }
        }

        @Override
        public void onError(String message, String code, Exception e) {
            // e can be null here, so only its message is logged and the null case is written out
            // as the text null.
            Logger2.error("Pusher connect error: code:%s message:%s exception.message:%s",
                    code, message, e == null ? "null" : e.getMessage());
        }
    };

    /**
     * Null until connect runs. Every method except getSocketId, triggerEvent and disconnect uses
     * it without a null check, so connect must come first.
     */
    private Pusher pusher;

    private PresenceChannel presenceGlobalChannel;
    /**
     * presenceChannel forwards member joins and leaves to presenceChannelListeners, while
     * presenceOnlineChannel only logs its callbacks.
     */
    private PresenceChannel presenceChannel;
    private PresenceChannel presenceOnlineChannel;
    private PrivateChannel onlineSessionChannel; // Subscribe to when you want to know about devices and want to update pages
    /**
     * Subscribed by beginOnlineSession rather than by a listener. addSessionListener reads its
     * isSubscribed, so the channel object must exist before the first session listener is added.
     */
    private Channel sessionChannel; // Subscribe to listen for session end events
    private Channel chatChannel; // Subscribe to this when you want to listen for chat events.
    private Channel tabChannel; // Subscribe to this when you want to know when the active tab changes
    private PrivateChannel whiteboardChannel; // Subscribe to this when using whiteboard.
    private Channel mathboardChannel; // Subscribe to this when using the math board.
    private PrivateChannel questionChannel; // Subscribe to this for question events.
    private PrivateChannel platformChannel; // Subscribe to this for platform updates.
    private PrivateChannel conferenceChannel; // Subscribe to this for conference updates.
    /**
     * True from subscribeSessionChannel until its success callback. addSessionListener checks it
     * so that a listener added while a subscription is pending does not start a second one.
     */
    private boolean isSessionChannelSubscribing;

    /**
     * Each list holds one kind of listener, and the add methods ignore duplicates. For the lazily
     * opened channels, the list size going from 0 to 1 subscribes the channel and going from 1 to
     * 0 unsubscribes it.
     */
    private List<PresenceListener> presenceChannelListeners = new ArrayList<>();

    private List<SessionListener> sessionChannelListeners = new ArrayList<>();

    private List<ChatListener> chatListeners = new ArrayList<>();

    private List<TabListener> tabListeners = new ArrayList<>();

    private List<WhiteboardListener> whiteboardListeners = new ArrayList<>();

    private List<MathboardListener> mathboardEventListeners = new ArrayList<>();

    private List<QuestionListener> questionListeners = new ArrayList<>();

    private List<OnlineSessionListener> onlineSessionEventListeners = new ArrayList<>();

    private List<ConferenceListener> conferenceEventListeners = new ArrayList<>();

    private List<PlatformListener> platformEventListeners = new ArrayList<>();

    private final AppPreferences sharedPreferencesHelper;
    private final EventBus eventBus;

    /**
     * Only stores its arguments; no connection or channel exists until connect is called.
     */
    public PusherEventService(AppPreferences sharedPreferencesHelper, EventBus eventBus, String platform, String deviceType, String oltVersion) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.eventBus = eventBus;
        this.platform = platform;
        this.deviceType = deviceType;
        this.oltVersion = oltVersion;
    }

    /**
     * Filled by updateMemberIds from the session context and 0 when the context holds null.
     * memberMeMemberId names this device's own video panel event, and memberMeUserId filters this
     * user's own chat messages.
     */
    private long memberMeMemberId; // Member Id of current user (who is logged in on this device)
    private long memberMeUserId; // User Id of current user (who is logged in on this device)
    /**
     * True between subscribeOnlineSessionChannel and its success callback, so
     * addOnlineSessionListener can skip a second subscribe while one is pending.
     */
    private boolean isOnlineSessionSubscribing;

    /**
     * Copies both ids from the stored context, mapping null to 0. With no context the previous
     * values stay unchanged. connect calls this right after storing a new context.
     */
    public final void updateMemberIds() {
        if (onlineSessionContext != null) {

            memberMeMemberId = valueOrDefault(onlineSessionContext.getMemberId(), 0);
            memberMeUserId = valueOrDefault(onlineSessionContext.getUserId(), 0);
        }
    }

    private SessionContext onlineSessionContext;

    /**
     * Returns the unboxed value, or defaultValue for null: valueOrDefault(null, 0) gives 0 and
     * valueOrDefault(7L, 0) gives 7.
     */
    public final long valueOrDefault(Long value, long defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Uses urlOverride when given, otherwise the stored host. Builds the authorization endpoint
     * and Basic header from the session context, then creates a new encrypted Pusher with the
     * stored key and starts connecting. Each call assigns a new Pusher instance to the pusher
     * field.
     */
    @Override
    public void connect(SessionContext onlineSessionContext, String urlOverride) {
        this.onlineSessionContext = onlineSessionContext;
        updateMemberIds();

        String url = urlOverride != null ? urlOverride : sharedPreferencesHelper.getVtopHostUrl();
        // Adds a trailing slash when it is missing, so the api path joins the base with exactly
        // the separator it expects.
        if (!url.endsWith("/")) {
            url += "/";
        }
        // The session uid fills the %s, so for uid abc the path ends in
        // online_sessions/abc/pusher_authentication.
        String authorizationString = String.format(url + "api/v2/online_sessions/%s/pusher_authentication", getOnlineSessionId());
        Logger2.debug("Auth will happen at %s", url);

        // The Pusher client calls this authorizer when a private or presence channel is
        // subscribed, so every subscribePrivate and subscribePresence below depends on this
        // endpoint and header.
        HttpAuthorizer authorizer = new HttpAuthorizer(authorizationString);
        // Create a new HashMap to hold your custom headers.
        HashMap<String, String> headers = new HashMap<>();
        // The Basic credentials are the literal user 0 with the session auth token as password.
        // NO_WRAP keeps the Base64 output on one line, so no newline ends up in the header value.
        headers.put("Authorization", "Basic " + Base64.encodeToString(("0:" + onlineSessionContext.getAuthToken()).getBytes(), Base64.NO_WRAP));
        // Set your custom headers.
        authorizer.setHeaders(headers);

        // Create a new PusherOptions object.
        PusherOptions options = new PusherOptions();
        // Set the custom authorizer that was just created.
        options.setAuthorizer(authorizer);
        // Make the connection encrypted.
        options.setEncrypted(true);
        // Runs after the authorizer and encryption are set, so any option it sets is in place when
        // the Pusher below is built.
        PusherHost.apply(options);

        String key = sharedPreferencesHelper.getVtopPusherKey();
        // The app key comes from preferences; all other settings come from the options built
        // above.
        pusher = new Pusher(key, options);
        Logger2.debug("Connecting to Pusher");
        pusher.connect(pusherConnectionEventListener);
    }

    @Override
    public String getSocketId() {
        // Null before connect or when there is no connection object; otherwise the library's
        // socket id for the current connection.
        return pusher == null || pusher.getConnection() == null ? null : pusher.getConnection().getSocketId();
    }

    /**
     * The session uid used in every channel name and in the auth path. It is null before connect,
     * and string concatenation would then produce names ending in the text null.
     */
    public final String getOnlineSessionId() {
        return onlineSessionContext == null ? null : onlineSessionContext.sessionUid();
    }

    /**
     * Announces this device to peers using the values given to the constructor. The online session
     * channel's success callback calls it, so peers hear about the device once the channel is
     * usable.
     */
    @Override
    public void sendMobileDeviceUpdate() {

        DeviceInfoPayload request = new DeviceInfoPayload(platform, deviceType, oltVersion);
        String jsonPayload = gson.toJson(request);
        triggerEvent(onlineSessionChannel, EVENT_ONLINE_SESSION_MOBILE_DEVICE, jsonPayload);
    }

    @Override
    public void sendEmptyMobileDeviceUpdate() {
        // Same event and channel as sendMobileDeviceUpdate, but the payload comes from
        // DeviceInfoPayload.getCurrent() instead of the constructor's fields.
        DeviceInfoPayload request = DeviceInfoPayload.getCurrent();
        String jsonPayload = gson.toJson(request);
        triggerEvent(onlineSessionChannel, EVENT_ONLINE_SESSION_MOBILE_DEVICE, jsonPayload);
    }

    /**
     * Sends a client event only when a Pusher exists, the channel is non-null and subscribed, and
     * the connection is CONNECTED. Otherwise the event is dropped with no log or retry, for
     * example on whiteboard sends before the first whiteboard listener. Callers cannot tell
     * whether anything was sent.
     */
    public final void triggerEvent(PrivateChannel privateChannel, String event, String data) {
        if (pusher == null || privateChannel == null || !privateChannel.isSubscribed() || pusher.getConnection().getState() != ConnectionState.CONNECTED) {
            return;
        }
        privateChannel.trigger(event, data);
    }

    /**
     * Turns the video panel tool on for another member by sending true on that member's own event
     * name.
     */
    @Override
    public void sendVideoPanelToolEnabled(long memberId) {
        // The update is sent for the given member id.
        sendVideoPanelToolUpdate(memberId, true);
    }

    @Override
    public void sendVideoPanelToolDisabled(long memberId) {
        // As with the enabled case, the event is built from the given member id.
        sendVideoPanelToolUpdate(memberId, false);
    }

    /**
     * Builds the per-member event name, so member 42 gives client-VideoPanelTool-42. Sends a
     * VideoPanelToolRequest with that id and the boolean over the online session channel. The
     * boolean is what the enabled and disabled wrappers pass.
     */
    public final void sendVideoPanelToolUpdate(long memberId, boolean instructions) {

        String videoPanelToolChannel = String.format("%s%s", EVENT_ONLINE_SESSION_CLIENT_VIDEOPANELTOOL_PREFIX, Long.toString(memberId));
        VideoPanelToolRequest updateRequest = new VideoPanelToolRequest(memberId, instructions);
        String jsonPayload = gson.toJson(updateRequest);
        Logger2.debug("eventName: %s jsonPayload: %s", videoPanelToolChannel, jsonPayload);
        triggerEvent(onlineSessionChannel, videoPanelToolChannel, jsonPayload);
    }

    @Override
    public void sendOwnVideoPanelToolUpdate(boolean isEnabled) {

        // Uses this device's memberMeMemberId for both the event name and the payload, and sends a
        // VideoPanelToolStatus rather than a request. If the context had no member id, the name is
        // client-VideoPanelTool-0.
        String videoPanelToolChannel = String.format("%s%s", EVENT_ONLINE_SESSION_CLIENT_VIDEOPANELTOOL_PREFIX, Long.toString(memberMeMemberId));
        VideoPanelToolStatus status = new VideoPanelToolStatus(memberMeMemberId, isEnabled);
        String jsonPayload = gson.toJson(status);
        Logger2.debug("eventName: %s jsonPayload: %s", videoPanelToolChannel, jsonPayload);
        triggerEvent(onlineSessionChannel, videoPanelToolChannel, jsonPayload);
    }

    /**
     * Both pager methods use one event name. On receipt, handleOnlineSessionEvent tells them apart
     * by the parsed action, ADDED_PAGE or PAGE_SELECTED.
     */
    @Override
    public void sendAddPageUpdate(int pageCount) {
        AddPageRequest request = new AddPageRequest(pageCount);
        String eventName = EVENT_ONLINE_SESSION_CLIENT_PAGER_UPDATE;
        triggerEvent(onlineSessionChannel, eventName, gson.toJson(request));
    }

    @Override
    public void sendSelectPageUpdate(int index) {
        SelectPageRequest request = new SelectPageRequest(index);
        String eventName = EVENT_ONLINE_SESSION_CLIENT_PAGER_UPDATE;
        triggerEvent(onlineSessionChannel, eventName, gson.toJson(request));
    }

    /**
     * Wraps the instruction string in a request on the online session channel. sendWhiteboardEvent
     * instead sends a raw string on the whiteboard channel.
     */
    @Override
    public void sendWhiteboardUpdate(String instructions) {
        WhiteboardUpdateRequest request = new WhiteboardUpdateRequest(instructions);
        String eventName = EVENT_ONLINE_SESSION_CLIENT_WHITEBOARD_UPDATE;
        triggerEvent(onlineSessionChannel, eventName, gson.toJson(request));
    }

    /**
     * The caller chooses the event name and supplies an already serialized payload, which is sent
     * unchanged. Nothing goes out until a whiteboard listener has caused whiteboardChannel to be
     * subscribed.
     */
    @Override
    public void sendWhiteboardEvent(String eventName, String instructions) {
        triggerEvent(whiteboardChannel, eventName, instructions);
    }

    @Override
    public void sendQuestionAnswerSelect(int answerIndex) {
        // This early check only adds an error log; triggerEvent repeats it and also requires a
        // live connection.
        if (questionChannel == null || !questionChannel.isSubscribed()) {
            Logger2.error("No questionChannel setup");
            return;
        }

        QuestionAnswerSelectPayload data = new QuestionAnswerSelectPayload();
        data.setAnswerIndex(answerIndex);
        String payload = gson.toJson(data);

        Logger2.debug("pusher channel: question: triggering answer select event: %s", payload);
        triggerEvent(questionChannel, EVENT_CLIENT_QUESTION_ANSWER_SELECTED, payload);
    }

    /**
     * Goes on the whiteboard channel under client-canvas-size, a name that is also in
     * whiteboardEvents, so peers receive it through their whiteboard listeners.
     */
    @Override
    public void sendCanvasSize(float width, float height, long graphContextTx, long graphContextTy, long graphContextScale) {

        CanvasSizeRequest theEvent = new CanvasSizeRequest(width, height, graphContextTx, graphContextTy, graphContextScale);
        String jsonPayload = gson.toJson(theEvent);
        String eventName = EVENT_WHITEBOARD_CLIENT_CANVAS_SIZE;
        triggerEvent(whiteboardChannel, eventName, jsonPayload);
    }

    /**
     * @param presenceListener : Listeners of things like userSubscribed
     */
    @Override
    public void addPresenceListener(PresenceListener presenceListener) {
        // Adding the same listener twice is a no-op. Presence listeners never start or stop a
        // subscription, because the presence channel is opened by beginOnlineSession.
        if (presenceChannelListeners.contains(presenceListener)) {
            return;
        }
        presenceChannelListeners.add(presenceListener);
    }

    @Override
    public void removePresenceListener(PresenceListener presenceListener) {
        if (!presenceChannelListeners.contains(presenceListener)) {
            return;
        }
        presenceChannelListeners.remove(presenceListener);
    }

    /**
     * Listen for the end of the session; subscribes to the session channel if needed.
     *
     * @param sessionListener : Listener for session events
     */
    @Override
    public void addSessionListener(SessionListener sessionListener) {

        if (sessionChannelListeners.contains(sessionListener)) {
            return;
        }
        sessionChannelListeners.add(sessionListener);
        // Only the first listener can start a subscription; later ones rely on the one already
        // made or pending.
        if (sessionChannelListeners.size() != 1) {
            return;
        }
        // sessionChannel must already be set, which beginOnlineSession ensures. A finished or
        // pending subscription is not repeated, and the success callback notifies every listener
        // in the list at that moment, including this one.
        if (sessionChannel.isSubscribed() || isSessionChannelSubscribing) {
            return;
        }
        subscribeSessionChannel();
    }

    @Override
    public void removeSessionListener(SessionListener sessionListener) {

        if (!sessionChannelListeners.contains(sessionListener)) {
            return;
        }
        sessionChannelListeners.remove(sessionListener);
        // Only removing the last listener unbinds session-end and unsubscribes the channel by
        // name.
        if (sessionChannelListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from session pusher channel");
        sessionChannel.unbind(EVENT_SESSION_END, this);
        pusher.unsubscribe(CHANNEL_SESSION_PREFIX + getOnlineSessionId());
    }

    @Override
    public void addTabListener(TabListener tabListener) {
        if (tabListeners.contains(tabListener)) {
            return;
        }
        tabListeners.add(tabListener);
        // Only the change from zero to one listener subscribes. notifyListeners runs on success,
        // so listeners added while the subscription is pending are told as well.
        if (tabListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to tab pusher channel");
        tabChannel = pusher.subscribe(CHANNEL_TAB_PREFIX + getOnlineSessionId(), new ChannelEventListener() {
            @Override
            public void onSubscriptionSucceeded(String s) {
                notifyListeners(tabListeners, ChannelType.TAB);
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                // ignore
            }
        });
        // Tab-change events reach onEvent through this binding and then handleTabChange; the
        // subscribe listener's own onEvent does nothing.
        tabChannel.bind(EVENT_TAB_CHANGE, this);
    }

    @Override
    public void removeTabListener(TabListener tabListener) {
        if (!tabListeners.contains(tabListener)) {
            return;
        }
        tabListeners.remove(tabListener);
        if (tabListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from tab pusher channel");
        // Guards against a tabChannel that was never assigned, in which case there is nothing to
        // unbind.
        if (tabChannel == null) {
            return;
        }
        tabChannel.unbind(EVENT_TAB_CHANGE, this);
        pusher.unsubscribe(CHANNEL_TAB_PREFIX + getOnlineSessionId());
    }

    @Override
    public void removeWhiteboardListener(WhiteboardListener whiteboardListener) {
        if (!whiteboardListeners.contains(whiteboardListener)) {
            return;
        }
        whiteboardListeners.remove(whiteboardListener);
        if (whiteboardListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from whiteboard pusher channel");
        // Unbinds every whiteboard event from this instance before unsubscribing, mirroring the
        // bind loop in addWhiteboardListener.
        for (String event : whiteboardEvents) {
            whiteboardChannel.unbind(event, this);
        }

        pusher.unsubscribe(CHANNEL_PRIVATE_WHITEBOARD_PREFIX + getOnlineSessionId());
    }

    @Override
    public void addWhiteboardListener(final WhiteboardListener whiteboardListener) {
        if (whiteboardListeners.contains(whiteboardListener)) {
            return;
        }
        whiteboardListeners.add(whiteboardListener);
        if (whiteboardListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to whiteboard pusher channel");
        // Subscribing as private goes through the authorizer from connect. A failure is only
        // logged, and whiteboard listeners then get no callback at all.
        whiteboardChannel = pusher.subscribePrivate(CHANNEL_PRIVATE_WHITEBOARD_PREFIX + getOnlineSessionId(), new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String s, Exception e) {
                Logger2.debug("whiteboardChannel.onAuthenticationFailure: %s exception:%s", s, e.getLocalizedMessage());
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                // Events are dispatched through the bindings below.
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                notifyListeners(whiteboardListeners, ChannelType.WHITEBOARD);
                Logger2.debug("whiteboardChannel.onSubscriptionSucceeded:%s", s);
            }
        });

        // Binding every whiteboard event to this instance is what routes them to onEvent and on to
        // dispatchWhiteboardEvent.
        for (String event : whiteboardEvents) {
            whiteboardChannel.bind(event, this);
        }
    }

    @Override
    public void addMathboardListener(final MathboardListener mathboardListener) {
        if (mathboardEventListeners.contains(mathboardListener)) {
            return;
        }
        mathboardEventListeners.add(mathboardListener);
        // Only the first mathboard listener subscribes; it is a public channel, so no authorizer
        // call is involved.
        if (mathboardEventListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to mathboard pusher channel");
        mathboardChannel = pusher.subscribe(CHANNEL_MATHBOARD + getOnlineSessionId(), new ChannelEventListener() {
            @Override
            public void onEvent(final PusherEvent pusherEvent) {
                Logger2.debug("Event for mathboard channel");

            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                notifyListeners(mathboardEventListeners, ChannelType.MATHBOARD);
            }
        });
        // math-change events reach onEvent through this binding and are passed on raw by
        // handleMathboardChange; the subscribe listener's onEvent only logs.
        mathboardChannel.bind(EVENT_MATHBOARD_CHANGE, this);
    }

    @Override
    public void removeMathboardListener(MathboardListener mathboardListener) {
        if (!mathboardEventListeners.contains(mathboardListener)) {
            return;
        }
        mathboardEventListeners.remove(mathboardListener);
        if (mathboardEventListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from tab pusher channel");
        if (mathboardChannel == null) {
            return;
        }
        mathboardChannel.unbind(EVENT_MATHBOARD_CHANGE, this);
        pusher.unsubscribe(CHANNEL_MATHBOARD + getOnlineSessionId());
    }

    /**
     * Follows the same lazy subscribe pattern on the private platform channel. Only client-updated
     * is bound, and onEvent routes it by both channel prefix and event name.
     */
    @Override
    public void addPlatformListener(final PlatformListener platformListener) {
        if (platformEventListeners.contains(platformListener)) {
            return;
        }
        platformEventListeners.add(platformListener);
        if (platformEventListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to conference pusher channel");
        platformChannel = pusher.subscribePrivate(CHANNEL_PRIVATE_PLATFORM_PREFIX + getOnlineSessionId(), new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String s, Exception e) {
                Logger2.debug("platformChannel.onAuthenticationFailure: %s exception:%s", s, e.getLocalizedMessage());
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                // When the platform channel subscribes, it notifies the platform listeners with
                // PLATFORM.
                notifyListeners(platformEventListeners, ChannelType.PLATFORM);
                Logger2.debug("platformChannel.onSubscriptionSucceeded:%s", s);
            }
        });

        platformChannel.bind(EVENT_PLATFORM_CLIENT_UPDATED, this);
    }

    @Override
    public void removePlatformListener(PlatformListener platformListener) {
        if (!platformEventListeners.contains(platformListener)) {
            return;
        }
        platformEventListeners.remove(platformListener);
        if (platformEventListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from platform pusher channel");
        // Unbinds the single platform event and then unsubscribes. This relies on platformChannel
        // having been set by the first add.
        platformChannel.unbind(EVENT_PLATFORM_CLIENT_UPDATED, this);
        pusher.unsubscribe(CHANNEL_PRIVATE_PLATFORM_PREFIX + getOnlineSessionId());
    }

    @Override
    public void addQuestionListener(final QuestionListener questionListener) {
        if (questionListeners.contains(questionListener)) {
            return;
        }
        questionListeners.add(questionListener);
        if (questionListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to question pusher channel");
        // All five question events are bound after subscribing, and onEvent passes them to
        // dispatchQuestionEvent.
        questionChannel = pusher.subscribePrivate(CHANNEL_PRIVATE_QUESTION_PREFIX + getOnlineSessionId(), new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String s, Exception e) {
                Logger2.debug("questionChannel.onAuthenticationFailure: %s exception:%s", s, e.getLocalizedMessage());
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                // Ignore, events are dispatched through the bindings below.
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                notifyListeners(questionListeners, ChannelType.QUESTION);
                Logger2.debug("questionChannel.onSubscriptionSucceeded:%s", s);
            }
        });

        for (String event : questionEvents) {
            questionChannel.bind(event, this);
        }
    }

    @Override
    public void removeQuestionListener(QuestionListener questionListener) {
        if (!questionListeners.contains(questionListener)) {
            return;
        }
        questionListeners.remove(questionListener);
        if (questionListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubsribe / unbind from question pusher channel");
        for (String event : questionEvents) {
            questionChannel.unbind(event, this);
        }
        pusher.unsubscribe(CHANNEL_PRIVATE_QUESTION_PREFIX + getOnlineSessionId());
    }

    @Override
    public void addConferenceListener(final ConferenceListener conferenceListener) {
        if (conferenceEventListeners.contains(conferenceListener)) {
            return;
        }
        conferenceEventListeners.add(conferenceListener);
        if (conferenceEventListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to conference pusher channel");
        // On the first conference listener, subscribes the private conference channel and binds
        // the conference event list to this instance. Listeners learn of the subscription through
        // notifyListeners with CONFERENCE.
        conferenceChannel = pusher.subscribePrivate(CHANNEL_PRIVATE_CONFERENCE_PREFIX + getOnlineSessionId(), new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String s, Exception e) {
                Logger2.debug("conferenceChannel.onAuthenticationFailure: %s exception:%s", s, e.getLocalizedMessage());
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                notifyListeners(conferenceEventListeners, ChannelType.CONFERENCE);
                Logger2.debug("conferenceChannel.onSubscriptionSucceeded:%s", s);
            }
        });

        for (String event : conferenceEvents) {
            conferenceChannel.bind(event, this);
        }
    }

    @Override
    public void removeConferenceListener(ConferenceListener conferenceListener) {
        if (!conferenceEventListeners.contains(conferenceListener)) {
            return;
        }
        conferenceEventListeners.remove(conferenceListener);
        if (conferenceEventListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from conference pusher channel");
        for (String event : conferenceEvents) {
            conferenceChannel.unbind(event, this);
        }
        pusher.unsubscribe(CHANNEL_PRIVATE_CONFERENCE_PREFIX + getOnlineSessionId());
    }

    /**
     * This channel is normally subscribed by beginOnlineSession. A first listener resubscribes
     * only when the channel is neither subscribed nor pending, and onlineSessionChannel must
     * already be non-null for the isSubscribed check.
     */
    @Override
    public void addOnlineSessionListener(OnlineSessionListener onlineSessionListener) {
        if (onlineSessionEventListeners.contains(onlineSessionListener)) {
            return;
        }
        onlineSessionEventListeners.add(onlineSessionListener);
        if (onlineSessionEventListeners.size() != 1) { // Register a new / first listener
            return;
        }
        if (onlineSessionChannel.isSubscribed()) { // Already subscribed, no need to do it again.
            return;
        }
        if (isOnlineSessionSubscribing) { // This call is ignored, and will be at least called by the success callback
            return;                     // set in subscribeOnlineSessionChannel
        }
        subscribeOnlineSessionChannel();
    }

    @Override
    public void removeOnlineSessionListener(OnlineSessionListener onlineSessionListener) {
        if (!onlineSessionEventListeners.contains(onlineSessionListener)) {
            return;
        }
        onlineSessionEventListeners.remove(onlineSessionListener);
        if (onlineSessionEventListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from online session pusher channel");
        // When the last listener leaves, the channel is unsubscribed even though
        // beginOnlineSession opened it. triggerEvent then drops every online session send until a
        // new first listener resubscribes.
        for (String event : onlineSessionEvents) {
            onlineSessionChannel.unbind(event, this);
        }
        pusher.unsubscribe(CHANNEL_PRIVATE_ONLINE_SESSION_PREFIX + getOnlineSessionId());
    }

    public final void subscribePresenceChannel() {
        // Opens the presence channel named from the uid read straight from onlineSessionContext.
        // Member joins and leaves go to presenceChannelListeners, while the initial member set,
        // subscription success and other events are only logged.
        presenceChannel = pusher.subscribePresence(CHANNEL_PRESENCE_PREFIX + onlineSessionContext.sessionUid(), new PresenceChannelEventListener() {
            @Override
            public void onUsersInformationReceived(String channelName, Set<User> users) {
                Logger2.debug("presence.onUsersInformationReceivedo %s", channelName);
            }

            @Override
            public void userSubscribed(String channelName, User user) {
                Logger2.debug("presence.userSubscribed %s User %s", channelName, user.getId());
                // Every current presence listener receives the channel name and Pusher User as
                // delivered; this device's own user is not filtered out.
                for (PresenceListener pl : presenceChannelListeners) {
                    pl.onUserSubscribed(channelName, user);
                }
            }

            @Override
            public void userUnsubscribed(String channelName, User user) {
                Logger2.debug("presence.userUnsubscribed %s User %s", channelName, user.getId());
                for (PresenceListener pl : presenceChannelListeners) {
                    pl.onUserUnsubscribed(channelName, user);
                }
            }

            @Override
            public void onAuthenticationFailure(String channelName, Exception ex) {
                Logger2.debug("presenceChannel.onAuthenticationFailure: %s %s", channelName, ex.getLocalizedMessage());
            }

            @Override
            public void onSubscriptionSucceeded(String channelName) {
                Logger2.debug("presenceChannel:onSubscriptionSucceeded:%s", channelName);
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                Logger2.debug("presenceChannel.onEvent: %s event %s", pusherEvent.getChannelName(), pusherEvent.getEventName());
            }
        });
    }

    /**
     * Marks a subscription as pending, assigns a new private subscription to onlineSessionChannel
     * and binds the online session events to this instance. It does not check for an existing
     * subscription itself; addOnlineSessionListener makes that check.
     */
    public final void subscribeOnlineSessionChannel() {
        isOnlineSessionSubscribing = true;
        onlineSessionChannel = pusher.subscribePrivate(CHANNEL_PRIVATE_ONLINE_SESSION_PREFIX + getOnlineSessionId(), new PrivateChannelEventListener() {
            @Override
            public void onAuthenticationFailure(String channelName, Exception ex) {
                Logger2.debug("onlineSessionChannel.onAuthenticationFailure %s%s authentication failure. Message\n%s\nException\n%s",
                        CHANNEL_PRIVATE_ONLINE_SESSION_PREFIX, getOnlineSessionId(),
                        channelName, ex.getLocalizedMessage());
            }

            @Override
            public void onSubscriptionSucceeded(String channelName) {
                Logger2.debug("Private session channel subscribe success %s", channelName);
                sendMobileDeviceUpdate(); // Tell any watchers that we're in
                // The pending flag is cleared only on success. After an authentication failure it
                // stays true, and addOnlineSessionListener will not subscribe again.
                isOnlineSessionSubscribing = false;
                // Listeners are called directly rather than through notifyListeners, with the same
                // result: one onChannelSubscribed per listener.
                for (OnlineSessionListener os : onlineSessionEventListeners) {
                    os.onChannelSubscribed(ChannelType.ONLINE_SESSION);
                }
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                Logger2.debug("online session event:%s on channel:%s data:%s", pusherEvent.getEventName(), pusherEvent.getChannelName(), pusherEvent.getData());
            }
        });

        for (String event : onlineSessionEvents) {
            onlineSessionChannel.bind(event, this);
        }
    }

    @Override
    public void addChatListener(ChatListener chatListener) {
        if (chatListeners.contains(chatListener)) {
            return;
        }
        chatListeners.add(chatListener);
        if (chatListeners.size() != 1) {
            return;
        }
        Logger2.debug("Subscribe / bind to chat pusher chanel");
        // The first chat listener subscribes the public chat channel and binds chat-message.
        // Arrivals go through handleChatMessage, which skips messages from this user.
        chatChannel = pusher.subscribe(CHANNEL_CHAT_PREFIX + getOnlineSessionId(), new ChannelEventListener() {
            @Override
            public void onSubscriptionSucceeded(String s) {
                notifyListeners(chatListeners, ChannelType.CHAT);
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                // ignore
            }
        });
        chatChannel.bind(EVENT_CHAT, this);
    }

    @Override
    public void removeChatListener(ChatListener chatListener) {
        if (!chatListeners.contains(chatListener)) {
            return;
        }
        chatListeners.remove(chatListener);
        if (chatListeners.size() != 0) {
            return;
        }
        Logger2.debug("Unsubscribe / unbind from chat pusher chanel");
        chatChannel.unbind(EVENT_CHAT, this);
        pusher.unsubscribe(CHANNEL_CHAT_PREFIX + getOnlineSessionId());
    }

    public final void subscribeSessionChannel() {
        isSessionChannelSubscribing = true;
        // Opens the public session channel and marks it pending until success, when every session
        // listener is told. The session-end binding below makes each arrival end the session
        // through handleSessionEnd.
        sessionChannel = pusher.subscribe(CHANNEL_SESSION_PREFIX + getOnlineSessionId(), new ChannelEventListener() {
            @Override
            public void onEvent(PusherEvent pusherEvent) {
                Logger2.debug("session.onEvent: %s event %s", pusherEvent.getChannelName(), pusherEvent.getEventName());
            }

            @Override
            public void onSubscriptionSucceeded(String s) {
                isSessionChannelSubscribing = false;
                for (SessionListener sessionListener : sessionChannelListeners) {
                    sessionListener.onChannelSubscribed(ChannelType.SESSION);
                }
            }
        });

        sessionChannel.bind(EVENT_SESSION_END, this);
    }

    /**
     * Required by PrivateChannelEventListener. A failure is only logged; nothing retries and no
     * listener is informed.
     */
    @Override
    public void onAuthenticationFailure(String channelName, Exception exception) {
        //an authentication failure occurred when subscribing to channelName
        Logger2.debug("Private Channel Authentication failed %s\n%s", channelName, exception.getLocalizedMessage());
    }

    /**
     * This event dispatch broadcast pusher events to the listeners of the messages.
     *
     * @param pusherEvent: Events from Pusher
     */
    @Override
    public void onEvent(PusherEvent pusherEvent) {
        //this is called when an event is received on a channel
        //channel name is the name of the channel that this event was received on
        //event name is the name of the event
        //data is the data of the event
        String eventName = pusherEvent.getEventName();
        String channelName = pusherEvent.getChannelName();
        String data = pusherEvent.getData();

        // Branches are tried in a fixed order and the first match wins. Chat, tab, session-end and
        // mathboard match by name from any channel. Platform updates need both the platform
        // channel prefix and the name. The rest are looked up in the event lists, and a name
        // matching no branch is ignored.
        if (eventName.equals(EVENT_CHAT)) {
            handleChatMessage(data);
        } else if (eventName.equals(EVENT_TAB_CHANGE)) {
            handleTabChange(data);
        } else if (eventName.equals(EVENT_SESSION_END)) {
            handleSessionEnd(data);
        } else if (eventName.equals(EVENT_MATHBOARD_CHANGE)) {
            handleMathboardChange(data);
        } else if (channelName.startsWith(CHANNEL_PRIVATE_PLATFORM_PREFIX) && eventName.equals(EVENT_PLATFORM_CLIENT_UPDATED)) {
            handlePlatformUpdate(data);
        } else if (whiteboardEvents.contains(eventName)) {
            // Whiteboard, question and online session lists share no names, so the order of these
            // last three checks does not change which handler runs.
            dispatchWhiteboardEvent(eventName, data);
        } else if (questionEvents.contains(eventName)) {
            dispatchQuestionEvent(eventName, data);
        } else if (onlineSessionEvents.contains(eventName)) {
            handleOnlineSessionEvent(eventName, data);
        }
    }

    /**
     * Logs and then picks a handler by exact name. Activate, remove and both reveals go to
     * questionListeners, while answer-select is posted to the EventBus.
     */
    public final void dispatchQuestionEvent(String eventName, String data) {
        Logger2.debug("processQuestionEvent: %s data: %s", eventName, data);
        //Question Events.
        if (eventName.equals(EVENT_QUESTION_ACTIVATE)) {
            handleQuestionActivate(data);
        } else if (eventName.equals(EVENT_QUESTION_REMOVE)) {
            handleQuestionRemove(data);
        } else if (eventName.equals(EVENT_CLIENT_REVEAL_ANSWER)) {
            handleRevealAnswerEvent(data);
        } else if (eventName.equals(EVENT_CLIENT_REVEAL_EXPLANATION)) {
            handleRevealExplanationEvent(data);
        } else if (eventName.equals(EVENT_CLIENT_QUESTION_ANSWER_SELECTED)) {
            handleQuestionAnswerSelect(data);
        }
    }

    /**
     * Passes the name and raw JSON unchanged to every whiteboard listener, so parsing is left to
     * them.
     */
    public final void dispatchWhiteboardEvent(String eventName, String data) {
        for (WhiteboardListener whiteboardListener : whiteboardListeners) {
            whiteboardListener.onWhiteboardEvent(eventName, data);
        }
    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        Logger2.debug("Peer Data Service Pusher successful subscription for %s", channelName);
    }

    @Override
    public void beginOnlineSession() {
        Logger2.debug("Begin online session");
        subscribePresenceChannel();
        subscribePresenceOnlineChannel();
        subscribeOnlineSessionChannel();
        subscribeSessionChannel();
    }

    /**
     * Subscribes the presence-online channel for the session uid. Every callback only logs, and no
     * listener list is involved.
     */
    public final void subscribePresenceOnlineChannel() {
        presenceOnlineChannel = pusher.subscribePresence(CHANNEL_PRESENCE_ONLINE_PREFIX + onlineSessionContext.sessionUid(), new PresenceChannelEventListener() {
            @Override
            public void onUsersInformationReceived(String channelName, Set<User> users) {
                Logger2.debug("presenceOnline.onUsersInformationReceivedo %s", channelName);
            }

            @Override
            public void userSubscribed(String channelName, User user) {
                Logger2.debug("presenceOnline.userSubscribed %s User %s", channelName, user.getId());
            }

            @Override
            public void userUnsubscribed(String channelName, User user) {
                Logger2.debug("presenceOnline user unsubscribed %s User %s", channelName, user.getId());
            }

            @Override
            public void onAuthenticationFailure(String channelName, Exception ex) {
                Logger2.debug("presenceOnline.onAuthenticationFailure: %s %s", channelName, ex.getLocalizedMessage());
            }

            @Override
            public void onSubscriptionSucceeded(String channelName) {
                Logger2.debug("presenceOnline:onSubscriptionSucceeded:%s", channelName);
            }

            @Override
            public void onEvent(PusherEvent pusherEvent) {
                Logger2.debug("presenceOnline.onEvent: %s event %s", pusherEvent.getChannelName(), pusherEvent.getEventName());
            }
        });
    }

    /**
     * Parses the message into VtopChat; a parse failure is logged and leaves chatEvent null, which
     * ends the call quietly.
     */
    public final void handleChatMessage(String data) {

        VtopChat chatEvent = null;
        try {
            chatEvent = gson.fromJson(data, VtopChat.class);
        } catch (Exception ex) {
            Logger2.error("Unable to deserialize chat event data. Data provided: %s. Exception %s",
                    data, ex.getMessage());
        }
        // Messages whose user id equals memberMeUserId are skipped, so the sender gets no echo.
        // With no user id in the context this value is 0, so messages with user id 0 are skipped
        // too.
        if (chatEvent == null || chatEvent.getUserId() == memberMeUserId) {
            return;
        }
        Logger2.debug("Received chat event %d %s", chatEvent.getUserId(), chatEvent.getMessage());
        for (ChatListener chatListener : chatListeners) {
            chatListener.onChatMessage(chatEvent);
        }
    }

    /**
     * Same parse-then-fan-out pattern as chat, but with no filtering by sender.
     */
    public final void handleTabChange(String data) {

        TabPeerData tabEvent = null;
        try {
            tabEvent = gson.fromJson(data, TabPeerData.class);
        } catch (Exception ex) {
            Logger2.error("Unable to deserialize tab peer data. Data provided: %s. Exception %s",
                    data, ex.getMessage());
        }
        if (tabEvent == null) {
            return;
        }
        Logger2.debug("Received tab change event %s", tabEvent.getTab());
        for (TabListener tabListener : tabListeners) {
            tabListener.onTabChange(tabEvent);
        }
    }

    /**
     * The payload is ignored; every session listener is asked to end the session.
     */
    public final void handleSessionEnd(String data) {
        for (SessionListener sessionListener : sessionChannelListeners) {
            sessionListener.endSessionAndNotify();
        }
    }

    /**
     * Forwards the raw JSON under the fixed math-change name to each mathboard listener.
     */
    public final void handleMathboardChange(String data) {
        for (MathboardListener mathboardListener : mathboardEventListeners) {
            mathboardListener.onMathboardEvent(EVENT_MATHBOARD_CHANGE, data);
        }
    }

    /**
     * Null data is ignored. Otherwise the JSON is parsed with no try block, so malformed data
     * throws out through onEvent.
     */
    public final void handlePlatformUpdate(String data) {
        if (data == null) {
            return;
        }

        PlatformUpdatedPeerData platformResponse = gson.fromJson(data, PlatformUpdatedPeerData.class);

        PlatformUpdatedPeerData.Platform platform = platformResponse.getPlatform();
        // Listeners are told only when the parsed platform is set and is not VTOP, and they
        // receive no payload, just the signal.
        if (platform == null || platform == PlatformUpdatedPeerData.Platform.VTOP) {
            return;
        }
        for (PlatformListener platformListener : platformEventListeners) {
            platformListener.onPlatformUpdated();
        }
    }

    /**
     * Online session Events on the online session channel.
     */

    public void handleOnlineSessionEvent(final String eventName, String json) {
        // Parse failures, a null result or a missing action all end the call before any listener
        // runs.
        PeerOnlineSessionEventData onlineSessionEvent0 = null;
        try {
            onlineSessionEvent0 = gson.fromJson(json, PeerOnlineSessionEventData.class);
        } catch (Exception ex) {
            Logger2.error("Unable to deserialize online session event data. Data provided: %s. Exception %s",
                    json, ex.getMessage());
        }
        if (onlineSessionEvent0 == null) {
            return;
        }

        if (onlineSessionEvent0.getAction() == null) {
            return;
        }

        Logger2.debug("Received online session event data: %s", json);

        // The event type is derived from the action so that the branches below can compare against
        // OnlineSessionEventType values.
        onlineSessionEvent0.setOnlineSessionEventType(onlineSessionEvent0.getAction());

        // Uses contains rather than equals, so any name that includes client-pager_update takes
        // this branch. The mobile-device event matches neither branch and reaches no listener.
        if (eventName.contains(EVENT_ONLINE_SESSION_CLIENT_PAGER_UPDATE)) {
            if (onlineSessionEvent0.getOnlineSessionEventType() == PeerOnlineSessionEventData.OnlineSessionEventType.ADDED_PAGE) {
                for (OnlineSessionListener onlineSessionEventListener : onlineSessionEventListeners) {
                    onlineSessionEventListener.onPageAdded(onlineSessionEvent0.getValue());
                }
            } else if (onlineSessionEvent0.getOnlineSessionEventType() == PeerOnlineSessionEventData.OnlineSessionEventType.PAGE_SELECTED) {
                for (OnlineSessionListener onlineSessionEventListener : onlineSessionEventListeners) {
                    onlineSessionEventListener.onPageSelected(onlineSessionEvent0.getSelectPage());
                }
            }
        } else if (eventName.contains(EVENT_ONLINE_SESSION_CLIENT_WHITEBOARD_UPDATE)) {
            // Whiteboard updates reach listeners only for UPLOAD_IMAGE, which passes the uploaded
            // image's URL; other actions are dropped.
            if (onlineSessionEvent0.getOnlineSessionEventType() == PeerOnlineSessionEventData.OnlineSessionEventType.UPLOAD_IMAGE) {
                for (OnlineSessionListener onlineSessionEventListener : onlineSessionEventListeners) {
                    onlineSessionEventListener.onImageUploaded(onlineSessionEvent0.getUrlOfImageUploaded());
                }
            }
        }
    }

    public final void handleRevealExplanationEvent(String data) {
        // Parsed with no try block, so malformed JSON throws out through onEvent. Empty data makes
        // Gson return null, and that null is still passed to every listener.
        RevealExplanationPayload revealExplanationPayload = gson.fromJson(data, RevealExplanationPayload.class);
        for (QuestionListener questionListener : questionListeners) {
            questionListener.onRevealExplanation(revealExplanationPayload);
        }
    }

    public final void handleRevealAnswerEvent(String data) {
        // Same parsing rules as the explanation handler; the parsed payload goes to each question
        // listener.
        RevealAnswerPayload revealAnswerPayload = gson.fromJson(data, RevealAnswerPayload.class);
        for (QuestionListener questionListener : questionListeners) {
            questionListener.onRevealAnswer(revealAnswerPayload);
        }
    }

    public final void handleQuestionAnswerSelect(String data) {
        QuestionAnswerSelectPayload answerSelectPayload = gson.fromJson(data, QuestionAnswerSelectPayload.class);
        // Unlike the other question events, the index goes to the EventBus as an
        // AnswerSelectEvent. A null payload from empty data makes getAnswerIndex throw.
        eventBus.post(new AnswerSelectEvent(answerSelectPayload.getAnswerIndex()));
    }

    public final void handleQuestionActivate(String data) {
        // Parsed without a guard and handed to every question listener, null included.
        QuestionActivatePayload questionActivate = gson.fromJson(data, QuestionActivatePayload.class);
        for (QuestionListener questionListener : questionListeners) {
            questionListener.onQuestionActivate(questionActivate);
        }
    }

    public final void handleQuestionRemove(String data) {
        // Same pattern as activate, calling onQuestionRemove on each question listener.
        QuestionRemovePayload questionRemove = gson.fromJson(data, QuestionRemovePayload.class);
        for (QuestionListener questionListener : questionListeners) {
            questionListener.onQuestionRemove(questionRemove);
        }
    }

    /**
     * Disconnect section break
     */

    @Override
    public void disconnect() {
        // Leaves the reconnect flag as it is, so this disconnect is not followed by a reconnect
        // unless disconnectAndReconnect set the flag before.
        Logger2.debug("Disconnecting from Pusher");
        if (pusher != null) {
            pusher.disconnect();
        }
    }

    @Override
    public void disconnectAndReconnect() {
        // This method disconnects from the connection; the connection listener reconnects
        // when the connection transitions to disconnected.
        pusherShouldReconnectOnNextStateChangeToDisconnected = true;
        // Requires connect to have run, since pusher is used without a null check. The reconnect
        // happens later, in the connection listener, on this same Pusher instance.
        pusher.disconnect();
    }

    /**
     * Works with any list of ChannelListener subtypes. A null or empty list does nothing;
     * otherwise each listener, in list order, gets onChannelSubscribed with the given type.
     */
    public <T extends ChannelListener> void notifyListeners(List<T> listeners, ChannelType channel) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        for (T pcl : listeners) {
            pcl.onChannelSubscribed(channel);
        }
    }
}
