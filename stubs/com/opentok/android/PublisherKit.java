/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

import android.content.Context;
import android.view.View;

/** Publishes this device's audio and video to a session as one stream. */
public class PublisherKit {

    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError error);
    }

    public enum PublisherKitVideoType {
        PublisherKitVideoTypeCamera,
        PublisherKitVideoTypeScreen
    }

    private final BaseVideoRenderer renderer;
    private final BaseVideoCapturer capturer;
    private String name;
    private boolean publishAudio = true;
    private boolean publishVideo = true;
    /**
     * Only stored; nothing here lowers or drops video on a poor network as the SDK's audio
     * fallback does.
     */
    private boolean audioFallbackEnabled = true;
    private PublisherKitVideoType videoType = PublisherKitVideoType.PublisherKitVideoTypeCamera;
    private PublisherListener publisherListener;
    private Session session;
    private Stream stream;

    PublisherKit(Context context, String name, BaseVideoCapturer capturer) {
        this.renderer = new BaseVideoRenderer(context);
        this.name = name;
        this.capturer = capturer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getPublishAudio() {
        return publishAudio;
    }

    public void setPublishAudio(boolean publishAudio) {
        this.publishAudio = publishAudio;
        if (stream != null && session != null) {
            stream.setHasAudio(publishAudio);
            session.streamChanged(stream, false, publishAudio);
        }
    }

    public boolean getPublishVideo() {
        return publishVideo;
    }

    public void setPublishVideo(boolean publishVideo) {
        this.publishVideo = publishVideo;
        if (stream != null && session != null) {
            stream.setHasVideo(publishVideo);
            session.streamChanged(stream, true, publishVideo);
        }
    }

    public void setAudioFallbackEnabled(boolean enabled) {
        this.audioFallbackEnabled = enabled;
    }

    public boolean isAudioFallbackEnabled() {
        return audioFallbackEnabled;
    }

    public PublisherKitVideoType getPublisherVideoType() {
        return videoType;
    }

    public void setPublisherVideoType(PublisherKitVideoType type) {
        this.videoType = type;
    }

    public void setPublisherListener(PublisherListener listener) {
        this.publisherListener = listener;
    }

    public void setStyle(String key, String value) {
        // The style is only stored on a view that draws nothing, unlike the SDK, where it sets how
        // the video scales.
        renderer.setStyle(key, value);
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }

    public View getView() {
        return renderer.getView();
    }

    public BaseVideoCapturer getCapturer() {
        return capturer;
    }

    public Stream getStream() {
        return stream;
    }

    public Session getSession() {
        return session;
    }

    void attach(Session session, Stream stream) {
        this.session = session;
        this.stream = stream;
    }

    void streamCreated(Stream stream) {
        if (capturer != null) {
            capturer.init();
            capturer.startCapture();
        }
        if (publisherListener != null) publisherListener.onStreamCreated(this, stream);
    }

    void streamDestroyed(Stream stream) {
        if (capturer != null && capturer.isCaptureStarted()) capturer.stopCapture();
        if (publisherListener != null) publisherListener.onStreamDestroyed(this, stream);
    }
}
