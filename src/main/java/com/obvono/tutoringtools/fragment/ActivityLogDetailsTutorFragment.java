/*
 * Shows the activity rows for one session, with a footer holding invoice, back and delete buttons.
 * The host calls showActivities with the session and two activity lists. Rows that match the
 * session go to a new adapter, flagged ones first, and the session is kept for the invoice and
 * delete actions. Deletion goes through a confirmation dialog to the injected deleter. Its outcome
 * comes back as bus events on the main thread, matched with isFor(this). Bus registration lasts
 * from onCreateView to onDestroyView, so results that arrive while no view exists are not
 * received.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.ActivityLogTutorDrawerActivity;
import com.obvono.tutoringtools.activity.DrawerActivityMasterDetail;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.datamodel.InvoiceSessionInfo;
import com.obvono.tutoringtools.dialog.TwoOptionDialog;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityDetailRow;
import unnamed.ActivityDetailsAdapter;
import unnamed.ActivityItem;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.AnalyticsEvent.Action;
import unnamed.AnalyticsEvent.EventStatus;
import unnamed.AnalyticsEvent.Screen;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.ContextColors;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.ListItemAnimator;
import unnamed.SessionSource;
import unnamed.SettingsSaveManager;

/**
 * Shows the details of a session
 */
public class ActivityLogDetailsTutorFragment extends BaseFragment implements CallRequester {
    /**
     * Null until ButterKnife binds it in onCreateView, and null again after unbind in
     * onDestroyView.
     */
    @BindView(2131362795)
    RecyclerView recyclerView;
    /**
     * Runs the deletion started from the confirmation dialog; its results arrive as
     * DeleteSucceededEvent or DeleteResultEvent.
     */
    @Inject
    public SettingsSaveManager sessionDeleter;
    @Inject
    public EventBus eventBus;

    // private variables
    private Unbinder unbinder;
    /**
     * Kept so that setupFooter can find the footer again when showActivities calls it after
     * creation.
     */
    private View rootView;
    /**
     * The session last passed to showActivities. openInvoice, the delete dialog and the success
     * handler all read it, so they depend on showActivities having run.
     */
    private SessionSource session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activity_details_tutor, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Injection has to come before register on the next line, because eventBus stays null
        // until the component fills it.
        TutoringToolsApplication.getComponent().inject(this);
        eventBus.register(this);
        // Wires the footer buttons straight away so they respond before any session is shown.
        setupFooter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        // Unregistering here means delete results that arrive after the view is gone are not
        // delivered to this fragment.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Builds one row per activity whose session id equals the shown session's id, and skips null
     * lists. For session 42, with flagged items for sessions 42 and 7 and a plain item for 42, the
     * rows are the flagged 42 item followed by the plain 42 item. An item present in both lists
     * appears twice.
     */
    public void showActivities(SessionSource session, List<ActivityItem> transactions,
                               List<ActivityItem> flaggedTransactions) {

        //save unchanged session
        this.session = session;
        List<ActivityDetailRow> detailRows = new ArrayList<>();

        if (flaggedTransactions != null) {
            for (ActivityItem transaction : flaggedTransactions) {
                if (transaction.getSessionId() == session.getId()) {
                    // The extra true argument marks rows that came from the flagged list; these
                    // are added first so they lead the list.
                    detailRows.add(new ActivityDetailRow(transaction, true));
                }
            }
        }

        if (transactions != null) {
            for (ActivityItem transaction : transactions) {
                if (transaction.getSessionId() == session.getId()) {
                    detailRows.add(new ActivityDetailRow(transaction));
                }
            }
        }
        // Each call creates a new adapter and layout manager, so earlier rows are replaced rather
        // than merged.
        ActivityDetailsAdapter adapter = new ActivityDetailsAdapter(getContext(), session, detailRows);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);

        Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus 15 days, and canDelete is true when the session started before
        // it. A session that began 20 days ago gives true and hides the footer; one that began 10
        // days ago keeps the footer visible.
        calendar.add(Calendar.DAY_OF_YEAR, -15);
        boolean canDelete = session.getStartCalendar().before(calendar);

