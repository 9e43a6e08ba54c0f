/*
 * Checks the drawer of a signed-in tutor against a StandInBackend started once for the class, with
 * its URL published as backend.url. The test signs in through StartFlows, reads the drawer's
 * labels, picks the students row and checks which activity that pick starts. The teardown clears
 * the property before stopping the server.
 */
package com.obvono.tutoringtools;

import static com.obvono.tutoringtools.StartFlows.launchIntent;
import static com.obvono.tutoringtools.StartFlows.openDrawer;
import static com.obvono.tutoringtools.StartFlows.pickDrawerItem;
import static com.obvono.tutoringtools.StartFlows.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obvono.standin.StandInBackend;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * B1: the navigation drawer of a signed-in tutor lists the tutor's screens, and picking one starts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartDrawerTest {

    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared first, so a later class in the same JVM does not find the URL of a server that
        // is being stopped.
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void tutorDrawerListsTheTutorScreensAndOpensThePickedOne() throws Exception {
        Activity landing = signIn(launchIntent(), "tutor@learning.example", "tutor-pass");
        List<String> labels = openDrawer(landing);
        // The whole label list is the failure message, so a missing row shows what the drawer held
        // instead.
        assertTrue(labels.toString(), labels.contains(landing.getString(R.string.menu_students)));
        assertTrue(labels.toString(), labels.contains(landing.getString(R.string.action_sign_out)));

        pickDrawerItem(landing, landing.getString(R.string.menu_students));
        // Picking the row only records the start in the application's queue; the activity is not
        // created, and only its intent's class is compared.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obvono.tutoringtools.ui.activity.tutor.StudentListDrawerActivity", next.getComponent().getClassName());
    }
}
