/*
 * Stand-in for the Zoom Video SDK's user (the project's us/zoom/sdk/ZoomVideoSDKUser.java reads the
 * SDK's native conference, us.zoom.internal.RTCConference / CmmUser, and stays out of the build):
 * a session user with its custom identity, video, audio and share state, and its canvases.
 */
package us.zoom.sdk;

public class ZoomVideoSDKUser {

    private final String userName;
    private final String customIdentity;
    private final boolean host;
    private boolean videoOn;
    private ZoomVideoSDKAudioStatus audioStatus = new ZoomVideoSDKAudioStatus(false, true);
    private ZoomVideoSDKShareStatus shareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
    private final ZoomVideoSDKVideoCanvas videoCanvas = new Canvas();
    private final ZoomVideoSDKVideoCanvas shareCanvas = new Canvas();

    ZoomVideoSDKUser(String userName, String customIdentity, boolean host) {
        this.userName = userName;
        this.customIdentity = customIdentity;
        this.host = host;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomIdentity() {
        return customIdentity;
    }

    public boolean isHost() {
        return host;
    }

    public ZoomVideoSDKVideoStatus getVideoStatus() {
        return new ZoomVideoSDKVideoStatus(true, videoOn);
    }

    public ZoomVideoSDKAudioStatus getAudioStatus() {
        return audioStatus;
    }

    public ZoomVideoSDKShareStatus getShareStatus() {
        return shareStatus;
    }

    public ZoomVideoSDKVideoCanvas getVideoCanvas() {
        return videoCanvas;
    }

    public ZoomVideoSDKVideoCanvas getShareCanvas() {
        return shareCanvas;
    }

    void setVideoOn(boolean on) {
        this.videoOn = on;
    }

    void setAudio(boolean connected, boolean muted) {
        this.audioStatus = new ZoomVideoSDKAudioStatus(connected, muted);
    }

    void setShareStatus(ZoomVideoSDKShareStatus status) {
        this.shareStatus = status;
    }

    /** A canvas renders this user into the views subscribed to it. 0 is success. */
    private final class Canvas implements ZoomVideoSDKVideoCanvas {
        @Override
        public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspectMode) {
            if (view == null) return 1;
            view.setSubscribedUser(ZoomVideoSDKUser.this);
            return 0;
        }

        @Override
        public int unSubscribe(ZoomVideoSDKVideoView view) {
            if (view == null || view.getSubscribedUser() != ZoomVideoSDKUser.this) return 1;
            view.setSubscribedUser(null);
            return 0;
        }
    }
}
