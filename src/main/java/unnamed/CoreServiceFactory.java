package unnamed;

public final class CoreServiceFactory implements Provider2 {
    private final ServiceModule module;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<PeerDataService> peerDataServiceProvider;
    private final Provider2<VtopService> vtopServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;

    public CoreServiceFactory(
            ServiceModule module,
            Provider2<EventBus> eventBusProvider,
            Provider2<PeerDataService> peerDataServiceProvider,
            Provider2<VtopService> vtopServiceProvider,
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

    public static CoreServiceFactory create(
            ServiceModule module,
            Provider2<EventBus> eventBusProvider,
            Provider2<PeerDataService> peerDataServiceProvider,
            Provider2<VtopService> vtopServiceProvider,
            Provider2<PrincipalService> principalServiceProvider,
            Provider2<AnalyticsTracker> analyticsServiceProvider) {
        return new CoreServiceFactory(
                module, eventBusProvider, peerDataServiceProvider, vtopServiceProvider, principalServiceProvider, analyticsServiceProvider);
    }

    public static VtopPeerService provideCoreService(
            ServiceModule instance,
            EventBus eventBus,
            PeerDataService peerDataService,
            VtopService vtopService,
            PrincipalService principalService,
            AnalyticsTracker analyticsService) {
        return Preconditions.checkNotNull(
                instance.provideVtopPeerService(
                        eventBus, peerDataService, vtopService, principalService, analyticsService));
    }
}
