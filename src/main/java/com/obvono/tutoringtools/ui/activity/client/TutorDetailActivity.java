/*
 * Hosts TutorDetailsFragment with the launch intent's extras as its arguments, and sets up the
 * action bar with an up button and a title icon. It acts as a MainNavigator, but only the
 * RequestTutor destination does anything: it starts WebProvidedScreenActivity through
 * DrawerActivity.newIntent with the given arguments. onTutorLoaded sets the last title to the name
 * it is given.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.fragment.client.TutorDetailsFragment;

import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.tutoringtools.ui.activity.WebProvidedScreenActivity;

import unnamed.AppInfo;
import unnamed.MainNavigator;

public class TutorDetailActivity extends VTActivity implements MainNavigator {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.TutorProfile);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutor_detail);

        // close if there is no account
        if (AppInfo.getCurrentUserId() == 0L) {
            finish();
        }

        // mark it for view injection
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        setupCustomActionBar();

        setLastTitleIcon("find_a_tutor.svg");

        // add the fragment only on first creation
        if (savedInstanceState == null) {
            Fragment firstFragment = new TutorDetailsFragment();

            // in case this activity was started with special instructions from an Intent,
            // pass the Intent's extras to the fragment as arguments
            firstFragment.setArguments(getIntent().getExtras());

            // put the fragment into the main layout
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, firstFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void navigateTo(MainNavigator.Destination navigationTarget, Bundle arguments) {
        // Plain navigation passes a null request code.
        launchNavTarget(navigationTarget, arguments, null);
    }

    @Override
    public void launchNavTarget(MainNavigator.Destination navigationTarget, Bundle arguments, Integer requestCode) {
        // Every other destination is ignored without any feedback.
        if (navigationTarget == MainNavigator.Destination.RequestTutor) {
            startActivity(DrawerActivity.newIntent(this, WebProvidedScreenActivity.class, arguments, requestCode));
        }
    }

    @OnClick
    public void callVtClicked() {
        callTutoringPhone(AnalyticsCategory.TutorActivityDetails);
    }

    public void onTutorLoaded(int tutorId, String name) {
        // Only the name is used; it replaces the last title shown in the action bar.
        setLastTitle(name);
    }
}
