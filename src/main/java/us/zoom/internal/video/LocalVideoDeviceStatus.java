/*
 * Mutable pair of a working flag and a rotation value for the local video device; the public
 * fields and the getters and setters touch the same state.
 */
package us.zoom.internal.video;

public class LocalVideoDeviceStatus {
    /**
     * A boolean value to indicate if the device is working.
     */
    public boolean working;
    /**
     * Stored as given, with no range or unit check.
     */
    public int localVideoDeviceRotation;

    public LocalVideoDeviceStatus(boolean working, int localVideoDeviceRotation) {
        this.working = working;
        this.localVideoDeviceRotation = localVideoDeviceRotation;
    }

    public int getLocalVideoDeviceRotation() {
        return localVideoDeviceRotation;
    }

    public boolean isWorking() {
        return working;
    }

    public void setLocalVideoDeviceRotation(int localVideoDeviceRotation) {
        this.localVideoDeviceRotation = localVideoDeviceRotation;
    }

    public void setWorking(boolean working) {
        this.working = working;
    }
}
