/*
 * Edits a tutor's notification settings and time window, then saves them through
 * SettingsSaveManager. onCreateView registers on the event bus and starts the load. SettingsLoaded
 * stores the flattened settings list, and TimesLoaded stores the from and to times, builds the
 * adapter and hides progress. The adapter only appears once both pieces are present. Toggles and
 * time pickers change the list and the two calendars in place. validateAndSave checks them and
 * sends the settings. A SaveRequested event for this fragment then sends the times, and
 * SaveCompleted or SaveFailed ends the flow by telling the host activity the screen is closed.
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
import com.obvono.tutoringtools.adapter.TutorNotificationSettingsAdapter;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.AppInfo;
import unnamed.BaseFragment;
import unnamed.ChildBackListener;
import unnamed.CallRequester;
import unnamed.DatePickerConfigurator;
import unnamed.DialogUtils;
import unnamed.EventRegistry;
import unnamed.FeedbackEvents;
import unnamed.ListItemAnimator;
import unnamed.Logger;
import unnamed.NotificationSetting;
import unnamed.NotificationSettingsData;
import unnamed.NotificationSettingsManager;
import unnamed.NotificationSettingsUpdate;
import unnamed.NotificationTimes;
import unnamed.NotificationTimesUpdate;
import unnamed.SettingsSaveManager;
import unnamed.UnsavedChangesGuard;

public class NotificationsTutorFragment extends BaseFragment implements TutorNotificationSettingsAdapter.NotificationSettingsListener,
        CallRequester, UnsavedChangesGuard {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Inject
    public SettingsSaveManager notificationRequests;
    @Inject
    public FeedbackEvents notificationSettingsProvider;
    @Inject
    public EventRegistry eventBus;
    private TutorNotificationSettingsAdapter adapter;
    private TimePickerDialog timePickerDialog;
    /**
     * Null until a TimesLoaded event carries non-null times.
     */
    private NotificationTimes notificationTimes;
    /**
     * Null until SettingsLoaded delivers data; all three groups are concatenated into this one
     * list.
     */
    private List<NotificationSetting> notificationSettings;
    private NotificationSettingsData settingsSections;
    private Unbinder unbinder;
    /**
     * Receives the settings in prepare and the times in applyTimes, then validates edits against
     * them.
     */
    private NotificationSettingsManager settingsManager = new NotificationSettingsManager();
    /**
     * Defaults to the current time until a non-negative from time is loaded.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.TutorNotifications)
                .action(AnalyticsEvent.Action.View)
                .build());

        View root = inflater.inflate(R.layout.fragment_notifications_tutor, container, false);
        unbinder = ButterKnife.bind(this, root);
        TutoringToolsApplication.getComponent().inject(this);
        eventBus.register(this);
        loadSettings();
        return root;
    }

    private void loadSettings() {
        showProgress(R.string.common_loading);
        // Events that come back are matched to this fragment through appliesTo(this).
        notificationRequests.request(this);
    }

    private void setSettingsData(NotificationSettingsData settings) {
        settingsSections = settings;
        notificationSettings = new ArrayList<>();
        notificationSettings.addAll(settings.getFirstGroup());
        notificationSettings.addAll(settings.getSecondGroup());
        notificationSettings.addAll(settings.getThirdGroup());
        // The copy is a new list holding the same NotificationSetting objects, so setEnabled calls
        // on this list's elements are visible through the copy too.
        final ArrayList<NotificationSetting> settingsCopy = new ArrayList<>(notificationSettings);
        settingsManager.prepare(settingsCopy);
    }

    private void setTimeSettings(NotificationTimes times) {
        notificationTimes = times;
        // A null or negative time leaves the calendar at its previous value.
        if (notificationTimes.getFromTime() != null && notificationTimes.getFromTime() >= 0) {
            startCalendar = AppInfo.toCalendar(notificationTimes.getFromTime().intValue());
        }
        if (notificationTimes.getToTime() != null && notificationTimes.getToTime() >= 0) {
            endCalendar = AppInfo.toCalendar(notificationTimes.getToTime().intValue());
        }
        settingsManager.applyTimes(times);
    }

    private void setupAdapter() {
        // Both settings and times must be present. If either arrived null, no adapter is set,
        // although progress is still hidden.
        if (notificationSettings == null || notificationTimes == null) {
            return;
        }
        adapter = new TutorNotificationSettingsAdapter(notificationSettingsProvider.getCurrentUser().getPreferences(),
                getActivity(), this, settingsSections, notificationTimes.getFromTime(), notificationTimes.getToTime());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    private void notifyHost() {
        // Tells the host that this fragment, identified by its class, has closed.
        if (getActivity() instanceof ChildBackListener) {
            ((ChildBackListener) getActivity()).onChildClosed(getClass());
        }
    }

    @Override
    public void onDestroyView() {
        eventBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public List<String> getValidationErrors() {
        // Errors are computed from the current list and from both calendars converted to
        // milliseconds.
        return this.settingsManager.collectErrors(getActivity(), notificationSettings, AppInfo.toMillis(startCalendar), AppInfo.toMillis(endCalendar));
    }

    @Override
    public boolean validateAndSave() {
        // Returns false without saving when validation fails. True means a save was started, not
        // that it has finished.
        if (this.settingsManager.isValid(getActivity(), notificationSettings, AppInfo.toMillis(startCalendar), AppInfo.toMillis(endCalendar))) {
            showProgress(R.string.common_saving_ellipses);
            notificationRequests.saveSettings(this, new NotificationSettingsUpdate(notificationSettings));
            return true;
        }
        return false;
    }

    @Subscribe
    public void onEvent(SettingsSaveManager.SettingsLoaded event) {
        if (event.appliesTo(this)) {
            if (event.data != null) {
                setSettingsData(event.data.getSettings());
            } else {
                Logger.warn("Tutor Notification Settings were null on arrival");
            }
            // The request is released whether or not data arrived.
            notificationRequests.release(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.TimesLoaded event) {
        if (event.appliesTo(this)) {
            if (event.times != null) {
                setTimeSettings(event.times);
            } else {
                Logger.warn("Tutor Notification Times were null on arrival");
            }
            setupAdapter();
            hideProgress();
        }
    }

    @Subscribe
    public void onEvent(SettingsSaveManager.SaveRequested event) {
        if (event.appliesTo(this)) {
            // The times are sent as milliseconds taken from the two calendars.
            NotificationTimesUpdate times = new NotificationTimesUpdate((long)
                    AppInfo.toMillis(startCalendar), (long) AppInfo.toMillis(endCalendar));
            notificationRequests.saveTimes(this, times);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SaveCompleted event) {
        if (event.appliesTo(this)) {
            hideProgress();
            analytics.track(new AnalyticsEvent.Builder()
                    .screen(AnalyticsEvent.Screen.TutorNotifications)
                    .action(AnalyticsEvent.Action.Save)
                    .status(AnalyticsEvent.EventStatus.Success)
                    .build());
            // After the confirmation toast, the fragment unregisters from the bus and notifies the
            // host.
            Toast.makeText(getContext(), getString(R.string.settings_saved), Toast.LENGTH_LONG).show();
            eventBus.unregister(this);
            notifyHost();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSaveManager.SaveFailed event) {
        // Like the other handlers this one responds only to save failures that apply to this
        // fragment.
        if (!event.appliesTo(this)) {
            return;
        }
        hideProgress();
        analytics.track(new AnalyticsEvent.Builder()
                .screen(AnalyticsEvent.Screen.TutorNotifications)
                .action(AnalyticsEvent.Action.Save)
                .error(event.message)
                .build());
        // The dialog's only action calls notifyHost, so the host is told the screen closed even
        // after a failed save.
        DialogUtils.showDialog(getActivity(), getString(R.string.settings_save_error),
                event.message, false, new Runnable() {
                    @Override
                    public void run() {
                        notifyHost();
                    }
                });
    }

    @Override
    public void onSettingToggled(NotificationSetting setting) {
        for (NotificationSetting notificationSetting : notificationSettings) {
            // Ids are compared with ==, and every entry with a matching id takes the toggled
            // state.
            if (notificationSetting.getId() == setting.getId()) {
                notificationSetting.setEnabled(setting.isEnabled());
            }
        }
    }

    @Override
    public void onFromTimeSelected() {
        timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog dialog, int hour, int minute, int second) {
                // Seconds are reset to zero, and the adapter then receives both times in
                // milliseconds.
                startCalendar.set(Calendar.HOUR_OF_DAY, hour);
                startCalendar.set(Calendar.MINUTE, minute);
                startCalendar.set(Calendar.SECOND, 0);
                adapter.updateTimes(Long.valueOf(AppInfo.toMillis(startCalendar)), Long.valueOf(AppInfo.toMillis(endCalendar)));
            }
        }, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), false);
        timePickerDialog = DatePickerConfigurator.configure(timePickerDialog, getActivity());
        timePickerDialog.a(1, 15);
        // Shown on the activity's fragment manager under a fixed tag, the same one the end-time
        // picker uses.
        timePickerDialog.show(getActivity().getFragmentManager(), "TagTimeDialog");
    }

    @Override
    public void onToTimeSelected() {
        timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog dialog, int hour, int minute, int second) {
                endCalendar.set(Calendar.HOUR_OF_DAY, hour);
                endCalendar.set(Calendar.MINUTE, minute);
                endCalendar.set(Calendar.SECOND, 0);
                adapter.updateTimes(Long.valueOf(AppInfo.toMillis(startCalendar)), Long.valueOf(AppInfo.toMillis(endCalendar)));
            }
        }, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), false);
        timePickerDialog = DatePickerConfigurator.configure(timePickerDialog, getActivity());
        // Add a 15 minute buffer to start time
        int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = startCalendar.get(Calendar.MINUTE);
        // For example, a start of 9:45 gives 10:00 and a start of 9:30 gives 9:45. Only minute 45
        // carries into the hour; other minutes just get 15 added.
        if (minute == 45) {
            hour += 1;
            minute = 0;

        } else {
            minute += 15;
        }

        timePickerDialog.a(hour, minute, 0);
        timePickerDialog.a(1, 15);
        timePickerDialog.show(getActivity().getFragmentManager(), "TagTimeDialog");
    }
}
