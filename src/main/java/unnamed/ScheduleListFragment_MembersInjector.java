package unnamed;

import org.greenrobot.eventbus.EventBus;


/**
 * Only the event bus and view model have static injectors. Each one writes straight into the
 * fragment's field.
 */
public final class ScheduleListFragment_MembersInjector implements MembersInjector2<ScheduleListFragment> {
  private Provider2<ConferenceService> tutoringSessionServiceProvider;

  private Provider2<AppPreferences> sharedPreferencesHelperProvider;

  private Provider2<EventBus> eventBusProvider;

  private Provider2<ScheduleViewModel> scheduleViewModelProvider;

  public static void injectEventBus(ScheduleListFragment scheduleListFragment, EventBus eventBus) {
    scheduleListFragment.eventBus = eventBus;
  }

  public static void injectScheduleViewModel(ScheduleListFragment scheduleListFragment, ScheduleViewModel scheduleViewModel) {
    scheduleListFragment.scheduleViewModel = scheduleViewModel;
  }
}
