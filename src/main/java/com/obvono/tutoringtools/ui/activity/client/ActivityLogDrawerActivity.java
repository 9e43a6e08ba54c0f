/*
 * Hosts the activity log list inside the shared navigation drawer screen. onCreate sets up the
 * drawer, action bar and title, then creates a new log fragment. That fragment takes the launching
 * intent's extras as its arguments and is placed in the fragment container. The refresh menu item
 * logs an analytics event and, through the network check inherited from the drawer base class,
 * asks that same fragment to reload.
 */
package com.obvono.tutoringtools.ui.activity.client;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent.Action;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsCategory;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsEventBuilder;
import com.obvono.common.analytics.AnalyticsEvent.AnalyticsFlow;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;

import unnamed.AppInfo;
import unnamed.ActivityLogFragment;

public class ActivityLogDrawerActivity extends DrawerActivity {

    /**
     * Key for a launch extra. The whole extras bundle is handed to the fragment as its arguments,
     * so this key reaches it there.
     */
    public static final String PARAM_SESSION_ID = "sessionId";
    
    private ActivityLogFragment activityLogListFragment;

    /**
     * The null check guards a refresh that arrives before onCreate has created the fragment.
     */
    private void refreshActivityLog() {
        if (activityLogListFragment != null) {
            activityLogListFragment.reload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsCategory.ActivityLog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);
        // finish() only asks the system to close the activity. onCreate carries on and still
        // builds the drawer and the fragment.
        if (AppInfo.getInstance() == null) {
            finish();
        }
        setupDrawer(DrawerDestination.ActivityLog);
        setupCustomActionBar();
        setLastTitleIcon("activity_log.svg");
        setTitleFromResource(R.string.title_activity_log);
        // create and load fragment
        FragmentManager fm = getSupportFragmentManager();
        activityLogListFragment = new ActivityLogFragment();
        activityLogListFragment.setArguments(getIntent().getExtras());
        fm.beginTransaction().replace(R.id.fragment, activityLogListFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the refresh item as handled; every other item goes to the base
        // class.
        if (item.getItemId() == R.id.action_refresh) {
            analyticsService
                    .trackEvent(new AnalyticsEventBuilder()
                            .category(AnalyticsCategory.ActivityLog)
                            .action(Action.Refresh)
                            .flow(AnalyticsFlow.Menu)
                            .build());
            runWithNetworkCheck(this::refreshActivityLog);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
