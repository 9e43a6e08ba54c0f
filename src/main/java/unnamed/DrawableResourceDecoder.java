package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * A {@link ResourceDecoder} that does no decoding and passes the drawable through unchanged.
 */
public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {

    @Nullable
    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, DecodeOptions options) {
        return DrawableResources.wrap(source);
    }

    @Override
    public boolean handles(Drawable source, DecodeOptions options) {
        return true;
    }
}
