/*
 * Gives the view that shows a session video and switches its overlay drawing.
 */
package unnamed;

import android.view.View;

/**
 * A video of the session as the screens show it: the view that renders it, and whether it is drawn
 * over other video (picture in picture).
 */
public interface VideoSurface {
    View getView();

    void setMediaOverlay(boolean overlayMedia);
}
