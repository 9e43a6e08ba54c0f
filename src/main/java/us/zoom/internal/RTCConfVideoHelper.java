/*
 * Keeps the local camera video upright as the device turns during a conference. An orientation
 * listener is switched on when the conference is joined and off before the meeting module unloads.
 * It snaps sensor angles to quarter turns, maps each to a display surface rotation and passes that
 * to rotateMyVideo, then posts a one-second recheck against the display's own rotation.
 * rotateMyVideo turns a surface rotation into camera degrees using the camera's mount angle,
 * facing and mirroring, and rotateDevice sends it as a 0–3 action code to the video session,
 * raw-data helper and video unit manager.
 */
package us.zoom.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.zipow.nydus.NydusUtil;
import com.zipow.nydus.camera.ZMCameraMgr;

import us.zoom.androidlib.util.l;
import us.zoom.androidlib.utils.c;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.internal.video.VideoSessionMgr;

public class RTCConfVideoHelper {
    /**
     * These codes are the values rotateDevice produces from 0, 90, 180 and 270 degrees.
     */
    public static final int SSB_MC_VIDEO_ROTATION_ACTION_0 = 0;
    public static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90 = 1;
    public static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180 = 2;
    public static final int SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90 = 3;
    /**
     * Bound to the main looper, so delayRun runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Surface rotation last passed to rotateMyVideo; -1 until the first call, and delayRun
     * compares the display rotation against it.
     */
    private int lastSurfaceRation = -1;
    /**
     * Last snapped orientation in degrees; starting at -1 makes the first valid reading count as a
     * change.
     */
    private int mOrientation = -1;
    public RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onConfJoin() {
            if (RTCConfVideoHelper.this.mOrientationListener != null) {
                RTCConfVideoHelper.this.mOrientationListener.enable();
            }
        }

