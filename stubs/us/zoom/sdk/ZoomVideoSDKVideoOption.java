/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

/** Whether the local video is on when joining. */
public class ZoomVideoSDKVideoOption {
    public boolean localVideoOn;
}
