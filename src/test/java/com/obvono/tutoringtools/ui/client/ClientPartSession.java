/*
 * Holds the shared helpers the client-part tests import statically: starting and stopping the
 * backend and realtime servers, signing in through the onboarding screens, waiting for the next
 * started screen, and calling the backend over plain HTTP. The server handles are static fields,
 * so a start method must run before signIn or the backend calls. stopBackend clears both handles
 * and the system properties the app is pointed at. Starting screens, waiting and idling the looper
 * are delegated to StartFlows. nextScreen polls with 20 ms sleeps under a 20-second limit.
 */
package com.obvono.tutoringtools.ui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.obvono.standin.StandInBackend;
import com.obvono.standin.StandInPusher;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.StartFlows;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CompanyTypeRepository;
import unnamed.EntityDatabase;
import unnamed.PhoneNumberTypeRepository;
import unnamed.PreferredLanguageRepository;

/**
 * The client part's tests start the program from its launch intent against the stand-in backend and
 * sign in through its onboarding, as a user does; the screen the start-up gate lands on is returned.
 * The steps shared with the start tests are StartFlows'.
 */
public final class ClientPartSession {

    /**
     * Null until startBackend runs and again after stopBackend. Tests and helpers read url() from
     * it directly.
     */
    public static StandInBackend backend;
    /**
     * Set only by startBackendAndPusher. It stays null for classes that start the backend alone,
     * which is how stopBackend and restartBackend tell the two setups apart.
     */
    public static StandInPusher pusher;

    private ClientPartSession() {
    }

    public static void startBackend() throws Exception {
        // Port 0 lets the server take a free port, so the address is always read back from url().
        backend = StandInBackend.start(0);
        // Must be set before any screen is started, since the app is pointed at the backend
        // through this property.
        System.setProperty("backend.url", backend.url());
    }

    /** The stand-in backend with the Pusher stand-in attached to it, the app pointed at both. */
    public static void startBackendAndPusher() throws Exception {
        startBackend();
        pusher = StandInPusher.start(0);
        // Attaching lets the backend publish events through the realtime server.
        backend.attach(pusher);
        System.setProperty("pusher.url", pusher.url());
    }

    public static void stopBackend() {
        // The realtime server is shut down only when one was started, so classes without it stop
        // cleanly.
        if (pusher != null) {
            System.clearProperty("pusher.url");
            pusher.shutdown();
            pusher = null;
        }
        System.clearProperty("backend.url");
        // Requires a running backend: called again with no start in between, backend is null here.
        backend.stop();
        backend = null;
    }

    /** The stand-in servers a test class started, started again fresh from the seed (before each test). */
    public static void restartBackend() throws Exception {
        // Does nothing when no class-level server is running.
        if (backend != null) {
            // Read before stopBackend nulls pusher, so the same pair of servers is started again.
            boolean withPusher = pusher != null;
            stopBackend();
            if (withPusher) {
                startBackendAndPusher();
            } else {
                startBackend();
            }
            // The earlier test's requests the restart cut fail now: what they post to the main looper (a lost-connection
            // snackbar) is dropped as Robolectric resets the loopers after AppProcessPlugin, not run in the new test's setup.
            Thread.sleep(300);
        }
    }

    /** Signs in from the program's start; the gate's landing intent. */
    public static Intent signIn(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the app from its launch intent. The gate is expected to open onboarding for a
        // result.
        Activity gate = start(StartFlows.launchIntent());
        ShadowActivity.IntentForResult onboarding = shadowOf(gate).getNextStartedActivityForResult();
        // Empties the started-activity queue so the onboarding start is not handed out later by
        // nextScreen.
        shadowOf(app).clearNextStartedActivities();
        Activity onboard = start(onboarding.intent);
        onboard.findViewById(R.id.sign_in_button).performClick();
        // Runs the click's looper work so the sign-in form is shown before it is filled.
        idle();
        StartFlows.submitSignIn(onboard, email, password);
        // Onboarding finishing marks a completed sign-in; a refused sign-in leaves it open and
        // this wait does not pass.
        waitFor(onboard::isFinishing);
        // Robolectric does not pass results between activities by itself, so onboarding's result
        // is handed to the gate by hand. The gate then starts its landing screen, which nextScreen
        // returns.
        shadowOf(gate).receiveResult(onboarding.intent, Activity.RESULT_OK, shadowOf(onboard).getResultIntent());
        return nextScreen();
    }

