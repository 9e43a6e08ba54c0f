/*
 * Shows a client's activity log as a pull-to-refresh list with an expandable balance header.
 * Loading runs as a chain of bus events, starting when onCreateView loads the balance repository.
 * A CurrentClientResponseEvent for this fragment stores the client and calls reload. The client
 * loader's success makes the client selector load rows, and the Loaded event fills the adapter and
 * stops listening to the repository. Balance updates rebuild the header adapter and, the first
 * time, select any session named in the arguments; failures go to handleResponse, and a session
 * rating update triggers another reload.
 */
package com.obvono.tutoringtools.fragment;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.control.ListViewAutoExpand;
import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.BalanceInfoAdapter;
import com.obvono.tutoringtools.dialog.PurchasedHoursDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityAdapter;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Action;
import unnamed.AnalyticsEvent.Activate;
import unnamed.AnalyticsEvent.Screen;
import unnamed.BalanceItem;
import unnamed.BalanceMapper;
import unnamed.BalanceRecord;
import unnamed.BalanceRepository;
import unnamed.BaseFragment;
import unnamed.BundleArgs;
import unnamed.CallRequester;
import unnamed.Client;
import unnamed.ClientRequest;
import unnamed.ClientRow;
import unnamed.ClientSelector;
import unnamed.CreditEntry;
import unnamed.DateFormats;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.ExpandAnimator;
import unnamed.FragmentManager;
import unnamed.ListItemAnimator;
import unnamed.Logger;
import unnamed.ProfileMapper;
import unnamed.RequestResult;

public class ActivityLogListFragment extends BaseFragment implements ActivityAdapter.Listener, CallRequester {
    @BindView(2131362800)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(2131362795)
    RecyclerView recyclerView;

    @Inject
    public BalanceRepository repository;
    @Inject
    public ClientSelector clientSelector;
    @Inject
    public ClientRequest<Client> clientLoader;
    @Inject
    public EventBus eventBus;

