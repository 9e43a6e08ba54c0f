/*
 * Shows the dashboard in the drawer screen, choosing either the full client dashboard or a
 * non-client one from the principal service at creation. The login view model's user is observed
 * from onCreate. Each loaded user hides the progress dialog and then either makes sure the client
 * fragment exists or shows an alert. A launching or new intent flagged with "userStateChanged"
 * triggers one user sync in onResume, and hasProcessedNewIntent makes sure each intent is handled
 * once. Navigation to a tutor profile uses a shared element transition from views that the
 * dashboard fragment exposes.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.common.data.User;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.PendingDocumentToSignActivity;
import com.obvono.tutoringtools.ui.fragment.DashboardNonClientFragment;

import androidx.core.app.ActivityOptionsCompat;
import unnamed.PrincipalService;
import unnamed.DialogUtils;
import unnamed.DashboardFragment;
import javax.inject.Inject;
import androidx.core.util.Pair;
import unnamed.LoginViewModel;
import unnamed.Logger2;
import unnamed.MainNavigator;

public class DashboardDrawerActivity extends DrawerActivity {
    @Inject
    public LoginViewModel loginViewModel;
    @Inject
    public PrincipalService principalService;

    /**
     * Null when the principal was not a client at creation, until setupClientDashboard creates it
     * for a loaded client user.
     */
    private DashboardFragment dashboardFragment;
    /**
     * False means the current intent has not been checked yet. onNewIntent resets it and onResume
     * sets it.
     */
    private boolean hasProcessedNewIntent = false;

    /**
     * When true, the next loaded non-null user also triggers a data refresh. The flag is cleared
     * first, so that refresh happens once.
     */
    private boolean followingUserEstablishRefreshData = false;

    /**
     * Called by the LiveData observer on each user emission. A null user means the user could not
     * be loaded, so an alert is shown instead of the dashboard.
     */
    private void onUserLoaded(User user) {
        hideProgressDialog();
        if (user != null) {
            setupClientDashboard(user);
            if (followingUserEstablishRefreshData) {
                followingUserEstablishRefreshData = false;
                dashboardFragment.refreshData();
            }
        } else {
            DialogUtils
                    .showAlertDialogWithOption(this, getString(R.string.title_dashboard), getString(R.string.could_not_load_user), false);
        }
    }

    @Override
    public void launchNavTarget(MainNavigator.Destination target, Bundle extras, Integer requestCode) {
        // Pending documents and tutor profiles are started here. Every other destination falls
        // back to the base class, as does a tutor profile when there is no fragment or no
        // transition view.
        if (target == MainNavigator.Destination.PendingDocument) {
            // Pending Document
            Intent intent = newIntent(this, PendingDocumentToSignActivity.class, extras, requestCode);
            startActivity(intent);
        } else if (target == MainNavigator.Destination.TutorProfile) {
            // TutorDetail with a shared element transition
            if (dashboardFragment != null) {
                Intent intent = newIntent(this, TutorDetailActivity.class, extras, requestCode);
                View transitionView = dashboardFragment.getTransitionView();
                View transitionNameView = dashboardFragment.getTransitionNameView();
                if (transitionView != null) {
                    // The two pairs tie the fragment's image and name views to transition names
                    // from resources. The detail screen must use the same names for those elements
                    // to animate between the screens.
                    Bundle b = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(this,
                                    Pair.create(transitionView, getString(R.string.trans_tutor_image)),
                                    Pair.create(transitionNameView, getString(R.string.trans_tutor_name)))
                            .toBundle();
                    startActivity(intent, b);
                } else {
                    super.launchNavTarget(target, extras, requestCode);
                }
            } else {
                super.launchNavTarget(target, extras, requestCode);
            }
        } else {
            super.launchNavTarget(target, extras, requestCode);
        }
    }

    public final void setupClientDashboard(User user) {
        // Non-client users leave the current fragment in place. For clients an existing fragment
        // is reused, so repeated user loads don't stack new fragments.
        if (user.getIsClient()) {

            if (dashboardFragment == null) {
                Logger2.debug("Create new DashboardFragment");
                dashboardFragment = new DashboardFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment, dashboardFragment).commit();
            }
            setupDrawer(DrawerDestination.Dashboard);
        }
    }

    @Override
    public void navigateTo(MainNavigator.Destination target, Bundle extras) {
        launchNavTarget(target, extras, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.Dashboard);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);
        TutoringToolsApplication.getAppComponent().inject(this);
        setupDrawer(DrawerDestination.Dashboard);
        setupCustomActionBar();
        setLastTitleIcon("dashboard.svg");
        setTitleFromResource(R.string.title_dashboard);
        // Clients get the full dashboard, everyone else the non-client one
        if (principalService.isClient()) {
            dashboardFragment = new DashboardFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, dashboardFragment).commit();
        } else {
            DashboardNonClientFragment nonClientFragment = new DashboardNonClientFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, nonClientFragment).commit();
        }

        // Observing with this activity as the lifecycle owner delivers users only while it is
        // active, and observation stops when it is destroyed.
        loginViewModel.getUser().observe(this, this::onUserLoaded);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (principalService.isClient() && menu.findItem(R.id.action_refresh) == null) {
            getMenuInflater().inflate(R.menu.menu_refresh, menu);
        } else if (!principalService.isClient()) {
            getMenuInflater().inflate(R.menu.menu_about_only, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // the new intent is handled in onResume
        hasProcessedNewIntent = false;
        // setIntent makes the new intent the one that onResume reads through getIntent.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            analyticsService.trackEvent(new AnalyticsEventBuilder()
                    .category(AnalyticsCategory.Dashboard)
                    .action(Action.Refresh)
                    .flow(AnalyticsFlow.Menu)
                    .build());
            runWithNetworkCheck(this::refreshDashboard);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handle each intent only once.
        if (!hasProcessedNewIntent) {
            Intent intent = getIntent();
            hasProcessedNewIntent = true;
            // Example: an intent with userStateChanged=true shows the sync progress dialog and
            // calls syncUser. The resulting user arrives in onUserLoaded, which hides that dialog.
            if (intent.getBooleanExtra("userStateChanged", false)) {
                showProgressDialog(R.string.progress_sync_user);
                loginViewModel.syncUser(); // sync user
            }
        }
    }

    /**
     * Refresh the dashboard data.
     */
    private void refreshDashboard() {
        dashboardFragment.refreshData();
    }

}
