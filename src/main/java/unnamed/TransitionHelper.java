/*
 * Records where a list image sits on screen and the size it should grow to, then starts
 * ImageOverlayActivity with that record so the overlay can draw the growth itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.data.ExpandImageInfo;
import com.obvono.tutoringtools.ui.activity.client.ImageOverlayActivity;

/**
 * Opens a tutor's photo full screen, growing it from where it sits in the list.
 */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    /**
     * The photo starts at the view's place on screen with the given row image size and ends at
     * the expanded size; the overlay animates it, so the system transition is turned off.
     */
    public static void startTutorImageTransition(Activity activity, int width, int height, View imageView, String imageUrl) {
        ExpandImageInfo info = new ExpandImageInfo();
        int[] screenLocation = new int[2];
        // Gives absolute screen coordinates, so the overlay can place its first frame on the same
        // pixels whatever its own layout is.
        imageView.getLocationOnScreen(screenLocation);
        info.xStart = screenLocation[0];
        info.yStart = screenLocation[1];
        info.widthStart = width;
        info.heightStart = height;
        info.heightEnd = activity.getResources().getDimensionPixelSize(R.dimen.tutor_image_height_expanded);
        info.widthEnd = activity.getResources().getDimensionPixelSize(R.dimen.tutor_image_width_expanded);
        info.imageURL = imageUrl;
        Intent intent = new Intent(activity, ImageOverlayActivity.class);
        // The no-animation flag and overridePendingTransition(0, 0) together make the window
        // change instant, which leaves the growing image as the only motion.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(ImageOverlayActivity.PARAM_IMAGE_INFO, info);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
