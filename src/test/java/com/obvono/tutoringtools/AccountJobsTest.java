/*
 * Runs four user journeys end to end through the app's activities under Robolectric, against a
 * backend that ClientPartSession starts before each test and stops after it. Each step starts the
 * intent the previous screen handed over (start(nextScreen())), clicks views found by id or text,
 * and idles the main looper until dialogs appear. Dialog fragments are found by tag in the
 * activity's support fragment manager, so the tags here must match the app's own. The update test
 * stops the shared backend mid-test and stores a new one in its place.
 */
package com.obvono.tutoringtools;

import static com.obvono.tutoringtools.StartFlows.openDrawer;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.idle;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvono.standin.StandInBackend;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SigningInterface;

/**
 * A5 impersonation, A6 signing a pending document, H7 deep links, the required-update check: each from the
 * program's start against the stand-in backend, as a user reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /**
     * Each test gets a fresh backend, so one journey's changes, such as an impersonation or a
     * signed document, do not carry into the next.
     */
    @Before
    public void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    /**
     * JUnit runs this even when the test fails, so no backend outlives its test.
     */
    @After
    public void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    public void a5AdminImpersonatesTheClientAndEndsIt() throws Exception {
        // The cast is needed because dialogView finds dialogs through the support fragment
        // manager.
        FragmentActivity admin = (FragmentActivity) start(signIn("admin@learning.example", "admin-pass"));
        pickDrawerItem(admin, admin.getString(R.string.menu_impersonate_start));
        // In the impersonate_start form, the test types the client's address and presses the
        // impersonate button; a confirm dialog follows.
        View form = dialogView(admin, "impersonate_start");
        ((TextView) form.findViewById(R.id.email_text)).setText("client@learning.example");
        clickText(form, admin.getString(R.string.button_impersonate_user));
        // The confirm dialog appears only later, so the test polls for its tag instead of idling
        // once.
        waitFor(() -> admin.getSupportFragmentManager().findFragmentByTag("impersonate_confirm") != null);
        dialogView(admin, "impersonate_confirm").findViewById(R.id.yes_button).performClick();

        // The gate restarts under the admin's account, served as the client.
        start(nextScreen());
        // The second hand-over leads from the restarted gate to the client's landing screen.
        FragmentActivity client = (FragmentActivity) start(nextScreen());
        // The finished gates are kept (not destroyed) here and landed again on the same sync.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // openDrawer returns the drawer's item texts, and the client-only instant tutoring item
        // shows the app now acts as the client.
        assertTrue(openDrawer(client).contains(client.getString(R.string.menu_instant_tutoring)));
        // The banner must be visible and name the impersonated address. The message argument
        // prints the banner text if the check fails.
        TextView banner = client.findViewById(R.id.impersonate_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getText().toString(), banner.getText().toString().contains("client@learning.example"));

        // Ending impersonation goes back through the gate, hence the two hand-overs before the
        // admin's screen returns.
        pickDrawerItem(client, client.getString(R.string.menu_impersonate_end));
        dialogView(client, "impersonate_end").findViewById(R.id.yes_button).performClick();
        Activity back = start(nextScreen());
        back = start(nextScreen());
        // The final screen has the same activity class as the admin's first landing, and its
        // drawer offers start-impersonation again.
        assertEquals(admin.getClass(), back.getClass());
        assertTrue(openDrawer(back).contains(back.getString(R.string.menu_impersonate_start)));
    }

    @Test
    public void a6TutorOpensThePendingDocumentFromTheDrawerAndSignsIt() throws Exception {
        // This tutor account has a pending document, which is offered in a dialog when the drawer
        // opens.
        Activity tutor = start(signIn("newtutor@learning.example", "newtutor-pass"));
        // Opened at once (no slide to wait for), as the drawer reports it open when a swipe ends.
        ((DrawerLayout) tutor.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idling lets the drawer-open handling run and show the offer dialog.
        idle();
        // The newest dialog is the offer, and its message names the document, Tutor agreement.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(tutor.getString(R.string.message_document_awaiting, "Tutor agreement"),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the offer hands over to the signing screen named below.
        Intent open = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.PendingDocumentToSignActivity", open);

        Activity document = start(open);
        WebView page = document.findViewById(R.id.webview_tos);
        // The page reaches the WebView only after loading, so the test waits until
        // loadDataWithBaseURL has been called before reading its data.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("I agree to tutor"));

        // The page's script reports the signing done through the "Android" object.
        ((SigningInterface) shadowOf(page).getJavascriptInterface("Android")).signingCompleted();
        // Idling runs what signingCompleted posted to the main looper before the toast and the
        // next intent are read.
        idle();
        assertEquals(document.getString(R.string.toast_document_signed, "Tutor agreement"), ShadowToast.getTextOfLatestToast());
        // The screen hands back to the drawer with userStateChanged set to true, and finishes
        // itself.
        Intent drawer = nextScreen();
        assertTrue(drawer.getBooleanExtra("userStateChanged", false));
        assertTrue(document.isFinishing());
    }

    @Test
    public void h7LinkToAnAppointmentOpensItAfterSignIn() throws Exception {
        // A custom-scheme link that asks for the schedule and appointment 1000.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vt-tutor://open?target=Schedule&appointmentId=1000"));
        // Package and component are filled in from the package manager's resolution, so the link
        // starts the app's own activity for that scheme.
        link.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        link.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).getComponentInfo().getComponentName());
        // Signing in through the link makes the app land on the schedule instead of its usual
        // first screen.
        Activity schedule = StartFlows.signIn(link, "tutor@learning.example", "tutor-pass");
        assertEquals("com.obvono.tutoringtools.ui.activity.ScheduleDrawerActivity", schedule.getClass().getName());
        // The schedule then opens the details screen, and the linked id 1000 must appear among its
        // extras.
        Intent details = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.ScheduleDetailsActivity", details);
        assertTrue(details.getExtras().toString(), details.getExtras().toString().contains("1000"));
    }

    @Test
    public void anAppOlderThanTheBackendsMinimumVersionIsAskedToUpdate() throws Exception {
        // The first start uses the default seed's minimum version, so no update dialog is shown.
        FragmentActivity current = (FragmentActivity) StartFlows.signIn(StartFlows.launchIntent(), "client@learning.example", "client-pass");
        idle();
        assertNull(current.getSupportFragmentManager().findFragmentByTag("dlgRequireUpdate"));
        // The backend, started again from a seed that asks for a later version than this one (1.0), at the same address;
        // the program started again, the gate's check hears it.
        int port = ClientPartSession.backend.port();
        // The backend is stopped and restarted on the same port, so the address the app already
        // uses still reaches the new server.
        ClientPartSession.backend.stop();
        // A copy of the default seed is made with min_version raised from 1.0 to 1.1. The replace
        // needs the seed's exact spacing; otherwise nothing changes and the dialog never appears.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get(StandInBackend.DEFAULT_SEED)), StandardCharsets.UTF_8)
                .replace("\"min_version\": \"1.0\"", "\"min_version\": \"1.1\"").getBytes(StandardCharsets.UTF_8));
        // The new backend is stored in the shared field, replacing the stopped one.
        ClientPartSession.backend = StandInBackend.start(port, seed);
        // A fresh launch runs the gate's version check. Prompts are answered until the gate hands
        // over, and that next screen is the one holding the dialog.
        FragmentActivity old = (FragmentActivity) start(StartFlows.answerPromptsUntilNextScreen(start(StartFlows.launchIntent())));
        TextView update = dialogView(old, "dlgRequireUpdate").findViewById(R.id.yes_button);
        assertEquals(old.getString(R.string.button_update), update.getText().toString());
    }

    /**
     * Idles first so a just-shown dialog fragment has been added. A tag that is not found gives
     * null, and getView then throws NullPointerException.
     */
    private static View dialogView(FragmentActivity screen, String tag) {
        idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * Clicks the first view under root whose text contains the given text, ignoring case, then
     * idles so the click's effects run. If no view matches, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }
}