        @Override
        public void onPrepareUnloadMeetingModule() {
            if (RTCConfVideoHelper.this.mOrientationListener != null) {
                RTCConfVideoHelper.this.mOrientationListener.disable();
            }
            // Drops any pending recheck so it cannot rotate video after the module unloads.
            RTCConfVideoHelper.this.handler.removeCallbacks(RTCConfVideoHelper.this.delayRun);
        }
    };
    public OrientationEventListener mOrientationListener = new OrientationEventListener(SDKApplication.getInstance(), SensorManager.SENSOR_DELAY_NORMAL) {
        @Override
        public void onOrientationChanged(int orientation) {
            int newOrientation = RTCConfVideoHelper.this.getOrientation(orientation);
            // Readings between the snap bands give -1 and are ignored, so the previous orientation
            // stays in force.
            if (newOrientation != RTCConfVideoHelper.this.mOrientation && newOrientation != -1) {
                RTCConfVideoHelper.this.mOrientation = newOrientation;

                Display display = null;
                Context context = SDKApplication.getInstance();
                if (context != null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    display = windowManager.getDefaultDisplay();
                }

                // mOrientation is already updated here, so the same orientation is not retried on
                // later readings and no recheck is posted.
                if (display == null) {
                    return;
                }

                // Device and surface turns run in opposite directions, e.g. orientation 90 gives
                // ROTATION_270.
                int rotation = RTCConfVideoHelper.this.getSurfaceRationByOrientaion(newOrientation);
                if (rotation == -1) {
                    rotation = display.getRotation();
                }

                l.b("RTCConfVideoHelper", "onOrientationChanged: mOrientation=%d display.getRotation()=%d rotation=%d", RTCConfVideoHelper.this.mOrientation, display.getRotation(), rotation);

                handler.postDelayed(delayRun, 1000L);

                rotateMyVideo(rotation);
            }
        }
    };
    /**
     * After the delay the display may have settled on a rotation different from the sensor's
     * guess; only then is video rotated again using the display's value.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            Display display = null;
            Context context = SDKApplication.getInstance();
            if (context != null) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
            }

            if (display == null) {
                return;
            }
            int rotation = display.getRotation();
            // Computed only for the log line below.
            int rotationBySurfaceRotation = getRotationBySurfaceRotation(rotation);

            l.b("RTCConfVideoHelper", "onOrientationChanged delayRun: mOrientation=%d display.getRotation()=%d, rotation=%d", mOrientation, rotation, rotationBySurfaceRotation);

            if (lastSurfaceRation != rotation) {
                rotateMyVideo(rotation);
            }
        }
    };

    public RTCConfVideoHelper() {
        RTCConferenceEventUI.getInstance().addListener(this.eventUIListener);
    }

    /**
     * Returns 0 for a null, non-numeric or negative camera id. Non-mirrored front and mirrored
     * back cameras subtract the device angle from the mount angle; the other cases add it.
     */
    private int getRotation(String cameraId, int surfaceRationDegree) {
        if (cameraId == null) {
            return 0;
        }
        int cameraIdInt = -1;
        try {
            cameraIdInt = Integer.parseInt(cameraId);
        } catch (NumberFormatException e) {
            // non-numeric id is treated as invalid below
        }
        if (cameraIdInt < 0) {
            return 0;
        }
        int orientation = ZMCameraMgr.getOrientationV1(cameraId);
        // Rounds to the nearest quarter turn, e.g. 100 becomes 145 / 90 * 90 = 90. Then a
        // non-mirrored front camera mounted at 270 with device angle 90 gives (270 - 90 + 360) %
        // 360 = 180.
        surfaceRationDegree = ((surfaceRationDegree + 45) / 90 * 90);

        int ret =0;
        if( !NydusUtil.isCameraMirror(cameraIdInt) ) {
            if (ZMCameraMgr.isFrontCameraV1(cameraId)) {
                ret = (orientation - surfaceRationDegree + 360) % 360;
            } else {
                ret = (orientation + surfaceRationDegree) % 360;
            }
        }else{
            if( ZMCameraMgr.isBackCameraV1(cameraId)){
                ret = (orientation - surfaceRationDegree + 360) % 360;
            }else{
                ret = (orientation + surfaceRationDegree) % 360;
            }
        }

        return ret;
    }

    /**
     * Returns 0 for a surface rotation outside ROTATION_0..ROTATION_270 or when no camera id is
     * found. With a session it uses the default device, or the default camera to use when c.a
     * holds for it. Without one it uses the front camera id, and an unparsable id leaves camera
     * "0".
     */
    public int getRotationBySurfaceRotation(int surfaceRotation) {
        int deviceRotation = 0;
        if (surfaceRotation < Surface.ROTATION_0 || surfaceRotation > Surface.ROTATION_270) {
            return 0;
        }

        String cameraId = null;
        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoSessionMgr != null) {
            cameraId = videoSessionMgr.getDefaultDevice();
            if (c.a(cameraId)) {
                cameraId = videoSessionMgr.getDefaultCameraToUse();
            }
        } else {
            String frontCameraId = ZMCameraMgr.getFrontCameraId();
            int frontCameraIdInt = 0;
            try {
                frontCameraIdInt = Integer.parseInt(frontCameraId);
            } catch (Exception e) {
                // fall back to camera 0
            }
            if (frontCameraIdInt >= 0) {
                cameraId = String.valueOf(frontCameraIdInt);
            }
        }
        if (c.a(cameraId)) {
            return 0;
        }
        // The quarter-turn axes swap, e.g. ROTATION_90 becomes 270 degrees and ROTATION_270
        // becomes 90.
        switch (surfaceRotation) {
            case Surface.ROTATION_0:
                deviceRotation = 0;
                break;
            case Surface.ROTATION_90:
                deviceRotation = 270;
                break;
            case Surface.ROTATION_180:
                deviceRotation = 180;
                break;
            case Surface.ROTATION_270:
                deviceRotation = 90;
                break;
            default:
                break;
        }

        int rotation = getRotation(cameraId, deviceRotation);
        return rotation;
    }

    /**
     * Maps degrees to action codes 0–3, with any other value sent as 0. Returns false only when
     * there is no video session. Otherwise it reports success if either the session call returns
     * true or the raw-data helper returns 0.
     */
    public boolean rotateDevice(int rotation) {
        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return false;
        }
        switch (rotation) {
            case 0:
                rotation = 0;
                break;
            case 90:
                rotation = 1;
                break;
            case 180:
                rotation = 2;
                break;
            case 270:
                rotation = 3;
                break;
            default:
                rotation = 0;
                break;
        }
        boolean ret = videoSessionMgr.rotateDevice(rotation, 0L);
        int rotate = RTCConference.getInstance().getVideoRawDataHelper().rotateCurrentLocalDevice(rotation);
        // The video unit manager is notified whatever the two calls above returned.
        SDKVideoUnitMgr.getInstance().onMyVideoRotationChanged(rotation);
        return rotate == 0 || ret;

    }

    /**
     * Returns false for a virtual device without recording lastSurfaceRation, so a later recheck
     * compares against an older value.
     */
    public boolean rotateMyVideo(int surfaceRation) {
        boolean isUseVirtualDevice = RTCConference.getInstance().getVideoRawDataHelper().isUseVirtualDevice();
        if (isUseVirtualDevice) { // a virtual device needs no rotation
            return false;
        }

        // Recorded first, so the delayed recheck skips rotating when the display already matches.
        this.lastSurfaceRation = surfaceRation;

        int rotation = getRotationBySurfaceRotation(surfaceRation);
        return rotateDevice(rotation);
    }

    public int startSend() {
        return startSendImpl();
    }

    public int stopSend() {
        return stopSendImpl();
    }

    public native int startSendImpl();

    public native int stopSendImpl();

    /**
     * Snaps to 0 for angles below 10 or above 350, which includes OrientationEventListener's -1
     * for a flat device. It gives 90 for 81–99, 180 for 171–189 and 270 for 261–279. Anything else
     * returns -1, e.g. 85 gives 90 and 120 gives -1.
     */
    private int getOrientation(int orientation) {
        if (orientation <= 350 && orientation >= 10) {
            if ((orientation <= 80) || (orientation >= 100)) {
                if ((orientation <= 170) || (orientation >= 190)) {
                    if ((orientation <= 260) || (orientation >= 280)) {
                        return -1;
                    } else {
                        return 270;
                    }
                } else {
                    return 180;
                }
            } else {
                return 90;
            }
        } else {
            return 0;
        }
    }

    /**
     * Values other than 0, 90, 180 and 270 return -1.
     */
    public int getSurfaceRationByOrientaion(int orientation) {
        int rotation = -1;
        switch (orientation) {
            case 0:
                rotation = Surface.ROTATION_0;
                break;
            case 90:
                rotation = Surface.ROTATION_270;
                break;
            case 180:
                rotation = Surface.ROTATION_180;
                break;
            case 270:
                rotation = Surface.ROTATION_90;
                break;
            default:
                break;
        }
        return rotation;
    }
}
