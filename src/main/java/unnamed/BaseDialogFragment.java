/*
 * Gives every dialog of the app the same helpers. An analytics tracker is fetched when the dialog
 * attaches. A DelayedProgress is owned for the dialog's whole life and released when it is
 * destroyed. The window is sized from the screen-size class once the dialog exists. Several public
 * methods are plain aliases that forward to one implementation, so behaviour changes belong in the
 * method they forward to.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;

/**
 * Base of the app's dialogs: analytics, a progress dialog, and sizing of the dialog window.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Null until onAttach runs, which is why trackScreenView checks it.
     */
    public AnalyticsTracker analyticsService;

    /**
     * Owned by this dialog: onDestroy releases it, and it is not shared with other fragments.
     */
    private final DelayedProgress progress = new DelayedProgress();

    @Override
    public void onAttach(@NonNull Context context) {
        // Fetched on every attach from the application component, so a re-attached dialog gets the
        // current tracker.
        analyticsService = TutoringToolsApplication.getAppComponent().getAnalyticsTracker();
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        progress.release();
        super.onDestroy();
    }

    public void showProgress(int messageId) {
        // With no activity (before attach or after detach) nothing is shown and no error is
        // raised.
        if (getActivity() == null) {
            return;
        }
        // Passes a delay of zero, unlike BaseFragment, where callers may choose the delay.
        progress.show(getActivity(), getString(messageId), 0L);
    }

    /**
     * Alias of showProgress with identical behaviour.
     */
    public void showProgressDialog(int messageId) {
        showProgress(messageId);
    }

    public void hideProgress() {
        progress.hide();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /** The dialog's screen name, as it goes to analytics. */
    public void trackScreenView() {
        if (analyticsService != null) {
            // Uses the runtime class, so a subclass named ConfirmDialog is logged as
            // "ConfirmDialog", not as BaseDialogFragment.
            analyticsService.logEvent(getClass().getSimpleName());
        }
    }

    /** The string argument under key, or null when there are no arguments. */
    public String getStringArgument(String key) {
        Bundle arguments = getArguments();
        // A bundle without the key also yields null, so callers cannot tell a missing bundle from
        // a missing key.
        return arguments == null ? null : arguments.getString(key);
    }

    public String getArgumentString(String key) {
        return getStringArgument(key);
    }

    /** Sets the window to the given width (a dimension resource), but never wider than the screen. */
    public void setMaxDialogWidth(int widthDimenId) {
        Window window = getWindow();
        // No dialog or window yet, such as before onCreateDialog, makes this a silent no-op.
        if (window == null) {
            return;
        }
        int maxWidth = getResources().getDimensionPixelSize(widthDimenId);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = window.getAttributes();
        // A 600-pixel dimension on a 480-pixel-wide screen gives 480; on a 1200-pixel screen it
        // gives 600.
        params.width = Math.min(maxWidth, screenWidth);
        // Height always wraps the content, whatever it was before.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setMaxWidthFromDimen(int widthDimenId) {
        setMaxDialogWidth(widthDimenId);
    }

    public void setMaxWidthResource(int widthDimenId) {
        setMaxDialogWidth(widthDimenId);
    }

    /** Fills the screen width and wraps the content height. */
    public void applyFullWidth() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Large screens cap the width; otherwise the dialog fills the width and wraps its height.
     * Called from onResume, once the dialog window exists.
     */
    public void resizeDialog() {
        // The mask keeps only the size bits of screenLayout and drops the long and orientation
        // flags.
        int screenSize = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small to extra-large, so extra-large screens also take the
        // capped width.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setMaxDialogWidth(R.dimen.max_dialog_fragment_width_large);
        } else {
            applyFullWidth();
        }
    }

    public void adjustDialogSize() {
        resizeDialog();
    }

    public void onDialogResumed() {
        resizeDialog();
    }

    /**
     * Null whenever there is no dialog, e.g. when the fragment is not shown as a dialog.
     */
    private Window getWindow() {
        Dialog dialog = getDialog();
        return dialog == null ? null : dialog.getWindow();
    }
}
