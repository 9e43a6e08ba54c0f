package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvono.tutoringtools.util.ResizeTransformation;

public class GlideImageLoader implements ImageLoader {

    private final Context context;

    public GlideImageLoader(final Context context) {
        this.context = context;
    }

    @Override
    public void loadIntoTargetWithCallback(final View targetView, final String imageUrl, final int errorImageId, final int width,
            final int height, final ImageLoadCallback<Drawable> listener) {
        Glide
                .t(context)
                .q(imageUrl)
                .b(new RequestOptions()
                        .b(RequestOptions.l0(new ResizeTransformation(width, height)))
                        .W(errorImageId)
                ).t0(new n84<View, Drawable>(targetView) {
                    @Override
                    public void a(Drawable placeholder) {
                        if (listener != null) {
                            listener.onPlaceholder(placeholder);
                        }
                    }

                    @Override
                    public void f(final Drawable resource, Transition<? super Drawable> transition) {
                        if (listener != null) {
                            listener.onLoaded(resource);
                        }
                    }
                });

    }

    @Override
    public void loadInto(ImageView view, String circleImageUrl, int errorImage, int width, int height) {
        Glide
                .t(context)
                .q(circleImageUrl)
                .b(new RequestOptions()
                        .b(RequestOptions.l0(new ResizeTransformation(width, height)))
                        .W(errorImage)
                )
                .w0(view);
    }

    @Override
    public void loadDrawable(String url, final ImageLoadCallback<Drawable> listener) {
        Glide.t(context).q(url).b(RequestOptions.m0()).t0(new wb3<Drawable>() {
            @Override
            public void a(Drawable drawable) {
                listener.onPlaceholder(drawable);
            }

            @Override
            public void f(Drawable resource, Transition<? super Drawable> transition) {
                listener.onLoaded(resource);
            }

        });
    }

    @Override
    public void loadBitmap(String url, final ImageLoadCallback<Bitmap> listener) {
        Glide.t(context).k().z0(url).b(RequestOptions.m0()).t0(new wb3<Bitmap>() {
            @Override
            public void a(Drawable drawable) {
                listener.onPlaceholder(drawable);
            }

            @Override
            public void f(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onLoaded(resource);
            }
        });
    }

    @Override
    public void loadWithPlaceholder(ImageView targetView, String imageUrl, int errorImage, final ImageLoadCallback<Drawable> listener) {
        Glide.t(context)
                .q(imageUrl)
                .b(new RequestOptions()
                        .e0(true)
                        .h(m80.a_3)
                        .W(errorImage)
                )
                .t0(new n84<ImageView, Drawable>(targetView) {
                    @Override
                    public void a(Drawable placeholder) {
                        if (listener != null) {
                            listener.onPlaceholder(placeholder);
                        }
                    }

                    @Override
                    public void f(Drawable resource, Transition<? super Drawable> transition) {
                        if (listener != null) {
                            listener.onLoaded(resource);
                        }
                    }
                });
    }
}
