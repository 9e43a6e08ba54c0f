/*
 * Shows the tutor settings: the activity only places TutoringPreferencesFragment over its content
 * area and closes on the up button. Unless the settings mark the calendar as hidden, the fragment
 * fills the calendar account list from the calendar account source. It asks for calendar
 * permissions when the list is tapped and reopens the list once they are granted. While the
 * fragment is resumed, changes to shared preferences are sent to analytics, and choosing an
 * account starts or stops calendar sync. Updated and Loaded events meant for this fragment refresh
 * the hosting activity.
 */
package com.obvono.tutoringtools.activity;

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

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.control.ShowableListPreference;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvent;
import unnamed.CalendarAccounts;
import unnamed.CalendarRange;
import unnamed.CallRequester;
import unnamed.CollectionUtils;
import unnamed.DateFormats;
import unnamed.EventRegistrar;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.Principal;
import unnamed.PrincipalState;
import unnamed.StringUtils;
import unnamed.UserSettings;

public class PreferencesTutorActivity extends VTActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setAnalyticsScreen(AnalyticsEvent.Screen.Settings);

    super.onCreate(savedInstanceState);

    if (c() != null) {
      c().a(true);
    }

    getFragmentManager().beginTransaction()
        .replace(android.R.id.content, new TutoringPreferencesFragment())
        .commit();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home (up) item is handled here, by closing the screen; every other item goes to the
    // superclass.
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }

    finish();
    return true;
  }

  /**
   * The calendar section depends on the injected settings, the calendar account source and the
   * sync manager. The two onEvent handlers run only while the fragment is registered with the
   * event registrar, which lasts from onCreate until onDestroy.
   */
  public static class TutoringPreferencesFragment extends PreferenceFragment
      implements SharedPreferences.OnSharedPreferenceChangeListener, CallRequester, PermissionHelper.PermissionListener {

    private ShowableListPreference calendarAccountPref;
    private PreferenceScreen preferenceScreen;
    private PreferenceCategory calendarCategory;
    private String defaultTitle;
    /**
     * True while a permission request started from a tap on the account list waits for its answer;
     * only then does a grant reopen the list.
     */
    private boolean permissionPending = false;

    @Inject
    public UserSettings settings;

    @Inject
    public CalendarAccounts calendarSource;

    @Inject
    public PrincipalState<Principal> calendarSyncManager;

    @Inject
    public EventRegistrar registrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      addPreferencesFromResource(R.xml.preferences_tutor);
      defaultTitle = getString(R.string.do_not_sync);
      preferenceScreen = (PreferenceScreen) findPreference(getString(R.string.settings_key));
      calendarCategory = (PreferenceCategory) findPreference(getString(R.string.key_category_calendar));
      // The list preference is looked up under the same key that onSharedPreferenceChanged checks.
      calendarAccountPref = ((ShowableListPreference) findPreference("calendarSyncAccountName"));

      TutoringToolsApplication.getComponent().inject(this);

      // Registering before the hidden-calendar return keeps registration paired with the
      // unregister in onDestroy on both paths.
      registrar.register(this);
      // With the calendar hidden, the whole category is removed, and no entries or click listener
      // are set up.
      if (settings.isCalendarHidden()) {
        preferenceScreen.removePreference(calendarCategory);
        return;
      }

      populateAccountEntries();

      String currentSelection = settings.getCalendarSyncAccountName();
      // An empty saved name means no sync, which is shown with the default title.
      calendarAccountPref.setTitle(StringUtils.isEmpty(currentSelection) ? defaultTitle : currentSelection);

      calendarAccountPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
          // remember a pending permission request so the entries can be loaded once it is granted
          permissionPending = !ensureCalendarPermission();
          // When a request was started, the list's dialog, if one exists, is dismissed;
          // onPermissionsGranted shows the list again with fresh entries.
          Dialog dialog = calendarAccountPref.getDialog();
          if (permissionPending && dialog != null) {
            dialog.dismiss();
          }
          return false;
        }
      });
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      registrar.unregister(this);
    }

    private String[] toStringArray(List<String> input) {
      return input.toArray(new String[input.size()]);
    }

    private void populateAccountEntries() {
      // Builds (value, label) pairs in display order: first the empty value with the default
      // no-sync title, then the saved account if the source doesn't list it, then each account
      // from the source. For a saved name work and source accounts home and school, the labels
      // become default, work, home, school and the values "", work, home, school. Both arrays keep
      // one order, so index i of each describes the same choice.
      List<CalendarRange<String, String>> calendarRanges = new ArrayList<>();
      calendarRanges.add(new CalendarRange<>("", defaultTitle));

      final String calendarSyncAccountName = settings.getCalendarSyncAccountName();
      final String[] calendarSourceAccounts = calendarSource.getAccountNames();
      // Keeping a saved account that the source doesn't list lets the preference still show and
      // hold its current value.
      if (StringUtils.isNotEmpty(calendarSyncAccountName) && !DateFormats.contains(calendarSyncAccountName, calendarSourceAccounts)) {
        calendarRanges.add(new CalendarRange<>(calendarSyncAccountName, calendarSyncAccountName));
      }

      for(String calendarSourceAccount : calendarSourceAccounts) {
        calendarRanges.add(new CalendarRange<>(calendarSourceAccount, calendarSourceAccount));
      }

      List<String> entries = CollectionUtils.map(calendarRanges, new CollectionUtils.Transform<CalendarRange<String, String>, String>() {
        @Override
        public String transform(CalendarRange<String, String> object) {
          return object.second;
        }
      });

      List<String> entryValues = CollectionUtils.map(calendarRanges, new CollectionUtils.Transform<CalendarRange<String, String>, String>() {
        @Override
        public String transform(CalendarRange<String, String> object) {
          return object.first;
        }
      });
      String[] sEntries = toStringArray(entries);
      String[] sValues = toStringArray(entryValues);

      calendarAccountPref.setEntries(sEntries);
      calendarAccountPref.setEntryValues(sValues);
    }

    /**
     * Needs both calendar read and write. When both are already granted, it reloads the entries
     * and returns true. Otherwise it records in settings that calendar permission was asked,
     * starts a request with code 110, which the grant and denial callbacks check, and returns
     * false.
     */
    private boolean ensureCalendarPermission() {
      String[] permissions = new String[] {
          Manifest.permission.READ_CALENDAR,
          Manifest.permission.WRITE_CALENDAR
      };

      if (PermissionHelper.hasPermissions(getActivity(), permissions)) {
        populateAccountEntries();
        return true;
      }
      settings.setCalendarPermissionAsked(true);

      String message = getString(R.string.permission_rationale_android_calendar);
      PermissionHelper.requestPermissions(getActivity(), message, 110, permissions);

      return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // The helper gets this fragment as its listener, which is how a grant or denial reaches
      // onPermissionsGranted or onPermissionsDenied.
      PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
      super.onResume();
      // listen for preference changes while visible
      PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
      // stop listening for preference changes
      PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
      super.onPause();
    }

    private void refreshParentActivity() {
      // getActivity returns null once the fragment is detached, and then no refresh happens.
      VTActivity parent = (VTActivity)getActivity();
      if (parent != null) {
        parent.refresh();
      }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      Logger.debug("onSharedPreferenceChanged: %s", key);
      // Only the two keys below lead to any work; a change to any other key is only logged.
      boolean isNotificationChecked = sharedPreferences.getBoolean("notificationsEnabled", false);
      if (key.equals("notificationsEnabled")) {
        TutoringToolsApplication.getComponent().analytics().track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Settings)
            .action(AnalyticsEvent.Action.Selected)
            .label(isNotificationChecked ? AnalyticsEvent.Activate.Enable : AnalyticsEvent.Activate.Disable)
            .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.Notification.getValue())
            .build());
      } else if (key.equals("calendarSyncAccountName")) {
        // An empty account name means no sync: the analytics label is Disable, the title returns
        // to the default and calendar sync stops. Any other name becomes the title, a
        // settings-updated message is shown when an activity is attached, and a sync is requested
        // and started.
        String accountId = settings.getCalendarSyncAccountName();
        TutoringToolsApplication.getComponent().analytics().track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.Settings)
            .action(AnalyticsEvent.Action.Selected)
            .label(StringUtils.isEmpty(accountId) ? AnalyticsEvent.Activate.Disable : AnalyticsEvent.Activate.Enable)
            .param(AnalyticsEvent.AnalyticsParam.Value, AnalyticsEvent.Activate.Calendar.getValue())
            .build());
        if (StringUtils.isEmpty(accountId)) {
          calendarAccountPref.setTitle(defaultTitle);
          calendarSource.stopSync();
        } else {
          calendarAccountPref.setTitle(accountId);
          VTActivity activity = (VTActivity) getActivity();
          if (activity != null) {
            activity.showMessage(R.string.settings_updated);
          }
          // This fragment is passed as the requester; the onEvent handlers below act only on
          // events whose isFor check matches this fragment.
          calendarSyncManager.request(this, null);
          calendarSyncManager.sync();
        }
      }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissions) {
      // Results for other request codes are ignored. The list is repopulated and reopened only
      // when the request came from a tap, and the pending flag is cleared either way.
      if (requestCode == 110) {
        if (permissionPending) {
          populateAccountEntries();
          calendarAccountPref.show();
        }
        permissionPending = false;
      }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
      // A denial only clears the pending flag and leaves the list with the entries it already had.
      if (requestCode == 110) {
        permissionPending = false;
      }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrincipalState.Updated event) {
      // Events meant for other requesters are ignored.
      if (!event.isFor(this)) {
        return;
      }
      refreshParentActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrincipalState.Loaded event) {
      if (!event.isFor(this)) {
        return;
      }
      refreshParentActivity();
    }
  }
}
