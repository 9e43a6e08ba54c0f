/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

/** Handed to the delegate's callbacks; nothing in the app calls it. */
public interface ZoomVideoSDKLiveStreamHelper {
}
