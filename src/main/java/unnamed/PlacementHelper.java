/*
 * drawInRect passes its target and two floats to drawAt, together with a size the SizeSpec
 * computes from the rectangle.
 */
package unnamed;

import android.graphics.RectF;

public class PlacementHelper {
   public void drawInRect(PathTarget xAxis, float angle, float radius, RectF rangle, SizeSpec anchor) {
      drawAt(xAxis, angle, radius, anchor.getSize(rangle));
   }

   public void drawAt(PathTarget rAxis, float xCenter, float yCenter, float angle) {
      throw null;
   }
}
