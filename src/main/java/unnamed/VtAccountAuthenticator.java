/*
 * Answers the system AccountManager for this app's accounts. A token stored with the account is
 * returned at once. Otherwise, and also when an account is added or its credentials are renewed,
 * onboardingBundle wraps an intent for OnBoardActivity. That intent carries the caller's response,
 * the token type, the screen to start on and, for an existing account, its name as the email.
 * Feature checks always answer no, and property editing is refused.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvono.common.ui.activity.VtAccountAuthenticatorActivity;
import com.obvono.tutoringtools.ui.activity.OnBoardActivity;

/**
 * The system's view of the app's accounts (type com.obvono.mobile): adding an account or renewing
 * a missing token opens the onboarding screen; a stored token is handed out as it is.
 */
public class VtAccountAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;

    public VtAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Any request to edit properties throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // The account type, required features and options are ignored, and the welcome screen
        // opens with no email.
        return onboardingBundle(response, authTokenType, null, VtAccountAuthenticatorActivity.InitialView.WELCOME);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    /**
     * The token stored with the account when there is one; otherwise the sign-in page for that
     * account's email.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        // Reads only the token already cached for this account and type; no sign-in or network
        // call happens here.
        String authToken = AccountManager.get(context).peekAuthToken(account, authTokenType);
        // Covers both a null and an empty token.
        if (!TextUtils.isEmpty(authToken)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }
        // The account name becomes the pre-filled email on the sign-in screen.
        return onboardingBundle(response, authTokenType, account.name, VtAccountAuthenticatorActivity.InitialView.SIGNIN);
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // The label is the token type string itself.
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return onboardingBundle(response, authTokenType, account.name, VtAccountAuthenticatorActivity.InitialView.SIGNIN);
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Answers false whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    private Bundle onboardingBundle(AccountAuthenticatorResponse response, String authTokenType, String email,
                                    VtAccountAuthenticatorActivity.InitialView initialView) {
        Intent intent = new Intent(context, OnBoardActivity.class);
        // The response travels with the intent so the onboarding screen can deliver its result to
        // the original caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra(VtAccountAuthenticatorActivity.ARG_AUTH_TYPE, authTokenType);
        intent.putExtra(VtAccountAuthenticatorActivity.ARG_INITIAL_VIEW, initialView.getValue());
        if (email != null) {
            intent.putExtra(VtAccountAuthenticatorActivity.ARG_DEFAULT_EMAIL, email);
        }
        Bundle bundle = new Bundle();
        // Under KEY_INTENT, AccountManager treats the bundle as a screen to launch rather than a
        // result.
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }
}
