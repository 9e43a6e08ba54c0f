/*
 * Stand-in for the Zoom Video SDK's video view (the project's us/zoom/sdk/ZoomVideoSDKVideoView.java
 * renders through the SDK's native GL renderer, us.zoom.internal.video, and stays out of the build):
 * a plain view a canvas subscribes into.
 */
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZoomVideoSDKVideoView extends FrameLayout {

    private boolean mediaOverlay;
    private ZoomVideoSDKUser subscribedUser;

    public ZoomVideoSDKVideoView(Context context) {
        super(context);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only stores the flag, where the SDK's view sets its surface's drawing order with it.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        this.mediaOverlay = isMediaOverlay;
    }

    public boolean isZOrderMediaOverlay() {
        return mediaOverlay;
    }

    /** The user whose video this view shows, null when none. */
    public ZoomVideoSDKUser getSubscribedUser() {
        return subscribedUser;
    }

    void setSubscribedUser(ZoomVideoSDKUser user) {
        this.subscribedUser = user;
    }
}
