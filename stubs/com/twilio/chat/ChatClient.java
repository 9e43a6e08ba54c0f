/*
 * Stand-in for com.twilio.chat.ChatClient of Twilio Programmable Chat (not served here): one user's
 * connection to the replacement chat service (ChatService), which keeps every channel in memory for
 * the whole process. The user is the identity the access token (Twilio's JWT) grants. Being in
 * memory, the client is synchronized as soon as it is created, and its callbacks run on the calling
 * thread.
 */
package com.twilio.chat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    /** How the client is set up; the replacement service needs no settings. */
    public static class Properties {

        public static class Builder {
            public Properties createProperties() {
                return new Properties();
            }
        }
    }

    /** A Firebase Cloud Messaging registration token the service would push new messages to. */
    public static class FCMToken {
        final String token;

        public FCMToken(String token) {
            this.token = token;
        }
    }

    private final String identity;
    private final Channels channels = new Channels(this);
    private final Map<String, Channel> views = new HashMap<>();

    private ChatClient(String identity) {
        this.identity = identity;
    }

    /**
     * The context and the properties are not read here, while Twilio's client uses them to set up
     * its connection to Twilio's servers.
     */
    public static void create(Context context, String accessToken, Properties properties,
                              CallbackListener<ChatClient> listener) {
        String identity = accessToken == null ? null : ChatService.identityOf(accessToken);
        if (identity == null) {
            listener.onError(new ErrorInfo(20101, "Invalid Access Token"));
            return;
        }
        ChatClient client = new ChatClient(identity);
        ChatService.connect(client);
        listener.onSuccess(client);
    }

    public Channels getChannels() {
        return channels;
    }

    public String getMyIdentity() {
        return identity;
    }

    /** This client's view of the channel, made on first use. */
    synchronized Channel view(ChatService.ChannelRecord record) {
        Channel view = views.get(record.sid);
        if (view == null) {
            view = new Channel(this, record);
            views.put(record.sid, view);
        }
        return view;
    }

    /** The view this client has of the channel, or null while it has none. */
    synchronized Channel openView(String channelSid) {
        return views.get(channelSid);
    }

    /**
     * Always succeeds here, since the token is only stored by ChatService; Twilio's registration
     * goes to its servers and can report an error.
     */
    public void registerFCMToken(FCMToken token, StatusListener listener) {
        ChatService.registerPushToken(identity, token.token);
        listener.onSuccess();
    }

    public void unregisterFCMToken(FCMToken token, StatusListener listener) {
        if (ChatService.unregisterPushToken(identity, token.token)) {
            listener.onSuccess();
        } else {
            listener.onError(new ErrorInfo(20404, "Push token not registered"));
        }
    }

    /** Disconnects: the client's channel views hear nothing more. */
    public void shutdown() {
        ChatService.disconnect(this);
        synchronized (this) {
            for (Channel view : views.values()) {
                view.removeAllListeners();
            }
            views.clear();
        }
    }
}
