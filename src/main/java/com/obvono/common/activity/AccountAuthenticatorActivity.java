/*
 * Connects an activity to the AccountManager authenticator flow. onCreate takes the
 * AccountAuthenticatorResponse from the launching intent and signals that the request continues.
 * Subclasses store a result with setResultBundle, and finish reports that bundle, or a cancel
 * error when none was set, before closing. The response is cleared after reporting, so a repeated
 * finish reports nothing.
 */
package com.obvono.common.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AccountAuthenticatorActivity extends AppCompatActivity
{
    private AccountAuthenticatorResponse authenticatorResponse = null;
    private Bundle resultBundle = null;

    public final void setResultBundle(Bundle result) {
        this.resultBundle = result;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.authenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (this.authenticatorResponse != null) {
            this.authenticatorResponse.onRequestContinued();
        }
    }

    @Override
    public void finish() {
        if (this.authenticatorResponse != null) {
            if (this.resultBundle != null) {
                this.authenticatorResponse.onResult(this.resultBundle);
            } else {
                this.authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            this.authenticatorResponse = null;
        }
        super.finish();
    }
}
