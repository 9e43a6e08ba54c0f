/*
 * Holds static setters, one per dependency, that each write one value into a field of a
 * PreferencesTutorActivity.TutoringPreferencesFragment instance: the calendar service, the event
 * bus, the schedule sync and the app preferences. Every setter just assigns its argument without
 * checks, so a null argument is stored as null.
 */
package com.obvono.tutoringtools.ui.activity.tutor;

import javax.inject.Named;
import unnamed.CalendarService;
import org.greenrobot.eventbus.EventBus;
import unnamed.Principal;
import unnamed.AppPreferences;
import javax.inject.Provider;
import unnamed.MembersInjector2;
import unnamed.DataSync;

public final class TutoringPreferencesFragment_MembersInjector implements MembersInjector2<PreferencesTutorActivity.TutoringPreferencesFragment> {
  private Provider<CalendarService> calendarServiceProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<DataSync<Principal>> scheduleSyncProvider;

  private Provider<AppPreferences> sharedPreferencesHelperProvider;

  public static void injectCalendarService(PreferencesTutorActivity.TutoringPreferencesFragment instance,
      CalendarService calendarService) {
    instance.calendarService = calendarService;
  }

  public static void injectEventBus(PreferencesTutorActivity.TutoringPreferencesFragment instance,
      EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The qualifier picks the DataSync<Principal> binding named tutoring_appointments for the
   * scheduleSync field.
   */
  @Named("tutoring_appointments")
  public static void injectScheduleSync(PreferencesTutorActivity.TutoringPreferencesFragment instance,
      DataSync<Principal> scheduleSync) {
    instance.scheduleSync = scheduleSync;
  }

  public static void injectSharedPreferencesHelper(
      PreferencesTutorActivity.TutoringPreferencesFragment instance,
      AppPreferences sharedPreferencesHelper) {
    instance.sharedPreferencesHelper = sharedPreferencesHelper;
  }
}
