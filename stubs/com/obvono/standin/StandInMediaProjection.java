/*
 * Stand-in for the host's media projection (the system's MediaProjectionManagerService hands the
 * app's screen-capture consent activity an IMediaProjection token, which comes back in the consent
 * result's EXTRA_MEDIA_PROJECTION; Robolectric has no projection service). The app's own
 * MediaProjectionManager.getMediaProjection(resultCode, data) wraps this token as on a device:
 * start() keeps the app's callback, stop() ends the projection and tells the app (onStop), as the
 * host does when the user stops sharing.
 */
package com.obvono.standin;

import android.app.ActivityOptions;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInMediaProjection extends IMediaProjection.Stub {

    private final List<IMediaProjectionCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean started;
    private boolean stopped;
    private ActivityOptions.LaunchCookie launchCookie;
    private int taskId = -1;

    /** What the consent activity returns when the user allows the capture: this token in its extras. */
    public Intent consentResult() {
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, this);
        return new Intent().putExtras(extras);
    }

    public boolean isStarted() {
        return started && !stopped;
    }

    @Override
    public void start(IMediaProjectionCallback callback) {
        if (stopped) throw new IllegalStateException("projection already stopped");
        started = true;
        registerCallback(callback);
    }

    @Override
    public void stop() throws RemoteException {
        if (stopped) return;
        stopped = true;
        for (IMediaProjectionCallback c : callbacks) c.onStop();
    }

    @Override
    public boolean canProjectAudio() {
        return false;
    }

    @Override
    public boolean canProjectVideo() {
        return true;
    }

    @Override
    public boolean canProjectSecureVideo() {
        return false;
    }

    @Override
    public int applyVirtualDisplayFlags(int flags) {
        // A screen capture mirrors the screen and is never public (as the host's TYPE_SCREEN_CAPTURE).
        return (flags & ~DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC) | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR;
    }

    @Override
    public void registerCallback(IMediaProjectionCallback callback) {
        if (callback != null) callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IMediaProjectionCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public ActivityOptions.LaunchCookie getLaunchCookie() {
        return launchCookie;
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {
        launchCookie = cookie;
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public boolean isValid() {
        return started && !stopped;
    }

    @Override
    public void notifyVirtualDisplayCreated(int displayId) {
    }
}
