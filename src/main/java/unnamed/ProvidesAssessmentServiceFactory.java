/*
 * Wires a Context, an EventBus and a TutorApi into ServiceModule.provideTutorRequestService. The
 * constructor and create() just store the module and the three providers. get() resolves them and
 * passes the values to the static provideFromModule, which makes the module call.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

/**
 * Provider that builds a TutorRequestService from the module on every get() call. Nothing is
 * cached here.
 */
public final class ProvidesAssessmentServiceFactory implements Provider<TutorRequestService> {
    /**
     * Fixed at construction, so every get() sends its call to this same module instance.
     */
    private final ServiceModule module;
    /**
     * The constructor's providerOf parameters land in these three fields in the same order:
     * context, event bus, api.
     */
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> apiProvider;

    public ProvidesAssessmentServiceFactory(ServiceModule module, Provider<Context> providerOfContext, Provider<EventBus> providerOfEventBus, Provider<TutorApi> providerOfApi) {
        this.module = module;
        this.contextProvider = providerOfContext;
        this.eventBusProvider = providerOfEventBus;
        this.apiProvider = providerOfApi;
    }

    public static ProvidesAssessmentServiceFactory create(ServiceModule module, Provider<Context> providerOfContext, Provider<EventBus> providerOfEventBus, Provider<TutorApi> providerOfApi) {
        return new ProvidesAssessmentServiceFactory(module, providerOfContext, providerOfEventBus, providerOfApi);
    }

    /**
     * Static so the same construction can run with dependencies that are already resolved. The
     * module result passes through BuilderPreconditions.checkNotNull before it is returned.
     */
    public static TutorRequestService provideFromModule(ServiceModule module, Context context, EventBus eventBus, TutorApi api) {
        // The arguments go in context, event bus, api order, the order provideFromModule received
        // them, so a caller must pass resolved values in that same order.
        return BuilderPreconditions.checkNotNull(module.provideTutorRequestService(context, eventBus, api));
    }

    @Override
    public TutorRequestService get() {
        // Each call resolves all three providers again, in context, event bus, api order.
        return provideFromModule(this.module, this.contextProvider.get(), this.eventBusProvider.get(), this.apiProvider.get());
    }
}
