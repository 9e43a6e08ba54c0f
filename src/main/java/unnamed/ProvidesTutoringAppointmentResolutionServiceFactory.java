package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class ProvidesTutoringAppointmentResolutionServiceFactory implements Provider2<TutoringAppointmentScheduler> {
    private final ServiceModule module;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<ScheduleService> scheduleServiceProvider;
    private final Provider2<DataSync<Principal>> principalutoringAppointmentDataSyncProvider;

    public ProvidesTutoringAppointmentResolutionServiceFactory(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<ScheduleService> scheduleServiceProvider, Provider2<DataSync<Principal>> principalutoringAppointmentDataSyncProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.scheduleServiceProvider = scheduleServiceProvider;
        this.principalutoringAppointmentDataSyncProvider = principalutoringAppointmentDataSyncProvider;
    }

    @Override
    public TutoringAppointmentScheduler get() {
        return providesTutoringAppointmentResolutionService(module, eventBusProvider.get(), scheduleServiceProvider.get(), principalutoringAppointmentDataSyncProvider.get());
    }

    public static ProvidesTutoringAppointmentResolutionServiceFactory create(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<ScheduleService> scheduleServiceProvider, Provider2<DataSync<Principal>> principalutoringAppointmentDataSyncProvider) {
        return new ProvidesTutoringAppointmentResolutionServiceFactory(module, eventBusProvider, scheduleServiceProvider, principalutoringAppointmentDataSyncProvider);
    }

    public static TutoringAppointmentScheduler providesTutoringAppointmentResolutionService(ServiceModule instance, EventBus eventBus, ScheduleService scheduleService, DataSync<Principal> principalutoringAppointmentDataSync) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentResolutionService(eventBus, scheduleService, principalutoringAppointmentDataSync));
    }
}
