/*
 * Holds two flags describing video, whether a video device exists and whether video is on, both
 * fixed by the constructor with no setters.
 */
package us.zoom.sdk;

public class ZoomVideoSDKVideoStatus {
    private boolean hasVideoDevice;
    private boolean on;

    public ZoomVideoSDKVideoStatus(boolean hasVideoDevice, boolean on) {
        this.hasVideoDevice = hasVideoDevice;
        this.on = on;
    }

    public boolean isHasVideoDevice() {
        return this.hasVideoDevice;
    }

    public boolean isOn() {
        return this.on;
    }
}
