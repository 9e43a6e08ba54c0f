package unnamed;

import org.greenrobot.eventbus.EventBus;
public final class ProvidesCompanionTutoringSessionServiceFactory implements Provider2 {
    private final ServiceModule module;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<PeerDataService> peerDataServiceProvider;
    private final Provider2<VtopSessionApi> vtopServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;

    public ProvidesCompanionTutoringSessionServiceFactory(
            ServiceModule module,
            Provider2<EventBus> eventBusProvider,
            Provider2<PeerDataService> peerDataServiceProvider,
            Provider2<VtopSessionApi> vtopServiceProvider,
            Provider2<PrincipalService> principalServiceProvider,
            Provider2<AnalyticsTracker> analyticsServiceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.peerDataServiceProvider = peerDataServiceProvider;
        this.vtopServiceProvider = vtopServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public VtopPeerService get() {
        return provideCoreService(
                module, eventBusProvider.get(), peerDataServiceProvider.get(), vtopServiceProvider.get(), principalServiceProvider.get(), analyticsServiceProvider.get());
    }

    public static ProvidesCompanionTutoringSessionServiceFactory create(
            ServiceModule module,
            Provider2<EventBus> eventBusProvider,
            Provider2<PeerDataService> peerDataServiceProvider,
            Provider2<VtopSessionApi> vtopServiceProvider,
            Provider2<PrincipalService> principalServiceProvider,
            Provider2<AnalyticsTracker> analyticsServiceProvider) {
        return new ProvidesCompanionTutoringSessionServiceFactory(
                module, eventBusProvider, peerDataServiceProvider, vtopServiceProvider, principalServiceProvider, analyticsServiceProvider);
    }

    public static VtopPeerService provideCoreService(
            ServiceModule instance,
            EventBus eventBus,
            PeerDataService peerDataService,
            VtopSessionApi vtopService,
            PrincipalService principalService,
            AnalyticsTracker analyticsService) {
        return BuilderPreconditions.checkNotNull(
                instance.provideVtopPeerService(
                        eventBus, peerDataService, vtopService, principalService, analyticsService));
    }
}
