/*
 * Static facade whose public methods each forward to one native method. Only initialize adds
 * logic: it fills the NEON flag before handing the context to the native side.
 */
package us.zoom.internal;

public class SDKEngine {

    //void*
    public static long getConference(){
        return getConferenceImpl();
    }

    public static String getVersion() {
        return getVersionImpl();
    }

    public static boolean isNeonSupported() {
        return isNeonSupportedImpl();
    }

    public static int initialize(RTCInitContext initcontext) {
        // Changes the caller's object, overwriting any isNeon value already set, and returns the
        // native int result code.
        initcontext.isNeon = isNeonSupported();
        return initializeImpl(initcontext);
    }

    public static void cleanup() {
        cleanupImpl();
    }

    public static String getErrorDescription(int errorCode) {
        return getErrorDescriptionImpl(errorCode);
    }

    public static void heartBeat() {
        heartBeatImpl();
    }

    public static native String getVersionImpl();
    public static native boolean isNeonSupportedImpl();
    public static native int initializeImpl(RTCInitContext initcontext);
    public static native void cleanupImpl();
    public static native String getErrorDescriptionImpl(int error);
    public static native void heartBeatImpl();
    public static native long getConferenceImpl();

}
