/*
 * Builds PracticeTestService through ServiceModule.providesPracticeTestService from an event bus,
 * a PeerDataService and a VtopSessionApi. get resolves the three providers on each call and
 * delegates to the static providesPracticeTestService. That method returns the module's result
 * after BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesPracticeTestServiceFactory implements Provider<PracticeTestService> {
    private final ServiceModule module;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Typed PeerDataService, not LegacyPeerDataService. This factory therefore needs the type that
     * ProvidesPeerDataServiceFactory supplies, unlike the whiteboard and online session factories.
     */
    private final Provider<PeerDataService> peerDataServiceProvider;
    private final Provider<VtopSessionApi> vtopServiceProvider;

    public ProvidesPracticeTestServiceFactory(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<PeerDataService> peerDataServiceProvider, Provider<VtopSessionApi> vtopServiceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.peerDataServiceProvider = peerDataServiceProvider;
        this.vtopServiceProvider = vtopServiceProvider;
    }

    @Override
    public PracticeTestService get() {
        return providesPracticeTestService(module, eventBusProvider.get(), peerDataServiceProvider.get(), vtopServiceProvider.get());
    }

    public static ProvidesPracticeTestServiceFactory create(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<PeerDataService> peerDataServiceProvider, Provider<VtopSessionApi> vtopServiceProvider) {
        return new ProvidesPracticeTestServiceFactory(module, eventBusProvider, peerDataServiceProvider, vtopServiceProvider);
    }

    public static PracticeTestService providesPracticeTestService(ServiceModule instance, EventBus eventBus, PeerDataService peerDataService, VtopSessionApi vtopService) {
        // The module argument order is event bus, peer data service, session API, which matches
        // the constructor and get.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPracticeTestService(eventBus, peerDataService, vtopService));
    }
}
