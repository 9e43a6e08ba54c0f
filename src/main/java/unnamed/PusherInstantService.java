/*
 * Connects to Pusher for one desired placement, subscribes to its private and presence channels,
 * and turns incoming channel events into event-bus posts. subscribeToDesiredPlacement builds an
 * authorized client from stored Pusher credentials, connects, subscribes both channels and binds
 * this object to every name in instantEvents on each. Incoming events reach onEvent, which drops
 * an event whose name repeats the one just handled and otherwise routes it through dispatchEvent
 * to handlers that parse the data and post typed events. Outgoing events go through the trigger
 * helpers, which send only while connected and subscribed, and disconnect unbinds, unsubscribes
 * both channels and closes the connection.
 */
package unnamed;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PresenceChannel;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.channel.User;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;
import com.obvono.common.data.PusherInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PusherInstantService implements InstantTutoringEvents, SubscriptionEventListener, PrivateChannelEventListener, PresenceChannelEventListener{

    private static final String CHANNEL_PRIVATE_INSTANT_TUTORING_PREFIX = "private-desired-placement_";
    private static final String CHANNEL_PRESENSE_INSTANT_TUTORING_PREFIX = "presence-dp-waiting-area_";

    private static final String EVENT_PLACEMENT_MADE = "placement_made";
    private static final String EVENT_ASSIGNMENT_MADE = "assignment_made";
    private static final String EVENT_CLIENT_WAITING = "client_waiting";
    private static final String EVENT_SESSION_READY = "session_ready";
    private static final String EVENT_SESSION_STARTED = "session_started";
    private static final String EVENT_INSTANT_TIMEOUT = "instant_timeout";

    /**
     * Names bound on both channels at subscribe and unbound at disconnect; both loops read this
     * one list, so a name added here is covered by binding and cleanup alike.
     */
    private static final List<String> instantEvents = new ArrayList<>();

    static {
        instantEvents.add(EVENT_PLACEMENT_MADE);
        instantEvents.add(EVENT_ASSIGNMENT_MADE);
        instantEvents.add(EVENT_CLIENT_WAITING);
        instantEvents.add(EVENT_SESSION_READY);
        instantEvents.add(EVENT_SESSION_STARTED);
        instantEvents.add(EVENT_INSTANT_TIMEOUT);
    }

    private PrivateChannel instantPrivateChannel;
    private PresenceChannel instantPresenceChannel;
    /**
     * Placement id the current channels were named with; disconnect rebuilds both channel names
     * from it before resetting it to 0.
     */
    private long desiredPlacementId;
    public static boolean debugInstantTimeoutQuickEnabled = false;
    private Gson gson = GsonProvider.getGson();
    private Pusher pusher;
    private final EventBus eventBus;
    private final AppPreferences sharedPreferencesHelper;
    private boolean pusherShouldReconnectOnNextStateChangeToDisconnected = false;
    private final ConnectionEventListener pusherConnectionEventListener;

    public PusherInstantService(EventBus eventBus, AppPreferences sharedPreferencesHelper) {
        super();
        this.eventBus = eventBus;
        this.sharedPreferencesHelper = sharedPreferencesHelper;

        // Created once per service and handed to every new Pusher client built in
        // subscribeToDesiredPlacement.
        this.pusherConnectionEventListener = new ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(ConnectionStateChange change) {
                Logger2.debug("State changed to %s from %s",
                        change.getCurrentState(), change.getPreviousState());

                // The flag is cleared before connecting, so the reconnect happens once per setting
                // of the flag, and a later disconnect does not reconnect again.
                if (pusherShouldReconnectOnNextStateChangeToDisconnected && change.getCurrentState() == ConnectionState.DISCONNECTED) {
                    pusherShouldReconnectOnNextStateChangeToDisconnected = false;
                    pusher.connect();
                }

            }

            @Override
            public void onError(String message, String code, Exception e) {
                // e may be null, so its message is only read when an exception is present.
                Logger2.error("Pusher connect error: code:%s message:%s exception.message:%s"
                , code, message, e == null ? "null" : e.getMessage());
            }
        };
    }

    @Override
    public void sendClientWaiting() {
        // The same empty JSON object goes out on both channels; each send is dropped without error
        // by its trigger helper when that channel is not ready.
        triggerOnPrivate(instantPrivateChannel, EVENT_CLIENT_WAITING, "{}");
        triggerOnPresence(instantPresenceChannel, EVENT_CLIENT_WAITING, "{}");
    }

    @Override
    public void subscribeToDesiredPlacement(long desiredPlacementId) {
        this.desiredPlacementId = desiredPlacementId;
        // Resets duplicate suppression so the first event on the new subscription is dispatched
        // even if its name matches the last event seen before.
        lastEventName = "";

        PusherInfo pusherInfo = sharedPreferencesHelper.getPusherInfo();

        String authUrl = RetrofitWrapper.Companion.getPusherAuthUrl();

        Logger2.debug("Auth will happen at %s",authUrl);

        HttpAuthorizer authorizer = new HttpAuthorizer(authUrl);
        Map<String,String> authorizationHeader = new HashMap<>();

        // The access token is sent as Token token="..." in the Authorization header of each
        // channel authorization request made to authUrl.
        authorizationHeader.put("Authorization", "Token token=\""+pusherInfo.getAccessToken()+"\"");
        authorizer.setHeaders(authorizationHeader);

        PusherOptions options = new PusherOptions()
                .setAuthorizer(authorizer);

        options.setEncrypted(true);
        PusherHost.apply(options);

        String apiKey = pusherInfo.getPusherKey();

        // A fresh client replaces the field on every call, and the trigger helpers and disconnect
        // all act on whichever client is stored here.
        pusher = new Pusher(apiKey, options);


       Logger2.debug("Connecting to Pusher");

        pusher.connect(pusherConnectionEventListener);

        // The channel name is the prefix followed by the placement id, e.g. id 42 gives
        // private-desired-placement_42; the presence channel uses the same pattern.
        instantPrivateChannel = pusher.subscribePrivate(CHANNEL_PRIVATE_INSTANT_TUTORING_PREFIX+desiredPlacementId);

        for (String eventName : instantEvents) {
            // Both channels are bound to this same object, so their events arrive in one onEvent
            // and share lastEventName.
            instantPrivateChannel.bind(eventName, this);
        }

        instantPresenceChannel = pusher.subscribePresence(CHANNEL_PRESENSE_INSTANT_TUTORING_PREFIX+desiredPlacementId);

        for (String eventName : instantEvents) {
            instantPresenceChannel.bind(eventName,  this);
        }
    }

    @Override
    public void disconnect() {
        Logger2.debug("Disconnecting from Pusher");

        // Without a client nothing is released and desiredPlacementId keeps its value.
        if (pusher != null) {

            // Only subscribed channels are unbound and unsubscribed; their names are rebuilt from
            // desiredPlacementId, which is why it is reset only after both blocks.
            if (instantPrivateChannel != null && instantPrivateChannel.isSubscribed()) {
                for (String eventName : instantEvents) {
                    instantPrivateChannel.unbind(eventName, this);
                }
                pusher.unsubscribe(CHANNEL_PRIVATE_INSTANT_TUTORING_PREFIX+desiredPlacementId);
            }

            if (instantPresenceChannel != null && instantPresenceChannel.isSubscribed()) {
                for (String eventName : instantEvents) {
                    instantPresenceChannel.unbind(eventName, this);
                }

                pusher.unsubscribe(CHANNEL_PRESENSE_INSTANT_TUTORING_PREFIX+desiredPlacementId);
            }
            desiredPlacementId = 0;

            // The channel fields keep their references afterwards; the trigger helpers then skip
            // sending because the connection is no longer CONNECTED.
            pusher.disconnect();

        }

    }

    /**
     * Routes by exact event name; client_waiting has no branch, so receiving it posts nothing, and
     * session_started is accepted without effect. Only instant_timeout posts without reading the
     * data.
     */
    public final void dispatchEvent(String eventName, String data) {

        if (eventName.equals(EVENT_PLACEMENT_MADE)) {
            handlePlacementMade(data);
        } else if (eventName.equals(EVENT_ASSIGNMENT_MADE)) {
            handleAssignmentMade(data);
        } else if (eventName.equals(EVENT_SESSION_READY)) {
            handleSessionReady(data);
        } else if (eventName.equals(EVENT_SESSION_STARTED)) {
            // session started needs no handling
        } else if (eventName.equals(EVENT_INSTANT_TIMEOUT)) {
            eventBus.post(new InstantTimeoutEvent());
        }
    }

    /**
     * Returns null instead of throwing when Gson fails; the tag only labels the log line. Gson
     * also yields null for null or empty data.
     */
    public final PlacementData parsePlacement(String tag, String data){
        PlacementData placementData;
        try {
            placementData = gson.fromJson(data, PlacementData.class);
        }
        catch(Exception ex){
            placementData = null;
            Logger2.error("Unable to process placement event data. tag:%s Data provided: %s. Exception %s",tag, data, ex.getMessage());
        }
        return placementData;
    }


    /**
     * The event is posted even when parsing failed, so AssignmentMadeEvent subscribers can receive
     * null placement data.
     */
    public final void handleAssignmentMade(String data) {
        PlacementData placementData = parsePlacement("assignment-made", data);

        eventBus.post(new AssignmentMadeEvent(placementData));
    }

    /**
     * Same as handleAssignmentMade: a failed parse still posts, carrying null.
     */
    public final void handlePlacementMade(String data) {
        PlacementData placementData = parsePlacement("placement-made", data);

        eventBus.post(new PlacementMadeEvent(placementData));
    }

    public final void handleSessionReady(String data) {
        SessionReadyData sessionReadyData;

        try{
            sessionReadyData = gson.fromJson(data, SessionReadyData.class);

        }
        catch(Exception ex){
            sessionReadyData = null;
            Logger2.error("Unable to session ready event data. Data provided: %s. Exception %s", data, ex.getMessage());

        }

        // Unlike the placement handlers, a failed parse posts nothing here.
        if(sessionReadyData != null) {
            eventBus.post(new InstantTutoringEvents.SessionReadyEvent(sessionReadyData.getSession()));
        }
    }

    /**
     * Name of the last dispatched event, shared by both channels; onEvent compares each new
     * event's name with it.
     */
    private String lastEventName = "";

    /**
     * Sends only when a client exists, the channel is subscribed and the connection is CONNECTED;
     * otherwise the event is dropped with no error and no retry.
     */
    public final void triggerOnPresence(PresenceChannel channel, String eventName, String eventData) {
        if (pusher != null && channel != null && channel.isSubscribed() &&
                pusher.getConnection().getState() == ConnectionState.CONNECTED) {
            channel.trigger(eventName, eventData);
        }
    }

    /**
     * Same guard as triggerOnPresence, applied to a private channel.
     */
    public final void triggerOnPrivate(PrivateChannel channel, String eventName, String eventData) {

        if (pusher != null && channel != null && channel.isSubscribed() &&
                pusher.getConnection().getState() == ConnectionState.CONNECTED) {
            channel.trigger(eventName, eventData);
        }
    }

    //PrivateChannelEventListener - private channel
    @Override
    public void onAuthenticationFailure(String message, Exception e) {
        Logger2.info("Pusher Instant on authentication failure");
    }

    @Override
    public void onEvent(PusherEvent event) {
        // Suppresses consecutive repeats by name only, whatever the channel or data, so an event
        // delivered on both channels is dispatched once. Example: placement_made, placement_made,
        // session_ready dispatches the first and the third.
        if (!event.getEventName().equals(lastEventName)) {
            lastEventName = event.getEventName();
            dispatchEvent(event.getEventName(), event.getData());
        } else {
            Logger2.info("ignoring consecutive events with same name: %s.  data: %s", event.getEventName(), event.getData());
        }

    }

    @Override
    public void onSubscriptionSucceeded(String channelName) {
        Logger2.info("Pusher Instant on subcript succeeded");

    }

    @Override
    public void onUsersInformationReceived(String channelName, Set<User> users) {
        Logger2.info("Pusher Instant on users information received");

    }

    @Override
    public void userSubscribed(String channelName, User user) {
        Logger2.info("Pusher Instant on user subscribed");

    }

    @Override
    public void userUnsubscribed(String channelName, User user) {
        Logger2.info("Pusher Instant on user unsubscribed");

    }
}
