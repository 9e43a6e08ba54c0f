/*
 * Starts one endless pulse animator per circle view, each scaling from 60% to full size and fading
 * from 30% to full opacity, then reversing. The start delays are spread evenly across one pulse,
 * so the circles peak one after another.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The waiting room's row of circles: each pulses (grows and brightens, then shrinks and fades) in
 * turn, for as long as the views are shown.
 */
public final class LoadingCircleAnimator {

    private static final long PULSE_MS = 600;

    private LoadingCircleAnimator() {
    }

    public static void start(Context context, List<? extends View> circles) {
        if (circles == null) {
            return;
        }
        // This splits one pulse evenly across the circles: with 3 circles, 600 / 3 = 200 ms,
        // giving delays of 0, 200 and 400 ms. The max guards the division when the list is empty.
        long stagger = PULSE_MS / Math.max(1, circles.size());
        for (int i = 0; i < circles.size(); i++) {
            View circle = circles.get(i);
            ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(circle,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1f));
            pulse.setDuration(PULSE_MS);
            // The delay applies only before the first run, so the offset between circles is kept
            // on every repeat.
            pulse.setStartDelay(i * stagger);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pulse.start();
        }
    }
}
