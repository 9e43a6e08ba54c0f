/*
 * Shows the client dashboard: a pull-to-refresh list of tutors with an account balance section
 * that opens and closes, plus actions to contact a tutor, order hours, request a tutor and switch
 * to instant tutoring. onCreateView binds views, injects dependencies, builds the tutor adapter,
 * registers on the event bus and asks clientEvents for the client. Replies arrive as bus events on
 * the main thread; they fill the tutor list and the balance adapter, and they can chain the
 * balance request. The flags dataLoaded, needsRefresh and balanceExpanded decide when balances are
 * fetched again. The adapter calls back through TutorListener for balance toggles and tutor
 * actions, and onDestroyView undoes the binding and bus registration.
 */
package com.obvono.tutoringtools.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvono.common.control.ListViewAutoExpand;
import com.obvono.common.control.SvgImageView;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.DrawerActivity;
import com.obvono.tutoringtools.activity.InstantTutoringDrawerActivity;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.adapter.BalanceInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AppPreferences;
import unnamed.BalanceItem;
import unnamed.BalanceMapper;
import unnamed.BalanceRecord;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.Client;
import unnamed.ClientEvents;
import unnamed.ClientState;
import unnamed.DateFormats;
import unnamed.DialogFactory;
import unnamed.DialogUtils;
import unnamed.EventBusRegistry;
import unnamed.ExpandAnimator;
import unnamed.FeedbackEvents;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;
import unnamed.ListItemAnimator;
import unnamed.Logger;
import unnamed.ProgressDisplay;
import unnamed.RemoteConfig;
import unnamed.RequestTutorLink;
import unnamed.StringUtils;
import unnamed.Tutor;
import unnamed.TutorAdapter2;
import unnamed.TutorPhone;
import unnamed.TutorProfileLauncher;

