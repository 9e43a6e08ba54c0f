/*
 * Drives the client's instant tutoring flow under Robolectric, with the backend and a
 * realtime-channel fake started for the class. Tests wait until subjects are synced into the local
 * database and open the instant screen. They pick a subject in a dialog whose list is found by
 * walking its view tree, and follow intents to the confirm and waiting screens. One test plays the
 * tutor's side over raw HTTP: it signs the tutor in, creates an online appointment starting now,
 * and sends that appointment's id over the placement's channel. Others check the subject through
 * activity recreation and the feedback blurb's support mail link.
 */
package com.obvono.tutoringtools.ui.client;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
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
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringDrawerActivity;
import com.obvono.tutoringtools.ui.activity.client.InstantTutoringStartActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppointmentNavigationKt;
import unnamed.EntityDatabase;
import unnamed.SubjectRepository;

/**
 * C9 signed in as the stand-in's client: an instant request for a subject is placed with the
 * backend, its realtime channel says the session is ready, and the online session is started; the
 * feedback screen the session's end opens links the tutor's name to a mail to support.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClientInstantTutoringPartTest {


    @BeforeClass
    public static void startBackend() throws Exception {
        // Also starts the channel fake that the tests read and trigger through
        // ClientPartSession.pusher.
        ClientPartSession.startBackendAndPusher();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        ClientPartSession.stopBackend();
    }

    @Test
    public void placedRequestStartsTheSessionOnceItIsReady() throws Exception {
        Activity instant = instantTutoringWithItsSubjects();

        // The dialog shown before the tap is kept so the wait can tell a newly opened picker apart
        // from an older dialog.
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        instant.findViewById(R.id.select_subject_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != shownBefore && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        pickSubject(picker, "Geometry");
        // Idling lets the pick reach the screen before the request button reads the chosen
        // subject.
        ClientPartSession.idle();
        instant.findViewById(R.id.get_instant_tutoring_button).performClick();
        Intent startIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.client.InstantTutoringStartActivity", startIntent);
        Activity confirm = start(startIntent);
        confirm.findViewById(R.id.start_instant_tutoring_button).performClick();
        Intent waitingIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.client.InstantTutoringWaitingActivity", waitingIntent);
        start(waitingIntent);

        // The app subscribes to the placement's channel once the backend has stored it.
        waitFor(() -> ClientPartSession.pusher.subscriberCount("private-desired-placement_1") > 0);
        String placement = backendGet("/vtwa/v2/desired_placements", "client@learning.example", "client-pass");
        // The stored placement must be an immediate one, which the right_now flag shows.
        assertTrue(placement, placement.contains("\"right_now\":true"));
        // The event body carries the id of an appointment the tutor's side has just created, so
        // the app can open a real session.
        ClientPartSession.pusher.trigger("private-desired-placement_1", "session_ready", "{\"session\":{\"id\":" + tutorsOnlineSessionNow() + "}}");
        Intent session = null;
        // Polls for up to 20 seconds: each round advances the main looper by 500 ms and checks for
        // a started activity. The short sleep gives background threads time to deliver the channel
        // event.
        long end = System.currentTimeMillis() + 20000;
        while (session == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            session = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertScreen("com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity", session);
    }

    @Test
    public void theConfirmPageKeepsTheChosenSubjectThroughARotation() throws Exception {
        Activity instant = instantTutoringWithItsSubjects();
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        instant.findViewById(R.id.select_subject_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != shownBefore && ShadowDialog.getLatestDialog().isShowing());
        // The picker's list is found by searching the dialog's view tree depth first.
        ListView subjects = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() > 0);
        // The first row is built fresh from the adapter with no recycled view, then its
        // text_wrapper is clicked, so the click handler must sit on the row's own views.
        subjects.getAdapter().getView(0, null, subjects).findViewById(R.id.text_wrapper).performClick();
        ClientPartSession.idle();
        instant.findViewById(R.id.get_instant_tutoring_button).performClick();
        // Built through a controller rather than start so the confirm screen can be recreated
        // below.
        ActivityController<InstantTutoringStartActivity> confirm = Robolectric.buildActivity(InstantTutoringStartActivity.class, nextScreen()).setup();
        // The subject line is captured before recreation and must read the same after it.
        String subjectLine = ((TextView) confirm.get().findViewById(R.id.start_instant_body_1)).getText().toString();

        confirm.recreate();
        ClientPartSession.idle();
        assertEquals(subjectLine, ((TextView) confirm.get().findViewById(R.id.start_instant_body_1)).getText().toString());
    }

    @Test
    public void aSubjectIsPickedAfterARotationWithThePickerOpen() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        // Without synced subjects the instant screen would have no subject to show, so the test
        // waits for the local database to hold some.
        waitFor(() -> !new SubjectRepository(new EntityDatabase(dashboard)).getAll().isEmpty());
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_instant_tutoring));
        ActivityController<InstantTutoringDrawerActivity> instant = Robolectric.buildActivity(InstantTutoringDrawerActivity.class, nextScreen()).setup();
        // A non-empty subject name means the screen has chosen its first subject.
        waitFor(() -> ((TextView) instant.get().findViewById(R.id.subject_name)).getText().length() > 0);
        instant.get().findViewById(R.id.select_subject_button).performClick();
        // Idling here lets the picker dialog fragment be added before the activity is recreated.
        ClientPartSession.idle();

        instant.recreate();
        ClientPartSession.idle();
        // The picker the system recreates has lost its subjects and listener: it is closed, and opened again.
        assertNull(instant.get().getSupportFragmentManager().findFragmentByTag("InstantTutoringSelectSubjectDialog"));
        waitFor(() -> ((TextView) instant.get().findViewById(R.id.subject_name)).getText().length() > 0);
        instant.get().findViewById(R.id.select_subject_button).performClick();
        ClientPartSession.idle();
        // The new picker is looked up by the same tag, and its dialog is searched for the subject
        // row.
        Dialog picker = ((DialogFragment) instant.get().getSupportFragmentManager().findFragmentByTag("InstantTutoringSelectSubjectDialog")).getDialog();
        pickSubject(picker, "Geometry");
        ClientPartSession.idle();
        assertEquals("Geometry", ((TextView) instant.get().findViewById(R.id.subject_name)).getText().toString());
    }

    @Test
    public void theTutorsNameInTheFeedbackBlurbOpensAMailToSupport() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        // As the end of the client's session opens it, here for the seed's appointment 1000 with Tara T.
        AppointmentNavigationKt.openTutorFeedback(dashboard, 1000L);
        TextView blurb = start(nextScreen()).findViewById(R.id.text_call_blurb);
        waitFor(() -> blurb.getText().length() > 0);
        Spanned text = (Spanned) blurb.getText();
        // Only the first clickable span is checked; its covered text must be exactly the tutor's
        // name.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Tara T.", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(blurb);
        // The link's intent must carry a mailto URI built from the support address string
        // resource.
        assertEquals("mailto:" + dashboard.getString(R.string.help_form_after_hours_email_address), nextScreen().getDataString());
    }

    /** The client's instant tutoring screen, once it has picked its first subject from the synced ones. */
    private static Activity instantTutoringWithItsSubjects() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        // One database handle is reused across every poll of the wait below.
        EntityDatabase db = new EntityDatabase(dashboard);
        waitFor(() -> !new SubjectRepository(db).getAll().isEmpty());
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_instant_tutoring));
        Activity instant = start(nextScreen());
        waitFor(() -> ((TextView) instant.findViewById(R.id.subject_name)).getText().length() > 0);
        return instant;
    }

    /** The matched tutor's side, as the backend makes it: an online appointment starting now; its id. */
    private static String tutorsOnlineSessionNow() throws Exception {
        // Signs in as the tutor; reading a header completes the request, and the Authorization
        // header value is reused as the token for the next call.
        String token = post("/vtwa/v3/devices/authenticate", "{\"email\":\"tutor@learning.example\",\"password\":\"tutor-pass\"}", null)
                .getHeaderField("Authorization");
        // Truncating to whole seconds keeps fractional seconds out of the ISO text sent as
        // scheduled_start; the end is exactly one hour later.
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        HttpURLConnection created = post("/vtwa/v2/tutoring_appointments", "{\"tutoring_assignment_id\":100,\"is_online\":true,"
                + "\"scheduled_start\":\"" + now + "\",\"scheduled_end\":\"" + now.plus(1, ChronoUnit.HOURS) + "\"}", token);
        // A Scanner with the \A delimiter returns the whole body as one token; getInputStream also
        // throws if the backend answered with an error status.
        try (Scanner in = new Scanner(created.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // The first "id": number in the body is taken as the new appointment's id.
            Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(in.next());
            assertTrue(id.find());
            return id.group(1);
        }
    }

    /**
     * Opens a JSON POST and writes the body, but reads nothing, so the caller's first read of a
     * header or the body completes the request. A null token sends no Authorization header.
     */
    private static HttpURLConnection post(String path, String json, String token) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(ClientPartSession.backend.url() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            post.setRequestProperty("Authorization", token);
        }
        post.getOutputStream().write(json.getBytes("UTF-8"));
        return post;
    }

    /** Taps the picker's row of the given subject. */
    private static void pickSubject(Dialog picker, String name) {
        ListView subjects = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < subjects.getAdapter().getCount(); i++) {
            View row = subjects.getAdapter().getView(i, null, subjects);
            // texts renders a row's texts in brackets, so a match means the row holds exactly the
            // subject's name; the loop stops at the first match and does nothing if none matches.
            if (ClientPartSession.texts(row).equals("[" + name + "]")) {
                row.findViewById(R.id.text_wrapper).performClick();
                break;
            }
        }
    }

    /**
     * Searches depth first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
