/*
 * Static injectors for ScheduleListFragment. injectEventBus and injectScheduleViewModel each
 * assign one package-visible field of the fragment with the value given. They overwrite whatever
 * the field held and store null as is.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;


/**
 * Only the event bus and view model have static injectors. Each one writes straight into the
 * fragment's field.
 */
public final class ScheduleListFragment_MembersInjector implements MembersInjector2<ScheduleListFragment> {
  private Provider<ConferenceService> tutoringSessionServiceProvider;

  private Provider<AppPreferences> sharedPreferencesHelperProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<ScheduleViewModel> scheduleViewModelProvider;

  public static void injectEventBus(ScheduleListFragment scheduleListFragment, EventBus eventBus) {
    scheduleListFragment.eventBus = eventBus;
  }

  /**
   * No checks are run: whatever instance the caller passes becomes the fragment's
   * scheduleViewModel, so the fragment must already exist when this is called.
   */
  public static void injectScheduleViewModel(ScheduleListFragment scheduleListFragment, ScheduleViewModel scheduleViewModel) {
    scheduleListFragment.scheduleViewModel = scheduleViewModel;
  }
}
