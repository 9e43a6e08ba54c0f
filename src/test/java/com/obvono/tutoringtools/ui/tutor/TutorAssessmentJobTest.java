/*
 * Walks a tutor through one subject assessment. beginTheOnlyAssessment signs in, goes from the
 * drawer to the profile hub, opens the assessments row, taps the only listed subject and confirms
 * the begin dialog, leaving the test page's intent queued. The first test answers through the
 * page's JavaScript bridge, then checks the result screen and the stored answers. The second test
 * hands the answers in with a direct backend PUT and feeds RESULT_OK back to the list screen to
 * see it emptied.
 */
package com.obvono.tutoringtools.ui.tutor;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.idle;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.JavascriptBridge;

/**
 * G14: the tutor takes the assessment of a pending subject from the settings hub, answers its
 * questions on the test page and sees the result the backend marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorAssessmentJobTest {

    private static final String TUTOR = "tutor@learning.example";
    private static final String PASS = "tutor-pass";

    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /** Taps Yes on the two-option dialog shown under this tag. */
    private static void confirm(FragmentActivity screen, String tag) {
        // The dialog is added through a fragment transaction, so the wait is needed before its
        // view exists, and idle then runs whatever the Yes tap posted.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.yes_button).performClick();
        idle();
    }

    /** Signs in, opens the assessments from the settings and begins the one subject listed; returns the list screen. */
    private static FragmentActivity beginTheOnlyAssessment() throws Exception {
        Activity home = start(signIn(TUTOR, PASS));
        pickDrawerItem(home, home.getString(R.string.menu_profile));
        Activity hub = start(nextScreen());
        ListView settings = hub.findViewById(R.id.tutor_settings_list);
        // Row 8 of the hub is the one opened here, and its adapter view is passed with position
        // and id both set to 8.
        settings.performItemClick(settings.getAdapter().getView(8, null, settings), 8, 8);
        idle();
        FragmentActivity assessments = (FragmentActivity) start(nextScreen());
        ListView subjects = assessments.findViewById(R.id.assessment_list);
        // Exactly one subject must be listed, so an empty list or a longer one keeps the wait
        // going.
        waitFor(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 1);
        // performClick on the adapter's own view fires only a listener set on that view, not the
        // ListView's item listener.
        subjects.getAdapter().getView(0, null, subjects).performClick();
        idle();
        confirm(assessments, "confirmBegin");
        // The list screen is returned so the caller can take the test page's intent with
        // nextScreen or send a result back to it.
        return assessments;
    }

    @Test
    public void g14AssessmentTakenFromTheSettingsIsMarkedAndItsResultShown() throws Exception {
        FragmentActivity assessments = beginTheOnlyAssessment();
        FragmentActivity test = (FragmentActivity) start(nextScreen());
        WebView page = test.findViewById(R.id.webview_question);
        // Questions are loaded with loadDataWithBaseURL, and the shadow's record of the last such
        // call stays null until the first question arrives.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("What is the SI unit of force?"));
        // The test calls the object registered under the name "Android" directly, in the same
        // order a page script would: pageLoaded, then selectAnswer.
        JavascriptBridge android = (JavascriptBridge) shadowOf(page).getJavascriptInterface("Android");
        android.pageLoaded();
        android.selectAnswer(2); // Newton, right
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("average speed"));
        android.pageLoaded();
        android.selectAnswer(2); // 500 m/s, wrong
        // Yes on the post-results dialog sends the answers and finishes the test screen, whose
        // result screen is started next.
        confirm(test, "dlgConfirmPostResults");
        waitFor(test::isFinishing);
        Activity result = start(nextScreen());
        assertEquals(result.getString(R.string.message_assessment_result_pass),
                ((TextView) result.findViewById(R.id.textview_message)).getText().toString());
        String stored = backendGet("/vtwa/v2/tutors/me/post_assessments/1", TUTOR, PASS);
        // One correct answer out of two is stored with status pass.
        assertTrue(stored, stored.contains("\"status\":\"pass\",\"correct_count\":1,\"question_count\":2"));
        assertTrue(stored, stored.contains("\"problem_question_answer_id\":422"));
    }

    @Test
    public void g14ListShowsNoPendingSubjectOnceTheLastOneIsPassed() throws Exception {
        FragmentActivity assessments = beginTheOnlyAssessment();
        // The test page's intent is taken but never started.
        Intent testIntent = nextScreen();
        // Handed in as the test page does (the first test covers the page), one answer right: a pass.
        ClientPartSession.backendPut("/vtwa/v2/tutors/me/post_assessments/1?subject_id=2",
                "{\"answers\":[{\"problem_question_answer_id\":412}]}", TUTOR, PASS);
        // Handing RESULT_OK back for the intent the list screen started is followed by the list
        // reloading without the passed subject.
        shadowOf(assessments).receiveResult(testIntent, Activity.RESULT_OK, null);
        ListView subjects = assessments.findViewById(R.id.assessment_list);
        waitFor(() -> subjects.getAdapter().getCount() == 0);
        // With no items left, the ListView's empty view must be showing.
        assertTrue(subjects.getEmptyView().isShown());
    }
}
