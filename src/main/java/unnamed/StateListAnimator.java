package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

/**
 * Controls which {@link android.animation.Animator} should run when the
 * view changes its drawable state.
 */
public final class StateListAnimator {

    /**
     * The set of animations mapped to a view state.
     */
    public final ArrayList<StateAnimatorEntry> entries = new ArrayList();

    /**
     * The current active entry.
     */
    public StateAnimatorEntry currentEntry = null;

    /**
     * The animator that is being animated now.
     */
    public ValueAnimator runningAnimator = null;

    /**
     * This is used to reset the runningAnimator when the animation is
     * finished.
     */
    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animator) {
            if (runningAnimator == animator) {
                runningAnimator = null;
            }
        }

    };

    /**
     * Associates the given Animator with the provided drawableState.
     * The Animator added first has priority over the others.
     *
     * @param specs Drawable state specs to define when the
     *              Animator should be active
     * @param animator The Animator that should be run when the View's drawable state
     *                 matches the specs
     */
    public void addEntry(int[] specs, ValueAnimator animator) {
        final StateAnimatorEntry entry = new StateAnimatorEntry(specs, animator);
        animator.addListener(animatorListener);
        entries.add(entry);
    }

    /**
     * Cancels the currently running Animator and sets it to null.
     */
    public final void cancelRunning()  {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    /**
     * Jumps the current animation to the end.
     */
    public void endRunning() {
        if (runningAnimator != null) {
            runningAnimator.end();
            runningAnimator = null;
        }
    }

    public void setState(int[] state) {
        StateAnimatorEntry match = null;
        final int count = entries.size();
        for (int i = 0; i < count; i++) {
            final StateAnimatorEntry entry = entries.get(i);
            if (StateSet.stateSetMatches(entry.stateSet, state)) {
                match = entry;
                break;
            }
        }
        if (match == currentEntry) {
            return;
        }
        if (currentEntry != null) {
            cancelRunning();
        }
        currentEntry = match;
        if (match != null) {
            startEntry(match);
        }
    }

    public final void startEntry(StateAnimatorEntry entry) {
        runningAnimator = entry.animator;
        runningAnimator.start();
    }

    public static class StateAnimatorEntry {
        public final int[] stateSet;
        public final ValueAnimator animator;

        public StateAnimatorEntry(int[] stateSet, ValueAnimator animator) {
            this.stateSet = stateSet;
            this.animator = animator;
        }
    }
}
