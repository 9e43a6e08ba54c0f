/*
 * Runs the instant tutoring start step, with a subject and a goal taken from the launch intent or
 * from saved state. readStartArguments fills three fields and logs warnings when values are
 * missing, but never stops. showStartFragment passes those fields to a new start fragment.
 * onSaveInstanceState writes the same three fields back, so a recreated activity rebuilds the
 * fragment from them. Moving on to the waiting screen starts that activity and finishes this one.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringStartFragment;

import unnamed.Logger2;
import unnamed.MainNavigator;

/**
 * Activity that runs the Instant Tutoring Start flow.
 */
public class InstantTutoringStartActivity extends VTActivity implements MainNavigator {

    /**
     * Sentinel for a missing subject id; getLong returns it when the key is absent.
     */
    private static final long NO_SUBJECT_ID = -1L;

    /**
     * These keys serve both as launch extras and as saved-state keys.
     */
    public static String PARAM_INSTANT_TUTORING_GOAL_TEXT = "instantTutoringGoalText";
    public static String PARAM_INSTANT_TUTORING_SUBJECT_DISPLAY_NAME = "instantTutoringSubjectDisplayName";
    public static String PARAM_INSTANT_TUTORING_SUBJECT_ID = "instantTutoringSubjectId";

    private String instantTutoringGoalText;
    private String instantTutoringSubjectName;
    private long instantTutoringSubjectToStartId;
    private InstantTutoringStartFragment instantTutoringStartFragment;

    @Override
    public void launchNavTarget(MainNavigator.Destination target, Bundle extras, Integer requestCode) {
        // Only the waiting destination is acted on; any other target is ignored. finish() removes
        // this screen, so going back from the waiting screen does not return here.
        if (target == MainNavigator.Destination.InstantTutoringWaiting) {
            // IT waiting
            Intent intent = DrawerActivity.newIntent(this, InstantTutoringWaitingActivity.class, extras, requestCode);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void navigateTo(MainNavigator.Destination target, Bundle extras) {
        launchNavTarget(target, extras, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.InstantTutoringRequest);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setupToolbar();
        // A saved state bundle is read in place of the intent extras; onSaveInstanceState writes
        // these keys into it.
        Bundle intentExtras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        readStartArguments(intentExtras);
        showStartFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PARAM_INSTANT_TUTORING_SUBJECT_DISPLAY_NAME, instantTutoringSubjectName);
        outState.putLong(PARAM_INSTANT_TUTORING_SUBJECT_ID, instantTutoringSubjectToStartId);
        outState.putString(PARAM_INSTANT_TUTORING_GOAL_TEXT, instantTutoringGoalText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this activity.
        return false;
    }

    public final void readStartArguments(Bundle bundle) {
        if (bundle == null) {
            Logger2.warn("No bundle was passed to Start Instant Tutoring Activity");
            bundle = new Bundle();
        }
        // Reached even after the null warning above, with an empty bundle in place of a null one.
        if (!bundle.containsKey(PARAM_INSTANT_TUTORING_SUBJECT_ID) || !bundle.containsKey(PARAM_INSTANT_TUTORING_SUBJECT_DISPLAY_NAME)) {
            Logger2.warn("Tutoring subject wasn't passed to Start Instant Tutoring Activity");
        }
        instantTutoringSubjectName = bundle.getString(PARAM_INSTANT_TUTORING_SUBJECT_DISPLAY_NAME, null);
        instantTutoringSubjectToStartId = bundle.getLong(PARAM_INSTANT_TUTORING_SUBJECT_ID, NO_SUBJECT_ID);
        instantTutoringGoalText = bundle.getString(PARAM_INSTANT_TUTORING_GOAL_TEXT, null);
        // Example: a bundle with a display name but no id key yields an id of -1 here. That logs
        // this warning after the missing-key warning above.
        if (instantTutoringSubjectToStartId == NO_SUBJECT_ID || instantTutoringSubjectName == null) {
            Logger2.warn("Tutoring subject passed to Start Instant Tutoring Activity is null");
        }
    }

    /**
     * Setup the toolbar with an up navigation button.
     */
    public final void setupToolbar() {
        // getSupportActionBar returns null when the theme provides no action bar, so the up button
        // is set only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(2131232511);
        }
    }

    public final void showStartFragment() {
        // A null name or goal and the -1 id are passed on as they are; the fragment receives
        // whatever readStartArguments stored.
        instantTutoringStartFragment = InstantTutoringStartFragment.newInstance(
                instantTutoringSubjectName,
                instantTutoringSubjectToStartId,
                instantTutoringGoalText
        );
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, instantTutoringStartFragment).commit();
    }

}
