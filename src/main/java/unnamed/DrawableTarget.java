/*
 * Abstract image target that turns a loaded bitmap or a placeholder resource into a Drawable and
 * passes it to the subclass's setDrawable, with flags for fade, cross-fade and loaded state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class DrawableTarget  {
    /**
     * Placeholder resource id; when it is 0, null is passed to setDrawable instead.
     */
    public int drawableRes;
    public final void setBitmapDrawable(Context context, Bitmap bitmap, boolean fadeIn) {
        Preconditions2.checkNotNull(bitmap);
        setDrawable(new BitmapDrawable(context.getResources(), bitmap), false, false, true);
    }
    public final void setPlaceholderDrawable(Context context, TargetInfo targetInfo, boolean fadeIn) {
        int res = this.drawableRes;
        setDrawable(res != 0 ? context.getResources().getDrawable(res) : null, fadeIn, false, false);
    }

    public abstract void setDrawable(Drawable drawable, boolean fadeIn, boolean crossFade, boolean loaded);
}