    /**
     * Row adapter created in onCreateView over the items list; the Loaded event later replaces its
     * rows.
     */
    private ActivityAdapter adapter;
    /**
     * Null until the first expand toggle supplies the list; balance updates attach their adapter
     * to it only once it exists.
     */
    private ListViewAutoExpand expandableList;
    /**
     * Created on the first non-empty balance update and refilled by later ones; null before that.
     */
    private BalanceInfoAdapter balanceAdapter;
    private List<ClientRow> items = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Flipped on every toggle; it decides the arrow rotation and whether the list expands or
     * collapses.
     */
    private boolean isExpanded = false;
    /**
     * Set only by a CurrentClientResponseEvent meant for this fragment, and kept on the instance
     * across view recreation.
     */
    private Client currentClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_activity_log, container, false);
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(Screen.ActivityLog)
                        .action(Action.Refresh)
                        .activate(Activate.Pull)
                        .build());
                reload();
            }
        });

        // Injection must come before registerBus and the repository call below, since both use
        // injected fields.
        TutoringToolsApplication.getComponent().inject(this);
        // On first creation currentClient is still null, which gives an empty string; a client
        // kept from an earlier view is used if present.
        String startDate = currentClient != null ? ProfileMapper.toName(currentClient) : "";
        adapter = new ActivityAdapter(getContext(), items, startDate, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);

        registerBus();
        showProgress(R.string.loading);
        // The progress started above is hidden by the balance update handler or the failure
        // handlers.
        repository.load(this, true, false, false, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        unregisterBus();
        super.onDestroyView();
    }

    /**
     * Shared by the selector and loader failure events, and does nothing once the fragment is
     * detached. Otherwise it stops both spinners. It then relaunches through MainActivity with the
     * event message if the event reports success, or shows that message in an error dialog.
     */
    private void handleResponse(RequestResult event) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        hideProgress();
        if (event.isSuccess()) {
            MainActivity.finishSyncAndRelaunch(eventBus, activity, event.message);
        } else {
            DialogUtils.showErrorDialog(getActivity(), getString(R.string.error), event.message, true);
        }
    }

    private void registerBus() {
        eventBus.register(this);
    }

    private void unregisterBus() {
        eventBus.unregister(this);
    }

    public void reload() {
        showProgress(R.string.loading);
        // Loading with null arguments and then refreshing leads to a ClientRequest success or
        // failure, matched below by isFor(clientLoader).
        clientLoader.load(null, null);
        clientLoader.refresh();
    }

    /**
     * Forcing the full size lets the list measure all its rows, which gives the target height for
     * the expand animation; the flag is cleared again afterwards.
     */
    private int measureListHeight() {
        expandableList.setForceSize(true);
        // Zero for both specs is an unspecified measure, so the list reports its natural height.
        expandableList.measure(0, 0);
        int height;
        // Below API 18 the height comes from ExpandAnimator instead of the measured value.
        if (Build.VERSION.SDK_INT < 18) {
            height = ExpandAnimator.measureHeight(expandableList, 100);
        } else {
            height = expandableList.getMeasuredHeight();
        }
        expandableList.setForceSize(false);
        return height;
    }

    /** check if session is passed as parameter, if yes, load it as current */
    private void checkSessionArgument(Bundle args) {
        // Runs once per fragment instance. A value of -1 or 0 counts as no session; any other id
        // is passed to the adapter to select. If the key is present but nothing gets selected, for
        // example with sessionId 0 or an id the adapter cannot find, an invalid-session toast
        // appears. Without the key nothing happens.
        if (sessionArgHandled) {
            return;
        }
        sessionArgHandled = true; // to be executed only once
        boolean hasSessionArg = args.containsKey("sessionId");
        long sessionId = -1;
        boolean success = false;
        if (hasSessionArg) {
            sessionId = BundleArgs.getLong(args, "sessionId", -1);
            if (sessionId != -1 && sessionId != 0) { // get session of given sessionId
                if (adapter != null) {
                    success = adapter.selectSession(sessionId);
                }
            }
        }
        if (!success && hasSessionArg) {
            Toast.makeText(getActivity(), getString(R.string.invalid_session), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An instance field, so it survives view recreation and the argument is handled only on the
     * first balance update.
     */
    private boolean sessionArgHandled = false;

    @Override
    public void onExpandToggle(SvgImageView expandArrow, ListViewAutoExpand expandableList) {
        // Stores the list passed in so later balance updates can attach their adapter to it.
        this.isExpanded = !this.isExpanded;
        this.expandableList = expandableList;
        // Expanding rotates the arrow from 0 to 180 degrees and collapsing from 180 back to 0,
        // over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(expandArrow, "rotation", isExpanded ? 0f : 180f, isExpanded ? 180f : 0f);
        animator.setDuration(200L);
        animator.start();
        analytics.track(new AnalyticsEvent.Builder()
            .screen(Screen.ActivityLog)
            .action(Action.Selected)
            .activate(isExpanded ? Activate.Expand : Activate.Collapse)
            .build());

        // balanceAdapter is null here if no non-empty balance update has arrived yet.
        expandableList.setAdapter(balanceAdapter);
        if (isExpanded) {
            // Expands to the full measured height; collapsing animates to 0.
            ExpandAnimator.expand(expandableList, 200, measureListHeight());
        } else {
            ExpandAnimator.collapse(expandableList, 200, 0);
        }
        adapter.refresh();
    }

    @Override
    public void onItemClick(ClientRow item) {
        CreditEntry entry = item.getEntry();
        FragmentManager fragmentManager = getFragmentManager();
        // Credit entries open the purchased hours dialog. Other entries navigate only when the row
        // has a reference, passing the entry's ledger id, and the host is cast to
        // ActivityNavigator without a check.
        if ("Credit".equals(entry.getType())) {
            PurchasedHoursDialog purchasedHoursDialog = new PurchasedHoursDialog();
            purchasedHoursDialog.setCredit(entry);
            purchasedHoursDialog.show(fragmentManager, "creditDetails");
        } else if (item.getReference() != null) {
            Bundle args = new Bundle();
            args.putLong("clientLedgerId", entry.getLedgerId());
            ((ActivityNavigator) getActivity()).navigate(ActivityNavigator.NavigationTarget.SessionDetails, args);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceRepository.BalanceUpdatedEvent event) {
        List<BalanceRecord> balanceResponse = event.balances;
        // An empty balance list leaves the header adapter untouched, but the spinner, the argument
        // check and the progress are still handled.
        if (getActivity() != null && !balanceResponse.isEmpty()) {
            List<BalanceItem> balanceItems = BalanceMapper.map(event.balances);
            if (balanceAdapter == null) {
                balanceAdapter = new BalanceInfoAdapter(getContext(), R.layout.view_expandable_header_item, balanceItems);
                if (expandableList != null) {
                    expandableList.setAdapter(balanceAdapter);
                }
            } else {
                balanceAdapter.replaceItems(balanceItems);
            }
        }
        swipeRefreshLayout.setRefreshing(false);
        checkSessionArgument(getArguments());
        hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceRepository.CurrentClientResponseEvent event) {
        // Only responses requested by this fragment set the client; reload then fetches the
        // session list.
        if (event.isFor(this)) {
            currentClient = event.client;
            if (currentClient != null && adapter != null) {
                adapter.setSubtitle(DateFormats.formatDate(currentClient.getStartDate()));
            }
            reload(); // reload session list after current client set
        } else { // initiated somewhere else
            Logger.log("skip OnCurrentClientResponseEvent initiated elsewhere");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientSelector.Loaded event) {
        if (event.isFor(this)) {
            // Fills the row adapter, then calls stopListening on the repository for this fragment.
            adapter.setItems(event.items);
            repository.stopListening(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientSelector.Failed event) {
        if (event.isFor(this)) {
            handleResponse(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientRequest.Success<Client> response) {
        // Matched against the loader rather than the fragment. The loaded client goes to the
        // selector with this fragment as requester, which leads to the Loaded or Failed event.
        if (response.isFor(clientLoader)) {
            clientSelector.select(this, response.client);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientRequest.Failure<Client> error) {
        if (error.isFor(clientLoader)) {
            handleResponse(error);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BalanceRepository.SessionRatingUpdatedEvent event) {
        // Every rating update reloads, with no requester check.
        Logger.log("if session rating update has occurred, we should reload activity log");
        reload();
    }
}
