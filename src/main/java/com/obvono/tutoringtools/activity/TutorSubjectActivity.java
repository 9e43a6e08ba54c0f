/*
 * Shows the tutors for one subject in a SubjectTutorFragment that receives the intent's extras,
 * and titles the screen with the subjectName extra. The zipCode extra is kept and copied into the
 * bundle when the fragment asks to navigate to the tutor list, which starts TutorListActivity. The
 * toolbar's home button first lets the fragment step back and finishes only when it does not.
 * onResume closes the screen when no user is signed in.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.fragment.SubjectTutorFragment;

import unnamed.AccountStore;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.ConnectedNavigationProvider;
import unnamed.Logger;
import unnamed.FragmentManager;

public class TutorSubjectActivity extends VTActivity implements ConnectedNavigationProvider {

    private SubjectTutorFragment subjectFragment;

    private String zipCode;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setScreen(AnalyticsEvent.Screen.TutorSubject);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_subject_layout);
        ButterKnife.bind(this);

        initToolbar();
        setHeaderIcon("find_a_tutor.svg");
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorSubject).action(AnalyticsEvent.Action.View).build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
            getSupportActionBar().d(true);

            // zipCode is read only when an action bar exists; otherwise it stays null and is never
            // forwarded.
            zipCode = getIntent().getStringExtra("zipCode");
            final String subjectName = getIntent().getStringExtra("subjectName");

            // A missing subjectName leaves the title unchanged.
            if(subjectName != null)
                setTitleText(getString(R.string.certified_tutors_for_string, subjectName));

        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        subjectFragment = new SubjectTutorFragment();

        subjectFragment.setArguments(getIntent().getExtras());
        // A new fragment is placed on every onCreate, including recreation from saved state.
        fragmentManager.a().b(R.id.content_list_frame, subjectFragment).b();

    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("OnResume and user is %s", AccountStore.getUser() == null ? "null" : "valid");
        // Checked on each resume, so a user who signs out elsewhere sees this screen close on
        // return.
        if (AccountStore.getUser() == null) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // True means the fragment consumed the back step; otherwise the activity finishes and
            // the item still goes to super.
            if (subjectFragment.navigateBack()) {
                return true;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick
    public void callTutoringClicked() {
        startCall(AnalyticsEvent.Screen.TutorSubject);
    }

    @Override
    public void navigate(final ActivityNavigator.NavigationTarget target, final Bundle bundle) {
        // Delegates with a null n.
        navigate(target, bundle, null);
    }

    @Override
    public void navigate(final ActivityNavigator.NavigationTarget target, Bundle bundle, final Integer n) {
        // Only TutorList is handled; other targets do nothing.
        if (target == ActivityNavigator.NavigationTarget.TutorList) {
            // The zip code is added only to an existing bundle; a null bundle is passed on
            // unchanged.
            if (bundle != null && zipCode != null) {
                bundle.putString("zipCode", zipCode);
            }

            startActivity(DrawerActivity.createIntent(this, TutorListActivity.class, bundle, n));
        }
    }

}