public class DashboardFragment extends BaseFragment implements TutorAdapter2.TutorListener,
        CallRequester {

    private Unbinder unbinder;

    /**
     * Current state of the balance section. onBalanceToggled flips it and saves it to preferences,
     * but the field itself starts false on every new instance.
     */
    private boolean balanceExpanded = false;
    /**
     * Set true by onPause and refreshData and false once balances arrive; together with
     * balanceExpanded or dataLoaded it decides whether balances are fetched again.
     */
    private boolean needsRefresh = true;
    /**
     * Set true when a balance request is sent, not when it returns, so the paths that check it do
     * not send a second request; reloadData clears it.
     */
    private boolean dataLoaded = false;

    /**
     * Replaced as a whole by each TutorsLoadedEvent and pushed to the adapter by refreshTutorList.
     */
    private List<Tutor> tutors = new ArrayList<>();
    private RequestTutorLink requestTutorLink;
    private TutorAdapter2 tutorAdapter;

    /**
     * Supplied by the adapter row through onBalanceToggled and null until the first toggle, which
     * is why the balance event handler checks them.
     */
    private LinearLayout balanceInfoContainer;
    private ListViewAutoExpand balanceInfoList;

    /**
     * Read from dimensions in onCreateView and cast to int as the reveal origin when a tutor photo
     * is opened.
     */
    private float revealX;
    private float revealY;
    /**
     * Views from the last tutor profile tap, exposed through the getters below.
     */
    private View profileImageView;
    private View profileNameView;
    /**
     * Created on the first non-empty balance event and reused afterwards; null means no balance
     * data has arrived yet.
     */
    private BalanceInfoAdapter balanceInfoAdapter;
    /**
     * Copied from the saved expanded preference; when true, the first non-empty balance event
     * opens the section.
     */
    private boolean showBalanceAlerts;
    /**
     * Saved in the instance state bundle so the pending document dialog shows once per fragment,
     * even across recreation, instead of on every resume.
     */
    private boolean tosDialogShown = false;
    private Client currentClient;

    private static final String KEY_TOS_DIALOG_SHOWN = "tosDialogShown";

    /**
     * Contact details of the tutor tapped last. onTutorContactClicked sets them, and callTutor and
     * emailTutor read them, possibly later from the popup menu.
     */
    private String tutorPhone;
    private String tutorEmail;
    /**
     * Set just before the code opens the section on its own, so the next onBalanceToggled skips
     * tracking once and resets the flag.
     */
    private boolean suppressToggleAnalytics = false;

    @BindView
    RecyclerView recyclerView;
    @BindView
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * These public fields are filled by the injection call in onCreateView and are null before it.
     */
    public ClientState clientState;
    public FeedbackEvents sessionManager;

    public RemoteConfig remoteConfig;
    public ClientEvents clientEvents;
    public AppPreferences preferences;
    public ImageLoader clientService;
    public EventBusRegistry eventBusRegistry;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131558584, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        // Must run before the lines below that read remoteConfig, sessionManager, clientService
        // and preferences.
        TutoringToolsApplication.getComponent().inject(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                analyticsTracker.track(new AnalyticsEvent.Builder()
                                .action(AnalyticsEvent.Action.Refresh)
                                .screen(AnalyticsEvent.Screen.Dashboard)
                                .activate(AnalyticsEvent.Activate.Pull)
                        .build());
                refreshData();
            }
        });

        revealX = getResources().getDimension(2131165649);
        revealY = getResources().getDimension(2131165644);

        // May be null; onRequestTutorClicked then does nothing.
        requestTutorLink = remoteConfig.getLink("request_tutor");
        tutorAdapter = new TutorAdapter2(getContext(), clientService, tutors,
                sessionManager.getCurrentUser(), requestTutorLink, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(tutorAdapter);

        showBalanceAlerts = preferences.isBalanceExpanded();

        // Registration comes before the first request, so replies to it find this subscriber on
        // the bus.
        registerEventBus();
        loadDashboardData();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A restored fragment keeps its saved flag; a fresh one starts at false so the dialog may
        // show again.
        if (savedInstanceState != null) {
            Logger.debug("savedInstanceState != null");
            Logger.debug("has key? %s", savedInstanceState.containsKey(KEY_TOS_DIALOG_SHOWN));
            Logger.debug("tosDialogShown? %s", savedInstanceState.getBoolean(KEY_TOS_DIALOG_SHOWN, false));
            tosDialogShown = savedInstanceState.getBoolean(KEY_TOS_DIALOG_SHOWN, false);
        }
        else {
            Logger.debug("savedInstanceState == null, tosDialogShown set to false");
            tosDialogShown = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_TOS_DIALOG_SHOWN, tosDialogShown);
    }

    public View getProfileImageView() {
        return profileImageView;
    }

    public View getProfileNameView() {
        return profileNameView;
    }

    private void handleContactMenuItem(int menuItemId) {
        // 100 and 101 are the order values given to the popup items in onTutorContactClicked; both
        // items share id 0, so the order is what tells them apart.
        switch (menuItemId) {
            case 100:
                callTutor();
                break;
            case 101:
                emailTutor();
                break;
        }
    }

    private void callTutor() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.Dashboard)
                .action(AnalyticsEvent.Action.Contact)
                .activate(AnalyticsEvent.Activate.Call)
                .param(AnalyticsEvent.AnalyticsParam.Type, "Tutor")
                .build());

        // tutorPhone is the trimmed ten-character number chosen in onTutorContactClicked.
        DialogUtils.dial(getContext(), tutorPhone);
    }

    private void emailTutor() {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.Dashboard)
                .action(AnalyticsEvent.Action.Contact)
                .activate(AnalyticsEvent.Activate.Email)
                .param(AnalyticsEvent.AnalyticsParam.Type, "Tutor")
                .build());

        // An ACTION_SENDTO intent with a mailto URI limits the chooser to apps that handle email
        // addresses.
        startActivity(Intent.createChooser(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", tutorEmail, null)),
                getString(2131886596)));
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and leaves the bus, reversing what onCreateView set up.
        unbinder.unbind();
        unregisterEventBus();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks balances stale; the next toggle fetches again only if dataLoaded is also false.
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // tosDialogShown is set right after showing, so the dialog appears at most once while the
        // flag holds.
        if (clientState.isClient() && clientState.hasPendingDocument() && !tosDialogShown) {
            showPendingDocDialog();
            tosDialogShown = true;
        }

        // Only pushes the cached tutors and client date to the adapter; nothing is fetched here.
        refreshTutorList();
    }

    private void registerEventBus() {
        eventBusRegistry.register(this);
    }

    private void unregisterEventBus() {
        eventBusRegistry.unregister(this);
    }

    private void refreshTutorList() {
        if (currentClient != null) {
            tutorAdapter.setClientDate(DateFormats.format(currentClient.getDate()));
        }
        tutorAdapter.setTutors(tutors);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Account balance/working
    ///////////////////////////////////////////////////////////////////////////

    private int measureListHeight() {
        // Force-size is switched on only for this measurement and turned back off before
        // returning.
        balanceInfoList.setForceSize(true);
        // A measure spec of 0 means UNSPECIFIED, so the list measures without a limit from its
        // parent.
        balanceInfoList.measure(0, 0);

        // Below API 18 the height comes from ExpandAnimator.measureHeight with 100 as its second
        // argument; newer versions use the height from the measure pass above.
        int expectedSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                ExpandAnimator.measureHeight(balanceInfoList, 100) : balanceInfoList.getMeasuredHeight();

        balanceInfoList.setForceSize(false);

        Logger.debug("CL: Full height of list view is %d", expectedSize);

        return expectedSize;
    }

    @OnClick
    public void callAccountClicked() {
        // Does nothing unless the host activity implements ProgressDisplay.
        if (getActivity() instanceof ProgressDisplay) {
            ((ProgressDisplay) getActivity()).requestCall(AnalyticsEvent.Screen.Dashboard);
        }
    }

    public void refreshData() {
        showProgress(2131887426);
        clientEvents.requestClient(this, false, false, false, false);

        // When the section is collapsed, no balance request is sent here; the TutorsLoadedEvent
        // handler sends one if dataLoaded is false.
        needsRefresh = true;
        if (balanceExpanded) {
            dataLoaded = true;
            clientEvents.requestBalances(this);
        }
    }

    private void loadDashboardData() {
        showProgress(2131887426);
        clientEvents.requestClient(this, true, false, false, false);

        // onCreateView is the only caller, and balanceExpanded starts false, so this branch runs
        // only when the view is rebuilt on an instance whose section was left open.
        if (needsRefresh && balanceExpanded) {
            dataLoaded = true;
            clientEvents.requestBalances(this);
        }
    }

    private void requestCurrentClient() {
        clientEvents.requestClientDetails(this);
    }

    //Modal used for showing pending documents
    public void showPendingDocDialog() {
        final Activity activity = getActivity();

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(activity);
        builder.setTitle(getString(2131886559));
        // Not cancelable, so the user must press one of the two buttons to close it.
        builder.setMessage(getString(2131887214))
            .setCancelable(false)
            .setNegativeButton(activity.getString(2131886259),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
            .setPositiveButton(activity.getString(2131886340),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // currentClient is set only by a CurrentClientEvent started here, so it
                        // may still be null if onResume shows the dialog before that event
                        // arrives.
                        if (currentClient != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pendingDocName", getString(2131887683));
                            bundle.putString("pendingDocUrl", currentClient.getPendingDocUrl());
                            bundle.putSerializable(
                                    "drawerActivityDisplay",
                                    DrawerActivity.Display.Dashboard);

                            ((ActivityNavigator) getActivity()).navigate(
                                    ActivityNavigator.NavigationTarget.PendingDocument,
                                    bundle);
                        }
                        else {
                            Logger.error("Client null, could not read pending doc url");
                        }
                    }
                });

        builder.create().show();
    }

    ///////////////////////////////////////////////////////////////////////////
    // TutorAdapter2.TutorListener actions
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onBalanceToggled(View view, SvgImageView arrowView, LinearLayout balanceInfoContainer, ListViewAutoExpand balanceInfoList) {
        // Each call flips the state, so the expand and collapse branches below follow the new
        // value.
        balanceExpanded = !balanceExpanded;

        // Saved so that the next fragment starts with showBalanceAlerts set.
        preferences.setBalanceExpanded(balanceExpanded);

        // Kept so the balance event handler and measureListHeight can reach this row's views
        // later.
        this.balanceInfoContainer = balanceInfoContainer;
        this.balanceInfoList = balanceInfoList;

        // Rotates the arrow from 0 to 180 degrees when opening and back to 0 when closing, over
        // 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation",
                balanceExpanded ? 0 : 180, balanceExpanded ? 180 : 0);
        animator.setDuration(200);
        animator.start();

        if (suppressToggleAnalytics) {
            suppressToggleAnalytics = false;
        }
        else {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                            .screen(AnalyticsEvent.Screen.Dashboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .param(AnalyticsEvent.AnalyticsParam.Value, "Account Balance")
                            .activate(balanceExpanded ? AnalyticsEvent.Activate.Expand : AnalyticsEvent.Activate.Collapse)
                            .build());
        }

        // Without an adapter there is nothing to animate, so the container is only shown or
        // hidden; the balance event fills it later.
        if (balanceInfoAdapter == null) {
            if (!dataLoaded) {
                dataLoaded = true;
                clientEvents.requestBalances(this);
            }

            balanceInfoContainer.setVisibility(balanceExpanded ? View.VISIBLE : View.GONE);
        }
        else {
            // The list may belong to a new row view, so the existing adapter is attached again
            // before measuring.
            balanceInfoList.setAdapter(balanceInfoAdapter);

            if (needsRefresh && !dataLoaded) {
                dataLoaded = true;
                clientEvents.requestBalances(this);
            }

            if (balanceExpanded) {
                // Expands over 200 ms to the full measured height; collapsing animates down to
                // height 0.
                ExpandAnimator.expand(balanceInfoList, 200, measureListHeight());
            }
            else {
                ExpandAnimator.collapse(balanceInfoList, 200, 0);
            }
        }

        tutorAdapter.notifyBalanceToggled();
    }

    @Override
    public void onTutorImageClicked(View view, Tutor tutor) {
        TutorProfileLauncher.launch(getActivity(),
                (int) revealX, (int) revealY, view, tutor.getPhotoUrl());
    }

    @Override
    public void onTutorProfileClicked(View image, Tutor tutor, ImageView transitionImage, TextView transitionText) {
        if (getActivity() instanceof ActivityNavigator) {
            // The tutor is handed over through a static application field, because the navigation
            // bundle here is null.
            TutoringToolsApplication.selectedTutor = tutor;

            profileImageView = transitionImage;
            profileNameView = transitionText;

            ((ActivityNavigator) getActivity()).navigate(
                    ActivityNavigator.NavigationTarget.TutorProfile, null);
        }
    }

    @Override
    public void onTutorContactClicked(View image, Tutor tutor) {
        analyticsTracker.track(new AnalyticsEvent.Builder()
                        .screen(AnalyticsEvent.Screen.Dashboard)
                        .action(AnalyticsEvent.Action.Contact)
                        .param(AnalyticsEvent.AnalyticsParam.Value, tutor.getName())
                        .activate(AnalyticsEvent.Activate.Tutor)
                        .param(AnalyticsEvent.AnalyticsParam.Type, "Tutor")
                        .build());

        tutorEmail = tutor.getEmail();

        List<TutorPhone> tutorPhones = tutor.getPhones();
        // The email must be non-empty and match the platform email pattern; otherwise it is
        // cleared, so no path reaches emailTutor with it.
        boolean emailValid = !StringUtils.isEmpty(tutorEmail) && Patterns.EMAIL_ADDRESS.matcher(tutorEmail).matches();
        if (!emailValid) {
            tutorEmail = null;
        }
        boolean phoneValid = false;
        String contactLabel = null;
        // Cleared on each call so a number from an earlier tutor is not reused.
        tutorPhone = null;

        if (tutorPhones != null && !tutorPhones.isEmpty()) {
            for (TutorPhone phone : tutorPhones) {
                // The first number whose trimmed length is exactly 10 wins; for example, "
                // 5551234567 " qualifies, but "555-123-4567" has 12 characters and does not.
                if (phone.getNumber().trim().length() == 10) {
                    phoneValid = true;
                    tutorPhone = phone.getNumber().trim();
                    contactLabel = DateFormats.formatPhoneNumber(getContext(), tutorPhone, null);
                    break;
                }
            }
        }

        // If both are valid, a popup lets the user choose; if only one is valid, that action runs
        // at once; if neither is valid, only the tracking call above happens.
        if (emailValid && phoneValid) {
            PopupMenu popupMenu = new PopupMenu(getContext(), image);
            Menu menu = popupMenu.getMenu();

            menu.add(0, 0, 100, getString(2131887013, contactLabel));
            // The last argument is a string resource id used as the item title.
            menu.add(0, 0, 101, 2131887019);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    handleContactMenuItem(item.getOrder());

                    return true;
                }
            });

            popupMenu.show();
        }
        else if (emailValid) {
            emailTutor();
        }
        else if (phoneValid) {
            callTutor();
        }
    }

    @Override
    public void onOrderHoursClicked(View view) {
        if (getActivity() instanceof ActivityNavigator) {
            Bundle args = new Bundle();

            if (balanceInfoAdapter != null) {
                // For example, alert rows with amounts 40.0 and 25.0 preselect the rate type of
                // the 25.0 row; if every row is Normal, rateType stays -1 and no key is added.
                double minAmount = Double.MAX_VALUE;
                long rateType = -1;

                // preselect the rate type with the lowest amount among non-normal items
                for (int loop = 0; loop < balanceInfoAdapter.getCount(); loop++) {
                    BalanceItem item = balanceInfoAdapter.getItem(loop);

                    if (item.getItemType() != BalanceItem.BalanceItemType.Normal) {
                        if (item.getRate().getAmount() < minAmount) {
                            minAmount = item.getRate().getAmount();
                            rateType = item.getRate().getRateType();
                        }
                    }
                }

                if (rateType != -1) {
                    args.putLong("rateType", rateType);
                }
            }

            ((ActivityNavigator) getActivity()).navigate(
                    ActivityNavigator.NavigationTarget.OrderHours, args);
        }
    }

    @Override
    public void onRequestTutorClicked(View view, boolean commentFlow) {
        // Does nothing if remote config returned no request_tutor link.
        if (getActivity() instanceof ActivityNavigator && requestTutorLink != null) {
            Bundle args = new Bundle();
            args.putString("webScreenTitle", getString(commentFlow ?
                    2131887759 : 2131887761));
            args.putString("webScreenUrl", requestTutorLink.getUrl());
            args.putString("webScreenRootUrl", requestTutorLink.getUrl());
            args.putSerializable("webScreenAnalyticsScreen", AnalyticsEvent.Screen.RequestTutor);

            ((ActivityNavigator) getActivity()).navigate(
                    ActivityNavigator.NavigationTarget.RequestTutor, args);
        }
    }

    @Override
    public void onInstantTutoringClicked(View view) {
        Activity currentActivity = getActivity();

        if (currentActivity != null) {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.Dashboard)
                    .action(AnalyticsEvent.Action.Selected)
                    .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Screen.InstantTutoring.getValue())
                    .build());

            startActivity(new Intent(getContext(), InstantTutoringDrawerActivity.class));
            // The current activity is finished after instant tutoring starts, so going back does
            // not return to this dashboard.
            currentActivity.finish();
        }
    }

    @Override
    public void onCallClicked(View callIcon) {
        // Tracks the tap and asks a ProgressDisplay host to place the call; with any other host,
        // nothing happens.
        if (getActivity() instanceof ProgressDisplay) {
            analyticsTracker.track(new AnalyticsEvent.Builder()
                            .screen(AnalyticsEvent.Screen.Dashboard)
                            .action(AnalyticsEvent.Action.Selected)
                            .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.Call.getValue())
                            .build());
            ((ProgressDisplay) getActivity()).requestCall(AnalyticsEvent.Screen.Dashboard);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Event handling
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.BalanceUpdatedEvent event) {
        swipeRefreshLayout.setRefreshing(false);
        hideProgress();

        List<BalanceRecord> accounts = event.accounts;

        // Both flags are set whatever the result, so an empty list also stops the flag-checked
        // paths from requesting again.
        dataLoaded = true;
        needsRefresh = false;

        // An empty account list leaves the adapter and the section unchanged.
        if (!accounts.isEmpty()) {
            // Skipped once the fragment is detached, because building the adapter needs a context.
            if (getActivity() != null) {
                List<BalanceItem> items = BalanceMapper.map(event.accounts);

                if (balanceInfoAdapter == null) {
                    balanceInfoAdapter = new BalanceInfoAdapter(getContext(),
                            2131558677,
                            items);

                    // The list is known only after the first toggle; until then the toggle
                    // attaches the adapter itself.
                    if (balanceInfoList != null) {
                        balanceInfoList.setAdapter(balanceInfoAdapter);
                    }
                }
                else {
                    balanceInfoAdapter.replaceItems(items);
                }

                // if any items other than normal skip analytics logging and always pop view open
                boolean hasAlert = false;

                // check for new balance alerts
                for (BalanceItem item : items) {
                    // Only the first non-Normal item is used: it is compared with the last alerted
                    // label and value, tracked once per change, saved, and then the loop stops.
                    if (item.getItemType() != BalanceItem.BalanceItemType.Normal) {
                        String oldBalanceType = preferences.getAlertedBalanceType();
                        String oldBalanceValue = preferences.getAlertedBalanceValue();

                        if (!item.getLabel().equals(oldBalanceType) || !item.getValue().equals(oldBalanceValue)) {
                            analyticsTracker.track(new AnalyticsEvent.Builder()
                                            .screen(AnalyticsEvent.Screen.Dashboard)
                                            .action(AnalyticsEvent.Action.AccountBalanceLow)
                                            .param(AnalyticsEvent.AnalyticsParam.Type, item.getLabel())
                                            .param(AnalyticsEvent.AnalyticsParam.Value, item.getValue())
                                            .build());

                            // track new alerted balance
                            preferences.setAlertedBalanceType(item.getLabel());
                            preferences.setAlertedBalanceValue(item.getValue());
                        }

                        hasAlert = true;
                        break;
                    }
                }

                // Opens the section through the adapter on a later run of the RecyclerView's
                // queue; the container is hidden first, and suppressToggleAnalytics keeps that
                // toggle out of tracking.
                if ((showBalanceAlerts || hasAlert) && !balanceExpanded) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (balanceInfoContainer != null) {
                                balanceInfoContainer.setVisibility(View.GONE);
                            }

                            suppressToggleAnalytics = true;

                            tutorAdapter.toggleBalance();
                        }
                    });
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.CurrentClientEvent event) {
        // Replies to requests made by other screens are ignored.
        if (event.isInitiatedBy(this)) {
            currentClient = event.client;

            if (sessionManager.isLoggedIn()) {
                // A logged-in session goes on to ask for the client details.
                requestCurrentClient();
            }
        }
        else {
            Logger.debug("skip OnCurrentClientResponseEvent initiated elsewhere");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.TutorsLoadedEvent event) {
        swipeRefreshLayout.setRefreshing(false);
        // Assigned even when detached, so that refreshTutorList in onResume can show the list
        // later.
        tutors = event.tutors;

        if (getActivity() != null) {
            tutorAdapter.setLoading(false);

            // update adapter
            refreshTutorList();

            // The first tutor load chains the balance request and leaves the progress indicator
            // for the balance event to hide; later loads hide it here.
            if (!dataLoaded) {
                dataLoaded = true;

                clientEvents.requestBalances(this);
            }
            else {
                hideProgress();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClientEvents.ClientServiceErrorEvent event) {
        if (event.isInitiatedBy(this)) {
            swipeRefreshLayout.setRefreshing(false);

            if (getActivity() != null) {
                hideProgress();

                // An expired session is handed to MainActivity to relaunch; any other error shows
                // its message in a dialog.
                if (event.isSessionExpired()) {
                    MainActivity.finishSyncAndRelaunch(eventBusRegistry, getActivity(), event.message);
                }
                else {
                    DialogUtils.showMessage(getActivity(),
                            getString(2131887675), event.message, true);
                }
            }
        }
        else {
            Logger.debug("skip ClientServiceErrorEvent initiated elsewhere");
        }
    }

    public void reloadData() {
        // Clearing dataLoaded first lets the tutor load request balances again, even while the
        // section is collapsed.
        dataLoaded = false;
        refreshData();
    }
}
