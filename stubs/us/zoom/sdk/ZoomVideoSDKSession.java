/*
 * Stand-in for the Zoom Video SDK (us.zoom.sdk, libs zoomvideosdk + native media engine), which
 * cannot be had here. See ZoomVideoSDK.java for what the stand-in does.
 */
package us.zoom.sdk;

import java.util.Collections;
import java.util.List;

/** The session joined: its name and this device's user (no remote users without a media server). */
public class ZoomVideoSDKSession {
    private final String sessionName;
    private final ZoomVideoSDKUser mySelf;

    ZoomVideoSDKSession(String sessionName, ZoomVideoSDKUser mySelf) {
        this.sessionName = sessionName;
        this.mySelf = mySelf;
    }

    public String getSessionName() {
        return sessionName;
    }

    public ZoomVideoSDKUser getMySelf() {
        return mySelf;
    }

    public List<ZoomVideoSDKUser> getRemoteUsers() {
        return Collections.emptyList();
    }
}
