/*
 * Static loaders that turn an image source into a bitmap and a file path, reporting through
 * Callback on the calling thread before they return. loadFromUri also writes a JPEG copy into the
 * app's cache folder. loadFromPath only decodes a file that already exists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads an image picked or taken for the workboard, ready for upload. The callback runs on the
 * caller's thread before the method returns.
 */
public class ImageLoader2 {

    public interface Callback {
        void onError();

        void onLoaded(String newUri, Bitmap bitmap);
    }

    /**
     * Decodes the image at uri, scaled to fit maxSize and turned upright, and saves it as a JPEG
     * of the given quality under fileName in the app's cache folder; onLoaded gets that file's
     * path.
     */
    public static void loadFromUri(Context context, String fileName, Uri uri, RectBounds maxSize, int quality,
                                   Callback callback) {
        try {
            Bitmap bitmap = ImageUtils.decodeScaledBitmapFromUri(context, uri, maxSize.getWidth(), maxSize.getHeight());
            // A source that cannot be decoded ends in onError before any file is written.
            if (bitmap == null) {
                callback.onError();
                return;
            }
            // A file of the same name in the cache folder is overwritten.
            File outputFile = new File(context.getCacheDir(), fileName);
            // The stream is closed before onLoaded runs, so the file is complete when its path is
            // handed out.
            try (OutputStream out = new FileOutputStream(outputFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            callback.onLoaded(outputFile.getAbsolutePath(), bitmap);
        } catch (IOException | RuntimeException e) {
            Logger2.e("Unable to load image %s: %s", uri, e.getMessage());
            callback.onError();
        }
    }

    /**
     * Decodes the image file at path; onLoaded gets the same path.
     */
    public static void loadFromPath(String path, Callback callback) {
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            callback.onError();
        } else {
            callback.onLoaded(path, bitmap);
        }
    }
}
