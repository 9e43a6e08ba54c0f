/*
 * Supplies the TutorMeService that the ServiceModule's providesTutorMeService builds from an
 * application Context, the EventBus and a TutorApi. get() resolves the three providers and hands
 * them to the static providesTutorMeService, which returns the module's result through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesTutorMeServiceFactory implements Provider<TutorMeService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;

    public ProvidesTutorMeServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public TutorMeService get() {
        // Arguments are evaluated left to right, so the Context provider is asked first and the
        // TutorApi provider last; an exception from any of them stops the call before the module
        // is reached.
        return providesTutorMeService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesTutorMeServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesTutorMeServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider);
    }

    public static TutorMeService providesTutorMeService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorMeService(application, eventBus, vtApi));
    }
}
