/*
 * Shows a purchase summary built from intent extras and, on confirmation, returns the received
 * DropInResult to the caller. onCreate sets a canceled result first and finishes at once when
 * there is no account. Otherwise it fills the type text, a details template with bold hours,
 * tutoring type and amount, and the payment icon and card text from the DropInResult extra.
 * onCompleteTransactionClick sends that same DropInResult back under the same extra key with an OK
 * result.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.ContextColors;
import unnamed.PaymentType;
import unnamed.StringUtils;

public class PurchaseSummaryActivity extends VTActivity
{

    @BindView
    TextView cardEnding;

    @BindView
    TextView purchaseDetails;

    @BindView
    ImageView paymentTypeImage;
    private DropInResult dropInResult;

    @BindView
    TextView typeValue;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // setResult(0) is RESULT_CANCELED, set first so the no-account exit or leaving by back
        // reports a cancel.
        setResult(0);
        setScreen(AnalyticsEvent.Screen.PurchaseSummary);
        super.onCreate(savedInstanceState);
        setContentView(2131558454);
        ButterKnife.bind(this);
        if (AccountStore.getAccount() == null)
        {
            finish();
            return;
        }
        if (c() != null)
        {
            c().a(true);
        }
        // Without extras nothing is filled and dropInResult stays null, so completing returns a
        // null extra.
        if (getIntent().getExtras() != null)
        {
            typeValue.setText(getIntent().getStringExtra("purchaseType"));
            // "%1$s", "%2$s" and "%3$s" are replaced by hours, tutoring type and amount, each in
            // StyleSpan(1), which is Typeface.BOLD.
            SpannableString details = StringUtils.applySpans(getString(2131886740), new StringUtils.SpanReplacement[] {
                new StringUtils.SpanReplacement("%1$s", getIntent().getStringExtra("purchaseHours"), new StyleSpan(1)), new StringUtils.SpanReplacement("%2$s", getIntent().getStringExtra("tutoringType"), new StyleSpan(1)), new StringUtils.SpanReplacement("%3$s", getIntent().getStringExtra("purchaseAmount"), new StyleSpan(1))
            });
            purchaseDetails.setText(details);
            dropInResult = (DropInResult)getIntent().getParcelableExtra("purchaseDropInResult");
            if (dropInResult != null)
            {
                PaymentType paymentType = dropInResult.a();
                // Icon and card text are each set only when the value read from the result is
                // non-null.
                if (paymentType != null)
                {
                    paymentTypeImage.setImageDrawable(ContextColors.getDrawable(this, paymentType.getDrawableId()));
                }
                PaymentMethodNonce nonce = dropInResult.b();
                if (nonce != null)
                {
                    cardEnding.setText(nonce.c());
                }
            }
        }
    }

    @OnClick
    public void onCompleteTransactionClick()
    {
        // Returns the same object it received, under "purchaseDropInResult"; setResult(-1) is
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("purchaseDropInResult", dropInResult);
        setResult(-1, intent);
        finish();
    }

}
