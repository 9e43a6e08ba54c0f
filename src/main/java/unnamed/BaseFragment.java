/*
 * Gives every fragment of the app the same helpers. Work from callbacks on other threads can be
 * pushed to the UI thread. Actions can be held in two queues until the view exists or the fragment
 * resumes; onViewCreated and onResume drain them. Progress and analytics are handled as in the
 * dialog base, but here the progress delay is chosen by the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvono.tutoringtools.TutoringToolsApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments: analytics, a progress dialog, and ways to get work from service
 * callbacks (often on other threads) onto the UI thread at the right time.
 */
public class BaseFragment extends Fragment {

    public AnalyticsTracker analyticsService;

    private final DelayedProgress progress = new DelayedProgress();
    /**
     * Actions waiting for the view; drained, each exactly once, by onViewCreated.
     */
    private final List<Runnable> runWhenViewReady = new ArrayList<>();
    /**
     * Actions waiting for a resume; drained, each exactly once, by onResume.
     */
    private final List<Runnable> runWhenResumed = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        analyticsService = TutoringToolsApplication.getAppComponent().getAnalyticsTracker();
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view passed in already belongs to the fragment when queued
        // actions run.
        runPending(runWhenViewReady);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After super.onResume, so queued actions see the fragment as resumed.
        runPending(runWhenResumed);
    }

    @Override
    public void onDestroy() {
        progress.release();
        super.onDestroy();
    }

    public void showProgress(int messageId) {
        showDelayedProgress(messageId, 0L);
    }

    public void showProgressDialog(int messageId) {
        showProgress(messageId);
    }

    public void showDelayedProgress(int messageId, long delayMs) {
        if (getActivity() == null) {
            return;
        }
        progress.show(getActivity(), getString(messageId), delayMs);
    }

    public void showDelayedProgressDialog(int messageId, long delayMs) {
        showDelayedProgress(messageId, delayMs);
    }

    public void hideProgress() {
        progress.hide();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    public void dismissProgress() {
        hideProgress();
    }

    /** Runs on the UI thread while the fragment has an activity; dropped otherwise. */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            // Posts to the queue when called from a background thread and runs at once when
            // already on the UI thread.
            activity.runOnUiThread(action);
        }
    }

    public void runOnUi(Runnable action) {
        runOnUiThread(action);
    }

    public void runIfAttached(Runnable action) {
        // isAdded adds nothing to the activity check inside runOnUiThread, but stops work for a
        // fragment not yet added or already removed.
        if (isAdded()) {
            runOnUiThread(action);
        }
    }

    /** Runs now if the view exists, else once it has been created. */
    public void runWhenViewReady(Runnable action) {
        // Without an activity there is no UI thread to post to, so the action is queued without
        // checking the view.
        if (getActivity() == null) {
            runWhenViewReady.add(action);
            return;
        }
        runOnUiThread(() -> {
            // The view is checked on the UI thread, where it cannot change between the check and
            // the run.
            if (getView() != null) {
                action.run();
            } else {
                runWhenViewReady.add(action);
            }
        });
    }

    /** Runs now if the fragment is resumed, else at its next resume. */
    public void runWhenResumed(Runnable action) {
        if (getActivity() == null) {
            runWhenResumed.add(action);
            return;
        }
        runOnUiThread(() -> {
            // Checked on the UI thread; while paused, the action waits for the next onResume.
            if (isResumed()) {
                action.run();
            } else {
                runWhenResumed.add(action);
            }
        });
    }

    private static void runPending(List<Runnable> pending) {
        // Copying before clearing lets an action add to the same list without a
        // ConcurrentModificationException; anything added that way waits for the next drain.
        List<Runnable> toRun = new ArrayList<>(pending);
        pending.clear();
        for (Runnable action : toRun) {
            action.run();
        }
    }
}
