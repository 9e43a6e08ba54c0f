/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

/** Whether to connect audio on join, and whether muted. */
public class ZoomVideoSDKAudioOption {
    public boolean connect;
    public boolean mute;
}
