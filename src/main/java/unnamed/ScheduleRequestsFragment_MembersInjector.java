package unnamed;

public final class ScheduleRequestsFragment_MembersInjector implements MembersInjector2<ScheduleRequestsFragment> {
    public static void injectScheduleApi(ScheduleRequestsFragment instance, ScheduleApi scheduleApi) {
        instance.scheduleApi = scheduleApi;
    }
}
