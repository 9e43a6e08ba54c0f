/*
 * Shows a tutor's activity log, with disbursement items and sessions in one list, a period picker
 * and a summary header. The host activity pushes the data in: setPeriods picks the first period,
 * and onSummaryLoaded computes the total and collects disbursement items. onSessionsLoaded then
 * places those items ahead of the sessions. Because onSessionsLoaded reads pendingItems and
 * onSummaryLoaded reads selectedPeriodId, calling periods, then summary, then sessions gives the
 * full list. Clicks and period choices are handed to the host ActivityLogTutorDrawerActivity or to
 * an ActivityNavigator.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.ActivityLogTutorDrawerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ActivityItem;
import unnamed.ActivityNavigator;
import unnamed.ActivityRow;
import unnamed.ActivitySummary;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Action;
import unnamed.AnalyticsEvent.Activate;
import unnamed.AnalyticsEvent.Screen;
import unnamed.BaseFragment;
import unnamed.BundleArgs;
import unnamed.CallRequester;
import unnamed.FeedbackEvents;
import unnamed.ListItemAnimator;
import unnamed.Period;
import unnamed.PeriodPopupMenu;
import unnamed.SessionSource;
import unnamed.TutorActivityAdapter;

public class ActivityLogListTutorFragment extends BaseFragment implements TutorActivityAdapter.Listener, CallRequester {
    @BindView(2131362800)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(2131362795)
    RecyclerView recyclerView;

    /**
     * Supplies the initial data handed to the adapter in onCreateView.
     */
    @Inject
    public FeedbackEvents dataSource;

    private TutorActivityAdapter adapter;
    /**
     * Filled by onSummaryLoaded and read by onSessionsLoaded, which puts these rows first.
     */
    private List<ActivityItem> pendingItems = new ArrayList<>();
    private List<Period> periods;
    /**
     * Zero means no period is selected, which suppresses disbursement items in onSummaryLoaded.
     */
    private long selectedPeriodId = 0;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_activity_log_tutor, container, false);
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(Screen.ActivityLog)
                        .action(Action.Refresh)
                        .activate(Activate.Pull)
                        .build());
                // Pull-to-refresh loads nothing here; it only stops the spinner and reports to the
                // host.
                onRefreshDone();
            }
        });

        TutoringToolsApplication.getComponent().inject(this);
        // The adapter exists only after onCreateView, so setPeriods, onSummaryLoaded and
        // onSessionsLoaded need the view to be created first.
        adapter = new TutorActivityAdapter(dataSource.getData(), getContext(), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private void onRefreshDone() {
        swipeRefreshLayout.setRefreshing(false);
        if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
            ((ActivityLogTutorDrawerActivity) getActivity()).refreshDone();
        }
    }

    public void setPeriods(List<Period> periods) {
        this.periods = periods;
        // A null or empty list is stored, but the previous selection and title stay as they were.
        if (periods != null && !periods.isEmpty()) {
            //take period at the top
            selectedPeriodId = (int) periods.get(0).getId();
            adapter.setTitle(periods.get(0).getLabel());
        }
    }

    public void onSummaryLoaded(ActivitySummary summary) {
        // Every item's amount is summed, not just the kept ones, and the total is divided by 3600
        // for the header: items of 1800 and 5400 give 7200 / 3600 = 2.0. PaymentAdjustment and
        // TutorDisbursement items, matched ignoring case, are kept only while a period is
        // selected.
        double totalAmount = 0;
        pendingItems.clear();
        if (summary.getItems() != null) {
            for (ActivityItem item : summary.getItems()) {
                totalAmount += item.getAmount();
                //add disbursement item only if a period is selected
                if (selectedPeriodId != 0 && ("PaymentAdjustment".equalsIgnoreCase(item.getType())
                        || "TutorDisbursement".equalsIgnoreCase(item.getType()))) {
                    pendingItems.add(item);
                }
            }
        }
        adapter.setSummary(summary.getBalance(), totalAmount / 3600);
    }

    /**
     * Returns null when the adapter or its rows are missing, or when no row has that id.
     */
    private SessionSource findSessionById(long id) {
        if (adapter != null && adapter.getRows() != null) {
            ActivityRow row = ActivityRow.findById(adapter.getRows(), id);
            if (row != null) {
                return row.getSource();
            }
        }
        return null;
    }

    /**
     * Kept per instance so the sessionId argument is acted on only for the first session load.
     */
    private boolean sessionArgHandled = false;

    public void onSessionsLoaded(List<SessionSource> sources) {
        List<ActivityRow> rows = new ArrayList<>();
        //add disbursement items first
        for (ActivityItem item : pendingItems) {
            rows.add(new ActivityRow(item));
        }

        if (sources != null) {
            for (SessionSource source : sources) {
                rows.add(new ActivityRow(source));
            }
        }

        adapter.setRows(rows);
        if (!sessionArgHandled) {
            sessionArgHandled = true;
            // A missing key yields -1 and does nothing, and 0 opens the invoice screen. Any other
            // id opens that session if a row matches, and otherwise does nothing.
            long sessionId = BundleArgs.getLong(getArguments(), "sessionId", -1);
            if (sessionId != -1) {
                if (sessionId == 0) {
                    onInvoiceClicked(null);
                } else {
                    SessionSource source = findSessionById(sessionId);
                    if (source != null) {
                        onSessionClicked(null, source, null);
                    }
                }
            }
        }
    }

    @Override
    public void onPeriodsButtonClicked(View view) {
        // Nothing is shown if periods have not been loaded yet.
        if (periods == null) {
            return;
        }
        PeriodPopupMenu periodPopupMenu = new PeriodPopupMenu(getContext(), view);
        int index = 0;
        for (Period period : periods) {
            // Menu item ids are the list indexes 0 to n-1, which is how the listener maps a
            // selection back to a period.
            periodPopupMenu.getMenu().add(Menu.NONE, index, Menu.NONE, period.getLabel());
            index++;
        }
        periodPopupMenu.setOnItemSelectedListener(new PeriodPopupMenu.OnItemSelectedListener() {
            @Override
            public boolean onItemSelected(MenuItem item) {
                // periods is read when the item is chosen, so the index refers to whichever list
                // setPeriods stored last.
                selectPeriod(periods.get(item.getItemId()));
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(Screen.ActivityLog)
                        .action(Action.Selected)
                        .activate(Activate.Period)
                        .param(AnalyticsEvent.AnalyticsParam.Value, periods.get(item.getItemId()).getLabel())
                        .build());
                return false;
            }
        });
        periodPopupMenu.show();
    }

    private void selectPeriod(Period period) {
        // Updates the title and passes the new id to the host drawer activity; nothing is reloaded
        // here.
        selectedPeriodId = period.getId();
        adapter.setTitle(period.getLabel());
        if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
            ((ActivityLogTutorDrawerActivity) getActivity()).setSelectedPeriod(selectedPeriodId);
        }
    }

    @Override
    public void onSessionClicked(View view, SessionSource session, Map<String, View> views) {
        // Hosts other than ActivityLogTutorDrawerActivity ignore session and activity clicks; the
        // views map is passed through unchanged.
        if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
            ((ActivityLogTutorDrawerActivity) getActivity()).openSession(session, views);
        }
    }

    @Override
    public void onActivityClicked(View view, ActivityItem item, Map<String, View> views) {
        if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
            ((ActivityLogTutorDrawerActivity) getActivity()).openActivity(item, views);
        }
    }

    @Override
    public void onInvoiceClicked(View view) {
        // Navigates with no arguments. This is also reached from onSessionsLoaded, with a null
        // view, when the argument is 0.
        if (getActivity() instanceof ActivityNavigator) {
            ((ActivityNavigator) getActivity()).navigate(ActivityNavigator.NavigationTarget.InvoiceSession, null);
        }
    }
}
