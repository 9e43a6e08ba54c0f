/*
 * Loads images by URL through Glide using the Context given at construction, and delivers results
 * either straight into a view or to an ImageLoadCallback. Sized loads apply a ResizeTransformation
 * as a bitmap transform and fall back to an error drawable. Raw Drawable and Bitmap loads request
 * no transformation. One view load bypasses the memory cache while caching everything on disk.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvono.tutoringtools.util.ResizeTransformation;

public class GlideImageLoader implements ImageLoader {

    /**
     * Context passed to Glide.with for every request this loader makes.
     */
    private final Context context;

    public GlideImageLoader(final Context context) {
        this.context = context;
    }

    @Override
    public void loadIntoView(final View targetView, final String imageUrl, final int errorImageId, final int width,
            final int height, final ImageLoadCallback<Drawable> listener) {
        // The ViewTarget subclass forwards the Drawable to the listener instead of setting it on
        // targetView. ResizeTransformation(width, height) runs as a bitmap transform, and
        // errorImageId is used on failure.
        Glide
                .with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .apply(RequestOptions.bitmapTransform(new ResizeTransformation(width, height)))
                        .error(errorImageId)
                ).into(new ViewTarget<View, Drawable>(targetView) {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        // The listener is optional here; when it is null, the result is discarded.
                        if (listener != null) {
                            listener.onLoadFailed(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }
                });

    }

    @Override
    public void loadIntoImageView(ImageView view, String circleImageUrl, int errorImage, int width, int height) {
        // Unlike loadIntoView, Glide fills the ImageView itself with the resized image or the
        // errorImage drawable, and no callback is offered.
        Glide
                .with(context)
                .load(circleImageUrl)
                .apply(new RequestOptions()
                        .apply(RequestOptions.bitmapTransform(new ResizeTransformation(width, height)))
                        .error(errorImage)
                )
                .into(view);
    }

    @Override
    public void loadDrawable(String url, final ImageLoadCallback<Drawable> listener) {
        // SimpleTarget is not tied to any view. The listener is called without a null check, so it
        // must be non-null.
        Glide.with(context).load(url).apply(RequestOptions.noTransformation()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(Drawable drawable) {
                listener.onLoadFailed(drawable);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                listener.onResourceReady(resource);
            }

        });
    }

    @Override
    public void loadBitmap(String url, final ImageLoadCallback<Bitmap> listener) {
        // asBitmap() makes Glide decode to a Bitmap, but failure still delivers a Drawable. The
        // listener must be non-null.
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.noTransformation()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable drawable) {
                listener.onLoadFailed(drawable);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onResourceReady(resource);
            }
        });
    }

    @Override
    public void loadDrawableIntoImage(ImageView targetView, String imageUrl, int errorImage, final ImageLoadCallback<Drawable> listener) {
        // skipMemoryCache(true) sends every load past the in-memory cache, while
        // DiskCacheStrategy.ALL keeps source and transformed data on disk, so repeat loads are
        // served from disk. No resize is applied here.
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(errorImage)
                )
                .into(new ViewTarget<ImageView, Drawable>(targetView) {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        if (listener != null) {
                            listener.onLoadFailed(placeholder);
                        }
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                    }
                });
    }
}
