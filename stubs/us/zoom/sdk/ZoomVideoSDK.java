/*
 * Stand-in for the Zoom Video SDK's entry point (us.zoom.sdk.ZoomVideoSDK; the SDK's AAR and its
 * native media engine can't be had here). One in-process SDK per app, as the real one is a
 * singleton: joinSession() joins at once (no media server) with this device as the only user,
 * whose custom identity is the session context's user name; the delegates added with addListener
 * hear onSessionJoin / onSessionLeave and the local user's video, audio and share changes, on the
 * main looper as the SDK calls them. Video is a plain view (ZoomVideoSDKVideoView) per canvas.
 * The project's own us.zoom.sdk interfaces (ZoomVideoSDKVideoHelper, ...UserHelper, ...VideoCanvas)
 * are what the helpers implement.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomVideoSDK {

    private static ZoomVideoSDK instance;

    private final List<ZoomVideoSDKDelegate> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ZoomVideoSDKSession session;

    private final ZoomVideoSDKVideoHelper videoHelper = new ZoomVideoSDKVideoHelper() {
        // This stub always lists these two cameras, whatever the device has, and switching only
        // moves an index, where the SDK lists and switches the device's own cameras.
        private final List<ZoomVideoSDKCameraDevice> cameras = new ArrayList<>(java.util.Arrays.asList(
                new ZoomVideoSDKCameraDevice("1", "Front camera"), new ZoomVideoSDKCameraDevice("0", "Back camera")));
        private int camera;

        @Override
        public int getNumberOfCameras() {
            return cameras.size();
        }

        @Override
        public boolean switchCamera() {
            camera = (camera + 1) % cameras.size();
            return true;
        }

        @Override
        public boolean switchCamera(ZoomVideoSDKCameraDevice device) {
            int i = cameras.indexOf(device);
            if (i < 0) return false;
            camera = i;
            return true;
        }

        @Override
        public List<ZoomVideoSDKCameraDevice> getCameraList() {
            return Collections.unmodifiableList(cameras);
        }

        @Override
        public int startVideo() {
            return setVideo(true);
        }

        @Override
        public int stopVideo() {
            return setVideo(false);
        }

        @Override
        public boolean rotateMyVideo(int rotation) {
            // The rotation is ignored and only whether a session is on comes back, where the SDK
            // turns the captured video.
            return session != null;
        }
    };

    private final ZoomVideoSDKAudioHelper audioHelper = new ZoomVideoSDKAudioHelper(this);
    private final ZoomVideoSDKShareHelper shareHelper = new ZoomVideoSDKShareHelper(this);

    public static synchronized ZoomVideoSDK getInstance() {
        if (instance == null) {
            instance = new ZoomVideoSDK();
        }
        return instance;
    }

    public void addListener(ZoomVideoSDKDelegate listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ZoomVideoSDKDelegate listener) {
        listeners.remove(listener);
    }

    /** Joins at once; null when already in a session or the context names no session. */
    public ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext context) {
        // The token and sessionPassword in the context are never read here, so any session name
        // joins; the SDK signs in with the token.
        if (session != null || context == null || context.sessionName == null || context.sessionName.isEmpty()) {
            return null;
        }
        ZoomVideoSDKUser me = new ZoomVideoSDKUser(context.userName, context.userName, true);
        me.setVideoOn(context.videoOption != null && context.videoOption.localVideoOn);
        me.setAudio(context.audioOption != null && context.audioOption.connect, context.audioOption == null || context.audioOption.mute);
        session = new ZoomVideoSDKSession(context.sessionName, me);
        final ZoomVideoSDKSession joined = session;
        main.post(() -> {
            for (ZoomVideoSDKDelegate l : listeners) l.onSessionJoin();
            if (joined.getMySelf().getVideoStatus().isOn()) notifyVideo(joined.getMySelf());
        });
        return session;
    }

    /** Leaves (end: ends the session for all, the same here); 0 when it was in a session. */
    public int leaveSession(boolean end) {
        if (session == null) return 1;
        session = null;
        main.post(() -> {
            for (ZoomVideoSDKDelegate l : listeners) l.onSessionLeave();
        });
        return 0;
    }

    public boolean isInSession() {
        return session != null;
    }

    public ZoomVideoSDKSession getSession() {
        return session;
    }

    public ZoomVideoSDKVideoHelper getVideoHelper() {
        return videoHelper;
    }

    public ZoomVideoSDKAudioHelper getAudioHelper() {
        return audioHelper;
    }

    public ZoomVideoSDKShareHelper getShareHelper() {
        return shareHelper;
    }

    private int setVideo(boolean on) {
        if (session == null) return 1;
        ZoomVideoSDKUser me = session.getMySelf();
        me.setVideoOn(on);
        main.post(() -> notifyVideo(me));
        return 0;
    }

    private void notifyVideo(ZoomVideoSDKUser user) {
        for (ZoomVideoSDKDelegate l : listeners) l.onUserVideoStatusChanged(videoHelper, Collections.singletonList(user));
    }

    void notifyAudio(ZoomVideoSDKUser user) {
        main.post(() -> {
            for (ZoomVideoSDKDelegate l : listeners) l.onUserAudioStatusChanged(audioHelper, Collections.singletonList(user));
        });
    }

    void notifyShare(ZoomVideoSDKUser user, ZoomVideoSDKShareStatus status) {
        main.post(() -> {
            for (ZoomVideoSDKDelegate l : listeners) l.onUserShareStatusChanged(shareHelper, user, status);
        });
    }

}
