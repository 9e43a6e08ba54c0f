/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

/** Audio of the session: connect/disconnect this device's audio, mute and unmute a user. 0 is success. */
public class ZoomVideoSDKAudioHelper {
    private final ZoomVideoSDK sdk;

    ZoomVideoSDKAudioHelper(ZoomVideoSDK sdk) {
        this.sdk = sdk;
    }

    public int startAudio() {
        return setAudio(true, false);
    }

    public int stopAudio() {
        return setAudio(false, true);
    }

    /**
     * Muting and unmuting here go through for any user with no host check, where the SDK lets only
     * the host or a manager mute others.
     */
    public int muteAudio(ZoomVideoSDKUser user) {
        return mute(user, true);
    }

    public int unMuteAudio(ZoomVideoSDKUser user) {
        return mute(user, false);
    }

    private int setAudio(boolean connected, boolean muted) {
        if (!sdk.isInSession()) return 1;
        ZoomVideoSDKUser me = sdk.getSession().getMySelf();
        me.setAudio(connected, muted);
        sdk.notifyAudio(me);
        return 0;
    }

    private int mute(ZoomVideoSDKUser user, boolean muted) {
        if (!sdk.isInSession() || user == null) return 1;
        user.setAudio(user.getAudioStatus().isConnected(), muted);
        sdk.notifyAudio(user);
        return 0;
    }
}
