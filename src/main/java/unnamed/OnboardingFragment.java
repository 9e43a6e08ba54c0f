/*
 * A base fragment for onboarding screens that saves and reads strings in a private preferences
 * file, shows alert messages, and manages one progress dialog whose display can be put off by a
 * timer. Tracker setup happens in onAttach, and the preference and dialog helpers do nothing, or
 * return null, while no activity is attached. The dialog and both timers are state shared between
 * showProgressDelayed, dismissAll and onDestroy, and onDestroy must run last so that no timer
 * fires after teardown.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obvono.tutoringtools.TutoringToolsApplication;

public class OnboardingFragment extends Fragment {

    public static final String PREF_NAME = "VTOnboarding";

    public AnalyticsTracker analyticsService;
    private ProgressDialog progressDialog;

    private CountDownTimer hideTimer;
    private CountDownTimer countDownTimer;

    /**
     * Cancels pending timers and hides the dialog but keeps the instance, so a later showProgress
     * reuses it.
     */
    public void dismissAll() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Dismissing can throw if the host window is already gone, which is ignored.
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public void saveString(String key, String value) {
        if (getActivity() != null) {
            // apply() writes the value in the background; the call is dropped entirely when the
            // fragment is detached.
            getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        }
    }

    public String getPref(String key) {
        if (getActivity() != null) {
            return getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
        }
        return null;
    }

    public void fillTextFromPref(EditText text, String key) {
        // Existing text is left as it is when nothing was saved under the key.
        String savedValue = getPref(key);
        if (savedValue != null) text.setText(savedValue);
    }

    public void showMessage(final String title, final String message) {
        if (getActivity() != null) {
            DialogUtils.showAlertDialog(getActivity(), title, message);
        }
    }

    public void showProgress(int resId) {
        showProgressDelayed(resId, 0);
    }

    public void showProgressDelayed(int resId, long afterDelay) {
        // The dialog is created lazily and only while attached; if that fails, the whole call does
        // nothing.
        if (progressDialog == null && getActivity() != null) progressDialog = DialogUtils.createProgressDialog(getContext());
        if (progressDialog != null) {
            // The message is updated even when the dialog is already visible or a delayed show is
            // pending.
            progressDialog.setMessage(getString(resId));
            if (!progressDialog.isShowing()) {
                try {
                    if (afterDelay != 0) {
                        // A repeat call during a pending delay starts no second timer; it only
                        // changes the message the dialog will show.
                        if (countDownTimer == null) {
                            // show the dialog only once the delay has elapsed
                            countDownTimer = new CountDownTimer(afterDelay, afterDelay + 1) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    countDownTimer.cancel();
                                    // Clearing the field before showing lets a later delayed call
                                    // schedule a new timer.
                                    countDownTimer = null;
                                    progressDialog.show();
                                }
                            };
                            countDownTimer.start();
                        }
                    } else {
                        progressDialog.show();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The onboarding screen passes horizontal swipes on to its page; pages that page through
     * content override these.
     */
    public void onSwipeLeft(MotionEvent e1, MotionEvent e2) {
    }

    public void onSwipeRight(MotionEvent e1, MotionEvent e2) {
    }

    @Override
    public void onAttach(Context context) {
        // The tracker is read from the application component before the superclass attach runs.
        analyticsService = TutoringToolsApplication.getAppComponent().getAnalyticsTracker();
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Unlike dismissAll, this drops the dialog so that it is not reused once the
                // fragment is destroyed.
                progressDialog = null;
            } catch (Exception ignored) {
            }
        }
        super.onDestroy();
    }
}
