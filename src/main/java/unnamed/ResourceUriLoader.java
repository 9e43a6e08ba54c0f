/*
 * Decodes android.resource URIs to bitmaps. The model loader loads the URI as a Drawable at the
 * requested size, and BitmapResource.obtain turns that into a bitmap resource using the pool.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class ResourceUriLoader implements ResourceDecoder<Uri, Bitmap> {
    public final ModelLoader modelLoader;
    public final BitmapPool bitmapPool;

    public ResourceUriLoader(ModelLoader modelLoader, BitmapPool bitmapPool) {
        this.modelLoader = modelLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height,
                                   DecodeOptions options) {
        Resource<Drawable> drawableResource = modelLoader.load(source, width, height, options);
        if (drawableResource == null) {
            // If the load yields no resource, decode returns null instead of throwing.
            return null;
        }
        Drawable drawable = drawableResource.get();
        return BitmapResource.obtain(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(Uri source, DecodeOptions options) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }
}
