/*
 * Shows a three-button rate-the-app dialog and reports the choice both to a RateDialogListener and
 * as an analytics event. newInstance calls configure to store the screen, texts and listener in
 * plain fields. onCreateDialog reads those fields to build an AlertDialog with this fragment as
 * the click handler for all three buttons, and onClick maps the pressed button to a listener
 * callback and a flow value. The fields are not written to the saved-state Bundle, so they outlast
 * a configuration change only because onCreate retains the instance.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.tutoringtools.R;

public class RateAppDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    private String noThanksBtn;
    private String rateItNowBtn;
    private String remindMeLaterBtn;
    private AnalyticsCategory screen;
    private String title;
    private String message;
    private RateDialogListener listener;

    public interface RateDialogListener {
        void onRateMe();

        void onRemindMeLater();

        void onNoThanks();
    }

    public static RateAppDialogFragment newInstance(AnalyticsCategory screen, String title, String message, String rateItNowBtn, String remindMeLaterBtn, String noThanksBtn, RateDialogListener listener) {
        RateAppDialogFragment fragment = new RateAppDialogFragment();
        fragment.configure(screen, title, message, rateItNowBtn, remindMeLaterBtn, noThanksBtn, listener);
        return fragment;
    }

    public void configure(AnalyticsCategory screen, String title, String message, String rateItNowBtn, String remindMeLaterBtn, String noThanksBtn, RateDialogListener listener) {
        this.screen = screen;
        this.title = title;
        this.message = message;
        this.rateItNowBtn = rateItNowBtn;
        this.remindMeLaterBtn = remindMeLaterBtn;
        this.noThanksBtn = noThanksBtn;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any which other than the three buttons leaves the flow as Cancelled and calls no
        // listener method, but the Submit event is still tracked.
        AnalyticsFlow flow = AnalyticsFlow.Cancelled;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                listener.onRateMe();
                flow = AnalyticsFlow.RateMe;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                listener.onRemindMeLater();
                flow = AnalyticsFlow.RemindMeLater;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                listener.onNoThanks();
                flow = AnalyticsFlow.NoThanks;
                break;
        }
        // analyticsService is not declared in this class. The event carries screen as its category
        // and the chosen flow.
        analyticsService.trackEvent(new AnalyticsEventBuilder().setCategory(screen).setAction(Action.Submit).setFlow(flow).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        // Retaining the instance keeps the configured fields across activity recreation, and
        // onDestroyView checks this flag.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(rateItNowBtn, this);
        dialogBuilder.setNeutralButton(remindMeLaterBtn, this);
        dialogBuilder.setNegativeButton(noThanksBtn, this);
        return dialogBuilder.create();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if ((dialog != null) && getRetainInstance()) {
            // While the instance is retained, clearing the dismiss message means the dialog sends
            // no dismiss message when the view is torn down.
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
