/*
 * Encodes a BitmapDrawable resource by handing its underlying Bitmap to a wrapped Bitmap encoder;
 * the encode strategy is whatever that encoder reports for the same options.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
    public final ResourceEncoder<Bitmap> bitmapEncoder;
    public final BitmapPool bitmapPool;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    @Override
    public com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(DecodeOptions options) {
        return this.bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(Resource<BitmapDrawable> data, File file, DecodeOptions options) {
        // Wraps the drawable's Bitmap in a new BitmapResource tied to the pool so the Bitmap
        // encoder can accept it; its boolean result is returned unchanged.
        return this.bitmapEncoder.encode(new BitmapResource(data.get().getBitmap(), this.bitmapPool),file, options);
    }
}
