package com.obvono.tutoringtools.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MasterDetailListener;
import unnamed.MasterDetailPageInfo;

public class DrawerActivityMasterDetail extends DrawerActivity {

    public MasterDetailPageInfo masterInfo;
    public MasterDetailPageInfo detailInfo;
    public MenuItem refreshMenuItem;

    public ViewFlipper masterDetailViewFlipper;

    public boolean showingMaster = true;

    public boolean hideRefreshForDetails = true;

    private final List<MasterDetailListener> providesMasterDetailListeners = new ArrayList<>();

    /**
     * The title follows whichever page is showing; if that page's info is null the title is left
     * unchanged.
     */
    public void updateMasterDetailState() {

        // Show the drawer indicator only on the master page
        drawerToggle.setDrawerIndicatorEnabled(showingMaster);

        // Set the appropriate title
        if (showingMaster && masterInfo != null) {
            // A literal title string takes precedence over the resource ID.
            if (masterInfo.hasTitleString())
                setLastTitle(masterInfo.getTitle());
            else
                setTitleFromResource(masterInfo.getTitleResId());
        }
        if (!showingMaster && detailInfo != null) {
            if (detailInfo.hasTitleString())
                setLastTitle(detailInfo.getTitle());
            else
                setTitleFromResource(detailInfo.getTitleResId());
        }

        // Hide the refresh button if it's present
        if (hideRefreshForDetails && masterDetailViewFlipper != null && refreshMenuItem != null)
            refreshMenuItem.setVisible(showingMaster);
    }

    /**
     * Notify all the master detail listening views that we've entered a master page
     */
    public final void notifyMasterShown() {
        for (MasterDetailListener listener : providesMasterDetailListeners) {
            listener.onMasterShown();
        }
    }

    /**
     * Notify all the master detail listening views that we've entered a details page
     */
    public final void notifyDetailShown() {
        for (MasterDetailListener listener : providesMasterDetailListeners) {
            listener.onDetailShown();
        }
    }

    /**
     * Sets the current Master/Detail info
     *
     * @param masterDetailViewFlipperId A view flipper containing master/detail views (-1 if there is none)
     * @param newMasterInfo             An object to store the master info
     * @param newDetailInfo             An object to store the detail info
     */
    public void setMasterDetailInfo(
            int masterDetailViewFlipperId,
            MasterDetailPageInfo newMasterInfo,
            MasterDetailPageInfo newDetailInfo) {

        // -1 means no flipper; the previously found flipper, if any, is then kept.
        if (masterDetailViewFlipperId != -1) {

            masterDetailViewFlipper = findViewById(masterDetailViewFlipperId);

            // If the ViewFlipper exists, add the animations
            if (masterDetailViewFlipper != null) {
                // Fade animations apply to every later showNext/showPrevious.
                masterDetailViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                masterDetailViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            }
        }

        masterInfo = newMasterInfo;
        detailInfo = newDetailInfo;

        // Update the title and menu state
        updateMasterDetailState();
    }

    /**
     * Call this to hide ourselves and show the details view, if applicable
     */
    public void showDetail() {

        // Without a flipper this does nothing, so showingMaster stays true.
        if (showingMaster && masterDetailViewFlipper != null) {

            if (detailInfo != null) {
                // ANALYTICS
                this.setAnalyticsScreen(detailInfo.getAnalyticsCategory());
                analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .setCategory(detailInfo.getAnalyticsCategory())
                        .setAction(AnalyticsEvent.Action.View)
                        .build());
            }

            // The flag changes before the state update so the title and refresh item reflect the
            // detail page.
            showingMaster = false;
            updateMasterDetailState();

            // View flipper is now showing detail
            masterDetailViewFlipper.showPrevious();

            // Let everyone know that we've entered a details page
            notifyDetailShown();
        }
    }

    /**
     * Call this to show ourselves and hide the details view, if applicable
     */
    public void showMaster() {

        // Mirrors showDetail; ignored when already on master or when there is no flipper.
        if (!showingMaster && masterDetailViewFlipper != null) {

            if (masterInfo != null) {
                // ANALYTICS
                this.setAnalyticsScreen(masterInfo.getAnalyticsCategory());
                analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
                        .setCategory(masterInfo.getAnalyticsCategory())
                        .setAction(AnalyticsEvent.Action.View)
                        .build());
            }

            showingMaster = true;
            updateMasterDetailState();

            // View flipper is now showing master
            masterDetailViewFlipper.showNext();

            // Let everyone know that we've entered a master page
            notifyMasterShown();
        }
    }

    @Override
    public void onBackPressed() {

        // Back from a detail page returns to master instead of leaving the activity.
        if (!showingMaster && masterDetailViewFlipper != null) {
            showMaster();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Let the super class build the menu
        super.onCreateOptionsMenu(menu);

        // Null when the inflated menu has no refresh action; updateMasterDetailState checks for
        // that.
        refreshMenuItem = menu.findItem(R.id.action_refresh);

        return true;
    }
}
