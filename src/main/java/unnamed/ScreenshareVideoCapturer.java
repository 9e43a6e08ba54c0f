/*
 * Feeds screen images from an ImageReader into an OpenTok publisher. init starts a handler thread
 * and attaches the image listener to it. startCapture and stopCapture, together with onPause and
 * onResume, only flip flags that the listener checks. Each image that arrives while capturing is
 * repacked from RGBA bytes into an ARGB int array and handed on. destroy detaches the listener and
 * ends the thread.
 */
package unnamed;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import com.opentok.android.BaseVideoCapturer;

import java.nio.ByteBuffer;

/**
 * Publishes the screen: takes the images the media projection mirrors into the reader and hands
 * each to the publisher as an ARGB frame while capturing.
 */
public class ScreenshareVideoCapturer extends BaseVideoCapturer implements ImageReader.OnImageAvailableListener {

    /**
     * Only reported in the capture settings. Frames are actually sent whenever the reader delivers
     * an image.
     */
    private static final int FPS = 15;

    private final ImageReader imageReader;
    /**
     * Created by init and set back to null by destroy, so init can start a fresh thread after a
     * destroy.
     */
    private HandlerThread imageThread;
    private boolean capturing;
    private boolean paused;
    /**
     * Reused for every frame and reallocated only when the image size changes. At 1080×1920 that
     * is 2,073,600 ints, about 8.3 MB.
     */
    private int[] frame;

    public ScreenshareVideoCapturer(ImageReader imageReader) {
        this.imageReader = imageReader;
    }

    @Override
    public void init() {
        // A second init without a destroy starts no second thread.
        if (imageThread == null) {
            imageThread = new HandlerThread("ScreenshareVideoCapturer");
            imageThread.start();
            // Image callbacks run on this handler thread, not on the thread that called init.
            imageReader.setOnImageAvailableListener(this, new Handler(imageThread.getLooper()));
        }
    }

    @Override
    public int startCapture() {
        capturing = true;
        return 0;
    }

    @Override
    public int stopCapture() {
        capturing = false;
        return 0;
    }

    @Override
    public void destroy() {
        capturing = false;
        // The listener is detached before the thread quits, so no new callbacks are posted to a
        // looper that is shutting down.
        imageReader.setOnImageAvailableListener(null, null);
        if (imageThread != null) {
            imageThread.quitSafely();
            imageThread = null;
        }
    }

    @Override
    public boolean isCaptureStarted() {
        return capturing;
    }

    @Override
    public CaptureSettings getCaptureSettings() {
        CaptureSettings settings = new CaptureSettings();
        settings.width = imageReader.getWidth();
        settings.height = imageReader.getHeight();
        settings.fps = FPS;
        settings.format = ARGB;
        settings.expectedDelay = 0;
        return settings;
    }

    @Override
    public void onPause() {
        paused = true;
    }

    @Override
    public void onResume() {
        paused = false;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Takes the newest image and closes older queued ones. Null when no image is ready.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        // The finally block closes the image even when it is skipped. An ImageReader hands out at
        // most maxImages open images, so an unclosed one would starve later acquires.
        try {
            if (!capturing || paused) {
                return;
            }
            // The reader is RGBA_8888: one plane, 4 bytes a pixel, rows possibly padded.
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int width = image.getWidth();
            int height = image.getHeight();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            if (frame == null || frame.length != width * height) {
                frame = new int[width * height];
            }
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rows may be padded past width times 4 bytes. For example, with a rowStride
                    // of 4352 and a pixelStride of 4, pixel (x=2, y=1) starts at byte 4352 + 8 =
                    // 4360.
                    int i = y * rowStride + x * pixelStride;
                    int r = buffer.get(i) & 0xff;
                    int g = buffer.get(i + 1) & 0xff;
                    int b = buffer.get(i + 2) & 0xff;
                    int a = buffer.get(i + 3) & 0xff;
                    // Packs one pixel into an int with alpha in the top byte, then red, green and
                    // blue, which matches the ARGB format given in getCaptureSettings.
                    frame[y * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
                }
            }
            // The same array object is passed every time and refilled by the next image. The
            // trailing arguments mean no rotation and no mirroring.
            provideIntArrayFrame(frame, ARGB, width, height, 0, false);
        } finally {
            image.close();
        }
    }
}
