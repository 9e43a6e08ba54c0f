package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesInstantTutoringServiceFactory implements Provider2<InstantTutoringService> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<InstantTutoringEvents> instantPeerDataServiceProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;

    public ProvidesInstantTutoringServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<InstantTutoringEvents> instantPeerDataServiceProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.instantPeerDataServiceProvider = instantPeerDataServiceProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public InstantTutoringService get() {
        return providesInstantTutoringService(module, applicationProvider.get(), instantPeerDataServiceProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesInstantTutoringServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<InstantTutoringEvents> instantPeerDataServiceProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider) {
        return new ProvidesInstantTutoringServiceFactory(module, applicationProvider, instantPeerDataServiceProvider, eventBusProvider, vtApiProvider);
    }

    public static InstantTutoringService providesInstantTutoringService(ServiceModule instance, Context application, InstantTutoringEvents instantPeerDataService, EventBus eventBus, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesInstantTutoringService(application, instantPeerDataService, eventBus, vtApi));
    }
}
