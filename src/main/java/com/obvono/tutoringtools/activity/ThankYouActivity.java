/*
 * Shows a thank-you screen whose instruction text includes the date from the injected client
 * state. It offers two buttons. Purchase-now opens an address dialog in workflow mode; once an
 * address is saved, the hours ordering screen starts. Return-to-dashboard just closes the screen.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.AddressDialog;

import java.util.Calendar;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.ClientState;
import unnamed.DateFormats;
import unnamed.jj;

public class ThankYouActivity extends VTActivity implements AddressDialog.AddressResultListener {

    public ClientState clientState;

    @BindView
    TextView thankYou;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.ThankYou);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        ButterKnife.bind(this);

        // The account check runs before injection, so finishing and returning here skips every use
        // of clientState.
        if (AccountStore.getAccount() == null) {
            finish();
            return;
        }

        TutoringToolsApplication.getComponent().inject(this);

        if (c() != null) {
            c().a(true);
        }

        Calendar date = clientState.getDetails().getDate();

        // show the date in the instruction text
        if (date != null) {
            // The date is formatted into the instruction string. A null date leaves the layout's
            // own text in place.
            String dateStr = DateFormats.getDateFormat().format(date.getTime());
            thankYou.setText(getString(R.string.thank_you_instruction, dateStr));
        }
    }

    @OnClick
    void onPurchaseNowClicked() {
        jj fm = k();
        AddressDialog dialog = new AddressDialog();
        Bundle dialogInfo = new Bundle();
        dialogInfo.putString("saveButtonText", getString(R.string.button_payment_add));
        dialogInfo.putString("title", getString(R.string.title_add_address));
        dialogInfo.putBoolean("useWorkflow", true); // we are using the workflow for this page
        dialog.setListener(this);
        dialog.setArguments(dialogInfo);
        // The dialog reports back through this activity's onAddressSaved or onAddressCancelled,
        // since setListener was given this.
        dialog.show(fm, "profile");
    }

    @OnClick
    void onReturnDashboardClicked() {
        finish();
    }

    @Override
    public void onAddressSaved() {
        // launch select hours page
        startActivity(new Intent(ThankYouActivity.this, OrderHoursActivity.class));
    }

    @Override
    public void onAddressCancelled() {
        // address change cancelled
        // nothing to do -> stay here only
    }
}
