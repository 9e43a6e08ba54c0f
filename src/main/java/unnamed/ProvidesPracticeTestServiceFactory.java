package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class ProvidesPracticeTestServiceFactory implements Provider2<PracticeTestService> {
    private final ServiceModule module;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<PeerDataService> peerDataServiceProvider;
    private final Provider2<VtopSessionApi> vtopServiceProvider;

    public ProvidesPracticeTestServiceFactory(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<PeerDataService> peerDataServiceProvider, Provider2<VtopSessionApi> vtopServiceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.peerDataServiceProvider = peerDataServiceProvider;
        this.vtopServiceProvider = vtopServiceProvider;
    }

    @Override
    public PracticeTestService get() {
        return providesPracticeTestService(module, eventBusProvider.get(), peerDataServiceProvider.get(), vtopServiceProvider.get());
    }

    public static ProvidesPracticeTestServiceFactory create(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<PeerDataService> peerDataServiceProvider, Provider2<VtopSessionApi> vtopServiceProvider) {
        return new ProvidesPracticeTestServiceFactory(module, eventBusProvider, peerDataServiceProvider, vtopServiceProvider);
    }

    public static PracticeTestService providesPracticeTestService(ServiceModule instance, EventBus eventBus, PeerDataService peerDataService, VtopSessionApi vtopService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPracticeTestService(eventBus, peerDataService, vtopService));
    }
}
