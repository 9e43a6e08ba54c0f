/*
 * Shows a dialog that cannot be cancelled, with a looping connecting animation; on hide it
 * switches to a one-shot connected animation that dismisses the dialog when it ends.
 * showWithMinimumPeriod hands the show step and a period-end callback to a Debouncer. While that
 * period runs, isShowingInMinimumShowPeriod turns a hide() call into pendingHide, and
 * onMinimumShowPeriodEnd later replays that hide on the UI thread. animationView is assigned only
 * in onCreateDialog, so the animation methods rely on the dialog having been created first.
 * stopAndDismiss closes the dialog without playing the connected animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.obvono.tutoringtools.R;

public class ConnectingProgressDialog extends BaseDialogFragment
{
    private LottieAnimationView animationView;
    private boolean isShowingInMinimumShowPeriod = false;
    /**
     * Set when hide() arrives during the minimum period, so the period-end callback knows it must
     * play the connected animation.
     */
    private boolean pendingHide = false;
    private Debouncer minimumShowPeriodTimeout;
    private long MINIMUM_SHOW_PERIOD_MS = 1700;

    /**
     * starts showing dialog. Note: tries to show for a minimum period.
     * If hide() is called before end of minimum period, pending hide until dialog has shown for minimum period.
     */
    public void showWithMinimumPeriod(FragmentManager fragmentManager)
    {
        // Cancels any timeout left from an earlier call and clears its flag before a fresh period
        // starts.
        if (minimumShowPeriodTimeout != null)
        {
            isShowingInMinimumShowPeriod = false;
            minimumShowPeriodTimeout.cancel();
            minimumShowPeriodTimeout = null;
        }

        minimumShowPeriodTimeout = new Debouncer();
        // Passes the show step, the period length and the period-end callback to the Debouncer,
        // which decides when each of them runs.
        minimumShowPeriodTimeout.start(
                () -> ConnectingProgressDialog.this.showDialogInMinimumPeriod(fragmentManager),
                MINIMUM_SHOW_PERIOD_MS,
                () -> ConnectingProgressDialog.this.onMinimumShowPeriodEnd());
    }

    private void showDialogInMinimumPeriod(FragmentManager fragmentManager){
        isShowingInMinimumShowPeriod = true;
        this.show(fragmentManager, "companion_progress_dialog");
    }

    /**
     * plays animation for connected, assumes the view is successfully connected.
     */
    public void hide()
    {
        // During the minimum period the hide is only recorded, and onMinimumShowPeriodEnd plays it
        // later.
        if (this.isShowingInMinimumShowPeriod)
        {
            pendingHide = true;
            return;
        }
        playConnectedAnimation();
    }

    private void resumeConnectedAnimation(){
        this.playConnectedAnimation();
    }

    private void onMinimumShowPeriodEnd(){
        isShowingInMinimumShowPeriod = false;
        if (pendingHide)
        {
            pendingHide = false;
            final Activity activity = this.getActivity();
            // The fragment may have been detached or its activity closed while waiting, so the
            // deferred animation is dropped in that case.
            if (activity != null && !activity.isFinishing() &&
                    !activity.isDestroyed() && this.isAdded()) {
                // The animation view is a UI object, so the replay is posted to the UI thread.
                activity.runOnUiThread(this::resumeConnectedAnimation);
            }
        }
    }

    public static void dismissAfterAnimation(ConnectingProgressDialog dialog)
    {
        dialog.dismissIfShowing();
    }

    /**
     * Requires onCreateDialog to have run, since animationView is only assigned there.
     */
    public final void playConnectedAnimation()
    {
        this.animationView.setAnimation(R.raw.lottie_connected); // Changes the animation
        this.animationView.setSpeed(1.25f);
        this.animationView.setMaxProgress(0.75f); // Limit the animation to 75% of its frames
        this.animationView.loop(false); // The connecting animation loops; this one must end to dismiss

        // When the shortened, non-looping animation finishes, this listener dismisses the dialog,
        // so the dialog closes only after the connected animation has played out.
        this.animationView.addAnimatorListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                dismissAfterAnimation(ConnectingProgressDialog.this);
            }
        });
        this.animationView.playAnimation();
    }

    public final void dismissIfShowing()
    {
        // Dismissing is skipped when there is no dialog, when it is not visible or when the
        // fragment is detached. An IllegalArgumentException from dismiss is logged rather than
        // thrown.
        if(this.getDialog() != null && this.getDialog().isShowing() && this.isAdded()){
            try{
                this.dismiss();
            }catch (IllegalArgumentException e){
                Logger2.log("Failed to safely dismiss ConnectingProgressDialog: %s", e.getMessage());
            }

        }
    }

    public void stopAndDismiss()
    {
        // Stop a running animation before dismissing the dialog
        if (this.animationView != null && this.animationView.isAnimating())
        {
            this.animationView.cancelAnimation();
        }

        dismissIfShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(),
                R.style.vt_dialog_companion);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_connecting_progress, null);

        animationView = dialogView.findViewById(R.id.connectingAnimation);
        animationView.setAnimation(R.raw.lottie_connecting);
        animationView.loop(true);
        animationView.setCacheComposition(true);
        animationView.setSpeed(1.25f);
        animationView.playAnimation();

        builder.setView(dialogView)
               .setCancelable(false);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        LinkifyUtils.hideSystemUi(dialog.getWindow().getDecorView());

        return dialog;
    }
}
