package com.obvono.tutoringtools.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.obvono.standin.StandInBackend;
import com.obvono.tutoringtools.R;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The client part's tests start the program from its launch intent against the stand-in backend and
 * sign in through its onboarding, as a user does; the screen the start-up gate lands on is returned.
 */
public final class ClientPartSession {

    public static StandInBackend backend;

    private ClientPartSession() {
    }

    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    public static void stopBackend() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    /** Signs in from the program's start; the gate's landing intent. */
    public static Intent signIn(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity gate = start(launch);
        ShadowActivity.IntentForResult onboarding = shadowOf(gate).getNextStartedActivityForResult();
        shadowOf(app).clearNextStartedActivities();
        Activity onboard = start(onboarding.intent);
        onboard.findViewById(R.id.sign_in_button).performClick();
        idle();
        ((TextView) onboard.findViewById(R.id.email_edit)).setText(email);
        ((TextView) onboard.findViewById(R.id.password_edit)).setText(password);
        onboard.findViewById(R.id.sign_in).performClick();
        waitFor(onboard::isFinishing);
        shadowOf(gate).receiveResult(onboarding.intent, Activity.RESULT_OK, shadowOf(onboard).getResultIntent());
        return nextScreen();
    }

    /** The next screen the program starts, answering the prompts shown before it (with "not now"). */
    public static Intent nextScreen() {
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
            assertTrue("no screen was started", System.currentTimeMillis() < end);
            sleep();
        }
    }

    /** Picks the navigation drawer's row with this label, as a tap on it does. */
    public static void pickDrawerItem(Activity screen, String label) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        idle();
        ListView list = screen.findViewById(R.id.drawer_list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView text = row.findViewById(R.id.drawer_label);
            if (text != null && label.equals(text.getText().toString())) {
                list.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    /** The text of the message dialog that is showing, once one is; the dialog is then closed. */
    public static String shownMessage() {
        waitFor(() -> messageView(ShadowDialog.getLatestDialog()) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = messageView(dialog).getText().toString();
        dialog.dismiss();
        return text;
    }

    private static TextView messageView(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.message);
        return message != null ? message : dialog.findViewById(R.id.wrap_text);
    }

    /** GET on the stand-in backend as the signed-in user (its token by signing in again there). */
    public static String backendGet(String path, String email, String password) throws Exception {
        java.net.HttpURLConnection signIn = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/vtwa/v3/devices/authenticate").openConnection();
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/json");
        signIn.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        String token = signIn.getHeaderField("Authorization");
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        get.setRequestProperty("Authorization", token);
        try (java.util.Scanner in = new java.util.Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        assertNotNull(activity);
        return activity;
    }

    public static void assertScreen(String className, Intent intent) {
        assertNotNull("no screen was started", intent);
        assertEquals(className, intent.getComponent().getClassName());
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
