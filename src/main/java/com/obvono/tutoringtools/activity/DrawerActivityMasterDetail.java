/*
 * Adds a two-page master/detail mode to DrawerActivity, using a ViewFlipper that slides between
 * the pages. setMasterDetailPages stores the pages and the flipper. handleCrossDrawerNavigation
 * shows the master and refreshUnreadBadge shows the detail; each is guarded by showingMaster,
 * tracks an analytics view, refreshes the bar through openTutorStatsWeb and notifies listeners.
 * openTutorStatsWeb updates the drawer toggle and the current page's title, and hides the list
 * item away from the master. Back on the detail page returns to the master instead of leaving.
 */
package com.obvono.tutoringtools.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.MasterDetailContract;
import unnamed.Page;

public class DrawerActivityMasterDetail extends DrawerActivity implements MasterDetailContract {

    protected void setMasterDetailPages(int viewFlipperResourseId, Page master, Page detail) {
        // -1 means there is no flipper; without one the page switches below do nothing and only
        // the titles are set.
        if (viewFlipperResourseId != -1) {
            viewFlipper = (ViewFlipper) findViewById(viewFlipperResourseId);

            if (viewFlipper != null) {
                // The same in and out animations are used for both showNext and showPrevious.
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
            }
        }

        masterPage = master;
        detailPage = detail;
        // Applies the initial state; showingMaster starts true, so the master title is shown
        // first.
        openTutorStatsWeb();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Kept so openTutorStatsWeb can change its visibility; until the menu is created it is
        // null, and that step is skipped.
        listMenuItem = menu.findItem(R.id.action_list);

        return true;
    }

    private void openProfileIfRequested() {
        // Tells each listener, in list order, that the detail page is now shown.
        for (Listener l: listeners) {
            l.onDetailShown();
        }
    }

    private void startCompanionFlow() {
        // Tells each listener, in list order, that the master page is now shown.
        for (Listener l: listeners) {
            l.onMasterShown();
        }
    }

    public void handleCrossDrawerNavigation() {
        // Acts only while the detail is showing, so repeated calls do not flip twice.
        if (!showingMaster && viewFlipper != null) {
            if (masterPage != null) {
                setAnalyticsScreen(masterPage.getScreen());

                analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(masterPage.getScreen())
                        .setAction(AnalyticsEvent.Action.View)
                        .build());
            }

            showingMaster = true;
            openTutorStatsWeb();
            // With a two-child flipper, showNext and showPrevious each wrap to the other page.
            viewFlipper.showNext();
            startCompanionFlow();
        }
    }

    public void refreshUnreadBadge() {
        if (showingMaster && viewFlipper != null) {
            if (detailPage != null) {
                setAnalyticsScreen(detailPage.getScreen());

                analyticsTracker.track(new AnalyticsEvent.Builder().setScreen(detailPage.getScreen())
                        .setAction(AnalyticsEvent.Action.View)
                        .build());
            }

            showingMaster = false;
            openTutorStatsWeb();
            viewFlipper.showPrevious();
            openProfileIfRequested();
        }
    }

    protected void openTutorStatsWeb() {
        mDrawerToggle.a(showingMaster);

        if (showingMaster && masterPage != null) {
            // A page's literal title text takes precedence over its title resource id.
            if (masterPage.hasTitleText()) {
                setActionBarTitle(masterPage.getTitleText());
            } else {
                setActionBarTitle(masterPage.getTitleResId());
            }
        }

        if (!showingMaster && detailPage != null) {
            if (detailPage.hasTitleText()) {
                setActionBarTitle(detailPage.getTitleText());
            } else {
                setActionBarTitle(detailPage.getTitleResId());
            }
        }

        // When menuToggleEnabled is set, the list item is visible only on the master page.
        if (menuToggleEnabled && viewFlipper != null && listMenuItem != null) {
            listMenuItem.setVisible(showingMaster);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the detail page goes to the master; on the master, or without a flipper, the
        // default back handling runs.
        if (!showingMaster && viewFlipper != null) {
            handleCrossDrawerNavigation();
        } else {
            super.onBackPressed();
        }
    }

    protected MenuItem listMenuItem;

    protected Page masterPage;
    protected Page detailPage;

    /**
     * Keeping track of if master list is showing or detail fragment is
     */
    protected boolean showingMaster = true;

    /**
     * Indicates if the list menu item is only shown with the master list
     */
    protected boolean menuToggleEnabled = true;

    // Flips between the master and detail views
    protected ViewFlipper viewFlipper;
    /**
     * Listeners are notified in list order on each page switch.
     */
    private final List<Listener> listeners = new ArrayList<>();
}
