/*
 * Hosts the tutor settings screen: the activity only installs TutoringPreferencesFragment over its
 * content area and closes itself on Up. The fragment loads the preference XML and is injected. It
 * registers on the EventBus in onCreate and unregisters in onDestroy, and it watches the default
 * SharedPreferences only between onResume and onPause. Choosing a calendar sync account either
 * clears the sync account or starts a schedule sync behind a progress dialog, which closes when a
 * success or failure event for this fragment arrives. Tapping the account list first checks
 * calendar permission; if permission has to be requested, the list is closed and reopened once the
 * permission is granted.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.obvono.common.analytics.AnalyticsEvent;
import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.ui.activity.VTActivity;
import com.obvono.tutoringtools.ui.view.control.ShowableListPreference;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import unnamed.DataSync;
import unnamed.DateFormatter2;
import unnamed.CollectionUtils;
import unnamed.CalendarService;
import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import androidx.core.util.Pair;
import unnamed.BusSubscriber;
import unnamed.AppPreferences;
import unnamed.Logger2;
import unnamed.Principal;
import unnamed.StringUtils;
import javax.inject.Named;

public class PreferencesTutorActivity extends VTActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {

    setAnalyticsScreen(AnalyticsEvent.AnalyticsCategory.Settings);

    super.onCreate(savedInstanceState);
  
    if (getSupportActionBar() != null)
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  
    // A framework FragmentManager is needed because PreferenceFragment is a framework fragment.
    // Replacing into android.R.id.content means this activity sets no layout of its own.
    getFragmentManager()
      .beginTransaction()
      .replace(android.R.id.content, new TutoringPreferencesFragment())
      .commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home: {

        // Up just finishes, which returns to whatever activity lies below rather than to a fixed
        // parent.
        finish();

        return true;
      } default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }

  public static class TutoringPreferencesFragment 
    extends PreferenceFragment
    implements BusSubscriber, SharedPreferences.OnSharedPreferenceChangeListener, EasyPermissions.PermissionCallbacks {

    /**
     * The injected fields are filled by the app component in onCreate and stay null until then, so
     * nothing that runs before the inject call may use them.
     */
    @Inject public AppPreferences sharedPreferencesHelper;
    /**
     * The qualifier chooses which DataSync<Principal> binding is injected.
     */
    @Named("tutoring_appointments")
    @Inject public DataSync<Principal> scheduleSync;
    @Inject public EventBus eventBus;
    @Inject public CalendarService calendarService;

    private PreferenceScreen preferenceScreen;
    private PreferenceCategory calendarSyncPreferenceCategory;
    /**
     * Cast from the XML preference whose key is calendarSyncAccountName. Its entries are rebuilt
     * by populateCalendarAccounts.
     */
    private ShowableListPreference calendarSyncAccountPreference;

    private String doNotSyncOptionText;
    /**
     * Set when a tap had to request calendar permission, and held until the result for request
     * code 110 arrives. onPermissionsGranted reopens the list only when this is true.
     */
    private boolean isPendingPermissionRequestUnderway = false;

    /**
     * Runs on each tap of the account preference, before the list dialog opens. If permission is
     * already held, ensureCalendarPermission has just refreshed the entries, so the dialog shows
     * the current accounts.
     */
    private boolean handleCalendarSyncClick(Preference preference) {

      // ensureCalendarPermission returns false only when it sent a request, so this flag is true
      // exactly when a request has just gone out.
      this.isPendingPermissionRequestUnderway = !ensureCalendarPermission();

      // While a permission request is pending, close the list dialog so it does not cover the
      // permission rationale.

      final Dialog dialog = calendarSyncAccountPreference.getDialog();

      if (this.isPendingPermissionRequestUnderway && dialog != null)
        dialog.dismiss();

      // Always return false so the ListPreference handles the click itself.

      return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
  
      super.onCreate(savedInstanceState);
  
      // The XML must be inflated before the findPreference lookups below.
      addPreferencesFromResource(R.xml.preferences);
  
      this.doNotSyncOptionText = getString(R.string.do_not_sync_text);

      this.preferenceScreen = (PreferenceScreen)findPreference(getString(R.string.key_preference_screen));
      this.calendarSyncPreferenceCategory = (PreferenceCategory)findPreference(getString(R.string.key_calendar_sync_category));
      // Looked up by a literal key, the same key that onSharedPreferenceChanged compares against.
      // Renaming the key in the XML means changing both places.
      this.calendarSyncAccountPreference = (ShowableListPreference)findPreference("calendarSyncAccountName");

      // Injection comes after the lookups but before every use of the injected fields: the
      // register call, populateCalendarAccounts and the read of the stored account name all need
      // them.
      TutoringToolsApplication.getAppComponent().inject(this);

      this.eventBus.register(this);

      // The entries are filled here without asking for permission; calendar permission is
      // requested only when the preference is tapped.
      populateCalendarAccounts();

      final String calendarSyncAccountName = this.sharedPreferencesHelper.getCalendarSyncAccountName();

      // A blank stored name shows the do-not-sync label, so the title is never empty.
      this.calendarSyncAccountPreference.setTitle(
        StringUtils.isBlank(calendarSyncAccountName)
          ? this.doNotSyncOptionText
          : calendarSyncAccountName
      );

      this.calendarSyncAccountPreference.setOnPreferenceClickListener(preference -> handleCalendarSyncClick(preference));
    }

    @Override
    public void onDestroy() {
      super.onDestroy();

      // Balances the register call in onCreate, so sync events stop reaching a destroyed fragment.
      this.eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncSuccessEvent<?> statusEvent) {
      // Events for other initiators are ignored. Only a sync that this fragment started with
      // initSync(this, ...) closes its dialog.
      if (statusEvent.isFor(this))
        onScheduleSyncFinished();
    }

    @Override
    public void onPause() {

      // Unregistering before super.onPause means preference writes made while the screen is hidden
      // cause no tracking and no sync.
      PreferenceManager
        .getDefaultSharedPreferences(getActivity())
        .unregisterOnSharedPreferenceChangeListener(this);

      super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

      super.onRequestPermissionsResult(requestCode, permissions, grantResults);

      // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
      // onPermissionsDenied on this fragment.
      EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {

      super.onResume();

      // Re-registered on every resume to balance the unregister in onPause.
      PreferenceManager
        .getDefaultSharedPreferences(getActivity())
        .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String property) {

      Logger2.d("onSharedPreferenceChanged: %s", property);

      // Read on every change but used only for the notificationsEnabled key. If the key is
      // missing, false applies and the event records Disable.
      boolean notificationsEnabled = sharedPreferences.getBoolean("notificationsEnabled", false);
      if (property.equals("notificationsEnabled")) {
        // For example, turning notifications on stores true, so the event is tracked with flow
        // Enable and the Notification value as its label.
        TutoringToolsApplication.getAppComponent().getAnalyticsService().track(new AnalyticsEvent.AnalyticsEventBuilder()
          .setCategory(AnalyticsEvent.AnalyticsCategory.Settings)
          .setAction(AnalyticsEvent.Action.Selected)
          .setFlow(notificationsEnabled ? AnalyticsEvent.AnalyticsFlow.Enable : AnalyticsEvent.AnalyticsFlow.Disable)
          .addLabel(AnalyticsEvent.AnalyticsLabel.Value, AnalyticsEvent.AnalyticsFlow.Notification.getValue())
          .build()
        );
      } else if (property.equals("calendarSyncAccountName")) {

        // The preference for the Calendar Sync has been modified – it will do one of two things:
        // 1. Disable calendar sync (clear the sync account)
        // 2. Enable calendar sync for the given device account (trigger a sync)

        final String calendarSyncAccountName = this.sharedPreferencesHelper.getCalendarSyncAccountName();

        // The flow comes from the newly saved name: a blank name records Disable and any other
        // name records Enable.
        TutoringToolsApplication.getAppComponent().getAnalyticsService().track(new AnalyticsEvent.AnalyticsEventBuilder()
          .setCategory(AnalyticsEvent.AnalyticsCategory.Settings)
          .setAction(AnalyticsEvent.Action.Selected)
          .setFlow(StringUtils.isBlank(calendarSyncAccountName) ? AnalyticsEvent.AnalyticsFlow.Disable : AnalyticsEvent.AnalyticsFlow.Enable)
          .addLabel(AnalyticsEvent.AnalyticsLabel.Value, AnalyticsEvent.AnalyticsFlow.Calendar.getValue())
          .build()
        );

        // Blank covers the do-not-sync entry, whose stored value populateCalendarAccounts sets to
        // the empty string.
        if (StringUtils.isBlank(calendarSyncAccountName)) {

          this.calendarSyncAccountPreference.setTitle(this.doNotSyncOptionText);
          this.calendarService.clearSyncAccount();

        } else {

          this.calendarSyncAccountPreference.setTitle(calendarSyncAccountName);

          // getActivity can return null while the fragment is detached, so the dialog is shown
          // only when there is an activity.
          final VTActivity activity = (VTActivity)getActivity();

          if (activity != null)
            activity.showProgressDialog(R.string.progress_sync_user);

          // Starts a sync with this fragment as its initiator; the progress dialog is closed by
          // the success or failure event for this fragment.
          this.scheduleSync.initSync(this, null);
          this.scheduleSync.sync();
        }
      }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSync.SyncFailureEvent<?> event) {

      if (event.isFor(this)) {
        onScheduleSyncFinished();
      }
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {

      // 110 is the request code used in ensureCalendarPermission. A denial ends the wait, so a
      // later grant does not reopen the list unasked.
      if (requestCode == 110) {
        this.isPendingPermissionRequestUnderway = false;
      }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {

      if (requestCode == 110) {

        // A click was waiting on this permission: reload the accounts and bring the list back.

        if (this.isPendingPermissionRequestUnderway) {
          populateCalendarAccounts();
          this.calendarSyncAccountPreference.showList();
        }
        // Cleared in both branches, so each request leads to at most one reopen.
        this.isPendingPermissionRequestUnderway = false;
      }
    }

    /**
     * Shared by the success and failure handlers. When the fragment has no activity, the dismissal
     * is skipped.
     */
    public final void onScheduleSyncFinished() {

      final VTActivity activity = (VTActivity)getActivity();

      if (activity != null)
        activity.dismissProgressDialog();
    }

    /**
     * Builds the entry and entryValues arrays from (value, label) pairs, always starting with
     * do-not-sync, whose value is empty. A saved name is added next unless DateFormatter2.contains
     * is true for it and accountNames; this keeps the current choice listed. For example, with
     * saved "b" and accounts ["a"], where contains is false, the labels are [do-not-sync, b, a]
     * and the values are ["", b, a].
     */
    public final void populateCalendarAccounts() {

      final List<Pair<String, String>> entryPairs = new ArrayList<Pair<String, String>>();

      entryPairs.add(new Pair<String, String>("", this.doNotSyncOptionText));

      final String previouslySelectedAccount = this.sharedPreferencesHelper.getCalendarSyncAccountName();
      final String[] accountNames = this.calendarService.getAccountNames();

      if (StringUtils.isNotBlank(previouslySelectedAccount)
        && !DateFormatter2.contains(previouslySelectedAccount, accountNames)) {
        entryPairs.add(new Pair<String, String>(previouslySelectedAccount, previouslySelectedAccount));
      }

      for (final String accountName : accountNames) {
        entryPairs.add(new Pair<String, String>(accountName, accountName));
      }

      // Labels come from pair.second and stored values from pair.first, both mapped from the same
      // list. Index i of each array therefore describes the same choice.
      final List<String> entries = CollectionUtils.mapList(entryPairs, entry -> getDisplayName(entry));
      final List<String> entryValues = CollectionUtils.mapList(entryPairs, entry -> getEntryValue(entry));

      this.calendarSyncAccountPreference.setEntries(toStringArray(entries));
      this.calendarSyncAccountPreference.setEntryValues(toStringArray(entryValues));
    }

    /**
     * Returns true only when both read and write calendar permissions are held, and refreshes the
     * entries in that case. Otherwise it asks for the permissions with request code 110 and
     * returns false; the answer arrives through onPermissionsGranted or onPermissionsDenied.
     */
    public final boolean ensureCalendarPermission() {

      final String[] permissions = {
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
      };

      if (EasyPermissions.hasPermissions(getActivity(), permissions)) {
        populateCalendarAccounts();
        return true;
      }

      // The prompt is marked as shown before the request goes out, whatever the user answers.
      this.sharedPreferencesHelper.setHasShownCalendarSyncPrompt(true);

      EasyPermissions.requestPermissions(getActivity(),
        getString(R.string.message_allow_calendar),
        110,
        permissions);

      return false;
    }

    public static String getDisplayName(Pair<String, String> pair) {
      return pair.second;
    }

    public static String getEntryValue(Pair<String, String> pair) {
      return pair.first;
    }

    public final String[] toStringArray(List<String> data) {
      // The array is sized to the list, so toArray fills it in place and keeps the list order.
      return data.toArray(new String[data.size()]);
    }
  }
}
