/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built; the AAR is not used).
 * In-process sessions (no media server): the Sessions built with the same session id in this JVM
 * are one OpenTok session. connect(token) connects (an empty token is refused); publish() makes a
 * stream that the publisher is told of and every other connected Session receives; subscribe()
 * connects a subscriber to a stream of its session; changes of a published stream's audio/video
 * reach the others' StreamPropertiesListener; unpublish/disconnect drop the streams. Callbacks run
 * on the main looper, as the SDK delivers them. Views are plain views. A connection's data is the
 * "data=" part of its token (OpenTok tokens carry the connection data), else empty.
 */
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {

    /**
     * Sessions with the same id in this process are each other's only peers; unlike the SDK's
     * server, nothing reaches other processes or devices.
     */
    private static final Map<String, List<Session>> SESSIONS = new HashMap<>();

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    /**
     * Only the audio and video switches are ever reported here; the SDK also reports dimension and
     * video-type changes.
     */
    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);

        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);

        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    private final Context context;
    /**
     * Never checked, so any api key connects, unlike the SDK, whose server refuses a key that does
     * not match the token.
     */
    private final String apiKey;
    private final String sessionId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<PublisherKit> published = new CopyOnWriteArrayList<>();
    private final List<SubscriberKit> subscribed = new CopyOnWriteArrayList<>();
    private SessionListener sessionListener;
    private StreamPropertiesListener streamPropertiesListener;
    private Connection connection;

    protected Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    Context getContext() {
        return context;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        this.streamPropertiesListener = listener;
    }

    public void connect(String token) {
        if (connection != null) return;
        if (token == null || token.isEmpty() || sessionId == null || sessionId.isEmpty()) {
            error(new OpentokError(OpentokError.ErrorCode.AuthorizationFailure, "Invalid token or session id"));
            return;
        }
        int at = token.indexOf("data=");
        // Takes the rest of the token after the first "data=" as is: "t&data=role=host" gives
        // "role=host", and a token without it gives an empty string.
        connection = new Connection(UUID.randomUUID().toString(), at >= 0 ? token.substring(at + 5) : "");
        List<Stream> existing = new ArrayList<>();
        synchronized (SESSIONS) {
            List<Session> all = SESSIONS.computeIfAbsent(sessionId, k -> new ArrayList<>());
            for (Session other : all) {
                for (PublisherKit p : other.published) existing.add(p.getStream());
            }
            all.add(this);
        }
        main.post(() -> {
            if (sessionListener != null) sessionListener.onConnected(this);
            for (Stream s : existing) {
                if (sessionListener != null) sessionListener.onStreamReceived(this, s);
            }
        });
    }

    public void disconnect() {
        if (connection == null) return;
        for (PublisherKit p : published) unpublish(p);
        for (SubscriberKit s : subscribed) unsubscribe(s);
        synchronized (SESSIONS) {
            List<Session> all = SESSIONS.get(sessionId);
            if (all != null) all.remove(this);
        }
        connection = null;
        main.post(() -> {
            if (sessionListener != null) sessionListener.onDisconnected(this);
        });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            error(new OpentokError(OpentokError.ErrorCode.SessionNotConnected, "Session is not connected"));
            return;
        }
        if (published.contains(publisher)) return;
        Stream stream = new Stream(UUID.randomUUID().toString(), publisher.getName(), connection, publisher.getPublishVideo(),
                publisher.getPublishAudio(), publisher.getPublisherVideoType() == PublisherKit.PublisherKitVideoType.PublisherKitVideoTypeScreen
                ? Stream.StreamVideoType.StreamVideoTypeScreen : Stream.StreamVideoType.StreamVideoTypeCamera);
        publisher.attach(this, stream);
        published.add(publisher);
        main.post(() -> {
            publisher.streamCreated(stream);
            for (Session other : others()) other.received(stream);
        });
    }

    public void unpublish(PublisherKit publisher) {
        if (!published.remove(publisher)) return;
        Stream stream = publisher.getStream();
        publisher.attach(null, null);
        main.post(() -> {
            publisher.streamDestroyed(stream);
            for (Session other : others()) other.dropped(stream);
        });
    }

    public void subscribe(SubscriberKit subscriber) {
        Stream stream = subscriber.getStream();
        boolean live = false;
        synchronized (SESSIONS) {
            List<Session> all = SESSIONS.get(sessionId);
            if (connection != null && all != null) {
                for (Session s : all) {
                    for (PublisherKit p : s.published) live |= p.getStream() == stream;
                }
            }
        }
        if (!live) {
            main.post(() -> subscriber.error(new OpentokError(OpentokError.ErrorCode.SubscriberStreamNotFound, "Stream is not in this session")));
            return;
        }
        subscribed.add(subscriber);
        // The subscriber is connected at once but receives no media, unlike the SDK, which plays
        // the stream into its view.
        main.post(subscriber::connected);
    }

    public void unsubscribe(SubscriberKit subscriber) {
        if (subscribed.remove(subscriber)) {
            main.post(subscriber::disconnected);
        }
    }

    /** A published stream's audio or video was switched: the other sessions are told. */
    void streamChanged(Stream stream, boolean video, boolean on) {
        main.post(() -> {
            for (Session other : others()) {
                if (other.streamPropertiesListener == null) continue;
                if (video) other.streamPropertiesListener.onStreamHasVideoChanged(other, stream, on);
                else other.streamPropertiesListener.onStreamHasAudioChanged(other, stream, on);
            }
        });
    }

    private List<Session> others() {
        List<Session> out = new ArrayList<>();
        synchronized (SESSIONS) {
            List<Session> all = SESSIONS.get(sessionId);
            if (all != null) {
                for (Session s : all) if (s != this) out.add(s);
            }
        }
        return out;
    }

    private void received(Stream stream) {
        if (sessionListener != null) sessionListener.onStreamReceived(this, stream);
    }

    private void dropped(Stream stream) {
        for (SubscriberKit s : subscribed) {
            if (s.getStream() == stream) unsubscribe(s);
        }
        if (sessionListener != null) sessionListener.onStreamDropped(this, stream);
    }

    private void error(OpentokError e) {
        main.post(() -> {
            if (sessionListener != null) sessionListener.onError(this, e);
        });
    }
}
