/*
 * Hosts the instant tutoring screen in the navigation drawer. onCreate injects dependencies, sets
 * up the drawer, action bar and title, then shows a new instant tutoring fragment in the
 * container. Requests to start a session or to give post-session tutor feedback open their own
 * activities with the given extras and request code. Any other destination goes to the drawer base
 * class.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringFragment;

import unnamed.MainNavigator;

public class InstantTutoringDrawerActivity extends DrawerActivity {

    private InstantTutoringFragment instantTutoringFragment;

    @Override
    public void launchNavTarget(MainNavigator.Destination target, Bundle extras, Integer requestCode) {
        if (target == MainNavigator.Destination.InstantTutoringStart) {
            // IT start
            Intent intent = newIntent(this, InstantTutoringStartActivity.class, extras, requestCode);
            startActivity(intent);
        } else if (target == MainNavigator.Destination.TutorFeedback) {
            // IT post-session
            Intent intent = newIntent(this, SessionTutorFeedbackActivity.class, extras, requestCode);
            startActivity(intent);
        } else {
            super.launchNavTarget(target, extras, requestCode);
        }
    }

    /**
     * Each call builds a new fragment and replaces whatever is in the container, dropping the
     * previous instance's state.
     */
    public final void showInstantTutoringFragment() {
        instantTutoringFragment = new InstantTutoringFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, instantTutoringFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.InstantTutoring);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        TutoringToolsApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);
        setupDrawer(DrawerDestination.InstantTutoring);
        setupCustomActionBar();
        setTitleFromResource(R.string.title_activity_instant_tutoring);
        showInstantTutoringFragment();
    }

    /**
     * Only defers to the base class; there is no screen-specific cleanup here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
