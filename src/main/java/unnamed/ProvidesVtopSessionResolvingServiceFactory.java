/*
 * Supplies a VtopSessionResolvingService by passing a context, event bus and API to
 * ServiceModule.providesVtopSessionResolvingService. Construction stores the providers only. get()
 * resolves the three and delegates to the static method, and it repeats both the lookups and the
 * module call each time.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Holds providers rather than values, so nothing is looked up until get().
 */
public final class ProvidesVtopSessionResolvingServiceFactory implements Provider<VtopSessionResolvingService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;

    /**
     * Only assigns fields, so a failing provider shows up in get(), not here.
     */
    public ProvidesVtopSessionResolvingServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public VtopSessionResolvingService get() {
        // Providers resolve left to right. An exception from one stops the rest, and the module is
        // not called.
        return providesVtopSessionResolvingService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesVtopSessionResolvingServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesVtopSessionResolvingServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider);
    }

    /**
     * Static path used by get(), with the same null check as the other factories via
     * checkNotNullFromProvides.
     */
    public static VtopSessionResolvingService providesVtopSessionResolvingService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesVtopSessionResolvingService(application, eventBus, vtApi));
    }
}
