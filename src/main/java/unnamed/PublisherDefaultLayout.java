/*
 * Static helper that clears a container and, when given a view, re-parents it into that container
 * at full size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a video view out in the small subscriber container that the session tabs show.
 */
public final class PublisherDefaultLayout {

    /**
     * Has no instances and holds only the static helper.
     */
    private PublisherDefaultLayout() {
    }

    /**
     * Empties the container and moves the view (if any) into it, filling it.
     */
    public static void layoutSubscriberView(ViewGroup container, View subscriberView) {
        // Clearing first leaves the container holding at most this one view. With a null view it
        // is simply left empty.
        container.removeAllViews();
        if (subscriberView != null) {
            // Android throws an IllegalStateException when a view that already has a parent is
            // added elsewhere, so it is detached first.
            if (subscriberView.getParent() instanceof ViewGroup) {
                ((ViewGroup) subscriberView.getParent()).removeView(subscriberView);
            }
            // MATCH_PARENT in both directions makes the view fill the container.
            container.addView(subscriberView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
