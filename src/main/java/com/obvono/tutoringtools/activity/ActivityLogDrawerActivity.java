/*
 * Drawer screen that hosts the activity log list. onCreate records the analytics screen, inflates
 * the drawer layout, sets up the drawer and toolbar, and places an ActivityLogListFragment
 * carrying the intent's extras into the drawer container. The refresh menu item tracks an
 * analytics event and reloads that fragment through runAction; other items fall through to the
 * superclass.
 */
package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.fragment.ActivityLogListFragment;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.FragmentManager;

public class ActivityLogDrawerActivity extends DrawerActivity {

    /**
     * The list fragment.
     */
    private ActivityLogListFragment listFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so the screen is set before the base class does its own
        // setup.
        setAnalyticsScreen(AnalyticsEvent.Screen.ActivityLog);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);
        // With no current account the activity is asked to finish, but the rest of this method
        // still runs.
        if (AccountStore.getCurrentAccount() == null) {
            finish();
        }
        setupDrawer(NavigationTarget.ActivityLog);
        prepareToolbar();
        setToolbarIcon("activity_log.svg");
        setToolbarTitle(R.string.activity_log);

        // Pass the intent extras on to the list fragment
        final FragmentManager fm = getSupportFragmentManager();
        listFragment = new ActivityLogListFragment();
        // The fragment gets the same extras the activity was launched with.
        listFragment.setArguments(getIntent().getExtras());

        fm.beginTransaction().replace(
                R.id.drawer_container, listFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drawer_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {

            // Refresh list
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.ActivityLog)
                    .action(AnalyticsEvent.Action.Refresh).activate(AnalyticsEvent.Activate.Menu).build());
            runAction(new Runnable() {
                @Override
                public void run() {
                    // listFragment is assigned only in onCreate, so this check covers a refresh
                    // that runs while it is still null.
                    if (listFragment != null) {
                        listFragment.reload();
                    }
                }
            });
            return true;
        } else {
            // Let superclass handle the event
            return super.onOptionsItemSelected(item);
        }
    }
}
