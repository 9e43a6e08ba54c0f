/*
 * Wait-room screen that keeps the display on and hosts InstantTutoringWaitingFragment. It builds
 * that fragment from a subject id, subject name and optional goal text, taken from the intent or,
 * after recreation, from saved state. It finishes when the fragment reports it is done, puts error
 * messages from the event bus in the title, and redirects OnlineSession navigation to the drawer's
 * session list.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.obvono.tutoringtools.fragment.InstantTutoringWaitingFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.ChildFinishListener;
import unnamed.ConnectedNavigationProvider;
import unnamed.FragmentTransaction;
import unnamed.Logger;

public class InstantTutoringWaitingActivity extends VTActivity implements ConnectedNavigationProvider, ChildFinishListener {

    public static String instantTutoringSubjectIdKey = "instantTutoringSubjectId";
    /**
     * The subject-name key string differs from InstantTutoringStartActivity's display-name key, so
     * callers must use this class's constant.
     */
    public static String instantTutoringSubjectNameKey = "instantTutoringSubjectName";
    public static String instantTutoringGoalTextKey = "instantTutoringGoalText";

    private long subjectId;
    private String subjectName;
    private String goalText;

    // View states/fragments
    private InstantTutoringWaitingFragment fragment;


    @Override
    public void onCreate(final Bundle savedInstanceState) {

        trackScreen(AnalyticsEvent.Screen.InstantTutoringWaitRoom);

        super.onCreate(savedInstanceState);

        setContentView(2131558442);

        // Keeps the display on for as long as this window is shown during the wait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupActionBar();

        // Saved state wins after recreation; onSaveInstanceState writes these same keys so the
        // values come back unchanged.
        readExtras(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

        addFragment();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Stores the three values under the keys readExtras looks up, so a recreated activity rebuilds
     * the fragment with identical data.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(instantTutoringSubjectIdKey, subjectId);
        outState.putString(instantTutoringSubjectNameKey, subjectName);
        outState.putString(instantTutoringGoalTextKey, goalText);
    }

    @Override public void onBackPressed() {
        // Only go back when the fragment didn't handle the back press itself
        if (fragment != null && !fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    ///region Setup

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131232567);
        }
    }

    /**
     * Missing values are only logged; a null bundle is read as an empty one, and the
     * fragment gets -1 or null.
     */
    private void readExtras(Bundle extras) {

        // A null bundle is replaced by an empty one, so the reads below fall back to their
        // defaults instead of throwing.
        if (extras == null) {
            Logger.logError("No bundle was passed to Instant Tutoring Waiting Activity");
            extras = new Bundle();
        }

        if (!extras.containsKey(instantTutoringSubjectIdKey)) {
            Logger.logError("Tutoring subject wasn't passed to Instant Tutoring Waiting Activity");
        }

        // Read the subject id
        subjectId = extras.getLong(instantTutoringSubjectIdKey, -1);

        // Make sure the data was passed to us properly
        if (subjectId == -1) {
            Logger.logError("Tutoring subject passed to Instant Tutoring Waiting is null");
        }

        if (!extras.containsKey(instantTutoringSubjectNameKey)) {
            Logger.logError("Tutoring subject name wasn't passed to Instant Tutoring Waiting Activity");
        }
        // A missing name stays null and is only logged, and the goal text is allowed to be null.
        subjectName = extras.getString(instantTutoringSubjectNameKey, null);
        if (subjectName == null) {
            Logger.logError("Tutoring subject name was null in Instant Tutoring Waiting Activity");
        }

        // Get the tutoring goal text if it exists
        goalText = extras.getString(instantTutoringGoalTextKey, null);
    }
    ///endregion

    ///region Fragments

    private void addFragment() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragment = InstantTutoringWaitingFragment.newInstance(subjectId, subjectName, goalText);
        fragmentTransaction.replace(com.obvono.tutoringtools.R.id.content_fragment, fragment).commit();
    }

    ///endregion

    ///region Child Finish
    @Override public void onChildFinished(final Class childClass) {
        // Only the waiting fragment's finish is handled; a finish from any other class is ignored.
        if (childClass == InstantTutoringWaitingFragment.class) {

            // Ditch the fragment!
            if (fragment != null)  {
                // Removes the fragment before the activity finishes.
                getSupportFragmentManager().beginTransaction().remove(fragment).c();
            }

            finish();
        }
    }
    ///endregion

    ///region Navigation
    @Override public void navigate(ActivityNavigator.NavigationTarget target, Bundle parameters) {
        navigate(target, parameters, null);
    }

    @Override public void navigate(ActivityNavigator.NavigationTarget target, Bundle parameters, Integer requestId) {

        // OnlineSession is the only target handled here; any other target does nothing. It is
        // forwarded as the drawer's OnlineSessionList, with OnlineSession as the third argument.
        if (target == ActivityNavigator.NavigationTarget.OnlineSession) {
            navigate(DrawerActivity.NavigationTarget.OnlineSessionList, parameters, ActivityNavigator.NavigationTarget.OnlineSession);
        }
    }
    ///endregion

    ///region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InstantTutoringWaitingFragment.ErrorMessageEvent event) {
        // Show the event's message as the title
        setTitle(event.message);
    }
    ///endregion

}
