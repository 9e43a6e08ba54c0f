/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

/** Receives one stream of the session into a view. */
public class SubscriberKit {

    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError error);
    }

    private final Stream stream;
    private final BaseVideoRenderer renderer;
    private SubscriberListener subscriberListener;
    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;

    SubscriberKit(Context context, Stream stream) {
        this.stream = stream;
        this.renderer = new BaseVideoRenderer(context);
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        this.subscriberListener = listener;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    public void setSubscribeToAudio(boolean subscribeToAudio) {
        // Only stored: with no media flowing it changes nothing, unlike the SDK, where it stops or
        // resumes the stream's audio.
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public void setSubscribeToVideo(boolean subscribeToVideo) {
        // Likewise only stored; the SDK stops or resumes the video.
        this.subscribeToVideo = subscribeToVideo;
    }

    void connected() {
        if (subscriberListener != null) subscriberListener.onConnected(this);
    }

    void disconnected() {
        if (subscriberListener != null) subscriberListener.onDisconnected(this);
    }

    void error(OpentokError error) {
        if (subscriberListener != null) subscriberListener.onError(this, error);
    }
}
