/*
 * Holds one received I420 frame, its Y, U and V planes with size, rotation and range flag, plus a
 * native handle whose reference count is managed through the conference's video raw data helper.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

/*
A receiver that keeps the frame beyond the callback must call addRef and later releaseRef.
 */
public class ZoomVideoSDKVideoRawData {
    //I420
    public static final int FORMAT_TYPE_I420 = 0;

    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean isLimited;
    private int streamWidth;
    private int streamHeight;
    private int format;
    private int rotation;

    /**
     * A handle of -1 means none is held; canAddRef then returns false and addRef and releaseRef do
     * nothing.
     */
    private long rawDataHandle = -1 ;

    public ZoomVideoSDKVideoRawData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,
                                    boolean isLimited, int streamWidth, int streamHeight,int rotation,long rawDataHandle) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.isLimited = isLimited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        // The format is fixed to I420 for every instance, whatever the source stream.
        this.format = FORMAT_TYPE_I420;
        this.rawDataHandle = rawDataHandle;
    }

    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Returns false at once without a handle; otherwise the native helper decides whether the
     * frame can still be referenced.
     */
    public boolean canAddRef() {
        if(rawDataHandle == -1) {
            return false;
        }
        return RTCConference.getInstance().getVideoRawDataHelper().canAddRef(rawDataHandle);
    }

    public void addRef(){
        if(rawDataHandle == -1) {
            return;
        }
        RTCConference.getInstance().getVideoRawDataHelper().addRef(rawDataHandle);
    }

    public void releaseRef() {
        if(rawDataHandle == -1) {
            return;
        }
        // When the remaining count is 0 or less, the handle is forgotten so later calls cannot
        // touch the freed native frame; for example, after one addRef, two releaseRef calls leave
        // -1.
        if(RTCConference.getInstance().getVideoRawDataHelper().releaseRef(rawDataHandle) <= 0) {
            rawDataHandle = -1;
        }
    }
}
