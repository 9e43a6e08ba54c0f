/*
 * Supplies the TutoringAppointmentScheduler that the ServiceModule's
 * providesTutoringAppointmentResolutionService builds from the EventBus, a ScheduleService and a
 * DataSync<Principal>. The factory keeps one Provider per input. get() resolves all three and
 * forwards them to the static providesTutoringAppointmentResolutionService, which returns the
 * module's result through BuilderPreconditions.checkNotNullFromProvides. Nothing is stored between
 * calls, so each get() asks every provider and the module again.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesTutoringAppointmentResolutionServiceFactory implements Provider<TutoringAppointmentScheduler> {
    private final ServiceModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<ScheduleService> scheduleServiceProvider;
    /**
     * Yields the DataSync<Principal> that is handed to the module as its third argument.
     */
    private final Provider<DataSync<Principal>> principalutoringAppointmentDataSyncProvider;

    public ProvidesTutoringAppointmentResolutionServiceFactory(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<ScheduleService> scheduleServiceProvider, Provider<DataSync<Principal>> principalutoringAppointmentDataSyncProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.scheduleServiceProvider = scheduleServiceProvider;
        this.principalutoringAppointmentDataSyncProvider = principalutoringAppointmentDataSyncProvider;
    }

    @Override
    public TutoringAppointmentScheduler get() {
        // Providers are called left to right in argument order, EventBus first; if one throws, the
        // remaining providers and the module are skipped.
        return providesTutoringAppointmentResolutionService(module, eventBusProvider.get(), scheduleServiceProvider.get(), principalutoringAppointmentDataSyncProvider.get());
    }

    public static ProvidesTutoringAppointmentResolutionServiceFactory create(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<ScheduleService> scheduleServiceProvider, Provider<DataSync<Principal>> principalutoringAppointmentDataSyncProvider) {
        return new ProvidesTutoringAppointmentResolutionServiceFactory(module, eventBusProvider, scheduleServiceProvider, principalutoringAppointmentDataSyncProvider);
    }

    public static TutoringAppointmentScheduler providesTutoringAppointmentResolutionService(ServiceModule instance, EventBus eventBus, ScheduleService scheduleService, DataSync<Principal> principalutoringAppointmentDataSync) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentResolutionService(eventBus, scheduleService, principalutoringAppointmentDataSync));
    }
}
