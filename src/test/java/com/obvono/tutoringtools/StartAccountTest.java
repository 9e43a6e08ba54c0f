/*
 * Drives the system account flows through the app's own components. The authenticator service's
 * binder is called directly, with a response stub that records its answers. Sign-in, sign-out and
 * restarts go through the activities against a StandInBackend started for each test. The backend's
 * address is published as the backend.url system property before each test and cleared afterwards.
 * Expiry is produced by writing a crafted token into AccountManager, and a password change by a
 * direct HTTP request, so the app meets each condition on its next start.
 */
package com.obvono.tutoringtools;

import static com.obvono.tutoringtools.StartFlows.answerPromptsUntilNextScreen;
import static com.obvono.tutoringtools.StartFlows.idle;
import static com.obvono.tutoringtools.StartFlows.launchIntent;
import static com.obvono.tutoringtools.StartFlows.pickDrawerItem;
import static com.obvono.tutoringtools.StartFlows.signIn;
import static com.obvono.tutoringtools.StartFlows.start;
import static com.obvono.tutoringtools.StartFlows.submitSignIn;
import static com.obvono.tutoringtools.StartFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.obvono.standin.StandInBackend;
import com.obvono.tutoringtools.accountauth.VtAuthenticatorService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

/**
 * A3: the system's "add account" reaches the app's authenticator service, whose answer is the sign-in
 * page; signing in there adds the account on the device with its token and answers the system with it.
 * A4: signing out from the drawer removes the device account and goes to onboarding; an expired token is
 * renewed with the stored password, and one that can't be (the password changed elsewhere) logs out to
 * onboarding too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAccountTest {

    /**
     * A new server for each test, started with port 0 and reached through url().
     */
    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        // Published as a system property, where code in this JVM can read the backend's address.
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        // Cleared first, so nothing later reads the address of a server about to stop.
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void addAccountFromTheSystemOpensSignInAddsTheAccountWithItsTokenAndAnswersWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the AccountManager calls made during the flow are permitted for the
        // app.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // The service's onBind result is its authenticator binder; asInterface lets the test call
        // addAccount as the system would.
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(VtAuthenticatorService.class).create().get()
                        .onBind(new Intent("android.accounts.AccountAuthenticator")));
        // Slot 0 takes the first onResult and slot 1 every later one: the first answer carries the
        // sign-in intent, the second the added account.
        Bundle[] answer = new Bundle[2];
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(Bundle value) {
                answer[answer[0] == null ? 0 : 1] = value;
            }
            // Continued and error callbacks are ignored, so an error shows only as slot 1 staying
            // empty.
            @Override public void onRequestContinued() { }
            @Override public void onError(int errorCode, String errorMessage) { }
        };
        // Called with no required features and empty options, for the app's account type and the
        // registered_user token type.
        authenticator.addAccount(response, "com.obvono.mobile", "registered_user", null, new Bundle());

        // The first answer is not an account but, under the AccountManager KEY_INTENT convention,
        // the intent for the sign-in page.
        Intent signInPage = answer[0].getParcelable(AccountManager.KEY_INTENT);
        Activity onboard = start(signInPage);
        // The page opens on onboarding; the sign-in button shows the form that submitSignIn fills.
        onboard.findViewById(R.id.sign_in_button).performClick();
        idle();
        submitSignIn(onboard, "tutor@learning.example", "tutor-pass");
        // The second answer arrives only after the backend replies, so the test polls for it.
        waitFor(() -> answer[1] != null);
        assertEquals("tutor@learning.example", answer[1].getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("com.obvono.mobile", answer[1].getString(AccountManager.KEY_ACCOUNT_TYPE));
        assertNotNull(answer[1].getString(AccountManager.KEY_AUTHTOKEN));
        Account added = new Account("tutor@learning.example", "com.obvono.mobile");
        // The token returned to the system must equal the one stored on the device account under
        // registered_user.
        assertEquals(answer[1].getString(AccountManager.KEY_AUTHTOKEN), AccountManager.get(app).peekAuthToken(added, "registered_user"));
    }

    @Test
    public void signOutFromTheDrawerAndARefusedTokenBothLeadToOnboarding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager accounts = AccountManager.get(app);
        Activity landing = signIn(launchIntent(), "client@learning.example", "client-pass");
        // Signing in through the launch intent created exactly one device account of the app's
        // type.
        assertEquals(1, accounts.getAccountsByType("com.obvono.mobile").length);

        pickDrawerItem(landing, landing.getString(R.string.action_sign_out));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button confirms sign-out, and idling lets the account removal and
        // the hand-over run.
        idle();
        assertEquals(0, accounts.getAccountsByType("com.obvono.mobile").length);
        // Sign-out hands over to the gate, and the gate goes on to onboarding.
        assertOnboardingFollows(shadowOf(app).getNextStartedActivity());

        // Signed in again, then the account's token has expired: the next start renews it with the stored password.
        shadowOf(app).clearNextStartedActivities();
        // Intents started earlier were just dropped, so the intents read from here on belong to
        // this second sign-in.
        signIn(launchIntent(), "client@learning.example", "client-pass");
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // The token has three dot-separated parts, the first two being unpadded URL-safe Base64
        // JSON. The payload's exp of 1 means one second after the epoch, long past, and the last
        // part is a bare x rather than a computed signature.
        String expired = b64.encodeToString("{\"alg\":\"HS256\"}".getBytes()) + "." + b64.encodeToString("{\"exp\":1}".getBytes()) + ".x";
        // The token is written straight into AccountManager, as if the stored one had aged.
        accounts.setAuthToken(accounts.getAccountsByType("com.obvono.mobile")[0], "registered_user", expired);
        // Reaching the client's dashboard shows the start renewed the token with the stored
        // password instead of signing out.
        assertEquals("com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity",
                answerPromptsUntilNextScreen(start(launchIntent())).getComponent().getClassName());

        // Expired again, and the password was changed elsewhere (the web site): the start can't renew it and is refused.
        HttpURLConnection put = (HttpURLConnection) new URL(backend.url() + "/vtwa/v2/users/me").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "Bearer " + SessionManager.instance.getToken());
        put.setRequestProperty("Content-Type", "application/json");
        put.getOutputStream().write("{\"password\":\"changed-pass\"}".getBytes());
        // getResponseCode sends the request, and 200 confirms the change took effect before the
        // token is expired again.
        assertEquals(200, put.getResponseCode());
        accounts.setAuthToken(accounts.getAccountsByType("com.obvono.mobile")[0], "registered_user", expired);
        // This start cannot renew the token, so the gate is refused and leaves. The hand-over
        // comes only after the backend answers, hence the wait below.
        start(launchIntent());
        Intent[] next = new Intent[1];
        // The array lets the lambda pass out the intent it polled. Each getNextStartedActivity
        // call consumes one intent, so it must be kept rather than read again.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertOnboardingFollows(next[0]);
    }

    /**
     * Requires the given intent to be the gate, and the gate to hand over to onboarding at once,
     * with no waiting, when it starts.
     */
    private static void assertOnboardingFollows(Intent gate) throws Exception {
        assertEquals("com.obvono.tutoringtools.ui.activity.MainActivity", gate.getComponent().getClassName());
        Activity main = start(gate);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.obvono.tutoringtools.ui.activity.OnBoardActivity", next.getComponent().getClassName());
    }
}
