package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.ScheduleCalendarFragment;

/**
 * Each static method assigns one fragment field directly. The caller chooses which methods run and
 * supplies the values.
 */
public final class ScheduleFragmentMembersInjector implements MembersInjector2<ScheduleCalendarFragment> {

  public ScheduleFragmentMembersInjector() { }

  public static void injectEventBus(ScheduleCalendarFragment instance, EventBus eventBus) {
    // No null check: whatever is passed, including null, is stored.
    instance.eventBus = eventBus;
  }

  private Provider2<EventBus> eventBusProvider;

  private Provider2<ScheduleViewModel> scheduleViewModelProvider;

  private Provider2<AppPreferences> sharedPreferencesHelperProvider;

  private Provider2<ConferenceService> tutoringSessionServiceProvider;

  private Provider2<ScheduleService> scheduleServiceProvider;

  public static void injectScheduleService(
		  ScheduleCalendarFragment instance, ScheduleService scheduleService) {
    instance.scheduleService = scheduleService;
  }

  public static void injectScheduleViewModel(
		  ScheduleCalendarFragment instance, ScheduleViewModel scheduleViewModel) {
    instance.scheduleViewModel = scheduleViewModel;
  }
}
