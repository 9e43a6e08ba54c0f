/*
 * Supplies an ImpersonationService, which ServiceModule.providesImpersonateService builds from an
 * application Context, an EventBus and a TutorApi. The constructor and create() store the module
 * and the three providers without resolving them. get() resolves the three in that order on every
 * call and passes them to the static method. That method sends the module's result through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesImpersonateServiceFactory implements Provider<ImpersonationService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;

    public ProvidesImpersonateServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public ImpersonationService get() {
        // No instance is kept, so two calls give two module calls. Whether they return the same
        // service depends on the module.
        return providesImpersonateService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesImpersonateServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesImpersonateServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider);
    }

    public static ImpersonationService providesImpersonateService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesImpersonateService(application, eventBus, vtApi));
    }
}
