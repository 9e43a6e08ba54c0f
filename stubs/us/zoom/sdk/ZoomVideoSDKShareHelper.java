/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

import android.content.Intent;

/** Screen share of this device: start with the capture permission's intent, stop, lock. 0 is success. */
public class ZoomVideoSDKShareHelper {
    private final ZoomVideoSDK sdk;
    private boolean locked;

    ZoomVideoSDKShareHelper(ZoomVideoSDK sdk) {
        this.sdk = sdk;
    }

    public int startShareScreen(Intent data) {
        if (!sdk.isInSession() || data == null) return 1;
        if (locked && !sdk.getSession().getMySelf().isHost()) return 2;
        // No screen is captured: the intent is only checked for null before the status turns to
        // Start.
        return setShare(ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start);
    }

    public int stopShare() {
        if (!isScreenSharingOut()) return 1;
        return setShare(ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Stop);
    }

    public boolean isScreenSharingOut() {
        return sdk.isInSession() && sdk.getSession().getMySelf().getShareStatus() == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start;
    }

    public int lockShare(boolean lock) {
        this.locked = lock;
        return 0;
    }

    private int setShare(ZoomVideoSDKShareStatus status) {
        ZoomVideoSDKUser me = sdk.getSession().getMySelf();
        me.setShareStatus(status);
        sdk.notifyShare(me, status);
        return 0;
    }
}
