/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

/** A user's audio: connected or not, muted or not. */
public class ZoomVideoSDKAudioStatus {
    private final boolean connected;
    private final boolean muted;

    public ZoomVideoSDKAudioStatus(boolean connected, boolean muted) {
        this.connected = connected;
        this.muted = muted;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isMuted() {
        return muted;
    }
}
