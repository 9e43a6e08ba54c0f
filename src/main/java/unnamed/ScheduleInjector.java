package unnamed;

import dagger.MembersInjector;

public final class ScheduleInjector implements MembersInjector<ScheduleHost> {
  private Provider2<ScheduleRepository> scheduleRepositoryProvider;

  public static void injectScheduleRepository(ScheduleHost instance,
      ScheduleRepository scheduleRepository) {
    instance.scheduleRepository = scheduleRepository;
  }
}
