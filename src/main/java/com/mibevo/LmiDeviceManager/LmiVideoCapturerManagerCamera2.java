/*
 * Watches the device's cameras through the Camera2 CameraManager and keeps devicesArray set to the
 * current camera id list. startDeviceDetector registers an AvailabilityCallback on a shared
 * background handler thread and enumerates once; each availability event then re-reads the id list
 * and calls processDeviceChange and processAvailable. The manager, the handler thread and a count
 * of running detectors are static and guarded by the class lock. The constructor must run first,
 * since it sets the static manager the other methods use.
 */
package com.mibevo.LmiDeviceManager;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

class LmiVideoCapturerManagerCamera2 extends LmiVideoCapturerManager {

    private AvailabilityCallback callback;
    /**
     * Taken from the application context, so the shared instance holds no reference to a
     * shorter-lived context.
     */
    private static CameraManager manager = null;
    private static HandlerThread handlerThread = null;
    private static Handler handler = null;
    /**
     * Number of started detectors sharing the handler thread; the thread is stopped when this
     * falls back to zero.
     */
    private static int detectorCount = 0;

    LmiVideoCapturerManagerCamera2(Context context, long cppObjPtr) {
        super(cppObjPtr);
        Log.i("LmiVideoCapturerManager", "constructing Camera2 capturer manager");
        LmiVideoCapturerManagerCamera2.getManager(context);
    }

    class AvailabilityCallback extends CameraManager.AvailabilityCallback {
        /**
         * Read and written only through the synchronized stop and isStopped, so the handler thread
         * sees a stop made on another thread.
         */
        boolean stopped = false;

        private AvailabilityCallback() {}

        synchronized void stop() {
            stopped = true;
        }

        private synchronized boolean isStopped() {
            return stopped;
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            // Events already queued on the handler thread when stop() runs become no-ops here.
            if (isStopped()) return;
            Log.i("LmiVideoCapturerManager", "Camera " + cameraId + " marked available");
            try {
                // The list is refreshed before processDeviceChange so that call sees the new ids;
                // if enumeration fails, the previous list is used.
                enumerateDevices();
            } catch (Exception e) {
                Log.e("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            }
            processDeviceChange();
            processAvailable(cameraId, true);
        }
        @Override
        public void onCameraUnavailable(String cameraId) {
            if (isStopped()) return;
            Log.i("LmiVideoCapturerManager", "Camera " + cameraId + " marked unavailable");
            try {
                enumerateDevices();
            } catch (Exception e) {
                Log.e("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            }
            processDeviceChange();
            processAvailable(cameraId, false);
        }

    }

    @Override
    void enumerateDevices()
            throws CameraAccessException {

        devicesArray = manager.getCameraIdList();
    }


    static synchronized CameraManager getManager(Context context) {
        if (LmiVideoCapturerManagerCamera2.manager == null) {
            LmiVideoCapturerManagerCamera2.manager = (CameraManager)context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        }
        return LmiVideoCapturerManagerCamera2.manager;
    }

    static synchronized Handler getHandler() {
        // The thread is created lazily and is created again after stopHandler has cleared both
        // fields.
        if (LmiVideoCapturerManagerCamera2.handler == null) {
            LmiVideoCapturerManagerCamera2.handlerThread = new HandlerThread("Camera Manager handler");
            LmiVideoCapturerManagerCamera2.handlerThread.start();
            LmiVideoCapturerManagerCamera2.handler = new Handler(LmiVideoCapturerManagerCamera2.handlerThread.getLooper());
        }
        return LmiVideoCapturerManagerCamera2.handler;
    }

    static synchronized void stopHandler() {
        if (LmiVideoCapturerManagerCamera2.handler != null) {
            try {
                // quitSafely lets messages already queued run, and join then waits for the thread
                // to finish before the fields are cleared.
                LmiVideoCapturerManagerCamera2.handlerThread.quitSafely();
                LmiVideoCapturerManagerCamera2.handlerThread.join();
            } catch (Exception e) {
                Log.e("LmiVideoCapturerManager", "Unable to stop Camera Manager handler thread", e);
            }
            LmiVideoCapturerManagerCamera2.handler = null;
            LmiVideoCapturerManagerCamera2.handlerThread = null;
        }
    }

    private static synchronized Handler acquireHandler() {
        LmiVideoCapturerManagerCamera2.detectorCount++;
        return LmiVideoCapturerManagerCamera2.getHandler();
    }

    private static synchronized void releaseHandler() {
        // The count never goes below zero, so an extra release only stops an already stopped
        // thread. For example, two started detectors give a count of 2: the first release leaves 1
        // and keeps the thread, and the second leaves 0 and stops it.
        if (LmiVideoCapturerManagerCamera2.detectorCount > 0) {
            LmiVideoCapturerManagerCamera2.detectorCount--;
        }
        if (LmiVideoCapturerManagerCamera2.detectorCount == 0) {
            LmiVideoCapturerManagerCamera2.stopHandler();
        }
    }

    @Override
    public boolean startDeviceDetector() {
        try {
            callback = new AvailabilityCallback();
            // The callback is registered before the first enumeration, so a camera change between
            // the two steps is still reported. If enumeration throws after this, false is returned
            // but the callback stays set, so stopDeviceDetector still unregisters it and releases
            // the handler.
            LmiVideoCapturerManagerCamera2.manager.registerAvailabilityCallback(callback, LmiVideoCapturerManagerCamera2.acquireHandler());
            enumerateDevices();
        } catch (Exception e) {
            Log.e("LmiVideoCapturerManager", "Failed to enumerate cameras", e);
            return false;
        }
        return true;
    }

    @Override
    public boolean stopDeviceDetector() {
        // Returns true when the detector was never started or is already stopped, so repeated
        // calls do nothing.
        if (callback == null) return true;

        // The flag is set before unregistering, so events delivered during unregistration are
        // ignored.
        callback.stop();
        LmiVideoCapturerManagerCamera2.manager.unregisterAvailabilityCallback(callback);
        // Stops the shared thread once no detector uses it. The next startDeviceDetector gets a
        // fresh one through getHandler.
        LmiVideoCapturerManagerCamera2.releaseHandler();
        callback = null;
        return true;
    }

}
