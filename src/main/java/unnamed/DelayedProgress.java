/*
 * Owns one progress dialog and one pending show timer for a screen. show builds the dialog once,
 * updates its message, then shows it at once or after the delay; hide cancels a pending show and
 * dismisses a visible dialog; release also drops the dialog, so the next show builds a new one
 * with the new context.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.ContextThemeWrapper;

/**
 * The progress dialog the base fragments show while they wait for a service. A delayed show is
 * skipped when the work ends before the delay runs out.
 */
final class DelayedProgress {

    private ProgressDialog progressDialog;
    private CountDownTimer showTimer;

    void show(Context context, CharSequence message, long delayMs) {
        // A null context does nothing: no dialog, no timer.
        if (context == null) {
            return;
        }
        if (progressDialog == null) {
            // Indeterminate and not cancelable, so only hide() takes it away.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                    android.R.style.Theme_Material_Light_Dialog_Alert));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Set before the isShowing check, so a dialog already on screen takes the new message.
        progressDialog.setMessage(message);
        if (progressDialog.isShowing()) {
            return;
        }
        // A delay of zero or less shows the dialog at once.
        if (delayMs <= 0) {
            progressDialog.show();
        } else if (showTimer == null) {
            // While a delayed show is pending, a further request only updates the message.
            showTimer = new CountDownTimer(delayMs, delayMs + 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Cleared first so a later show can schedule a new delay.
                    showTimer = null;
                    // release may have dropped the dialog before the timer ran out.
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            };
            showTimer.start();
        }
    }

    void hide() {
        // Cancelling here is what skips the show when the work ends within the delay.
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window was already detached.
            }
        }
    }

    /** Hides the dialog and forgets it, so it does not outlive its screen. */
    void release() {
        hide();
        progressDialog = null;
    }
}
