/*
 * Runs a two-step camera capture that the caller drives: start launches the camera app, and after
 * the result arrives processCapture turns the file into the final JPEG. The temporary file handle
 * is the only state shared between the steps, and release ends it. Exactly one of fragment or
 * activity is set, and it decides where the camera result is delivered. Any failure leaves its
 * reason in getErrorMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes one photo with the camera app: the photo goes to a temporary file shared through the
 * FileProvider of the given authority, the caller's onActivityResult (under the given request code)
 * then has it scaled down and saved as a JPEG of the given quality, and the temporary file is
 * dropped. A step that fails returns false and leaves its reason in the failure message.
 */
public class CameraImageHelper {

    private final Fragment fragment;
    private final Activity activity;
    private final String authority;
    private final int requestCode;
    private final int quality;
    private final int maxWidth;
    private final int maxHeight;

    /**
     * Set by start and read by processCapture; null before start and after release.
     */
    private File captureFile;
    /**
     * Only the latest failure is kept; a later failure overwrites it and success does not clear
     * it.
     */
    private String failureMessage;

    /** A photo for a fragment, no wider or taller than maxSize pixels. */
    public CameraImageHelper(Fragment fragment, String authority, int requestCode, int quality, int maxSize) {
        this(fragment, null, authority, requestCode, quality, maxSize, maxSize);
    }

    /** A photo for an activity, scaled to fit maxWidth by maxHeight pixels. */
    public CameraImageHelper(Activity activity, String authority, int requestCode, int quality, int maxWidth, int maxHeight) {
        this(null, activity, authority, requestCode, quality, maxWidth, maxHeight);
    }

    private CameraImageHelper(Fragment fragment, Activity activity, String authority, int requestCode,
                              int quality, int maxWidth, int maxHeight) {
        this.fragment = fragment;
        this.activity = activity;
        this.authority = authority;
        this.requestCode = requestCode;
        this.quality = quality;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** Starts the camera app; false when there is none or the temporary file can't be made. */
    public boolean start() {
        // A fragment must be attached here, since requireContext throws otherwise.
        Context context = fragment != null ? fragment.requireContext() : activity;
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null resolve means no installed app handles the capture intent.
        if (capture.resolveActivity(context.getPackageManager()) == null) {
            failureMessage = "No camera app is available";
            return false;
        }
        try {
            // Created in the cache directory, which the FileProvider authority must expose for the
            // URI below to be built.
            captureFile = File.createTempFile("capture", ".jpg", context.getCacheDir());
        } catch (IOException e) {
            failureMessage = e.getMessage();
            return false;
        }
        Uri uri = FileProvider.getUriForFile(context, authority, captureFile);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the shared URI.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result goes to the onActivityResult of whichever one started the camera, under the
        // given request code.
        if (fragment != null) {
            fragment.startActivityForResult(capture, requestCode);
        } else {
            activity.startActivityForResult(capture, requestCode);
        }
        return true;
    }

    /** Saves the photo the camera app wrote, scaled to fit, as a JPEG in destination. */
    public boolean processCapture(File destination) {
        // A missing or empty file means the camera app wrote nothing, for example when the user
        // cancelled.
        if (captureFile == null || !captureFile.exists() || captureFile.length() == 0) {
            failureMessage = "The camera returned no photo";
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // First pass reads only the width and height, without loading the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(captureFile.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while both sides would stay at least the maximum. For 4000x3000
        // with a 1000x1000 maximum it stops at 2, because 3000/4 is below 1000, and the photo
        // decodes at 2000x1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(captureFile.getAbsolutePath(), options);
        if (bitmap == null) {
            failureMessage = "The photo could not be read";
            return false;
        }
        // The smaller ratio keeps the aspect ratio, and the cap at 1 means the photo is never
        // enlarged. For 2000x1500 into 1000x1000 the scale is 0.5, giving 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // Overwrites any existing destination file.
        try (OutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            failureMessage = e.getMessage();
            return false;
        }
        return true;
    }

    public String getErrorMessage() {
        return failureMessage;
    }

    /** Drops the temporary photo. */
    public void release() {
        if (captureFile != null) {
            captureFile.delete();
            // Clearing the handle makes a later processCapture fail with the no-photo message.
            captureFile = null;
        }
    }
}
