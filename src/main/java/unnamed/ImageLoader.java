/*
 * Declares image loading from a URL or local resource id, either straight into an ImageView or
 * View with placeholder, loading and error resources, or handed over as a Drawable or Bitmap
 * through ImageLoadCallback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads images from a URL or a local resource into views or callbacks.
 */
public interface ImageLoader {

    void loadIntoImageView(ImageView imageView, String imageUrlString, int resourceId, int loadingRes, int errorRes);

    void loadIntoView(View view, String imageUrl, int placeholder, int loadingRes, int errorRes, ImageLoadCallback<Drawable> callback);

    void loadDrawable(String imageUrlOrLocalResId, ImageLoadCallback<Drawable> callback);

    void loadDrawableIntoImage(ImageView image, String imageUrlOrLocalResId, int placeholderResId, ImageLoadCallback<Drawable> callback);

    void loadBitmap(String imageUrlOrLocalResId, ImageLoadCallback<Bitmap> callback);

    /**
     * Receives either the loaded resource or, on failure, a placeholder drawable.
     */
    interface ImageLoadCallback<T> {
        void onResourceReady(T resource);

        void onLoadFailed(Drawable placeholderImage);
    }
}
