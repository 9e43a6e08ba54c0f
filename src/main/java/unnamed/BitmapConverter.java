/*
 * Single-method contract that produces an Android Bitmap from a PageBundle request.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapConverter {

    Bitmap convert(PageBundle request);
}
