/*
 * Glide bitmap transformation that copies the source into a same-sized pooled bitmap, painting it
 * only inside a rounded rectangle inset by margin. radius and margin drive both the drawing and
 * the cache identity, since equals, hashCode and updateDiskCacheKey all use them, so instances
 * with equal values share cached results.
 */
package com.obvono.tutoringtools.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws the image with rounded corners, inset by a margin on every side. The loaders are given
 * R.integer.round_image_radius and R.integer.round_image_margin for the two values.
 */
public class ResizeTransformation extends BitmapTransformation {
    private static final String ID = "com.obvono.tutoringtools.util.ResizeTransformation";

    private final int radius;
    private final int margin;

    public ResizeTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's own width and height; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader samples the source at the same coordinates, so the margin crops the picture
        // rather than scaling it: a 100x80 source with margin 4 shows pixels (4,4) to (96,76) and
        // leaves a transparent 4-pixel border.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResizeTransformation
                && ((ResizeTransformation) o).radius == radius && ((ResizeTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Example: radius 10 and margin 2 give the ID's hash plus 10020.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + margin).getBytes(Charset.forName("UTF-8")));
    }
}
