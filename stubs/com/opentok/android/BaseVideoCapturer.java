/*
 * Stand-in for the OpenTok Android SDK (com.opentok.android; the served 2.15.3 AAR has only the
 * Java wrappers, whose com.opentok.android.v3 core and native media engine are not served, so its
 * Session/Publisher/Subscriber fail as soon as they are built). See Session.java for what the
 * stand-in does.
 */
package com.opentok.android;

/**
 * A source of video frames for a publisher (the camera, or a custom one such as a screen capturer).
 * The publisher starts it when its stream is created and stops it when the stream goes.
 */
public abstract class BaseVideoCapturer {

    public static class CaptureSettings {
        public int width;
        public int height;
        public int fps;
        public int format;
        public int expectedDelay;
    }

    public static final int ARGB = 2;

    private long frames;

    public abstract void init();

    public abstract int startCapture();

    public abstract int stopCapture();

    public abstract void destroy();

    public abstract boolean isCaptureStarted();

    public abstract CaptureSettings getCaptureSettings();

    public abstract void onPause();

    public abstract void onResume();

    /** A frame as ARGB ints, handed to the stream (counted here; there is no encoder). */
    public void provideIntArrayFrame(int[] data, int format, int width, int height, int rotation, boolean mirrorX) {
        frames++;
    }

    /** How many frames the capturer has provided. */
    public long getProvidedFrameCount() {
        return frames;
    }
}
