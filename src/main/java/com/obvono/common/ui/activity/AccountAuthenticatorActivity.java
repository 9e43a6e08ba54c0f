/*
 * Relays the outcome of an account screen to AccountManager. onCreate picks up the
 * AccountAuthenticatorResponse from the launching intent and signals that the request continues.
 * setResultBundle records a result, and finish sends that result or a cancel once per response.
 */
package com.obvono.common.ui.activity;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AccountAuthenticatorActivity
        extends AppCompatActivity
{

    /**
     * Null when the activity was not started with an authenticator response; finish then reports
     * nothing.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;

    /**
     * The result finish hands to AccountManager; without one it reports a cancel.
     */
    public final void setResultBundle(Bundle result)
    {
        mResultBundle = result;
    }

    @Override
    public void finish()
    {
        if (mAccountAuthenticatorResponse != null)
        {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null)
            {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            }
            else
            {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }

            // Clearing the response makes a repeated finish call skip reporting, so the caller
            // gets one answer.
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getParcelableExtra gives null when the extra is absent, leaving finish with nothing to
        // report.
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null)
        {
            mAccountAuthenticatorResponse.onRequestContinued();
        }
    }

}
