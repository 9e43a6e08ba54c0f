/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

/** A camera the video helper lists. */
public class ZoomVideoSDKCameraDevice {
    private final String deviceId;
    private final String deviceName;

    public ZoomVideoSDKCameraDevice(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
