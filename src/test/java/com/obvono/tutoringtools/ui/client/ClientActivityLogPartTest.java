/*
 * Drives the client's activity log and session details screens end to end under Robolectric,
 * against a backend started once for the class. Each test signs in, opens the log from the
 * dashboard drawer and waits for the list to fill. It then follows each started intent to the next
 * screen through the shared ClientPartSession helpers. The first test rates a session, checks the
 * drawn stars and the unsaved-changes prompt, reads the saved values back from the backend and
 * reopens the session. The other two open the log with a session id and rate with an accessibility
 * click on a star.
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

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.ui.view.RatingView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.client.ActivityLogDrawerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * C4/C5 signed in as the stand-in's client: the activity log lists the client's session and purchase
 * from its ledgers; the session's details take a rating and feedback, asking before leaving with
 * them unsaved, and save them to the backend; its stars are drawn from the star assets; the session opened again
 * from the log shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClientActivityLogPartTest {

    /**
     * Runs once per class, so every test here shares one backend and sees data written by tests
     * that ran before it.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    /**
     * Runs after the last test, so the backend outlives each test's activities.
     */
    @AfterClass
    public static void stopBackend() {
        ClientPartSession.stopBackend();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void logListsTheSessionAndPurchaseAndTheSessionsRatingIsSaved() throws Exception {
        // signIn yields the intent of the landing screen, and start launches it; the dashboard
        // stays alive and is reused to reopen the log later.
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_activity_log));
        Intent logIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.client.ActivityLogDrawerActivity", logIntent);
        Activity log = start(logIntent);

        RecyclerView list = log.findViewById(R.id.recycle_view);
        // The wait needs position 4 bound as well as the count, because
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && list.findViewHolderForAdapterPosition(4) != null);
        // With five rows, position 3 is the session and position 4 the purchase; both are read
        // from the same bound list.
        View session = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Algebra", ((TextView) session.findViewById(R.id.activity_type_or_subject)).getText().toString());
        assertEquals(log.getString(R.string.message_purchased_hours), ((TextView) list.findViewHolderForAdapterPosition(4)
                .itemView.findViewById(R.id.activity_type_or_subject)).getText().toString());

        session.performClick();
        Intent detailsIntent = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity", detailsIntent);
        Activity details = start(detailsIntent);
        assertEquals("Algebra", ((TextView) details.findViewById(R.id.activity_subject)).getText().toString());
        // The stars are drawn from the layout's two star assets: filled up to the rating, empty after it.
        RatingView stars = details.findViewById(R.id.rating_view);
        stars.setCurrentRating(3);
        // The bitmap matches the view's laid-out size, so pixel coordinates equal view
        // coordinates.
        Bitmap drawn = Bitmap.createBitmap(stars.getWidth(), stars.getHeight(), Bitmap.Config.ARGB_8888);
        stars.draw(new Canvas(drawn));
        // Assumes five square stars as tall as the view, with the spare width split into four
        // equal gaps; for height 40 and width 240, the gap is (240 - 200) / 4 = 10 and the step is
        // 50, so the fifth star's centre is x = 220, y = 20.
        int size = drawn.getHeight(), step = size + (drawn.getWidth() - 5 * size) / 4;
        // At rating 3 the first star's centre has the filled color and the fifth star's centre has
        // the empty color.
        assertEquals(0xFFFFB300, drawn.getPixel(size / 2, size / 2));
        assertEquals(0xFFCFD8DC, drawn.getPixel(4 * step + size / 2, size / 2));

        ((RatingView) details.findViewById(R.id.rating_view)).setCurrentRating(5);
        ((TextView) details.findViewById(R.id.user_feedback)).setText("Clear explanations");
        // Going back with a changed rating and feedback must ask first instead of closing.
        details.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.message_activity_changed),
                ((TextView) ask.findViewById(R.id.wrap_text)).getText().toString());
        // The positive answer saves; the screen must then finish, which the wait below checks.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(details::isFinishing);

        // The backend is read back as the client; the whole body is the assertion message, so a
        // failure shows what was stored.
        String saved = backendGet("/vtwa/v2/tutoring_sessions/1", "client@learning.example", "client-pass");
        assertTrue(saved, saved.contains("\"client_rating\":5") && saved.contains("Clear explanations"));

        // Reopens the log from the same dashboard, so the rows come from a fresh load of the saved
        // data.
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_activity_log));
        RecyclerView again = start(nextScreen()).findViewById(R.id.recycle_view);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 5
                && again.findViewHolderForAdapterPosition(3) != null);
        // Position 3 is the same session as before; its details must show the stored rating 5 and
        // feedback.
        again.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity reopened = start(nextScreen());
        assertEquals(5, ((RatingView) reopened.findViewById(R.id.rating_view)).getCurrentRating());
        assertEquals("Clear explanations", ((TextView) reopened.findViewById(R.id.user_feedback)).getText().toString());
    }

    @Test
    public void theLogOpenedForASessionOpensThatSessionsDetails() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_activity_log));
        // As the online session's notification opens it: the log with the session's id.
        start(nextScreen().putExtra(ActivityLogDrawerActivity.PARAM_SESSION_ID, 1L));
        Intent details = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity", details);
        assertEquals("Algebra", ((TextView) start(details).findViewById(R.id.activity_subject)).getText().toString());
    }

    @Test
    public void aScreenReaderClickOnTheFirstStarRatesTheSessionOneAndShowsItsLabel() throws Exception {
        Activity dashboard = start(signIn("client@learning.example", "client-pass"));
        pickDrawerItem(dashboard, dashboard.getString(R.string.menu_activity_log));
        RecyclerView list = start(nextScreen()).findViewById(R.id.recycle_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5
                && list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Activity details = start(nextScreen());
        RatingView stars = details.findViewById(R.id.rating_view);
        // Virtual ids are the star index plus 100: 100 is the first star.
        assertTrue(stars.getAccessibilityNodeProvider().performAction(100, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertEquals(1, stars.getCurrentRating());
        // The label shown is the ratings array entry at the index equal to the new rating, here
        // index 1.
        assertEquals(details.getResources().getStringArray(R.array.ratings)[1],
                ((TextView) details.findViewById(R.id.rating_text)).getText().toString());
    }
}
