/*
 * Offers a list of appointment lengths to pick from and reports the chosen length and end time to
 * a DurationSelectionListener. The caller sets the listener, title and allowUnavailable and calls
 * populateDurations before the view is built. onCreateView hands the filled list to a
 * DurationAdapter and scrolls to the adapter's selected row. The instance is retained across
 * configuration changes, so the list and settings survive recreation without being put in a
 * Bundle.
 */
package com.obvono.tutoringtools.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.view.FooterButtonsContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AnalyticsEvent;
import unnamed.AppInfo;
import unnamed.BaseDialog;
import unnamed.BusyAppointment;
import unnamed.ConflictChecker;
import unnamed.DurationAdapter;
import unnamed.DurationOption;
import unnamed.ListItemAnimator;

public class AppointmentDurationDialog extends BaseDialog implements DurationAdapter.OnDurationClickListener {

    /**
     * Callback interface to notify caller about new selected appointment duration.
     */
    public interface DurationSelectionListener {
        /**
         * @param durationInMillis - duration in number of milliseconds
         * @param endTime - end time, end calendar
         */
        void onDurationSelected(long durationInMillis, Calendar endTime);
    }

    private DurationSelectionListener durationListener;
    private Unbinder unbinder;
    @BindView
    RecyclerView recyclerView;
    private List<DurationOption> durations = new ArrayList<>();
    private boolean allowUnavailable;
    private String dialogTitle;

    public void setDurationListener(DurationSelectionListener durationListener) {
        this.durationListener = durationListener;
    }

    public void setAllowUnavailable(boolean allowUnavailable) {
        this.allowUnavailable = allowUnavailable;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Builds options in 15-minute steps, from startTime plus the given duration up to 12 hours
     * after startTime inclusive. Each end time is marked busy or unavailable when it conflicts
     * with the matching list, and flagged when it falls after maxEndTime. Example: a 09:00 start
     * with 3600 s gives 10:00 (3600000 ms), 10:15 (4500000 ms) and so on to 21:00 (43200000 ms),
     * 45 options.
     */
    public void populateDurations(Calendar startTime, Calendar maxEndTime, int durationInSeconds, List<BusyAppointment> busyList, List<BusyAppointment> unavailabilityList) {
        Calendar curTime = (Calendar) startTime.clone();
        curTime.add(Calendar.SECOND, durationInSeconds);

        Calendar maxTime = (Calendar) startTime.clone();
        maxTime.add(Calendar.HOUR, 12);

        // Throws when the initial duration alone reaches past the 12-hour limit, since the loop
        // would add nothing.
        if (maxTime.before(curTime)) {
            throw new RuntimeException("Max end time is after initial start time. No durations to choose from");
        }

        durations.clear();

        // Tracks the option length in milliseconds alongside curTime, growing by the same 15
        // minutes each step.
        long duration = durationInSeconds * 1000;
        while (curTime.before(maxTime) || curTime.equals(maxTime)) {
            boolean isBusy = ConflictChecker.isConflicting(busyList, curTime);
            boolean isUnavailable = ConflictChecker.isConflicting(unavailabilityList, curTime);
            // The end time is cloned because curTime keeps moving in the loop.
            durations.add(new DurationOption((Calendar) curTime.clone(), duration, isBusy, isUnavailable, AppInfo.isAfter(curTime, maxEndTime)));
            curTime.add(Calendar.MINUTE, 15); // add 15 minutes
            duration = duration + 15 * 60 * 1000; // add 15 min in ms
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        analytics.track(new AnalyticsEvent.Builder()
                .setScreen(AnalyticsEvent.Screen.AppointmentDuration)
                .setAction(AnalyticsEvent.Action.View)
                .build());

        super.onCreate(savedInstanceState);
        setStyle(0, 2131952190);
        // Retaining the instance keeps durations, listener and flags across rotation, as none of
        // them are saved in saved instance state.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131558550, container);
        unbinder = ButterKnife.bind(this, v);

        getDialog().setTitle(dialogTitle);

        final DurationAdapter adapter = new DurationAdapter(getContext(), durations, this, allowUnavailable);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
        // The scroll is posted after 10 ms so it runs after the adapter is attached; a null
        // position means no row is preselected.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Integer index = adapter.getSelectedPosition();
                if (index != null) {
                    layoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
        }, 10);

        addFooterButtons(v.findViewById(R.id.includedFooterButtons));

        return v;
    }

    /**
     * The only button is a cancel placed in the positive slot; it logs the cancel and dismisses
     * without calling the listener.
     */
    public void addFooterButtons(View view) {
        new FooterButtonsContainer.Builder()
                .setView(view)
                .setDividerVisible(false)
                .setPositiveButton(getString(2131886244), new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        analytics.track(new AnalyticsEvent.Builder()
                                .setScreen(AnalyticsEvent.Screen.AppointmentDuration)
                                .setAction(AnalyticsEvent.Action.Selected)
                                .setStatus(AnalyticsEvent.EventStatus.Cancelled)
                                .build());
                        dismiss();
                    }
                })
                .build();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onDurationClicked(DurationOption duration) {
        if (durationListener != null)
            durationListener.onDurationSelected(duration.getDuration(), duration.getEndTime());
        dismiss();
    }
}
