/*
 * Drawer screen that shows InstantTutoringFragment in its content area. Two navigation targets
 * open their own activities, and every other target is passed to DrawerActivity's handling.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.fragment.InstantTutoringFragment;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.ConnectedNavigationProvider;
import unnamed.FragmentTransaction;

public class InstantTutoringDrawerActivity extends DrawerActivity implements ConnectedNavigationProvider {

    private InstantTutoringFragment instantTutoringFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        trackScreen(AnalyticsEvent.Screen.InstantTutoring);
        super.onCreate(savedInstanceState);

        setContentView(2131558438);

        TutoringToolsApplication.getComponent().inject(this);
        ButterKnife.bind(this);

        // Marks InstantTutoring as the drawer's current target.
        setupDrawer(NavigationTarget.InstantTutoring);

        setupNavigation();

        setToolbarTitle(2131887670);

        openProfileIfRequested();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The fragment is replaced on every onCreate, so after recreation a fresh fragment replaces
     * any restored one.
     */
    private void openProfileIfRequested() {
        // Inflate the fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        instantTutoringFragment = new InstantTutoringFragment();
        fragmentTransaction.replace(com.obvono.tutoringtools.R.id.content_fragment, instantTutoringFragment).commit();
    }

    // Override ConnectedNavigationProvider
    @Override public void navigate(ActivityNavigator.NavigationTarget target, Bundle parameters, Integer requestId) {
        // Both targets start a new activity built with the given parameters and requestId, and
        // this activity is not finished, so it stays on the back stack.
        if (target == ActivityNavigator.NavigationTarget.InstantTutoringStart) {
            startActivity(DrawerActivity.createIntent(this, InstantTutoringStartActivity.class, parameters, requestId));
        }
        else if (target == ActivityNavigator.NavigationTarget.TutorFeedback) {
            startActivity(DrawerActivity.createIntent(this, SessionTutorFeedbackActivity.class, parameters, requestId));
        }
        else {
            // Targets not matched above fall back to the parent class's navigation.
            super.navigate(target, parameters, requestId);
        }
    }
}
