/*
 * Starts the app as the launcher would. The test reads the launch intent from the package manager,
 * builds that activity with it, follows the single intent it starts, and checks the onboarding's
 * first welcome title. The main looper is idled after each build so work posted during setup runs
 * before the started intent or the views are read.
 */
package com.obvono.tutoringtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The program starts from its launch intent with its own Application and, with no account on the
 * device, shows the onboarding's first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launchIntentStartsTheGateWhichShowsTheWelcomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // Confirms that the Application class is the app's own, so its start-up code ran before
        // the gate.
        assertEquals("com.obvono.tutoringtools.TutoringToolsApplication", app.getClass().getName());
        assertEquals("com.obvono.tutoringtools.ui.activity.MainActivity", launch.getComponent().getClassName());

        // The activity class is loaded by the name in the intent, so the test follows whatever
        // activity the manifest declares for launch; setup takes it through create, start and
        // resume.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Only this one hand-over is read: with no account on the device, the gate goes straight
        // to onboarding.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the gate hands over to onboarding", next);
        assertEquals("com.obvono.tutoringtools.ui.activity.OnBoardActivity", next.getComponent().getClassName());
        Activity onboarding = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = onboarding.findViewById(R.id.welcome_title);
        // The first entry of welcome_titles is the first page's title.
        assertEquals(app.getResources().getStringArray(R.array.welcome_titles)[0], title.getText().toString());
    }
}
