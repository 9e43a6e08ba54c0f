/*
 * Creates corner-treatment and helper objects, and passes elevation values to a view's background
 * when that background is an ElevationShapeDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShapeUtils {
    /**
     * 0 gives an ArcCornerTreatment and 1 an AngledCornerTreatment. Any other id, including a
     * negative one, falls back to createDefaultNode, which also returns an ArcCornerTreatment.
     */
    public static PlacementHelper createTypeNode(int id) {
        switch (id) {
            case 0:
                return new ArcCornerTreatment();
            case 1:
                return new AngledCornerTreatment();
            default:
                return createDefaultNode();
        }
    }

    public static PlacementHelper createDefaultNode() {
        return new ArcCornerTreatment();
    }

    public static ShapeHelper createHelper() {
        return new ShapeHelper();
    }

    public static void setShapeElevation(View view, float elevation) {
        // A null or differently typed background fails the instanceof test, so the call does
        // nothing.
        Drawable background = view.getBackground();
        if (background instanceof ElevationShapeDrawable) {
            ((ElevationShapeDrawable) background).setElevation(elevation);
        }
    }

    public static void updateShapeElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ElevationShapeDrawable) {
            applyElevation(view, (ElevationShapeDrawable) background);
        }
    }

    public static void applyElevation(View view, ElevationShapeDrawable shapeDrawable) {
        // The parent elevation is only pushed when the drawable reports its overlay as enabled.
        if (shapeDrawable.isElevationOverlayEnabled()) {
            shapeDrawable.setParentElevation(ViewElevationUtils.getParentElevation(view));
        }
    }
}
