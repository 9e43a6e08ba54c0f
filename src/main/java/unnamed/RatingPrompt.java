/*
 * Two calls work together: setActivity supplies the screen the prompt appears over, and
 * maybeShowPrompt reports whether it showed.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.VTActivity;

/**
 * Asks the user, now and then, to rate the app. The screen in front is handed in so the prompt can
 * be shown over it.
 */
public interface RatingPrompt {

    void setActivity(VTActivity activity);

    /** Shows the rating prompt when it is due; true when it was shown. */
    boolean maybeShowPrompt();
}
