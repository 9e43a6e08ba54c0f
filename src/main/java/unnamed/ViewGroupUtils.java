/*
 * One helper that replaces a container's content with a single view, moving the view out of any
 * earlier parent first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewGroupUtils {

    /**
     * Makes child the only child of the container; a null child leaves it empty. A child that
     * sits in another parent is moved here.
     */
    public static void setOnlyChild(ViewGroup container, View child) {
        if (child != null && child.getParent() == container && container.getChildCount() == 1) {
            return;
        }
        container.removeAllViews();
        if (child != null) {
            // Android's addView throws when the view still has a parent, so the view is detached
            // first.
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            container.addView(child);
        }
    }
}
