/*
 * Lets callers set and read both the tint list and the Porter-Duff tint mode applied to an image.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportImageTintTarget 
{
    void setSupportImageTintList( ColorStateList tintList);

    ColorStateList getSupportImageTintList();

    void setSupportImageTintMode( PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportImageTintMode();
}
