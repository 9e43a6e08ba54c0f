/*
 * Supplies an InstantTutoringService, which ServiceModule.providesInstantTutoringService builds
 * from an application Context, an InstantTutoringEvents, an EventBus and a TutorApi. Construction
 * only stores the module and the four providers. get() resolves them in that order on every call
 * and passes them to the static method. That method sends the module's result through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesInstantTutoringServiceFactory implements Provider<InstantTutoringService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    /**
     * Its type matches what ProvidesInstantPeerDataServiceFactory supplies. Each get() here calls
     * this provider once.
     */
    private final Provider<InstantTutoringEvents> instantPeerDataServiceProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;

    public ProvidesInstantTutoringServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<InstantTutoringEvents> instantPeerDataServiceProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.instantPeerDataServiceProvider = instantPeerDataServiceProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public InstantTutoringService get() {
        // If the InstantTutoringEvents provider builds a new object on each call, every service
        // this returns gets its own one. Sharing depends on that provider.
        return providesInstantTutoringService(module, applicationProvider.get(), instantPeerDataServiceProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesInstantTutoringServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<InstantTutoringEvents> instantPeerDataServiceProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesInstantTutoringServiceFactory(module, applicationProvider, instantPeerDataServiceProvider, eventBusProvider, vtApiProvider);
    }

    /**
     * Static so the service can be built from resolved instances. The four values are passed to
     * the module unchanged and in the same order.
     */
    public static InstantTutoringService providesInstantTutoringService(ServiceModule instance, Context application, InstantTutoringEvents instantPeerDataService, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesInstantTutoringService(application, instantPeerDataService, eventBus, vtApi));
    }
}