    /** The next screen the program starts, answering the prompts shown before it (with "not now"). */
    public static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handed out once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A showing AlertDialog is answered with its negative button so a prompt shown before
            // the next screen does not stall the loop. Other dialog types are left alone.
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt instanceof android.app.AlertDialog && prompt.isShowing()) {
                ((android.app.AlertDialog) prompt).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            // Fails once 20 seconds pass without a started screen.
            assertTrue("no screen was started", System.currentTimeMillis() < end);
            sleep();
        }
    }

    /** Picks the navigation drawer's row with this label, as a tap on it does. */
    public static void pickDrawerItem(Activity screen, String label) {
        StartFlows.pickDrawerItem(screen, label);
    }

    /** The text of the message dialog that is showing, once one is; the dialog is then closed. */
    public static String shownMessage() {
        return StartFlows.shownMessage();
    }

    /** GET on the stand-in backend as the signed-in user (its token by signing in again there). */
    public static String backendGet(String path, String email, String password) throws Exception {
        // Signs in afresh with the given account instead of using the app's token, so the read
        // shows what the backend holds for that user.
        java.net.HttpURLConnection signIn = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/vtwa/v3/devices/authenticate").openConnection();
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/json");
        signIn.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        // Reading a header sends the sign-in request. Its Authorization reply header is reused
        // verbatim.
        String token = signIn.getHeaderField("Authorization");
        java.net.HttpURLConnection get = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        get.setRequestProperty("Authorization", token);
        try (java.util.Scanner in = new java.util.Scanner(get.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // The \\A delimiter yields the whole body as one token. An empty body returns an empty
            // string instead of throwing.
            return in.hasNext() ? in.next() : "";
        }
    }

    /** PUT on the stand-in backend as this user (its token by signing in there). */
    public static void backendPut(String path, String json, String email, String password) throws Exception {
        java.net.HttpURLConnection signIn = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/vtwa/v3/devices/authenticate").openConnection();
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/json");
        signIn.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes("UTF-8"));
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", signIn.getHeaderField("Authorization"));
        put.setRequestProperty("Content-Type", "application/json");
        put.getOutputStream().write(json.getBytes("UTF-8"));
        // Any status other than 200 fails the calling test; the response body is not read.
        org.junit.Assert.assertEquals(200, put.getResponseCode());
    }

    /** The texts under a view, each in brackets, in layout order. */
    public static String texts(android.view.View v) {
        // A TextView gives only its own text in brackets, for example [Geometry]. Containers
        // concatenate their children, so a row with two texts reads [a][b].
        if (v instanceof android.widget.TextView) {
            return "[" + ((android.widget.TextView) v).getText() + "]";
        }
        // A view that is neither a TextView nor a ViewGroup gives an empty string.
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The first shown view with this id under the root, or null. */
    public static android.view.View shown(android.view.View root, int id) {
        // A match must also be shown, meaning it and its ancestors are visible and attached, so
        // hidden views with the same id are skipped.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Activity start(Intent intent) throws ClassNotFoundException {
        return StartFlows.start(intent);
    }

    public static void assertScreen(String className, Intent intent) {
        assertNotNull("no screen was started", intent);
        // Compares the intent's explicit component class; an intent without a component throws
        // here.
        assertEquals(className, intent.getComponent().getClassName());
    }

    public static void waitFor(BooleanSupplier condition) {
        StartFlows.waitFor(condition);
    }

    public static void idle() {
        StartFlows.idle();
    }

    /**
     * The sign-in sync stores these lists as their replies come (company types for a tutor only);
     * the profile pages read them once, when they open.
     */
    public static void waitForSyncedLists(boolean tutor) {
        // The repositories are built anew on every poll, over a database handle opened from the
        // application context.
        EntityDatabase db = new EntityDatabase(RuntimeEnvironment.getApplication());
        // With tutor false, only phone number types and preferred languages must be non-empty.
        waitFor(() -> (!tutor || !new CompanyTypeRepository(db).getAll().isEmpty())
                && !new PhoneNumberTypeRepository(db).getAll().isEmpty() && !new PreferredLanguageRepository(db).getAll().isEmpty());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag rather than dropping it; the calling loop keeps polling.
            Thread.currentThread().interrupt();
        }
    }
}
