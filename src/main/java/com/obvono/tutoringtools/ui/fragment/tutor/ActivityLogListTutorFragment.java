/*
 * Lists the tutor's activity for one pay period, merging sessions with payment adjustments and
 * disbursements in a single adapter. Loading is done by the host ActivityLogTutorDrawerActivity:
 * this fragment asks it for periods or for a period's ledgers, and results come back through
 * onPeriodsLoaded, onLedgersLoaded and onSessionsLoaded. Those methods share periods,
 * selectedPeriodId and disbursements, so ledgers must be loaded before sessions for disbursements
 * to appear in the list. Clicks on rows, the invoice button and the period chooser are passed on
 * to the host or its navigator. On the first sessions load a "sessionId" argument can open an
 * invoice or a session directly.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.TutorLedger;
import com.obvono.common.data.TutorLedgersResponse;
import com.obvono.common.data.TutorPeriod;
import com.obvono.common.data.TutoringSession;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.tutor.ActivityLogTutorDrawerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PrincipalService;
import unnamed.LedgerSessionEntry;
import unnamed.TutorActivityAdapter;
import javax.inject.Inject;
import unnamed.BusSubscriber;
import unnamed.BaseFragment;
import unnamed.BundleUtils;
import unnamed.MainNavigator;

public class ActivityLogListTutorFragment extends BaseFragment implements TutorActivityAdapter.ActivityLogListener, BusSubscriber {

  @BindView(R.id.recycle_view)
  public RecyclerView recyclerView;

  @BindView(R.id.refresh_layout)
  public SwipeRefreshLayout swipeRefreshLayout;

  @Inject
  public PrincipalService principalService;

  private Unbinder unbinder;
  private TutorActivityAdapter adapter;
  /**
   * Stays null until onPeriodsLoaded; a period's position here is also its popup menu item id.
   */
  private List<TutorPeriod> periods;

  /**
   * Adjustment and disbursement entries from the latest ledger load, kept for onSessionsLoaded to
   * merge in.
   */
  private List<TutorLedger> disbursements = new ArrayList<>();
  /**
   * Zero means no period is selected, and then onLedgersLoaded collects no disbursements.
   */
  private long selectedPeriodId = 0;

  /**
   * Makes the "sessionId" argument act only once, on the first sessions load, and not on later
   * refreshes.
   */
  private boolean autoStartCreateInvoiceChecked = false;

  /**
   * Pull-to-refresh logs the gesture, then hideRefreshing stops the spinner and asks the host to
   * reload periods.
   */
  private void refreshData() {
    analyticsService.sendEvent(
        new AnalyticsEvent.AnalyticsEventBuilder()
            .setCategory(AnalyticsEvent.AnalyticsCategory.ActivityLog)
            .setAction(AnalyticsEvent.Action.Refresh)
            .setFlow(AnalyticsEvent.AnalyticsFlow.Pull).build());

    hideRefreshing();
  }

  /**
   * The item id is the period's index in periods, as set in onPeriodTypeClick; returning false
   * leaves the click unconsumed.
   */
  private boolean onPeriodSelected(MenuItem item) {
    selectPeriod(periods.get(item.getItemId()));
    analyticsService.sendEvent(
        new AnalyticsEvent.AnalyticsEventBuilder()
            .setCategory(AnalyticsEvent.AnalyticsCategory.ActivityLog)
            .setAction(AnalyticsEvent.Action.Selected)
            .setFlow(AnalyticsEvent.AnalyticsFlow.Period)
            .setLabel(AnalyticsEvent.AnalyticsLabel.Value, periods.get(item.getItemId()).getName())
            .build());
    return false;
  }

  /**
   * Returns null when the adapter is missing, has no entries, or holds no session with this id.
   */
  public final TutoringSession findSession(long sessionId) {
    TutoringSession session = null;
    if(adapter != null  && adapter.getSessions() != null) {
      LedgerSessionEntry entry = LedgerSessionEntry.findBySessionId(adapter.getSessions(), sessionId);
      if(entry != null) {
        session = entry.getTutoringSession();
      }
    }
    return session;
  }

  /**
   * Needs the adapter from onCreateView; it records the id, shows the name and asks the host to
   * load that period's ledgers.
   */
  public final void selectPeriod(TutorPeriod period) {
    selectedPeriodId = period.getTutorPeriodId();
    adapter.setPeriod(period.getName());

    if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
      ((ActivityLogTutorDrawerActivity)getActivity()).loadPeriodLedgers(this.selectedPeriodId);
    }
  }

  public final void hideRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
    if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
      ((ActivityLogTutorDrawerActivity)getActivity()).loadTutorPeriods();
    }
  }

  /**
   * Selects the first period without requesting its ledgers; with a null or empty list the
   * previous selection stays.
   */
  public void onPeriodsLoaded(List<TutorPeriod> periods) {
    this.periods = periods;
    if (periods != null && !periods.isEmpty()) {
      selectedPeriodId = (int)periods.get(0).getTutorPeriodId();
      adapter.setPeriod(periods.get(0).getName());
    }

  }

  /**
   * Sums each ledger's duration in seconds and passes the total in hours, so 5400 seconds becomes
   * 1.5; the type names are matched ignoring case.
   */
  public void onLedgersLoaded(final TutorLedgersResponse data) {
    disbursements.clear();

    /** Total seconds for the tutor loaded locally */
    double totalSeconds = 0;

    if(data.getTutorLedgers() != null) {
      for (TutorLedger ledger : data.getTutorLedgers()) {
        totalSeconds += ledger.getDuration();

        //inject any tutor disbursements.
        if(this.selectedPeriodId != 0 && ("PaymentAdjustment".equalsIgnoreCase(ledger.getTutorLedgerableType())
                || "TutorDisbursement".equalsIgnoreCase(ledger.getTutorLedgerableType()))) {
          disbursements.add(ledger);
        }
      }
    }

    adapter.setTotals(data.getTotals(), totalSeconds/3600);
  }

  /**
   * Disbursements go first, then sessions; with null sessions only disbursements are listed.
   */
  public void onSessionsLoaded(List<TutoringSession> sessions) {

    // combine any disbursements to the session list.
    List<LedgerSessionEntry> entries = new ArrayList<>();
    for(TutorLedger disbursement : disbursements) {
      entries.add(new LedgerSessionEntry(disbursement));
    }

    if(sessions != null) {
      for(TutoringSession session : sessions) {
        entries.add(new LedgerSessionEntry(session));
      }
    }

    adapter.setSessions(entries);

    if(!autoStartCreateInvoiceChecked) {
      autoStartCreateInvoiceChecked = true;

      // A missing argument reads as -1 and does nothing, 0 opens invoice creation, and any other
      // id opens that session if it is among the entries just loaded.
      long sessionId = BundleUtils.getLong(getArguments(), "sessionId", -1);
      if (sessionId != -1) {
        if(sessionId == 0) {
          // just show like we clicked create invoice.
          onInvoiceButtonClick(null);
        } else {
          final TutoringSession session = findSession(sessionId);
          if (session != null) {
            onSessionClick(null, session, null);
          }
        }
      }
    }
  }

  @Override
  public void onSessionClick(final View view, TutoringSession tutoringSession, final Map<String, View> viewMap) {
    if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
      ((ActivityLogTutorDrawerActivity)getActivity()).showSessionDetails(tutoringSession, viewMap);
    }
  }

  @Override
  public void onLedgerClick(final View view, TutorLedger tutorLedger, Map<String, View> viewMap) {
    if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
      ((ActivityLogTutorDrawerActivity)getActivity()).showDisbursementAdjustment(tutorLedger, viewMap);
    }
  }

  @Override
  public void onInvoiceButtonClick(View view) {
    // Null arguments open the invoice screen with no session in it.
    if (getActivity() instanceof MainNavigator) {
      ((MainNavigator)getActivity()).navigateTo(MainNavigator.Destination.InvoiceSession, null);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recycler_with_refresh, container, false);
    unbinder = ButterKnife.bind(this, view);

    this.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
    // Injection has to come before the adapter is built, because it reads principalService.
    TutoringToolsApplication.getAppComponent().inject(this);

    adapter = new TutorActivityAdapter(
        this.principalService.getMainPrincipal().isTutor(),
        getContext(),
        this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(adapter);
    return view;
  }

  @Override
  public void onDestroyView() {
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void onPeriodTypeClick(View v) {
    // With ids 0 to n-1 in list order, picking the third item indexes periods at 2.
    PopupMenu popup = new PopupMenu(getContext(), v);

    // Each item id is the position in periods, so onPeriodSelected can index straight back into
    // the list. Nothing is shown if periods have not been loaded yet.
    if (periods == null) {
      return;
    }
    int periodId = 0;
    for (TutorPeriod period : periods) {
      popup.getMenu().add(Menu.NONE, periodId, Menu.NONE, period.getName());
      periodId++;
    }

    popup.setOnMenuItemClickListener(this::onPeriodSelected);
    popup.show(); //showing popup menu
  }
}
