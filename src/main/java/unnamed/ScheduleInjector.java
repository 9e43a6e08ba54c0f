/*
 * Assigns a ScheduleRepository to a SchedulePageKeyedItemSource by writing its field directly in a
 * static helper.
 */
package unnamed;

import javax.inject.Provider;


public final class ScheduleInjector implements MembersInjector2<SchedulePageKeyedItemSource> {
  private Provider<ScheduleRepository> scheduleRepositoryProvider;

  public static void injectScheduleRepository(SchedulePageKeyedItemSource instance,
      ScheduleRepository scheduleRepository) {
    instance.scheduleRepository = scheduleRepository;
  }
}
