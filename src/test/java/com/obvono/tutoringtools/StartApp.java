/*
 * Runs the program from its launcher entry point and reports where it ends up. start takes the
 * manifest's launch intent; when start.email is set, it instead signs in through ClientPartSession
 * and uses the landing intent that call returns. Each intent goes through show, which builds and
 * sets up the activity and then drains the main looper. The loop then keeps reading the
 * application's queue of started activities, so the texts printed and the picture saved belong to
 * the last screen reached.
 */
package com.obvono.tutoringtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import com.obvono.tutoringtools.ui.client.ClientPartSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as a user would: Robolectric creates the Application named in the manifest, then this
 * starts the activity the launcher would (MAIN/LAUNCHER). The launcher is a gate that hands over to the next
 * screen (sign-in when there is no account on the device, else the landing screen of that user); the screens
 * it starts are started in turn, as the device would, and the last one is printed and saved as a picture.
 * Not a test: its name matches none of surefire's patterns, so plain `mvn test` skips it. Run it with
 *   mvn -q test -Dtest=StartApp
 * or, signed in as a user of the stand-in backend (started here unless -Dbackend.url names one), with
 *   mvn -q test -Dtest=StartApp -Dstart.email=tutor@learning.example -Dstart.password=tutor-pass
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Kept only when start.email is absent; signing in replaces it with the landing screen's
        // intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String email = System.getProperty("start.email");
        if (email != null) {
            // A backend.url already set is taken as a server that is running, so a backend is
            // started only when the property is missing.
            if (System.getProperty("backend.url") == null) ClientPartSession.startBackend();
            System.out.println("Signed in as " + email + " through the sign-in page");
            launch = ClientPartSession.signIn(email, System.getProperty("start.password"));
        }
        Activity activity = show(launch);
        System.out.println((email == null ? "Launcher activity: " : "Landing screen: ") + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        // Follow the screens the launcher (and each next one) starts, as the device would.
        Intent next;
        // Each started screen may start another in turn; the queue is read until it is empty, so a
        // gate that hands over ends on the screen it handed to.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            activity = show(next);
            System.out.println("Then: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
        }
        System.out.println("On screen:");
        printTexts(activity.getWindow().getDecorView(), "  ");
        File png = Screens.save(Screens.render(activity), "target/screens/start.png");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Resolves the class from the intent's explicit component and runs setup (create, start,
     * resume, visible). It then idles the main looper so that work posted during start-up, such as
     * a gate starting its next screen, is done before the caller reads the queue.
     */
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void printTexts(View view, String indent) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only TextViews with text are printed, buttons included since they extend TextView; the
        // indent is the same at every depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
