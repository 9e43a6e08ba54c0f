package com.obvono.tutoringtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obvono.standin.StandInBackend;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A1/A2: the start-up gate hands over to onboarding; signing in with a wrong password shows the
 * sign-in service's message, the right one hands the account back to the gate, which registers it on
 * the device and lands on the user's drawer screen; started again with that account, the gate goes
 * straight to it. Against the stand-in backend. (Skipped while the Application is not in the build.)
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
        Application app = RuntimeEnvironment.getApplication();
        assumeTrue("the Application is not in the build yet",
                app.getClass().getName().equals("com.obvono.tutoringtools.TutoringToolsApplication"));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity gate = start(launch);
        ShadowActivity.IntentForResult onboarding = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals("com.obvono.tutoringtools.ui.activity.OnBoardActivity", onboarding.intent.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        Activity onboard = start(onboarding.intent);

        onboard.findViewById(R.id.sign_in_button).performClick();
        idle();
        ((TextView) onboard.findViewById(R.id.email_edit)).setText("client@learning.example");
        ((TextView) onboard.findViewById(R.id.password_edit)).setText("not-the-password");
        onboard.findViewById(R.id.sign_in).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Unauthorized", ((TextView) error.findViewById(R.id.message)).getText().toString());
        error.dismiss();

        ((TextView) onboard.findViewById(R.id.password_edit)).setText("client-pass");
        onboard.findViewById(R.id.sign_in).performClick();
        waitFor(onboard::isFinishing);
        shadowOf(gate).receiveResult(onboarding.intent, Activity.RESULT_OK, shadowOf(onboard).getResultIntent());

        Intent landing = answerPromptsUntilNextScreen(gate);
        assertEquals("com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity", landing.getComponent().getClassName());
        assertTrue(gate.isFinishing());

        // Started again: the account is on the device, so the gate goes to the landing screen at once.
        Activity again = start(launch);
        Intent next = answerPromptsUntilNextScreen(again);
        assertEquals("com.obvono.tutoringtools.ui.activity.client.DashboardDrawerActivity", next.getComponent().getClassName());
    }

    /** Allows the notification and calendar prompts the gate shows on a first sign-in, until it starts a screen. */
    private static Intent answerPromptsUntilNextScreen(Activity gate) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt instanceof android.app.AlertDialog && prompt.isShowing()) {
                ((android.app.AlertDialog) prompt).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            assertTrue("the gate started no screen", System.currentTimeMillis() < end);
            sleep();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        assertNotNull(activity);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
