package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.Menu;

import com.obvono.tutoringtools.fragment.InstantTutoringStartFragment;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.ConnectedNavigationProvider;
import unnamed.FragmentTransaction;
import unnamed.Logger;

/**
 * Activity in which the student requests instant tutoring. It hosts the start fragment and moves
 * on to the wait room (InstantTutoringWaitingActivity) when asked to.
 */

public class InstantTutoringStartActivity extends VTActivity implements ConnectedNavigationProvider {
    /**
     * These keys must match the ones used by whoever starts this activity.
     */
    public static String instantTutoringSubjectDisplayNameKey = "instantTutoringSubjectDisplayName";
    public static String instantTutoringSubjectIdKey = "instantTutoringSubjectId";
    public static String instantTutoringGoalTextKey = "instantTutoringGoalText";

    private long subjectId;
    private String subjectDisplayName;

    private String goalText;

    // View states/fragments
    private InstantTutoringStartFragment fragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        trackScreen(AnalyticsEvent.Screen.InstantTutoringRequest);
        super.onCreate(savedInstanceState);

        setContentView(2131558442);

        setupActionBar();

        // Read extras
        readExtras(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);

        addFragment();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(instantTutoringSubjectIdKey, subjectId);
        outState.putString(instantTutoringSubjectDisplayNameKey, subjectDisplayName);
        outState.putString(instantTutoringGoalTextKey, goalText);
    }

    ///region Setup

    private void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131232567);
        }
    }

    /**
     * Missing data is only logged; a null bundle is read as an empty one, and a missing
     * subject passes -1 and null on to the fragment.
     */
    private void readExtras(Bundle extras) {

        if (extras == null) {
            Logger.logError("No bundle was passed to Start Instant Tutoring Activity");
            extras = new Bundle();
        }

        if (!extras.containsKey(instantTutoringSubjectIdKey) || !extras.containsKey(instantTutoringSubjectDisplayNameKey)) {
            Logger.logError("Tutoring subject wasn't passed to Start Instant Tutoring Activity");
        }

        // Read the subject and the optional goal text
        subjectDisplayName = extras.getString(instantTutoringSubjectDisplayNameKey, null);
        // -1 marks a missing subject id, so a real id must never be -1.
        subjectId = extras.getLong(instantTutoringSubjectIdKey, -1);
        goalText = extras.getString(instantTutoringGoalTextKey, null);

        // Make sure the data was passed to us properly
        if (subjectId == -1 || subjectDisplayName == null) {
            Logger.logError("Tutoring subject passed to Start Instant Tutoring Activity is null");
        }


    }
    ///endregion

    ///region Fragments

    private void addFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragment = InstantTutoringStartFragment.newInstance(subjectDisplayName, subjectId, goalText);
        fragmentTransaction.replace(com.obvono.tutoringtools.R.id.content_fragment, fragment).commit();
    }

    ///endregion

    /// region Navigation

    @Override public void navigate(ActivityNavigator.NavigationTarget target, Bundle parameters) {
        // A call without a request id is the same as passing null.
        navigate(target, parameters, null);
    }

    @Override public void navigate(ActivityNavigator.NavigationTarget target, Bundle parameters, Integer requestId) {

        // Only the waiting target is handled; other targets are ignored. This screen finishes so
        // back from the wait room skips the request form.
        if (target == ActivityNavigator.NavigationTarget.InstantTutoringWaiting) {
            startActivity(DrawerActivity.createIntent(this, InstantTutoringWaitingActivity.class, parameters, requestId));
            finish();
        }
    }
    ///endregion


}
