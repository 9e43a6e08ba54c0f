/*
 * Loads, edits and saves a tutor's notification settings together with the daily time window for
 * notifications. Loading chains two requests: the settings result stores the list and starts the
 * times request, and only the times result builds the RecyclerView adapter and hides progress.
 * Saving follows the same pattern: settings are sent first, and their success event sends the
 * window built from fromTimeCalendar and toTimeCalendar, whose own success shows a toast and
 * leaves the screen. The adapter reports toggles and time clicks through the listener callbacks,
 * which update currentNotificationSettings and the two calendars that tutorNotificationsData
 * compares with the loaded values.
 */
package com.obvono.tutoringtools.ui.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.common.data.NotificationSettingsResponse;
import com.obvono.common.data.NotificationSettingsUpdateRequest;
import com.obvono.common.data.NotificationTimesResponse;
import com.obvono.common.data.NotificationTimesUpdateRequest;
import com.obvono.common.data.TutorNotificationSetting;
import com.obvono.common.data.TutorNotificationSettingsRoot;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.adapter.TutorNotificationSettingsAdapter;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DateFormatUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BusSubscriber;
import javax.inject.Inject;
import unnamed.BaseFragment;
import unnamed.Logger2;
import unnamed.PrincipalService;
import unnamed.DatePickerStyler;
import unnamed.ProfileSettingsHost;
import unnamed.ProfileSettingsPage;
import unnamed.TutorMeService;
import unnamed.TutorNotificationsData;
import unnamed.DialogUtils;

