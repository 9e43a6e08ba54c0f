/*
 * Shows the details of one tutor ledger entry in a dialog: date, type, duration, cancellation and
 * bonus charges, amount and, for payment adjustments, a note. The ledger can arrive before or
 * after the view exists, because both setTutorLedger and onCreateView call updateDetails.
 * updateDetails fills the views only when both the ledger and the bound views are present. The
 * instance is retained across configuration changes, and one Close footer button dismisses it.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorLedger;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import unnamed.BaseDialogFragment;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter2;
import unnamed.StringUtils;

public class DisbursementAdjustmentDialog extends BaseDialogFragment{

    /**
     * Read once when the instance is built and reused for every date shown.
     */
    private final String detailDateFormat = DateFormatter2.getDetailDateFormat();

    @BindView(R.id.row_date)
    public TextView creditDate;
    @BindView(R.id.row_type)
    public TextView creditType;
    @BindView(R.id.row_duration)
    public TextView duration;
    @BindView(R.id.row_cancel)
    public TextView cancelAmount;
    @BindView(R.id.row_bonus)
    public TextView bonusAmount;
    @BindView(R.id.row_amount)
    public TextView amount;
    @BindView(R.id.student_feedback)
    public TextView feedbackSection;
    @BindView(R.id.note_zone)
    public View noteZone;
    @BindView(R.id.notes)
    public TextView notes;

    private Unbinder unbinder;
    /**
     * Null until setTutorLedger is called; because the instance is retained, it survives view
     * recreation.
     */
    private TutorLedger tutorLedger;

    private void onCloseButtonClicked(View closeButton) {
        dismiss();
    }

    /**
     * Refreshes at once; if the views are not bound yet, updateDetails does nothing and
     * onCreateView fills them later.
     */
    public void setTutorLedger(TutorLedger tutorLedger) {
        this.tutorLedger = tutorLedger;
        updateDetails();
    }

    /**
     * Builds the footer inside the given root view with a single Close button and no divider; it
     * is called from onCreateView after binding.
     */
    public void setupFooterButtons(View containerView) {
        new FooterButtonsContainer.Builder()
                .setFooterView(containerView)
                .setShowDivider(false)
                .setPositiveButton(getString(R.string.button_close), this::onCloseButtonClicked)
                .build();
    }

    public final void updateDetails() {
        // Checking creditDate stands for every bound view, since binding sets them all together
        // and unbind clears them all together.
        if (tutorLedger != null && creditDate != null) {
            creditDate.setText(DateFormatUtils.format(tutorLedger.getOccurredAt(), detailDateFormat));
            // Negative durations are shown as positive, and the value is multiplied by 1000 before
            // formatting, so -90 becomes 90000.
            duration.setText(DateFormatter2.formatDuration(requireContext(),Math.abs(tutorLedger.getDuration()) * 1000));
            DateFormatter2.setCurrencyText(requireContext(),cancelAmount, tutorLedger.getCancellationCharge());
            DateFormatter2.setCurrencyText(requireContext(),bonusAmount, tutorLedger.getBonusCharge());
            DateFormatter2.setCurrencyText(requireContext(),amount, tutorLedger.getCents());

            // Only a case-insensitive match on this type takes this branch; any other type,
            // including null, is shown as a disbursement. This branch leaves the feedback and note
            // areas as the layout set them.
            if ("PaymentAdjustment".equalsIgnoreCase(tutorLedger.getTutorLedgerableType())) {
                creditType.setText(R.string.payment_adjustment);

                // An empty or missing note shows a placeholder hint instead of blank text.
                if (StringUtils.isEmpty(tutorLedger.getNote())) {
                    notes.setText(R.string.hint_no_comments);
                }
                else {
                    notes.setText(tutorLedger.getNote());
                }
            }
            else {
                // Disbursements show no feedback or note, so both areas are removed from the
                // layout.
                creditType.setText(R.string.tutor_disbursement);
                feedbackSection.setVisibility(View.GONE);
                noteZone.setVisibility(View.GONE);
            }
        }
    }

    // --- LIFECYCLE --- //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the instance is retained, onCreate does not run again on rotation, so the view
        // event is recorded once per dialog.
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.DisbursementAdjustment)
                .setAction(AnalyticsEvent.Action.View)
                .build());
        setStyle(STYLE_NORMAL, R.style.vt_dialog);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_disbursement_adjustment, container);
        unbinder = ButterKnife.bind(this, rootView);
        getDialog().setTitle(R.string.title_activity_details);

        setupFooterButtons(rootView);

        // Covers a ledger that was set before the view existed.
        updateDetails();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Clears the bound view fields, so updateDetails skips its work until the views are bound
        // again.
        unbinder.unbind();
        // For a retained dialog, clearing the dismiss message keeps the old dialog window's
        // destruction on rotation from dismissing the fragment itself.
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the width limit is reapplied after the window is recreated.
        setMaxWidthResource(R.dimen.max_dialog_fragment_width_large);
    }

}
