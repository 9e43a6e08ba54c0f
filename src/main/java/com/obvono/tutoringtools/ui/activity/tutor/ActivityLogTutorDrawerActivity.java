/*
 * Shows a tutor's activity log as a list pane and a detail pane, loading the data through a chain
 * of bus events. onCreate and loadTutorPeriods request the tutor periods. The periods handler
 * passes them to the list fragment and asks for the ledgers of selectedPeriodId. The ledgers
 * handler stores those ledgers and asks for sessions, and the sessions handler fills the list and
 * hides the progress dialog. selectedPeriodId is the state shared along the chain:
 * loadPeriodLedgers sets it and a ResetPeriodEvent puts it back to 0. Choosing a session hands the
 * stored ledgers to the detail fragment and switches to the detail pane.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutoringSession;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.DrawerActivity;
import com.obvono.tutoringtools.ui.activity.DrawerActivityMasterDetail;
import com.obvono.tutoringtools.ui.activity.MainActivity;
import com.obvono.tutoringtools.ui.dialog.DisbursementAdjustmentDialog;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogDetailsTutorFragment;
import com.obvono.tutoringtools.ui.fragment.tutor.ActivityLogListTutorFragment;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppInfo;
import unnamed.BaseEvent;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Inject;
import unnamed.MasterDetailPageInfo;
import unnamed.TutorMeService;

public class ActivityLogTutorDrawerActivity extends DrawerActivityMasterDetail {

  public static final String PARAM_SESSION_ID = "sessionId";

  public static final String TRANS_KEY_AMOUNT = "amount";
  public static final String TRANS_KEY_DATE = "date";
  public static final String TRANS_KEY_STUDENT = "student";
  public static final String TRANS_KEY_DURATION = "duration";
  public static final String TRANS_KEY_SUBJECTS = "subjects";

  /**
   * Fragment tag under which the disbursement adjustment dialog is shown.
   */
  private static final String DIALOG_DISBURSEMENT = "distributionAdjustment";

  /**
   * Period whose ledgers and sessions the chain loads. The starting value 0 sends loaded ledgers
   * into currentPeriodLedgers instead of tutorLedgers.
   */
  private long selectedPeriodId;
  /**
   * Ledgers loaded while selectedPeriodId was 0. They are kept when another period is selected
   * later, so the details pane can receive both lists.
   */
  private List<TutorLedger> currentPeriodLedgers;
  /**
   * Ledgers of a nonzero selected period. Set back to null each time period 0 is loaded again.
   */
  private List<TutorLedger> tutorLedgers;
  private ActivityLogListTutorFragment activityLogListTutorFragment;
  private ActivityLogDetailsTutorFragment activityLogDetailsTutorFragment;

  @Inject
  public TutorMeService tutorMeService;

  @Inject
  public EventBus eventBus;

  public ActivityLogTutorDrawerActivity() {

    selectedPeriodId = 0L;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.ActivityLog);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_drawer_master_detail_flipper_always);

    ButterKnife.bind(this);

    if (AppInfo.getCurrentUser() == null) {

      finish();
    }

    // Injection has to happen before the tutorMeService call at the end of onCreate, which reads
    // the injected field.
    TutoringToolsApplication.getAppComponent().inject(this);

    setupDrawer(DrawerActivity.DrawerDestination.ActivityLog);
    setupCustomActionBar();

    setLastTitleIcon("activity_log.svg");
    setTitleFromResource(R.string.title_activity_log);
    setMasterDetailInfo(R.id.fragment_view_flipper, new MasterDetailPageInfo(R.string.title_activity_log, AnalyticsEvent.AnalyticsCategory.ActivityLog),
        new MasterDetailPageInfo(R.string.title_activity_details, AnalyticsEvent.AnalyticsCategory.TutorActivityDetails));

    // Intent extras, when present, become the arguments of both fragments, so each sees the same
    // launch parameters.
    final Bundle bundle;
    if (getIntent() == null) {

      bundle = null;
    } else {

      bundle = getIntent().getExtras();
    }

    activityLogDetailsTutorFragment = new ActivityLogDetailsTutorFragment();
    activityLogListTutorFragment = new ActivityLogListTutorFragment();
    // Only set the fragment arguments if bundle is non null.
    if (bundle != null) {

      activityLogDetailsTutorFragment.setArguments(bundle);
      activityLogListTutorFragment.setArguments(bundle);
    }

    // Both panes are filled in one transaction.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.master_fragment, activityLogListTutorFragment)
        .replace(R.id.detail_fragment, activityLogDetailsTutorFragment)
        .commit();

    // DrawerActivity's onCreate has registered this screen on the bus already, before the first
    // request, so the periods-loaded event cannot arrive with no subscriber.
    // The dialog stays up through the periods, ledgers and sessions chain, and is hidden only when
    // sessions load or an error arrives.
    showProgressDialog(R.string.progress_loading);
    tutorMeService.requestTutorPeriods(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.menu_refresh, menu);
    return true;
  }

  @Override
  public void onDestroy() {

    // Unregisters before super.onDestroy, so bus events stop reaching this activity before
    // teardown continues.
    eventBus.unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorMeService.TutorPeriodsLoadedEvent event) {

    // The chain continues only when isFor(this) is true. Ledgers are then requested for
    // selectedPeriodId, so a refresh reloads the period already selected instead of going back to
    // 0.
    if (event.isFor(this)) {

      activityLogListTutorFragment.onPeriodsLoaded(event.tutorPeriodList);
      tutorMeService.loadLedgers(this, selectedPeriodId);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {


    if (item.getItemId() == R.id.action_refresh) {

      analyticsService.trackEvent(new AnalyticsEvent.AnalyticsEventBuilder()
          .setCategory(AnalyticsEvent.AnalyticsCategory.ActivityLog)
          .setAction(AnalyticsEvent.Action.Refresh)
          .setFlow(AnalyticsEvent.AnalyticsFlow.Pull)
          .build());

      // Refresh goes through runWithNetworkCheck and, unlike ResetPeriodEvent, keeps
      // selectedPeriodId.
      runWithNetworkCheck(() -> refreshTutorData());
      return true;

    } else {

      return super.onOptionsItemSelected(item);
    }
  }

  private void refreshTutorData() {

    loadTutorPeriods();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorMeService.LedgersResult event) {

    if (event.isFor(this)) {

      activityLogListTutorFragment.onLedgersLoaded(event.tutorLedgersResponse);

      // Example: the first load with selectedPeriodId 0 puts the list in currentPeriodLedgers and
      // clears tutorLedgers. After loadPeriodLedgers(7), the next result goes to tutorLedgers,
      // while currentPeriodLedgers keeps the period-0 list.
      if (selectedPeriodId == 0L) {
        currentPeriodLedgers = event.tutorLedgersResponse.getTutorLedgers();
        tutorLedgers = null;
      } else {
        tutorLedgers = event.tutorLedgersResponse.getTutorLedgers();
      }

      // Sessions are requested for the same period as the ledgers, so both lists handed to the
      // list fragment belong to one period.
      tutorMeService.loadSessions(this, selectedPeriodId);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorMeService.SessionsListResult event) {

    if (event.isFor(this)) {

      activityLogListTutorFragment.onSessionsLoaded(event.tutoringSessionList);
      // This is the last step of the chain, so the progress dialog shown when loading began is
      // hidden here.
      hideProgressDialog();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TutorMeService.TutorError error) {

    if (error.isFor(this)) {

      // Any error ends the chain. The dialog is therefore hidden first, before either the
      // unauthorized handler or an alert with the error message appears.
      hideProgressDialog();
      if (error.isUnauthorized()) {

        MainActivity.showUnauthorizedError(this);
      } else {

        DialogUtils.showAlertDialogWithOption(this, getString(R.string.title_activity_log), error.message, true);
      }
    }
  }

  /**
   * Goes back to the list pane without reloading. ResetPeriodEvent does the same and also reloads.
   */
  public void resetDetailPane() {

    showMaster();
  }

  /**
   * There is no isFor check: every ResetPeriodEvent on the bus returns this screen to period 0,
   * shows the list and reloads from the periods step.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ResetPeriodEvent event) {

    selectedPeriodId = 0L;
    showMaster();
    loadTutorPeriods();
  }

  /**
   * Full reload: periods first, then the ledgers and sessions of selectedPeriodId through the
   * event handlers.
   */
  public void loadTutorPeriods() {

    showProgressDialog(R.string.progress_loading);
    tutorMeService.requestTutorPeriods(this);
  }

  /**
   * Starts the chain at the ledgers step. selectedPeriodId is set first so the ledgers and
   * sessions handlers store and request by the new period.
   */
  public void loadPeriodLedgers(long periodId) {

    showProgressDialog(R.string.progress_loading);
    selectedPeriodId = periodId;
    tutorMeService.loadLedgers(this, periodId);
  }

  public void showDisbursementAdjustment(TutorLedger ledger, Map<String, View> sharedElements){

    DisbursementAdjustmentDialog dialog = new DisbursementAdjustmentDialog();
    dialog.setTutorLedger(ledger);
    dialog.show(getSupportFragmentManager(), DIALOG_DISBURSEMENT);
  }

  public void showSessionDetails(TutoringSession tutoringSession, Map<String, View> sharedElements) {

    // Both stored ledger lists are handed over. tutorLedgers is null if the latest ledgers result
    // was for period 0, or if no other period has been loaded yet.
    activityLogDetailsTutorFragment.setSessionData(tutoringSession, currentPeriodLedgers, tutorLedgers);
    showDetail();
  }

  /**
   * Bus event with no fields. Posting it resets this screen to period 0; see its handler.
   */
  public static class ResetPeriodEvent extends BaseEvent {

  }
}