public class NotificationsTutorFragment extends BaseFragment implements ProfileSettingsPage, BusSubscriber,
        TutorNotificationSettingsAdapter.NotificationSettingsListener {

    private static final String TAG_TIME_DIALOG = "TagTimeDialog";

    @Inject public TutorMeService tutorMeService;
    @Inject public EventBus eventBus;
    @Inject public PrincipalService principalService;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Holds the loaded settings and times; hasChanges and collectChanges compare the current
     * values against them.
     */
    private TutorNotificationsData tutorNotificationsData = new TutorNotificationsData();
    private Unbinder unbinder;
    private TutorNotificationSettingsAdapter adapter;
    /**
     * Built from the loaded email, SMS and push lists, edited in place by onSettingChanged, and
     * sent as the settings save request.
     */
    private List<TutorNotificationSetting> currentNotificationSettings;
    private TutorNotificationSettingsRoot originalTutorNotificationSettingRoot;
    private NotificationTimesResponse originalNotificationTimesResponse;
    /**
     * Both calendars start at the current time and keep it when the loaded window bounds are null
     * or negative.
     */
    private Calendar fromTimeCalendar = Calendar.getInstance();
    private Calendar toTimeCalendar = Calendar.getInstance();
    private TimePickerDialog timePickerDialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorNotifications)
                .action(AnalyticsEvent.Action.View)
                .build()
        );

        final View view = inflater.inflate(R.layout.fragment_profile_notifications_tutor, container, false);
        unbinder = ButterKnife.bind(this, view);
        TutoringToolsApplication.getAppComponent().inject(this);
        // eventBus and tutorMeService are only usable after the inject call above, so registering
        // and loading must follow it.
        eventBus.register(this);

        loadSettings();

        return view;
    }

    @Override
    public void onDestroyView() {
        eventBus.unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    private void exitAfterSave() {
        navigateBack();
    }

    @Subscribe
    public void onEvent(final TutorMeService.NotificationSettingsResult event) {
        if (event.isFor(this)) {
            NotificationSettingsResponse response = event.notificationSettingsResponse;
            if (response != null) {
                applySettingsRoot(response.getNotifications());
            } else {
                Logger2.warn("Tutor Notification Settings were null on arrival");
            }
            // The times request is sent even when the settings were null, so the times handler
            // still runs and hides progress.
            tutorMeService.loadNotificationTimes(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TutorMeService.NotificationTimesResult event) {
        if (event.isFor(this)) {
            NotificationTimesResponse response = event.notificationTimesResponse;
            if (response != null) {
                applyTimesResponse(response);
            } else {
                Logger2.warn("Tutor Notification Times were null on arrival");
            }
            // setupRecyclerView skips the list when either response was missing, but progress is
            // hidden in both cases.
            setupRecyclerView();
            hideProgress();
        }
    }

    @Subscribe
    public void onEvent(final TutorMeService.NotificationSettingsUpdateResult event) {
        if (event.isFor(this)) {
            final NotificationTimesUpdateRequest notificationTimesUpdateRequest = new NotificationTimesUpdateRequest(
                    (long) DateFormatUtils.toTimeOfDay(fromTimeCalendar),
                    (long) DateFormatUtils.toTimeOfDay(toTimeCalendar)
            );
            tutorMeService.updateNotificationTimes(this, notificationTimesUpdateRequest);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final TutorMeService.NotificationTimesUpdateResult event) {
        if (event.isFor(this)) {
            hideProgress();
            analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                    .category(AnalyticsEvent.AnalyticsCategory.TutorNotifications)
                    .action(AnalyticsEvent.Action.Save)
                    .outcome(AnalyticsEvent.AnalyticsOutcome.Success)
                    .build()
            );
            Toast.makeText(getContext(), getString(R.string.success_saved), Toast.LENGTH_LONG).show();
            // Unregistering here stops any further events from arriving before the screen is left.
            eventBus.unregister(this);
            exitAfterSave();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TutorMeService.TutorError error) {
        if (!error.isFor(this)) {
            return;
        }
        hideProgress();

        analyticsService.track(new AnalyticsEvent.AnalyticsEventBuilder()
                .category(AnalyticsEvent.AnalyticsCategory.TutorNotifications)
                .action(AnalyticsEvent.Action.Save)
                .message(error.message)
                .build()
        );

        DialogUtils.buildAlertDialog(getActivity(), getString(R.string.dialog_title_tutor_profile), error.message, false, this::exitAfterSave);
    }

    @Override
    public boolean handleSave() {
        final boolean hasChanges = tutorNotificationsData.hasChanges(
                getActivity(),
                currentNotificationSettings,
                DateFormatUtils.toTimeOfDay(fromTimeCalendar),
                DateFormatUtils.toTimeOfDay(toTimeCalendar)
                );

        if (!hasChanges) {
            return false;
        } else {
            showProgress(R.string.progress_saving);
            tutorMeService.updateNotificationSettings(this, new NotificationSettingsUpdateRequest(currentNotificationSettings));
            return true;
        }
    }

    @Override
    public List<String> getChangeList() {

        if (tutorNotificationsData != null) {
            return tutorNotificationsData.collectChanges(
                    getActivity(),
                    currentNotificationSettings,
                    DateFormatUtils.toTimeOfDay(fromTimeCalendar),
                    DateFormatUtils.toTimeOfDay(toTimeCalendar)
            );
        }

        return Collections.emptyList();
    }

    public final void setupRecyclerView() {
        // Needs both the settings list and the times response. The adapter receives the tutor's
        // time zone name and the loaded window bounds rather than the calendars.
        if (currentNotificationSettings == null || originalNotificationTimesResponse == null )
            return;
        adapter = new TutorNotificationSettingsAdapter(
                principalService.getMainPrincipal().getTutorMe().getTzName(),
                getActivity(),
                this,
                originalTutorNotificationSettingRoot,
                originalNotificationTimesResponse.getWindowStart(),
                originalNotificationTimesResponse.getWindowEnd()
        );
        final LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSettingChanged(final TutorNotificationSetting tutorNotificationSetting) {
        for (TutorNotificationSetting currentSetting : currentNotificationSettings) {
            if (currentSetting.getTutorNotificationSettingId() == tutorNotificationSetting.getTutorNotificationSettingId()) {
                currentSetting.setValue(tutorNotificationSetting.getValue());
            }
        }
    }

    @Override
    public void onFromTimeClicked() {
        // The picker opens at the current from time in 12-hour mode, since the last argument to
        // newInstance is false, and the chosen time is passed to onFromTimeSet.
        timePickerDialog = DatePickerStyler.applyTheme(
                TimePickerDialog.newInstance(
                        (view, hourOfDay, minute, second) -> onFromTimeSet(view, hourOfDay, minute, second),
                        fromTimeCalendar.get(Calendar.HOUR_OF_DAY),
                        fromTimeCalendar.get(Calendar.MINUTE),
                        false
                ),
                getActivity()
        );
        // Configure the time interval.
        timePickerDialog.setTimeInterval(1, 15);
        timePickerDialog.show(getActivity().getSupportFragmentManager(), TAG_TIME_DIALOG);
    }

    @Override
    public void onToTimeClicked() {
        timePickerDialog = DatePickerStyler.applyTheme(
                TimePickerDialog.newInstance(
                        (view, hourOfDay, minute, second) -> onToTimeSet(view, hourOfDay, minute, second),
                        toTimeCalendar.get(Calendar.HOUR_OF_DAY),
                        toTimeCalendar.get(Calendar.MINUTE),
                        false
                ),
                getActivity()
        );

        // The end picker opens a quarter hour after the from time instead of at the stored end
        // time. For example, 9:30 gives 9:45, and 9:45 rolls over to 10:00.
        final int nextHour;
        final int nextMinute;
        final int currentHour = fromTimeCalendar.get(Calendar.HOUR_OF_DAY);
        final int currentMinute = fromTimeCalendar.get(Calendar.MINUTE);

        if (currentMinute == 45) {
            nextHour = currentHour + 1;
            nextMinute = 0;
        } else {
            nextHour = currentHour;
            nextMinute = currentMinute + 15;
        }
        timePickerDialog.setStartTime(nextHour, nextMinute, 0);

        // Configure the time interval.
        timePickerDialog.setTimeInterval(1, 15);
        timePickerDialog.show(getActivity().getSupportFragmentManager(), TAG_TIME_DIALOG);
    }

    public final void loadSettings() {
        // Progress stays visible until the times result or an error hides it.
        showProgress(R.string.progress_loading);
        tutorMeService.loadNotificationSettings(this);
    }

    public final void navigateBack() {
        // Does nothing when the host activity does not implement ProfileSettingsHost.
        if (getActivity() instanceof ProfileSettingsHost) {
            ((ProfileSettingsHost) getActivity()).onFragmentFinished(getClass());
        }
    }

    public final void applySettingsRoot(final TutorNotificationSettingsRoot notifications) {
        // Email, SMS and push entries are merged into one list in that order.
        // tutorNotificationsData receives its own list holding the same entries for its change
        // checks.
        originalTutorNotificationSettingRoot = notifications;
        currentNotificationSettings = new ArrayList<>();
        currentNotificationSettings.addAll(notifications.getEmail());
        currentNotificationSettings.addAll(notifications.getSms());
        currentNotificationSettings.addAll(notifications.getPush());
        final List<TutorNotificationSetting> originalSettingsCopy = new ArrayList<>(currentNotificationSettings);
        tutorNotificationsData.setSettings(originalSettingsCopy);
    }

    public final void applyTimesResponse(final NotificationTimesResponse notificationTimesResponse) {
        originalNotificationTimesResponse = notificationTimesResponse;
        // A null or negative bound leaves the matching calendar as it was, so the picker and the
        // change checks use whatever time the calendar already held.
        if (notificationTimesResponse.getWindowStart() != null && notificationTimesResponse.getWindowStart() >= 0) {
            fromTimeCalendar = DateFormatUtils.fromTimeOfDay(notificationTimesResponse.getWindowStart().intValue());
        }
        if (notificationTimesResponse.getWindowEnd() != null && notificationTimesResponse.getWindowEnd() >= 0) {
            toTimeCalendar = DateFormatUtils.fromTimeOfDay(notificationTimesResponse.getWindowEnd().intValue());
        }
        tutorNotificationsData.setTimesResponse(notificationTimesResponse);
    }

    /**
     * The picker's seconds argument is ignored. After the from calendar changes, the adapter gets
     * both bounds so it shows the new window.
     */
    private void onFromTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute, final int second) {
        fromTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        fromTimeCalendar.set(Calendar.MINUTE, minute);
        fromTimeCalendar.set(Calendar.SECOND, 0); // fixed at zero

        adapter.setNotificationTimes((long) DateFormatUtils.toTimeOfDay(fromTimeCalendar), (long) DateFormatUtils.toTimeOfDay(toTimeCalendar));
    }

    /**
     * Same as onFromTimeSet but updates the end of the window; the adapter again receives both
     * bounds.
     */
    private void onToTimeSet(final TimePickerDialog view, final int hourOfDay, final int minute, final int second) {
        toTimeCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        toTimeCalendar.set(Calendar.MINUTE, minute);
        toTimeCalendar.set(Calendar.SECOND, 0); // fixed at zero

        adapter.setNotificationTimes((long) DateFormatUtils.toTimeOfDay(fromTimeCalendar), (long) DateFormatUtils.toTimeOfDay(toTimeCalendar));
    }
}
