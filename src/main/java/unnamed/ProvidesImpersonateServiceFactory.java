package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesImpersonateServiceFactory implements Provider2<ImpersonationService> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;

    public ProvidesImpersonateServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public ImpersonationService get() {
        return providesImpersonateService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesImpersonateServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        return new ProvidesImpersonateServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider);
    }

    public static ImpersonationService providesImpersonateService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesImpersonateService(application, eventBus, vtApi));
    }
}
