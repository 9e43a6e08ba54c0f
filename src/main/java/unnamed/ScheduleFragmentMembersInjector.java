/*
 * Supplies a ScheduleCalendarFragment with its dependencies through static methods that write
 * straight into the fragment's fields: the event bus, the schedule service and the schedule view
 * model. The methods are independent, so callers may use them in any order, and each overwrites
 * whatever the field held before.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.ScheduleCalendarFragment;

public final class ScheduleFragmentMembersInjector implements MembersInjector2<ScheduleCalendarFragment> {

  public ScheduleFragmentMembersInjector() { }

  /**
   * Needs a non-null instance; a null eventBus is stored as is.
   */
  public static void injectEventBus(ScheduleCalendarFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  private Provider<EventBus> eventBusProvider;

  private Provider<ScheduleViewModel> scheduleViewModelProvider;

  private Provider<AppPreferences> sharedPreferencesHelperProvider;

  private Provider<ConferenceService> tutoringSessionServiceProvider;

  private Provider<ScheduleService> scheduleServiceProvider;

  public static void injectScheduleService(
		  ScheduleCalendarFragment instance, ScheduleService scheduleService) {
    instance.scheduleService = scheduleService;
  }

  public static void injectScheduleViewModel(
		  ScheduleCalendarFragment instance, ScheduleViewModel scheduleViewModel) {
    instance.scheduleViewModel = scheduleViewModel;
  }
}
