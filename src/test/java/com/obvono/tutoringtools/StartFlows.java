/*
 * Drives the program's start-up screens by hand, the way a user taps through them. Every step ends
 * in idle, which runs the main looper's queued work. Steps that wait on the network or the
 * database, which finish on other threads, poll with waitFor, bounded by 20 seconds. signIn chains
 * start, signInAtTheGate and answerPromptsUntilNextScreen, and the dialog helpers always look at
 * ShadowDialog's latest dialog.
 */
package com.obvono.tutoringtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the steps the start tests share, done as a user does them on the program's screens
 * (launch, onboarding's sign-in page, the gate's first-run prompts).
 */
public final class StartFlows {

    private StartFlows() {
    }

    /** The launcher's intent, as the device's home screen sends it. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts the program, signs in on the onboarding's sign-in page and declines the first-run prompts;
     * returns the screen the gate lands on (started).
     */
    public static Activity signIn(Intent launch, String email, String password) throws Exception {
        // The gate has its sign-in result by now, so the next started activity, once the prompts
        // are declined, is the landing screen, which is then started itself.
        return start(answerPromptsUntilNextScreen(signInAtTheGate(launch, email, password)));
    }

    /** Starts the program and signs in on the onboarding's sign-in page; returns the gate, its first-run prompts to come. */
    public static Activity signInAtTheGate(Intent launch, String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity gate = start(launch);
        // The gate asks for onboarding with startActivityForResult; Robolectric only records that
        // request, so the test starts onboarding itself and later hands the result back.
        ShadowActivity.IntentForResult onboarding = shadowOf(gate).getNextStartedActivityForResult();
        assertEquals("com.obvono.tutoringtools.ui.activity.OnBoardActivity", onboarding.intent.getComponent().getClassName());
        // The onboarding start is also queued on the application; clearing it lets later
        // getNextStartedActivity calls see only what comes after sign-in.
        shadowOf(app).clearNextStartedActivities();
        Activity onboard = start(onboarding.intent);
        onboard.findViewById(R.id.sign_in_button).performClick();
        idle();
        submitSignIn(onboard, email, password);
        // Sign-in is over when onboarding finishes itself, after the backend's reply arrives on
        // another thread.
        waitFor(onboard::isFinishing);
        // Robolectric does not route a finished activity's result to its caller, so RESULT_OK and
        // onboarding's result intent are delivered to the gate by hand.
        shadowOf(gate).receiveResult(onboarding.intent, Activity.RESULT_OK, shadowOf(onboard).getResultIntent());
        return gate;
    }

    /** Allows the gate's next first-run prompts (notifications, then the calendar), as many as given. */
    public static void allowPrompts(int count) {
        // A one-slot array, because the lambda can capture only effectively final locals. It holds
        // the dialog last allowed, so the wait skips that dialog until a different prompt shows;
        // with count 2, the second click waits for a new AlertDialog.
        Dialog[] allowed = new Dialog[1];
        for (int prompt = 0; prompt < count; prompt++) {
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != allowed[0]
                    && ShadowDialog.getLatestDialog().isShowing());
            allowed[0] = ShadowDialog.getLatestDialog();
            ((AlertDialog) allowed[0]).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    public static void submitSignIn(Activity onboard, String email, String password) {
        ((TextView) onboard.findViewById(R.id.email_edit)).setText(email);
        ((TextView) onboard.findViewById(R.id.password_edit)).setText(password);
        onboard.findViewById(R.id.sign_in).performClick();
        idle();
    }

    /** Declines the notification and calendar prompts the gate shows on a first sign-in, until it starts a screen. */
    public static Intent answerPromptsUntilNextScreen(Activity gate) {
        Application app = RuntimeEnvironment.getApplication();
        // One 20-second deadline covers the whole exchange, however many prompts come.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Checked before declining, so once the gate has started a screen no further dialog is
            // touched.
            if (next != null) {
                return next;
            }
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt instanceof AlertDialog && prompt.isShowing()) {
                ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            assertTrue("the gate started no screen", System.currentTimeMillis() < end);
            sleep();
        }
    }

    /** Opens the navigation drawer of a drawer screen and returns its rows' labels. */
    public static List<String> openDrawer(Activity screen) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        idle();
        ListView list = screen.findViewById(R.id.drawer_list);
        ListAdapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView label = adapter.getView(i, null, list).findViewById(R.id.drawer_label);
            // Rows are inflated fresh with no recycled view. A row without a label view gives an
            // empty string, so list positions stay equal to adapter positions.
            labels.add(label == null ? "" : label.getText().toString());
        }
        return labels;
    }

    /** Picks the drawer row with this label, as a tap on it does. */
    public static void pickDrawerItem(Activity screen, String label) {
        // The label must be among the rows; its index serves as both the position and the id that
        // the list's click listener receives.
        int position = openDrawer(screen).indexOf(label);
        ListView list = screen.findViewById(R.id.drawer_list);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        idle();
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return activity;
    }

    /** The text of the message dialog that is showing (DialogUtils' or a form's error list), once one is. */
    public static String shownMessage() {
        waitFor(() -> messageView(ShadowDialog.getLatestDialog()) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = messageView(dialog).getText().toString();
        // Dismissed so that the next call waits for a new dialog, since messageView ignores
        // dialogs that are not showing.
        dialog.dismiss();
        return text;
    }

    private static TextView messageView(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.message);
        // R.id.message is tried first, then R.id.wrap_text; the result is null if the dialog has
        // neither.
        return message != null ? message : dialog.findViewById(R.id.wrap_text);
    }

    /** Idles the main looper until the condition holds; the network and database run on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any sleep, so one already true returns at once.
        // Otherwise each round sleeps 20 ms for the other threads and then runs what they posted
        // to the main looper, until the deadline fails the test.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
            idle();
        }
    }

    public static void idle() {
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
