/*
 * Drives the tutor's settings screens end to end under Robolectric. Each test signs in through
 * ClientPartSession, walks from the drawer to a page, edits it, and then confirms the save by
 * reading the backend's record over HTTP with backendGet. One backend runs for the whole class, so
 * every test works against the same data. The tests use waitFor and idle because loads and saves
 * answer asynchronously. A page that finishes after a save is taken as the sign that the write was
 * accepted.
 */
package com.obvono.tutoringtools.ui.tutor;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.idle;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.shownMessage;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.webkit.WebView;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * G9-G17: the tutor's settings pages reached from the profile hub, the app preferences, the referral
 * page and the NSP web page, from the program's start signed in as the seed's tutor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorSettingsJobsTest {

    /**
     * The credentials for every sign-in and for each backendGet check, so the app and the check
     * read the same user's records.
     */
    private static final String TUTOR = "tutor@learning.example";
    private static final String PASS = "tutor-pass";

    /**
     * The backend starts once per class rather than once per test, so all tests share one instance
     * and its data.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /** Signs in as the tutor, opens the profile hub from the drawer and picks its row at this position. */
    private static Activity openSetting(int row) throws Exception {
        // Every setting page is reached the same way: home screen, then the profile drawer item,
        // then the hub list, then one row.
        Activity home = start(signIn(TUTOR, PASS));
        pickDrawerItem(home, home.getString(R.string.menu_profile));
        Activity hub = start(nextScreen());
        ListView list = hub.findViewById(R.id.tutor_settings_list);
        // The row view comes from the adapter instead of the laid-out list, so the click works
        // even when the list has not been laid out. Both the position and the id are passed as the
        // row number.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Idling runs the click's pending work, which starts the next screen, before nextScreen
        // reads that screen.
        idle();
        return start(nextScreen());
    }

    /**
     * Clicking the positive button and then idling lets validation or the save request run before
     * the caller asserts anything.
     */
    private static void save(Activity page) {
        page.findViewById(R.id.positive_button).performClick();
        idle();
    }

    @Test
    public void g9EmergencyContactRefusesAnEmptyNameAndSavesAChange() throws Exception {
        // Row 5 of the hub opens the emergency contact page.
        Activity page = openSetting(5);
        TextView name = page.findViewById(R.id.name_text);
        // The test waits for the seeded value to arrive from the backend. Without this wait, a
        // late load could overwrite the cleared field.
        waitFor(() -> "Sam Tutor".contentEquals(name.getText()));
        name.setText("");
        save(page);
        // A refused save shows the error and leaves the page open, so the same page can be edited
        // and saved again.
        assertTrue(shownMessage().contains(page.getString(R.string.error_contact_name)));
        name.setText("Sam Tutor Jr");
        save(page);
        // The page finishing is the sign that the valid name was accepted, and the backend read
        // below confirms it was stored.
        waitFor(page::isFinishing);
        assertTrue(backendGet("/vtwa/v2/tutors/me/emergency_contact", TUTOR, PASS).contains("\"name\":\"Sam Tutor Jr\""));
    }

    @Test
    public void g11PersonalStatementRefusesAnEmptyOneAndSavesAChange() throws Exception {
        // Row 1 opens the personal statement page, which follows the same refuse-then-save path as
        // the emergency contact page.
        Activity page = openSetting(1);
        TextView statement = page.findViewById(R.id.statement_text);
        waitFor(() -> "I teach maths and physics.".contentEquals(statement.getText()));
        statement.setText("");
        save(page);
        assertTrue(shownMessage().contains(page.getString(R.string.error_statement_length)));
        statement.setText("I teach algebra.");
        save(page);
        waitFor(page::isFinishing);
        assertTrue(backendGet("/vtwa/v2/users/me/personal_statement", TUTOR, PASS).contains("I teach algebra."));
    }

    @Test
    public void g10NotificationSettingTurnedOffIsSaved() throws Exception {
        // Row 4 opens the notification settings, which are bound into a RecyclerView.
        Activity page = openSetting(4);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Rows are bound only after the settings load, so the test waits until a switch row
        // exists.
        waitFor(() -> list.findViewById(R.id.switch_wrapper) != null);
        // findViewById on the list returns the first matching descendant, which is the first row,
        // "New messages".
        TextView first = list.findViewById(R.id.switch_description);
        assertEquals("New messages", first.getText().toString());
        // One click toggles that row's switch. The backend check expects false, so the row starts
        // switched on.
        list.findViewById(R.id.switch_wrapper).performClick();
        save(page);
        waitFor(page::isFinishing);
        assertTrue(backendGet("/vtwa/v2/users/me/notification_settings", TUTOR, PASS)
                .contains("\"description\":\"New messages\",\"value\":false"));
    }

    @Test
    public void g12TestScoresAreListed() throws Exception {
        // Row 6 opens the test scores, which the seed data gives exactly one entry.
        Activity page = openSetting(6);
        ListView list = page.findViewById(R.id.score_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(ClientPartSession.texts(list.getAdapter().getView(0, null, list)).contains("[92][Math assessment]"));
    }

    @Test
    public void g13AddedSubjectIsSavedForAssessment() throws Exception {
        // The cast is needed because the subject picker is a support DialogFragment, reached
        // through getSupportFragmentManager.
        FragmentActivity page = (FragmentActivity) openSetting(7);
        ListView list = page.findViewById(R.id.subject_list);
        // The subject list starts with two entries, so a count of 3 later means exactly one was
        // added.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        page.findViewById(R.id.fab_add_subject).performClick();
        idle();
        // The picker dialog is found by its tag once the floating button's click has been idled.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("chooseSubjects");
        ListView choices = dialog.getView().findViewById(R.id.listview);
        View chemistry = choices.getAdapter().getView(0, null, choices);
        assertEquals("Chemistry", ((TextView) chemistry).getText().toString());
        // Choosing Chemistry and pressing OK saves it. The backend then holds it for this tutor
        // with status pending.
        chemistry.performClick();
        dialog.getView().findViewById(R.id.ok_button).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(backendGet("/vtwa/v2/tutors/me/assessable_subjects", TUTOR, PASS)
                .contains("\"subject_id\":3,\"tutor_id\":10,\"status\":\"pending\""));
    }

    @Test
    public void g15AppPreferencesTurnNotificationsOnAndOfferNoCalendarWithoutAccounts() throws Exception {
        Activity home = start(signIn(TUTOR, PASS));
        pickDrawerItem(home, home.getString(R.string.menu_profile));
        Activity hub = start(nextScreen());
        // App preferences are opened from the hub's options menu, not from one of its rows.
        shadowOf(hub).clickMenuItem(R.id.action_settings);
        Activity prefs = start(nextScreen());
        // This page uses a framework PreferenceFragment, so it is found through the platform
        // fragment manager and sits in android.R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference calendar = (ListPreference) fragment.findPreference("calendarSyncAccountName");
        // The Robolectric device has no calendar accounts, so the list offers only its single
        // do-not-sync entry, which is also its title.
        assertEquals(prefs.getString(R.string.do_not_sync_text), calendar.getTitle().toString());
        assertEquals(1, calendar.getEntries().length);
        ((SwitchPreference) fragment.findPreference("notificationsEnabled")).setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("notificationsEnabled", false));
    }

    @Test
    public void g16TutorReferralLinkIsShownAndShared() throws Exception {
        // This test goes straight from the home screen to the referral options, without the
        // profile hub.
        FragmentActivity home = (FragmentActivity) start(signIn(TUTOR, PASS));
        pickDrawerItem(home, home.getString(R.string.menu_other_revenue));
        // The revenue drawer item shows a dialog tagged "referral_options" on the home screen
        // instead of starting a new screen.
        DialogFragment options = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("referral_options");
        ListView list = options.getView().findViewById(R.id.listview);
        assertTrue(ClientPartSession.texts(list.getAdapter().getView(0, null, list)).contains(home.getString(R.string.referral_tutor_option)));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        Activity referral = start(nextScreen());
        String link = ((TextView) referral.findViewById(R.id.referral_link_text_view)).getText().toString();
        // Only the scheme and the path ending are checked, since the host depends on the backend's
        // address.
        assertTrue(link, link.endsWith("/refer/tutor/tara") && link.startsWith("http"));
        referral.findViewById(R.id.send_referral_button).performClick();
        // The share goes through a chooser. nextScreen is the chooser intent, and its EXTRA_INTENT
        // holds the actual ACTION_SEND, whose text must contain the link.
        Intent share = nextScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void g17NspPushOpensItsPageWithTheSignInHeaders() throws Exception {
        // Signing in first gives the app a session token, which the web page's Authorization
        // header is expected to carry.
        start(signIn(TUTOR, PASS));
        // notifications on, as the app preferences' switch (G15) sets them
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("notificationsEnabled", true).commit();
        // The bundle carries the push payload fields that the notifications manager reads,
        // including the page URL.
        Bundle push = new Bundle();
        push.putString("event_source", "NSP");
        push.putString("message", "New: summer tutoring");
        push.putString("title", "Summer program");
        push.putString("drawer_title", "Summer");
        push.putString("web_url", "https://www.learning-portal.example/nsp/summer");
        // The push goes straight to the app's notifications manager, so no messaging service is
        // involved.
        TutoringToolsApplication.Companion.getComponent().getNotificationsManager().handlePushMessage(push);
        idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one notification is expected, and its content intent is the one a tap would fire.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // Robolectric keeps the intent wrapped in the PendingIntent, so starting it directly
        // stands in for the tap.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Activity page = start(tap);
        WebView web = page.findViewById(R.id.appContentWebView);
        // The page loads asynchronously, so the test waits until the WebView reports a loaded URL.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://www.learning-portal.example/nsp/summer", shadowOf(web).getLastLoadedUrl());
        // The URL must be loaded exactly as pushed, with a Bearer token added from the session.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
    }
}
