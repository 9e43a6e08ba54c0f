/*
 * Exercises sign-in end to end against a StandInBackend started once for the class. The first test
 * walks the gate to onboarding by hand and submits a too-short password, a wrong one and then the
 * right one, reading each message. It then passes the result to the gate and follows it to the
 * client dashboard. After relaunching, it compares the token stored with the device account
 * against SessionManager's. The second test checks that the editor action on the register form's
 * password field validates the way a submit does.
 */
package com.obvono.tutoringtools;

import static com.obvono.tutoringtools.StartFlows.answerPromptsUntilNextScreen;
import static com.obvono.tutoringtools.StartFlows.launchIntent;
import static com.obvono.tutoringtools.StartFlows.shownMessage;
import static com.obvono.tutoringtools.StartFlows.start;
import static com.obvono.tutoringtools.StartFlows.submitSignIn;
import static com.obvono.tutoringtools.StartFlows.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.obvono.standin.StandInBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import unnamed.SessionManager;

/**
 * A1/A2 against the stand-in backend: onboarding's sign-in page shows the sign-in service's message for a
 * wrong password; the right one hands the account back to the start-up gate, which registers it on the
 * device and lands on the user's drawer screen; started again with that account, the gate uses its still
 * valid token and goes straight there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartSignInTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void wrongPasswordShowsTheMessageRightOneLandsOnTheClientDashboard() throws Exception {
        Activity gate = start(launchIntent());
        ShadowActivity.IntentForResult onboarding = shadowOf(gate).getNextStartedActivityForResult();
        // Keeps the onboarding intent out of the queue that answerPromptsUntilNextScreen reads
        // later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity onboard = start(onboarding.intent);
        onboard.findViewById(R.id.sign_in_button).performClick();
        StartFlows.idle();

        submitSignIn(onboard, "client@learning.example", "short");
        // A five-character password gets the length message formatted with 8. shownMessage
        // dismisses that dialog, so the next assertion reads a new one.
        assertEquals(onboard.getString(R.string.password_length_invalid, 8), shownMessage());
        submitSignIn(onboard, "client@learning.example", "not-the-password");
        // A password of allowed length that is wrong reaches the backend, whose reply text is
        // shown as it is.
        assertEquals("Unauthorized", shownMessage());

        submitSignIn(onboard, "client@learning.example", "client-pass");
        waitFor(onboard::isFinishing);
        shadowOf(gate).receiveResult(onboarding.intent, Activity.RESULT_OK, shadowOf(onboard).getResultIntent());
        Intent landing = answerPromptsUntilNextScreen(gate);
        assertEquals("com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity", landing.getComponent().getClassName());
        // The gate finishes once it hands over to the landing screen.
        assertTrue(gate.isFinishing());

        // Started again: the account is on the device, so the gate goes to the landing screen at once.
        Intent again = answerPromptsUntilNextScreen(start(launchIntent()));
        assertEquals("com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity", again.getComponent().getClassName());
        // ... on the account's token, still valid, as it is.
        Account account = AccountManager.get(gate).getAccountsByType("com.obvono.mobile")[0];
        assertEquals(AccountManager.get(gate).peekAuthToken(account, "registered_user"), SessionManager.instance.getToken());
    }

    @Test
    public void keyboardActionOnTheRegisterPasswordSubmitsTheForm() throws Exception {
        Activity gate = start(launchIntent());
        // The onboarding intent is taken straight from the gate's record; nothing in this test
        // reads the application's queue, so the queue is not cleared.
        Activity onboard = start(shadowOf(gate).getNextStartedActivityForResult().intent);
        onboard.findViewById(R.id.sign_in_zone).performClick();
        StartFlows.idle();
        TextView password = onboard.findViewById(R.id.password);
        password.setText("short");
        // The keyboard's action key reaches the listener with no key event.
        password.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // contains rather than equals, since a form's error list can hold more than this one
        // message.
        assertTrue(shownMessage().contains(onboard.getString(R.string.password_length_invalid, 8)));
    }
}
