package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.obvono.tutoringtools.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a photo with the device's camera app: it starts the capture into a file of its own (shared
 * through the FileProvider of the given authority), and once the result comes back writes the
 * photo, scaled down to the given size and compressed at the given JPEG quality, where it is
 * wanted. Release it when done, which deletes its file.
 */
public class CameraImageHelper {

    private final Context context;
    private final int quality;
    private final int maxSize;
    private File photoFile;
    private boolean ready;
    private String errorMessage;

    public CameraImageHelper(Fragment fragment, String authority, int requestCode, int quality, int maxSize) {
        this.context = fragment.requireContext();
        this.quality = quality;
        this.maxSize = maxSize;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            errorMessage = context.getString(R.string.error_camera_unavailable);
            return;
        }
        try {
            photoFile = File.createTempFile("capture", ".jpg", context.getCacheDir());
            Uri uri = FileProvider.getUriForFile(context, authority, photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            fragment.startActivityForResult(intent, requestCode);
            ready = true;
        } catch (IOException | IllegalArgumentException e) {
            errorMessage = e.getMessage();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Writes the photo taken into destination; false (with an error message) when it can't be read. */
    public boolean handleCaptureResult(File destination) {
        Bitmap photo = photoFile == null ? null : BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        if (photo == null) {
            errorMessage = context.getString(R.string.error_camera_photo);
            return false;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(photo.getWidth(), photo.getHeight()));
        if (scale < 1f) {
            photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale), Math.round(photo.getHeight() * scale), true);
        }
        try (OutputStream out = new FileOutputStream(destination)) {
            photo.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return true;
        } catch (IOException e) {
            errorMessage = e.getMessage();
            return false;
        }
    }

    public void release() {
        if (photoFile != null) {
            photoFile.delete();
            photoFile = null;
        }
    }
}
