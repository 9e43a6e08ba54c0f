package com.obvono.tutoringtools.ui;

import static com.obvono.tutoringtools.ui.client.ClientPartSession.assertScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.backendGet;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.nextScreen;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.pickDrawerItem;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.signIn;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.start;
import static com.obvono.tutoringtools.ui.client.ClientPartSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.client.ClientPartSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * F1 and F7 from the program's start, signed in as the stand-in backend's tutor (F6: OnlineLlpWhiteboardTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnlineJobsTest {

    @Before
    public void startBackend() throws Exception {
        ClientPartSession.startBackend();
    }

    @After
    public void stopBackend() {
        ClientPartSession.stopBackend();
    }

    /** The first shown view with this id under the root, or null. */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** F1: the schedule's demo session is joined on the new platform the tutor picks; the router opens the LLP screen. */
    @Test
    public void f1JoiningTheDemoFromTheScheduleRoutesToThePickedPlatform() throws Exception {
        Activity home = start(signIn("tutor@learning.example", "tutor-pass"));
        pickDrawerItem(home, home.getString(R.string.title_schedule));
        Activity schedule = start(nextScreen());
        View root = schedule.getWindow().getDecorView();
        waitFor(() -> shown(root, R.id.join_button) != null);
        shown(root, R.id.join_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);

        Intent launch = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity", launch);
        assertEquals("demo", launch.getStringExtra("tutoringAppointmentId"));
        start(launch);
        Intent session = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.LlpOnlineSessionActivity", session);
    }

    /** F7: the tutor's companion device joins his active session directly; its joining is written to the session member. */
    @Test
    public void f7CompanionModeJoinsTheTutorsActiveSession() throws Exception {
        Activity home = start(signIn("tutor@learning.example", "tutor-pass"));
        pickDrawerItem(home, home.getString(R.string.menu_companion_mode));
        Activity whats = start(nextScreen());
        whats.findViewById(R.id.endTutorialButton).performClick();
        Intent launch = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.CompanionLaunchActivity", launch);
        start(launch);
        Intent companion = nextScreen();
        assertScreen("com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity", companion);
        assertEquals("abc-123", companion.getStringExtra("directJoinSessionUid"));
        start(companion);
        waitFor(() -> {
            try {
                return backendGet("/vtwa/v2/vtop_sessions/abc-123", "tutor@learning.example", "tutor-pass").contains("\"joined\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
