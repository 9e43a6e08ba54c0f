package unnamed;


public final class ScheduleInjector implements MembersInjector2<SchedulePageKeyedItemSource> {
  private Provider2<ScheduleRepository> scheduleRepositoryProvider;

  public static void injectScheduleRepository(SchedulePageKeyedItemSource instance,
      ScheduleRepository scheduleRepository) {
    instance.scheduleRepository = scheduleRepository;
  }
}
