package unnamed;


public final class ScheduleInjector implements MembersInjector2<ScheduleHost> {
  private Provider2<ScheduleRepository> scheduleRepositoryProvider;

  public static void injectScheduleRepository(ScheduleHost instance,
      ScheduleRepository scheduleRepository) {
    instance.scheduleRepository = scheduleRepository;
  }
}
