/*
 * Shows tutor search results in a list fragment and, when the layout contains a content_frame
 * container, a details fragment beside it in a two-pane arrangement. The pair detailsFragment and
 * detailsContainer, both non-null, is the signal of two-pane mode; navigate and onFilterChanged
 * test it before touching the details pane. navigate sends a tutor selection either into that pane
 * or to TutorDetailActivity, and a tutor request to RequestTutorActivity. The title comes from the
 * launching intent's extras, while onFilterChanged later rebuilds the subtitle from the subject
 * and zip code it has been given.
 */
package com.obvono.tutoringtools.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.fragment.TutorDetailsFragment;
import com.obvono.tutoringtools.fragment.TutorListFragment;

import unnamed.AccountStore;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.CalendarRange;
import unnamed.ConnectedNavigationProvider;
import unnamed.FragmentManager;
import unnamed.ScreenLifecycle;
import unnamed.StringUtils;
import unnamed.TransitionOptions;

public class TutorListActivity extends VTActivity implements ConnectedNavigationProvider, ScreenLifecycle {

    /**
     * Set together with detailsContainer only when the layout has a content_frame; both non-null
     * means the two-pane layout is active.
     */
    private TutorDetailsFragment detailsFragment;
    private FrameLayout detailsContainer;
    /**
     * Assigned in onCreate whenever detailsContainer is, so code that finds detailsContainer
     * non-null can also hide this placeholder.
     */
    private TextView placeholderView;
    /**
     * Created only on a fresh start; after recreation from saved state it stays null, so navigate
     * then skips the shared-element transition.
     */
    TutorListFragment listFragment;

    /**
     * Current filter values, set only by onFilterChanged; onCreate reads the intent's extras into
     * locals and does not fill these fields.
     */
    private String subjectName;
    private String zipCode;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setScreen(AnalyticsEvent.Screen.TutorList);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_list_layout);
        ButterKnife.bind(this);

        // finish only schedules the activity to close, so the rest of onCreate still runs after
        // this check.
        if (AccountStore.getUser() == null) {
            this.finish();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().a(true);
            getSupportActionBar().d(true);
        }

        initToolbar();
        setHeaderIcon("find_a_tutor.svg");

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation only the details fragment is looked up by its container id and, if
        // content_frame still exists, placed back into it.
        if (savedInstanceState != null) {
            detailsFragment = (TutorDetailsFragment) fragmentManager.a(R.id.content_frame);
            // Short-circuit order matters: detailsContainer is assigned only when a details
            // fragment was found.
            if (detailsFragment != null && (detailsContainer = (FrameLayout) findViewById(R.id.content_frame)) != null) {
                placeholderView = (TextView) findViewById(R.id.placeholder_empty);
                fragmentManager.a().b(R.id.content_frame, detailsFragment).b();
            }
        } else {
            // The list fragment receives every intent extra, including subjectName and zipCode, as
            // its arguments.
            listFragment = new TutorListFragment();
            listFragment.setArguments(getIntent().getExtras());
            fragmentManager.a().b(R.id.content_list_frame, listFragment).b();

            // content_frame exists only in the two-pane layout; in single-pane both details fields
            // stay null.
            if ((detailsContainer = (FrameLayout) findViewById(R.id.content_frame)) != null) {
                placeholderView = (TextView) findViewById(R.id.placeholder_empty);
                detailsFragment = new TutorDetailsFragment();

                fragmentManager.a().b(R.id.content_frame, detailsFragment).b();
            }
        }

        final String subj = getIntent().getStringExtra("subjectName");
        final String zip = getIntent().getStringExtra("zipCode");
        if (!StringUtils.isEmpty(zip)) {
            setSubtitleText(zip);
        }

        // For example, subjectName "Algebra" selects the header-with-subject string formatted with
        // "Algebra"; an empty value falls back to the plain header.
        if (!StringUtils.isEmpty(subj)) {
            setTitleText(getString(R.string.tutor_search_result_header_with_subject_string, subj));
        } else {
            setTitleText(getString(R.string.tutor_search_result_header_string));
        }
    }

    @Override
    public void navigate(ActivityNavigator.NavigationTarget navigationTarget, Bundle bundle, Integer n) {

        if (navigationTarget == ActivityNavigator.NavigationTarget.TutorProfile) {
            // Either field missing means single-pane, so the profile opens as its own activity
            // with the same bundle and n.
            if (detailsFragment == null || detailsContainer == null) {
                //single-pane layout: the selected tutor opens in a separate activity
                final Intent intent = DrawerActivity.createIntent(this, TutorDetailActivity.class, bundle, n);

                // Scene transitions need API 21 or later and the list fragment's selected views;
                // the avatar and name views are paired with transition names held in string
                // resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && listFragment != null) {
                    final View avatarView = listFragment.getSelectedIconView();
                    final View nameView = listFragment.getSelectedLabelView();

                    // Only the avatar view is checked; with no selected avatar the activity starts
                    // without animation.
                    if (avatarView != null) {
                        startActivity(intent, TransitionOptions.makeSceneTransitionAnimation(this,
                                CalendarRange.create(avatarView, getString(R.string.transition_tutor_profile_avatar)),
                                CalendarRange.create(nameView, getString(R.string.transition_tutor_profile_name_label)))
                                .toBundle());
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                //two-pane layout: the details are shown beside the list
                detailsContainer.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
                // The selection bundle goes to the details fragment already on screen instead of
                // starting an activity.
                detailsFragment.scrollToTop(bundle);
            }
        } else if (navigationTarget == ActivityNavigator.NavigationTarget.TutorRequest) {
            // Any target other than TutorProfile or TutorRequest is ignored.
            startActivity(DrawerActivity.createIntent(this, RequestTutorActivity.class, bundle, n));
        }
    }

    @Override
    public void navigate(ActivityNavigator.NavigationTarget navigationTarget, Bundle bundle) {
        // Delegates with a null n, which is passed on to DrawerActivity.createIntent.
        navigate(navigationTarget, bundle, null);
    }

    @OnClick
    public void onCallVtClicked() {
        startCall(AnalyticsEvent.Screen.TutorList);
    }
    
    // Builds the subtitle from the current subject and zip code filters
    @Override
    public void onFilterChanged(int subarea, String subjectName) {
        // subarea 1 carries a subject and 2 a zip code in the same string parameter; any other
        // value changes neither field but still rebuilds the subtitle.
        if (subarea == 1) {
            this.subjectName = subjectName;
        }else if(subarea == 2){
           zipCode = subjectName;

            // A zip code change also reveals the details pane and hides the placeholder in
            // two-pane mode.
            if (detailsContainer!= null) {
                detailsContainer.setVisibility(View.VISIBLE);
                placeholderView.setVisibility(View.GONE);
            }
        }
        
        // Examples: "Algebra" and "10001" give "Algebra - 10001"; only "10001" gives "10001";
        // neither clears the subtitle with null.
        if(StringUtils.isEmpty(this.subjectName) && StringUtils.isEmpty(zipCode)){
            setSubtitleText(null);
        }else if(StringUtils.isEmpty(this.subjectName))
        {
            setSubtitleText(zipCode);
        }else if(StringUtils.isEmpty(zipCode)){
            setSubtitleText(this.subjectName);
        }else{
            setSubtitleText(this.subjectName +  " - " + zipCode);
        }
    }
}
