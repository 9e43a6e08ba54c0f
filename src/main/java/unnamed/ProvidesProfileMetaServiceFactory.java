/*
 * Supplies a ProfileMetaApi by resolving the context, TutorApi and EventBus providers on each
 * get() and handing them to ServiceModule.providesProfileMetaService. The constructor and create
 * only store the providers, and nothing is cached between calls.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesProfileMetaServiceFactory implements Provider<ProfileMetaApi> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<TutorApi> vtApiProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * The parameter order is context, API, event bus, and get() and providesProfileMetaService
     * keep that same order when calling the module.
     */
    public ProvidesProfileMetaServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<TutorApi> vtApiProvider, Provider<EventBus> eventBusProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.vtApiProvider = vtApiProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public ProfileMetaApi get() {
        return providesProfileMetaService(module, applicationProvider.get(), vtApiProvider.get(), eventBusProvider.get());
    }

    public static ProvidesProfileMetaServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<TutorApi> vtApiProvider, Provider<EventBus> eventBusProvider) {
        return new ProvidesProfileMetaServiceFactory(module, applicationProvider, vtApiProvider, eventBusProvider);
    }

    /**
     * A null instance throws a NullPointerException; otherwise the module's result is returned
     * through BuilderPreconditions.checkNotNullFromProvides.
     */
    public static ProfileMetaApi providesProfileMetaService(ServiceModule instance, Context application, TutorApi vtApi, EventBus eventBus) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesProfileMetaService(application, vtApi, eventBus));
    }
}
