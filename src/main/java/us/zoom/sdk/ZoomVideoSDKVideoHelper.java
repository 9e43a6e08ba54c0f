/*
 * Declares camera control and local video start, stop and rotation operations; switching cameras
 * and rotating report success as a boolean, while startVideo and stopVideo return int codes.
 */
package us.zoom.sdk;

import java.util.List;

public interface ZoomVideoSDKVideoHelper {
    public int getNumberOfCameras();
    public boolean switchCamera();
    public boolean switchCamera(ZoomVideoSDKCameraDevice camera);
    public List<ZoomVideoSDKCameraDevice> getCameraList();
    public int startVideo();
    public int stopVideo();

    /**
     * rotate the local video
     *
     * @param rotation camera direction
     */
    public boolean rotateMyVideo(int rotation);

}
