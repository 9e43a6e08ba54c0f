/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

import android.content.Context;

/** A publisher of the camera (or of the capturer it was built with). */
public class Publisher extends PublisherKit {

    public interface CameraListener {
        void onCameraChanged(Publisher publisher, int newCameraId);

        void onCameraError(Publisher publisher, OpentokError error);
    }

    public static class Builder {
        private final Context context;
        private String name;
        private BaseVideoCapturer capturer;
        private int audioBitrate = 40000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** Bits per second of the published audio. */
        public Builder audioBitrate(int audioBitrate) {
            this.audioBitrate = audioBitrate;
            return this;
        }

        public Builder capturer(BaseVideoCapturer capturer) {
            this.capturer = capturer;
            return this;
        }

        public Publisher build() {
            // The audio bitrate is dropped, unlike the SDK, which publishes audio at that rate.
            return new Publisher(context, name, capturer);
        }
    }

    private CameraListener cameraListener;
    private int cameraId = 1;

    protected Publisher(Context context, String name, BaseVideoCapturer capturer) {
        super(context, name, capturer);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    /** Switches between the front (1) and back (0) camera. */
    public void cycleCamera() {
        // Switches no camera, unlike the SDK; only the id flips and the listener hears of it.
        cameraId = 1 - cameraId;
        if (cameraListener != null) cameraListener.onCameraChanged(this, cameraId);
    }
}
