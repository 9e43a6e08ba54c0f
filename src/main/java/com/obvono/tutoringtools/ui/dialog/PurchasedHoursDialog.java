/*
 * Shows one purchased-hours ledger entry read-only: its date, rate type name, signed duration and
 * dollar amount, with a single Close button. The ledger may be supplied before or after the view
 * exists. setClientLedger and onCreateView both call populateFields, which does nothing until both
 * the ledger and the bound views are present. The dialog retains its instance across configuration
 * changes and tracks a view event when created.
 */
package com.obvono.tutoringtools.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.ClientLedger;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.view.FooterButtonsContainer;

import java.text.NumberFormat;
import java.util.Locale;

import unnamed.BaseDialogFragment;
import unnamed.DateFormatter2;

public class PurchasedHoursDialog extends BaseDialogFragment {
    /**
     * Shared, US-locale currency formatting, so amounts show in dollar style whatever the device
     * locale.
     */
    public static final NumberFormat numFmt = NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * Null until setClientLedger is called. Until then populateFields leaves the rows unset.
     */
    private ClientLedger clientLedger;

    private Unbinder unbinder;

    @BindView(R.id.row_date) public TextView creditDate;
    @BindView(R.id.row_type) public TextView creditType;
    @BindView(R.id.row_duration) public TextView duration;
    @BindView(R.id.row_amount) public TextView amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .setCategory(AnalyticsEvent.AnalyticsCategory.ActivityLogDetails)
                .setAction(AnalyticsEvent.Action.View)
                .addLabel(AnalyticsEvent.AnalyticsLabel.Value, "Purchased Hours")
                .build());
        setStyle(DialogFragment.STYLE_NORMAL, R.style.vt_dialog);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_purchased_hours, container);
        unbinder = ButterKnife.bind(this, rootView);

        // title
        getDialog().setTitle(R.string.title_purchased_hours);

        populateFields();

        // footer buttons
        setupFooterButtons(rootView.findViewById(R.id.footer));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    private void onCloseClicked(View v) {
        closeDialog();
    }

    public void closeDialog() {
        dismiss();
    }

    public void setClientLedger(ClientLedger clientLedger) {
        this.clientLedger = clientLedger;
        populateFields();
    }

    public void setupFooterButtons(View rootView) {
        PurchasedHoursDialog dialog = this;
        new FooterButtonsContainer.Builder()
                .setFooterView(rootView)
                .setShowDivider(false)
                .setPositiveButton(getString(R.string.button_close), v -> dialog.onCloseClicked(v)).build();
    }

    public final void populateFields() {
        // creditDate is null before binding and after unbind, which makes a call from
        // setClientLedger at those times a no-op.
        if (clientLedger != null && creditDate != null) {
            creditDate.setText(DateFormatter2.getDateFormat(getContext()).format(clientLedger.getOccurredAt().getTime()));
            creditType.setText(clientLedger.getClientRateTypeName());

            // Formats the magnitude and then prefixes a minus sign for negative entries. For
            // example, a duration of -5400 is passed as 5400000 and shown with a leading "-".
            String durationText = DateFormatter2.formatDuration(requireContext(), Math.abs(clientLedger.getDuration()) * 1000);
            if (clientLedger.getDuration() < 0) {
                durationText = "-" + durationText;
            }
            duration.setText(durationText);
            // Cents are converted to a float amount. For example, 12345 becomes 123.45 and is
            // formatted as $123.45.
            amount.setText(numFmt.format(clientLedger.getCents() / 100f));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is capped on every device, set after super.onResume.
        setMaxDialogWidth(R.dimen.max_dialog_fragment_width_large);
    }
}
