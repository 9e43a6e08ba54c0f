/*
 * Lazily created singleton that registers with the native layer through nativeInit and relays raw
 * audio callbacks (mixed, share and one-way) to one Java listener. getInstance builds the instance
 * and calls nativeInit again whenever the handle is still 0, so a failed native init is retried on
 * the next call. Nothing in this class calls the private on… methods, so they serve as entry
 * points invoked from outside Java code. Each one forwards to the listener set by
 * setSdkVirtualAudioSpeaker and drops the data when no listener is set.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.LogUtil;

public class RTCVirtualSpeakerEventUI {
    public static final String TAG = "RTCVirtualSpeakerEventUI";

    /**
     * Shared instance; creating it and checking its init both happen inside the synchronized
     * getInstance.
     */
    private static RTCVirtualSpeakerEventUI instance;

    /**
     * 0 means nativeInit has not run or has failed, and initialized() tests exactly this.
     */
    private long mNativeHandle = 0;
    private VirtualSpeakerEventUIListener eventUIListener;

    private native long nativeInit();

    /**
     * Synchronized, so concurrent first calls create a single instance and run init only once at a
     * time.
     */
    public static synchronized RTCVirtualSpeakerEventUI getInstance() {
        if (instance == null) {
            instance = new RTCVirtualSpeakerEventUI();
        }
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    private void init() {
        try {
            // If nativeInit throws, for example an UnsatisfiedLinkError, the handle stays 0 and
            // the error is only logged.
            mNativeHandle = nativeInit();
        } catch (Throwable e) {
            LogUtil.error(TAG, e, "init RTCConferenceEventUI failed");
        }
    }

    private boolean initialized() {
        return (mNativeHandle != 0);
    }

    // Receive the callback of the mixed Audio Raw Data
    private void onMixedAudioRawDataReceived(ByteBuffer buffer, int length, int nSampleRate, int nSampleBit,
                                             long timeStamp) {
        // Copying the field to a local first means a concurrent switch to a null listener cannot
        // cause a NullPointerException between the check and the call.
        VirtualSpeakerEventUIListener listener = eventUIListener;
        if (listener != null) {
            listener.onMixedAudioRawDataReceived(buffer, length, nSampleRate, nSampleBit, timeStamp);
        }
    }

    // Receive the callback of the share Audio Raw Data
    private void onShareAudioRawDataReceived(ByteBuffer buffer, int length, int nSampleRate, int nSampleBit,
                                             long timeStamp) {
        VirtualSpeakerEventUIListener listener = eventUIListener;
        if (listener != null) {
            listener.onShareAudioRawDataReceived(buffer, length, nSampleRate, nSampleBit, timeStamp);
        }
    }

    // Receive the callback of the one side Audio Raw Data
    private void onOneWayAudioRawDataReceived(ByteBuffer buffer, int length, int nSampleRate, int nSampleBit, int id,
                                              long timeStamp) {
        VirtualSpeakerEventUIListener listener = eventUIListener;
        if (listener != null) {
            listener.onOneWayAudioRawDataReceived(buffer, length, nSampleRate, nSampleBit, id, timeStamp);
        }
    }

    public long getNativeHandle() {
        return this.mNativeHandle;
    }

    /**
     * Replaces any earlier listener, since only one is held; passing null stops delivery.
     */
    public void setSdkVirtualAudioSpeaker(VirtualSpeakerEventUIListener listener) {
        this.eventUIListener = listener;
    }

    public interface VirtualSpeakerEventUIListener extends IListener {
        // Receive the callback of the one side Audio Raw Data
        void onOneWayAudioRawDataReceived(ByteBuffer buffer, int length, int nSampleRate, int nSampleBit,
                                          int id, long timeStamp);
        // Receive the callback of the mixed Audio Raw Data
        void onMixedAudioRawDataReceived(ByteBuffer buffer, int length, int nSampleRate, int nSampleBit,
                                         long timeStamp);

        // Receive the callback of the share Audio Raw Data
        void onShareAudioRawDataReceived(ByteBuffer buffer, int length, int nSampleRate, int nSampleBit,
                                         long timeStamp);

    }
}
