package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesClientServiceFactory implements Provider2<ClientService> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;

    public ProvidesClientServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public ClientService get() {
        return providesClientService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesClientServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        return new ProvidesClientServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider);
    }

    public static ClientService providesClientService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientService(application, eventBus, vtApi));
    }
}
