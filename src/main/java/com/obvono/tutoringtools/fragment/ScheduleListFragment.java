/*
 * Shows the tutor's appointments in a RecyclerView and opens one appointment's details, either on
 * a click or automatically after a load. onCreateView binds the views, injects dependencies and
 * registers on the event bus. requestSchedule asks the AppointmentController to load appointments
 * for the session's user id, and the result comes back on the main thread as an
 * AppointmentsLoadedEvent or an AppointmentsErrorEvent. The loaded handler fills the list, then
 * looks for the appointment chosen through setAppointmentInfo. Pull-to-refresh and
 * AppointmentIdEvent both post a ScheduleEvent rather than loading directly.
 */
package com.obvono.tutoringtools.fragment;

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

import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.activity.MainActivity;
import com.obvono.tutoringtools.activity.ScheduleDrawerActivity;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.AppointmentController;
import unnamed.BaseFragment;
import unnamed.CallRequester;
import unnamed.DialogUtils;
import unnamed.EventBus;
import unnamed.FeedbackEvents;
import unnamed.ListItemAnimator;
import unnamed.Logger;
import unnamed.RequestResult;
import unnamed.ScheduleAdapter;
import unnamed.ScheduleItem;

/**
 * <p>Displays the schedule list.</p><br />
 * <p>Use the {@link ScheduleListFragment#setAppointmentInfo} method to choose an appointment that is opened once the
 * schedule data arrives.</p> <br />
 * Activities that use this fragment should implement {@link ActivityNavigator} so appointment details can be opened from it.
 * <p />
 * The schedule is loaded through {@link AppointmentController}; this fragment listens for
 * {@link AppointmentController.AppointmentsLoadedEvent}, which carries the {@link ScheduleItem}s shown here.
 */
public class ScheduleListFragment extends BaseFragment implements ScheduleAdapter.AppointmentClickListener, CallRequester {

    @Inject public EventBus eventBus;
    @Inject public FeedbackEvents userSession;
    /**
     * Typed as the AppointmentController; error events are matched against this instance, so
     * errors from other controller instances are ignored.
     */
    @Inject public AppointmentController schedulePresenter;

    private Unbinder unbinder;
    private ScheduleAdapter adapter;
    /**
     * Appointment to open automatically after the next load; null, zero or a negative value turns
     * the automatic opening off.
     */
    private Long appointmentId;
    /**
     * Action string forwarded with every detail navigation, including ordinary user clicks, not
     * only the automatic one.
     */
    private String appointmentAction;
    private boolean dataLoaded = false;

    @BindView RecyclerView recyclerView;
    @BindView SwipeRefreshLayout swipeRefreshLayout;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558612, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Injection has to come before register, because eventBus is itself an injected field and
        // is null until then.
        TutoringToolsApplication.getComponent().inject(this);
        eventBus.register(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.ScheduleList).action(AnalyticsEvent.Action.Refresh).activate(AnalyticsEvent.Activate.Pull).build());
                // The pull gesture does not reload here; it posts a ScheduleEvent, and the spinner
                // stays on until a loaded or error event calls setRefreshing(false).
                navigateToScheduleDrawer();
            }
        });
        return view;
    }

    @Override public void onDestroyView() {
        unbinder.unbind();
        // Unregistering together with unbind keeps the handlers, which use the bound views, from
        // being reached after those view fields are cleared.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    public void requestSchedule() {
        // Shows a loading indicator that the loaded-event handler hides.
        showLoading(2131887443);
        Long tutorId = userSession.getUserId();
        schedulePresenter.loadAppointments(tutorId);
    }

    public void setAppointmentInfo(Long appointmentId, String action) {
        this.appointmentId = appointmentId;
        this.appointmentAction = action;
    }

    private void selectAppointment(List<ScheduleItem> newData) {
        // Without a pending appointment the method returns with no toast; for example, an
        // appointmentId of 0 or -5 stops here.
        if (appointmentId == null || appointmentId <= 0) {
            return;
        }

        boolean foundAppointment = false;
        // Opens only the first matching item and goes through the same path as a user click, so
        // the pending action is forwarded too.
        for (ScheduleItem scheduleItem : newData) {
            if (scheduleItem.getAppointment().getId() == appointmentId) {
                onAppointmentClicked(scheduleItem);
                foundAppointment = true;
                break;
            }
        }

        // If the pending id is not in the new list, a long toast is shown instead of navigating.
        if (!foundAppointment) {
            Toast.makeText(getActivity(), getString(2131886652), Toast.LENGTH_LONG).show();
        }
    }

    public void onResponse(RequestResult result) {
        handleResponse(result);
    }

    private void handleResponse(RequestResult response) {
        FragmentActivity activity = getActivity();
        // The fragment may be detached by the time a response arrives; with no activity, nothing
        // can be shown, so it returns before touching the views.
        if (null == activity) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        // Auth errors are handed to MainActivity together with the bus; every other failure shows
        // an error dialog with the response message.
        if( response.isAuthError() ){
            MainActivity.handleAuthError(eventBus, activity, response.message);
        } else {
            DialogUtils.showErrorDialog(activity, getString(2131887675), response.message, true);
        }
    }

    public void navigateToScheduleDrawer() {
        // Only posts the event; whatever subscribes to ScheduleEvent decides what happens next.
        eventBus.post(new ScheduleDrawerActivity.ScheduleEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsLoadedEvent event) {
        hideLoading();

        List<ScheduleItem> newData = event.appointments;
        hasLoadedData = true;

        // The first load creates the adapter, layout manager and animator once; later loads only
        // replace the adapter's data and keep the same RecyclerView setup.
        if (adapter == null) {
            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter = new ScheduleAdapter(getContext(), userSession.getUserId(), ScheduleListFragment.this);
            adapter.setAppointments(newData);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new ListItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAppointments(newData);
        }

        // Runs after the adapter holds the new data, so the list is current when the details open.
        selectAppointment(newData);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentController.AppointmentsErrorEvent event) {
        // Error events carry their source, and only those from this fragment's controller are
        // handled.
        if (!event.isFor(schedulePresenter)) {
            return;
        }

        handleResponse(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScheduleDetailsFragment.AppointmentIdEvent event) {
        // An appointment id event from the details screen triggers the same ScheduleEvent as
        // pull-to-refresh.
        navigateToScheduleDrawer();
    }

    /**
     * <p>Opens the details of the clicked appointment.</p>
     */
    @Override
    public void onAppointmentClicked(ScheduleItem scheduleItem) {
        // A null item, or an item without an appointment, is ignored silently.
        if( scheduleItem == null || scheduleItem.getAppointment() == null ) return;

        if( getActivity() instanceof ActivityNavigator ){
            Bundle args = new Bundle();
            // The details screen receives the id and the current appointmentAction; the action is
            // null if setAppointmentInfo was never called.
            args.putLong("TutoringAppointmentId", scheduleItem.getAppointment().getId());
            args.putString("TutoringAppointmentAction", appointmentAction);
            ((ActivityNavigator)getActivity()).navigate(ActivityNavigator.NavigationTarget.ScheduleDetails, args);
        } else {
            Logger.error("User attempted to view the details of an appointment but activity wrapping ScheduleListFragment does not implement ProvidesActivityNavigation");
        }
    }
}
