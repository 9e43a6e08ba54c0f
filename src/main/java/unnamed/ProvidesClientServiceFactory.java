/*
 * Supplies a ClientService that ServiceModule.providesClientService builds from a Context, an
 * EventBus and a TutorApi. The constructor and create() only store the module and three providers.
 * get() resolves them and calls the static providesClientService, which passes the module's result
 * through BuilderPreconditions.checkNotNullFromProvides. No value is cached.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesClientServiceFactory implements Provider<ClientService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Its TutorApi is the third argument to providesClientService, after the Context and the
     * EventBus.
     */
    private final Provider<TutorApi> vtApiProvider;

    public ProvidesClientServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public ClientService get() {
        return providesClientService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesClientServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesClientServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider);
    }

    public static ClientService providesClientService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientService(application, eventBus, vtApi));
    }
}
