package com.obvono.tutoringtools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.dialog.DisbursementAdjustmentDialog;
import com.obvono.tutoringtools.fragment.ActivityLogDetailsTutorFragment;
import com.obvono.tutoringtools.fragment.ActivityLogListTutorFragment;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountStore;
import unnamed.AnalyticsEvent;
import unnamed.BaseEvent;
import unnamed.BusRegistrar;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.Disbursement;
import unnamed.FragmentManager;
import unnamed.MasterDetailPage;
import unnamed.SessionSource;
import unnamed.SettingsSaveManager;

/**
 * Tutor activity log in master/detail form. Each load is chained through the bus: courses, then
 * disbursements, then sessions. Each event starts the next step.
 */
public class ActivityLogTutorDrawerActivity
        extends
            DrawerActivityMasterDetail
        implements
            CallRequester {

    /**
     * The list fragment.
     */
    private ActivityLogListTutorFragment listFragment;

    /**
     * The details and adjust fragment.
     */
    private ActivityLogDetailsTutorFragment detailsFragment;

    /**
     * The distributions for the currently loaded session.
     */
    private List<Disbursement> distributions;

    /**
     * The adjustments for the currently loaded session.
     */
    private List<Disbursement> adjustments;

    /**
     * Filled by inject in onCreate and null before it.
     */
    public SettingsSaveManager presenter;

    public BusRegistrar busRegistrar;

    /**
     * The ID of the session current selected. Zero if none.
     */
    private long selectedId = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setAnalyticsScreen(AnalyticsEvent.Screen.ActivityLog);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer_details);
        ButterKnife.bind(this);
        if (AccountStore.getCurrentAccount() == null) {
            finish();
        }
        // Must run before busRegistrar and presenter are used further down.
        TutoringToolsApplication.getComponent().inject(this);
        setupDrawer(NavigationTarget.ActivityLog);
        prepareToolbar();
        setToolbarIcon("activity_log.svg");
        setToolbarTitle(R.string.activity_log);
        // Pages are listed in the order list, then details.
        setMasterDetailPages(2131362390,
                new MasterDetailPage(R.string.activity_log, AnalyticsEvent.Screen.ActivityLog),
                new MasterDetailPage(R.string.session_details, AnalyticsEvent.Screen.TutorActivityDetails));

        // Pass the intent extras on to both fragments
        final Bundle args;
        // Tolerates a missing intent. Without extras, both fragments keep no arguments.
        args = (getIntent() == null) ? null : getIntent().getExtras();
        detailsFragment = new ActivityLogDetailsTutorFragment();
        listFragment = new ActivityLogListTutorFragment();
        if (args != null) {
            detailsFragment.setArguments(args);
            listFragment.setArguments(args);
        }
        final FragmentManager fm = getSupportFragmentManager();
        // Both panes are replaced in a single transaction, so they appear together.
        fm.beginTransaction().replace(
                2131362563, listFragment).replace(
                2131362245, detailsFragment).commit();
        // Registered before the first load so the CoursesLoadedEvent is not missed. Paired with
        // unregister in onDestroy.
        busRegistrar.register(this);

        // The spinner stays until a SessionsLoadedEvent or ContactSaveFailedEvent hides it.
        showLoading(R.string.loading);

        presenter.loadCourses(this);
    }

    @Override
    public void onDestroy() {
        busRegistrar.unregister(this);
        super.onDestroy();
    }

    // region Activity menu events

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drawer_options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {

            // Reload the activity log
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.ActivityLog)
                    .action(AnalyticsEvent.Action.Refresh).activate(AnalyticsEvent.Activate.Pull).build());
            runAction(new Runnable() {
                @Override
                public void run() {
                    // Restarts the whole chain from courses. selectedId keeps its value.
                    openProfileIfRequested();
                }
            });
            return true;
        } else {
            // Let superclass handle the event
            return super.onOptionsItemSelected(item);
        }
    }

    // endregion

    // region Details requests

    /**
     * Reload the activity log from the start.
     */
    public void openProfileIfRequested() {
        // Keeps the current selectedId. After a selection, a reload therefore fetches adjustments
        // for it. ActivityLogResetEvent clears the ID first.
        showLoading(R.string.loading);
        presenter.loadCourses(this);
    }

    @Override
    public void selectId(final long newId) {

        // Show loading and mark selected ID
        showLoading(R.string.loading);
        // Skips the course load. The DisbursementsLoadedEvent stores the result as adjustments
        // because the ID is nonzero.
        selectedId = newId;

        // Open details
        presenter.loadDisbursements(this, newId);
    }

    @Override
    public void onDetailsSelected(final SessionSource source,
            final Map<String, View> animatePairs) {
        // Show the distributions and adjustments
        detailsFragment.showDetails(source, distributions, adjustments);
        refreshUnreadBadge();
    }

    // endregion

    // region Adjustment requests

    @Override
    public void showAdjustmentDialog(final Disbursement credit,
            final Map<String, View> animatePairs) {
        final DisbursementAdjustmentDialog dialog;
        dialog = new DisbursementAdjustmentDialog();
        dialog.setCredit(credit);
        dialog.show(getSupportFragmentManager(), "distributionAdjustment");
    }

    // endregion

    // region Drawer open requests

    @Override
    public void onDrawerOpenRequested() {
        handleCrossDrawerNavigation();
    }

    // endregion

    // region Details result/error catchers

    /**
     * Called when courses have been loaded.
     *
     * @param event
     *            Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingsSaveManager.CoursesLoadedEvent event) {
        // isFor drops events raised for other requesters on the shared bus.
        if (event.isFor(this)) {

            listFragment.onCoursesLoaded(event.data);

            // With courses known, load the distributions
            presenter.loadDisbursements(this, selectedId);
        }
    }

    /**
     * Called when distributions have been loaded.
     *
     * @param event
     *            Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingsSaveManager.DisbursementsLoadedEvent event) {
        if (event.isFor(this)) {

            // The list fragment sees every disbursement load, whether it holds distributions or
            // adjustments.
            listFragment.onDisbursementsLoaded(event.data);

            // Without a selection these are distributions, otherwise adjustments
            if (selectedId == 0) {
                distributions = event.data.getDisbursements();
                adjustments = null;
            } else {
                adjustments = event.data.getDisbursements();
            }
            // Sessions load last, and their event ends the chain.
            presenter.loadSessions(this, selectedId);
        }
    }

    /**
     * Called when sessions have been loaded.
     *
     * @param event
     *            Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingsSaveManager.SessionsLoadedEvent event) {
        if (event.isFor(this)) {

            listFragment.onSessionsLoaded(event.data);

            // Hide the loading spinner
            hideLoading();
        }
    }

    /**
     * Called when loading fails.
     *
     * @param event
     *            Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingsSaveManager.ContactSaveFailedEvent event) {
        if (event.isFor(this)) {

            // Hide the loading spinner
            hideLoading();

            // Relaunch or show the error
            if (event.requiresRelaunch()) {
                // A relaunch goes through MainActivity instead of showing the message here.
                MainActivity.finishSyncAndRelaunch(busRegistrar, this, event.message);
            } else {
                DialogUtils.showMessage(this, getString(R.string.activity_log),
                        event.message, true);
            }
        }
    }

    /**
     * Called when the activity log should be reset.
     *
     * @param event
     *            Event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ActivityLogResetEvent event) {
        // The selection is cleared before reloading, so the disbursements come back as
        // distributions.
        selectedId = 0;
        handleCrossDrawerNavigation();
        openProfileIfRequested();
    }

    /**
     * Carries no data. Posting it resets the log to its unselected state.
     */
    public static class ActivityLogResetEvent extends BaseEvent {
    }

    // endregion
}