        // getView is null if this runs before the view is created or after it is destroyed; the
        // visibility change is then skipped.
        if (getView() != null) {
            getView().findViewById(R.id.footer).setVisibility(canDelete ? View.GONE : View.VISIBLE);
        }
        setupFooter();
    }

    public void setupFooter() {
        // rootView must already be set by onCreateView, since the builder looks up the footer
        // inside it. Each call builds a new footer with fresh listeners.
        FooterButtonsContainer footer = new FooterButtonsContainer.Builder()
                .setView(rootView.findViewById(R.id.footer))
                .setPositiveButton(getString(R.string.invoicing_label), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openInvoice();
                    }
                })
                .setNegativeButton(getString(R.string.back), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        returnToDrawer();
                    }
                })
                .setNeutralButton(getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDelete();
                    }
                })
                .build();
        // Gives the delete button the negative colour; skipped if the builder produced no neutral
        // button or the fragment has no context.
        if (footer.neutralButton != null && getContext() != null) {
            footer.neutralButton.setTextColor(ContextColors.getColor(getContext(), R.color.negative));
        }
    }

    /**
     * Wraps the stored session as a parcelable under "invoiceParcelable". If the host does not
     * implement ActivityNavigator, the click does nothing.
     */
    void openInvoice() {
        InvoiceSessionInfo invoiceSessionInfo = new InvoiceSessionInfo(session);
        Bundle args = new Bundle();
        args.putParcelable("invoiceParcelable", invoiceSessionInfo);
        if (getActivity() instanceof ActivityNavigator) {
            ((ActivityNavigator) getActivity()).navigate(ActivityNavigator.NavigationTarget.InvoiceSession, args);
        }
    }

    void confirmDelete() {
        // On confirm, progress is shown and this fragment is passed as requester, so the result
        // events can be matched with isFor(this). On cancel, only a cancelled delete is tracked.
        TwoOptionDialog dialog = TwoOptionDialog.newInstance(new TwoOptionDialog.Listener() {
            @Override
            public void onPositive(TwoOptionDialog twoOptionDialog) {
                showProgress(R.string.deleting);
                sessionDeleter.deleteSession(ActivityLogDetailsTutorFragment.this, session.getId());
                twoOptionDialog.dismiss();
            }

            @Override
            public void onNegative(TwoOptionDialog twoOptionDialog) {
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(Screen.ActivityLog)
                        .action(Action.Delete)
                        .status(EventStatus.Cancelled)
                        .build());
                twoOptionDialog.dismiss();
            }
        }, R.string.delete_session, R.string.are_you_sure, R.string.delete, R.string.back);
        dialog.setCancelable(true);
        // Needs an attached host, since getActivity supplies the fragment manager.
        dialog.show(getActivity().getSupportFragmentManager(), "areSure");
    }

    /**
     * Opens the drawer only when the host is ActivityLogTutorDrawerActivity; other hosts ignore
     * the back button.
     */
    void returnToDrawer() {
        if (getActivity() instanceof ActivityLogTutorDrawerActivity) {
            ((ActivityLogTutorDrawerActivity) getActivity()).openDrawer();
        }
    }

    /**
     * Handles a successful deletion for this fragment. It tracks the deletion with the session id,
     * hides progress, posts the drawer activity's RefreshEvent and shows a toast. It also closes
     * the detail pane when the host is a DrawerActivityMasterDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.DeleteSucceededEvent event) {
        if (event.isFor(this)) {
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(Screen.TutorActivityDetails)
                    .action(Action.Delete)
                    .param(AnalyticsEvent.AnalyticsParam.Value, session.getId())
                    .status(EventStatus.Success)
                    .build());
            hideProgress();
            eventBus.post(new ActivityLogTutorDrawerActivity.RefreshEvent());
            Toast.makeText(getContext(), getString(R.string.session_deleted), Toast.LENGTH_LONG).show();
            if (getActivity() instanceof DrawerActivityMasterDetail) {
                ((DrawerActivityMasterDetail) getActivity()).closeDetail();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.DeleteResultEvent event) {
        // Results for other requesters are ignored. A successful result ends the sync and
        // relaunches through MainActivity with the event message. A failure is tracked with the
        // message as label and shown in an error dialog.
        if (event.isFor(this)) {
            hideProgress();
            if (event.isSuccess()) {
                MainActivity.finishSyncAndRelaunch(eventBus, getActivity(), event.message);
            } else {
                analytics.track(new AnalyticsEvent.Builder()
                        .screen(Screen.TutorActivityDetails)
                        .action(Action.Delete)
                        .label(event.message)
                        .build());
                DialogUtils.showErrorDialog(getActivity(), getString(R.string.error), event.message, true);
            }
        }
    }
}
