/*
 * Drives four client support flows through Robolectric, with one backend started before the class
 * and stopped after it. Each test signs in with signIn, starts the returned landing intent with
 * start, and acts on that screen's views. It then checks either what a screen shows or what the
 * backend stored, read back with backendGet. A screen a tap launches is taken from nextScreen as
 * an intent and started explicitly, so each nextScreen call must follow the click that queues it.
 */
package com.obvono.tutoringtools.ui.client;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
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
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppPreferences;
import unnamed.AppInfo;

/**
 * H1-H3, H8 as a client reaches them: contact us refuses an empty form with its message and sends
 * a filled one; About shows the app's version and its legal links; a due rating prompt asks for a score and, for a promoter, opens the store listing;
 * the debug launch pad is the first screen when the developer setting says so, and its LLP launch opens the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClientSupportPartTest {

    /**
     * Runs once for the whole class rather than per test, so all four tests share one backend and
     * whatever it stores.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    public void contactUsRefusesAnEmptyMessageAndSendsTheFeedback() throws Exception {
        // The cast to FragmentActivity is needed because the contact dialog is looked up among
        // this activity's support fragments.
        FragmentActivity dashboard = (FragmentActivity) start(signIn("client@learning.example", "client-pass"));
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_contact_us));
        // The dialog is matched by its class's simple name, so a renamed class or a dialog not yet
        // attached makes get() throw NoSuchElementException.
        DialogFragment contact = (DialogFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("SendFeedbackDialog")).findFirst().get();
        Spinner topics = contact.getDialog().findViewById(R.id.subject_spinner);
        // The subjects arrive after the dialog opens, so the test waits until the adapter holds
        // more than one entry; only then does setSelection(1) have a second item to select.
        waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > 1);
        topics.setSelection(1);
        ((TextView) contact.getDialog().findViewById(R.id.from_text)).setText("client@learning.example");
        // The first send has a subject and a sender but no message body, so the dialog must stay
        // open and show the missing-message text.
        contact.getDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(dashboard.getString(R.string.feedback_missing_message), shownMessage());

        ((TextView) contact.getDialog().findViewById(R.id.message_text)).setText("The calendar is great");
        contact.getDialog().findViewById(R.id.positive_button).performClick();
        // The dialog leaving its fragment manager marks the send as done, and only then is the
        // backend's feedback list searched for the text.
        waitFor(() -> !contact.isAdded());
        assertTrue(backendGet("/vtwa/v2/users/me/feedbacks", "client@learning.example", "client-pass").contains("The calendar is great"));
    }

    @Test
    public void aboutShowsTheVersionAndTheLegalLinks() throws Exception {
        FragmentActivity dashboard = (FragmentActivity) start(signIn("client@learning.example", "client-pass"));
        // The About item is clicked through the options menu, and idle lets the transaction that
        // shows the dialog run before the dialog is looked up by its tag.
        shadowOf(dashboard).clickMenuItem(R.id.action_about);
        ClientPartSession.idle();
        DialogFragment about = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag("about");
        PackageInfo app = dashboard.getPackageManager().getPackageInfo(dashboard.getPackageName(), 0);
        // The expected title uses the same format string, the app name and the installed package's
        // version, so versionName "1.2" with versionCode 12 would give "1.2 (12)".
        assertEquals(dashboard.getString(R.string.title_about, dashboard.getString(R.string.app_name), app.versionName + " (" + app.versionCode + ")"),
                shadowOf(about.getDialog()).getTitle().toString());
        TextView privacy = about.getDialog().findViewById(R.id.link_privacy_policy);
        // The link lives as a URLSpan inside the view's Spanned text, and only the first span is
        // checked, so text without a span fails with an index exception.
        URLSpan[] link = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals("https://www.learning.example/privacy", link[0].getURL());
    }

    @Test
    public void duePromptAsksForAScoreAndAPromoterGetsTheStoreListing() throws Exception {
        // A package carrying the store's package name is installed in the shadow package manager
        // before the prompt runs.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        Intent landing = signIn("client@learning.example", "client-pass");
        // These preferences are written between signIn and start(landing), so the landing screen
        // already sees them under the current user id.
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        long user = AppInfo.getCurrentUserId();
        prefs.setTotalLaunchCount(user, 10);
        // The test records ten launches and a first launch ten days back: 10 * 24 * 3600 * 1000 =
        // 864,000,000 ms, computed as a long because of the 10L.
        prefs.setAbsoluteFirstLaunchTimeStamp(user, System.currentTimeMillis() - 10L * 24 * 3600 * 1000);

        start(landing);
        Intent recommendIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.RecommendActivity", recommendIntent);
        Activity recommend = start(recommendIntent);
        assertEquals("How likely are you to recommend Tutoring Tools to a friend?",
                ((TextView) recommend.findViewById(R.id.label_recommend)).getText().toString());
        // Ten is the promoter score, so an AlertDialog follows, and its positive button leads to
        // the store listing intent checked below.
        recommend.findViewById(R.id.button_10).performClick();
        // The dialog appears only after the tap has been handled, so the test waits until the
        // newest dialog is an AlertDialog and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent listing = nextScreen();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("market://details?id=com.obvono.tutoringtools", listing.getDataString());
    }

    @Test
    public void debugLaunchPadIsTheFirstScreenWhenSetAndOpensTheKotlinScreen() throws Exception {
        // The developer setting is stored before signIn so that the landing intent signIn returns
        // already points at the launch pad.
        new AppPreferences(RuntimeEnvironment.getApplication()).setDebugLaunchPadShouldBeInitialScreen(true);
        Intent landing = signIn("client@learning.example", "client-pass");
        assertScreen("com.obvono.tutoringtools.ui.activity.debug.DebugLaunchPadActivity", landing);
        Activity pad = start(landing);
        pad.findViewById(R.id.debugKotlinLaunchButton).performClick();
        // The Kotlin screen's intent is only taken and checked, never started, so pad stays the
        // activity that the following field edits and clicks go to.
        assertScreen("com.obvono.tutoringtools.ui.activity.debug.DebugKotlinActivity", nextScreen());
        // Its LLP launch joins the seed's LLP session as its student, as the schedule's join does: the session's pages load.
        ((TextView) pad.findViewById(R.id.sessionUidEditText)).setText("llp-456");
        ((TextView) pad.findViewById(R.id.accessKeyEditText)).setText("client-key-llp");
        ((TextView) pad.findViewById(R.id.sessionMemberIdEditText)).setText("512");
        pad.findViewById(R.id.llpLaunchButton).performClick();
        Intent llp = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity", llp);
        LlpOnlineSessionActivity session = (LlpOnlineSessionActivity) start(llp);
        // The finally block leaves the online session even when the page wait fails.
        try {
            waitFor(() -> session.whiteboardService.getPageCount() > 0);
        } finally {
            session.onlineSessionService.leave();
        }
    }
}
