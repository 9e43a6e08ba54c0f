/*
 * Shows FindTutorFragment under an action bar with the find-a-tutor icon and title, and serves as
 * its ConnectedNavigationProvider for opening tutor screens. Both openTutorScreen overloads end in
 * one switch that builds a DrawerActivity intent for TutorListActivity or TutorSubjectActivity,
 * with the given extras and drawer item.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.fragment.FindTutorFragment;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.ConnectedNavigationProvider;
import unnamed.DialogUtils;

/**
 * Activity that hosts the find-a-tutor fragment and opens the tutor screens
 */
public class FindTutorActivity extends VTActivity implements ConnectedNavigationProvider {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setAnalyticsScreen(AnalyticsEvent.Screen.FindTutor);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_tutor);
        ButterKnife.bind(this);

        if (c() != null) {
            c().a(true);
        }

        setupActionBar();

        setActionBarIcon("find_a_tutor.svg");
        setActionBarTitle(R.string.nav_title_find_tutor);
        k().a().b(R.id.content_frame, new FindTutorFragment()).b();

        DialogUtils.onScreenCreated(this);
    }

    @Override
    public void openTutorScreen(ActivityNavigator.NavigationTarget target, Bundle extras) {
        // Without a drawer item id, null is passed on to createIntent.
        openTutorScreen(target, extras, null);
    }

    @Override
    public void openTutorScreen(ActivityNavigator.NavigationTarget target, Bundle extras, Integer drawerMenuItemId) {
        // Only TutorList and TutorSubjects start an activity; any other target does nothing.
        switch (target) {
            case TutorList:
                startActivity(DrawerActivity.createIntent(this, TutorListActivity.class, extras, drawerMenuItemId));
                break;
            case TutorSubjects:
                startActivity(DrawerActivity.createIntent(this, TutorSubjectActivity.class, extras, drawerMenuItemId));
                break;
        }
    }
}
