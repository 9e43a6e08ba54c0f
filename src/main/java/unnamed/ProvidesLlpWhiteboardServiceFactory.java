package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class ProvidesLlpWhiteboardServiceFactory implements Provider2<WhiteboardService> {
    private final ServiceModule module;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;
    private final Provider2<VtopSessionApi> vtopServiceProvider;
    private final Provider2<LegacyPeerDataService> llpPeerDataServiceProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;
    private final Provider2<VtopProblemApi> llpPracticeTestServiceProvider;

    public ProvidesLlpWhiteboardServiceFactory(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<VtopSessionApi> vtopServiceProvider, Provider2<LegacyPeerDataService> llpPeerDataServiceProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<VtopProblemApi> llpPracticeTestServiceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
        this.vtopServiceProvider = vtopServiceProvider;
        this.llpPeerDataServiceProvider = llpPeerDataServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.llpPracticeTestServiceProvider = llpPracticeTestServiceProvider;
    }

    @Override
    public WhiteboardService get() {
        return providesLlpWhiteboardService(module, eventBusProvider.get(), vtApiProvider.get(), vtopServiceProvider.get(), llpPeerDataServiceProvider.get(), analyticsServiceProvider.get(), llpPracticeTestServiceProvider.get());
    }

    public static ProvidesLlpWhiteboardServiceFactory create(ServiceModule module, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<VtopSessionApi> vtopServiceProvider, Provider2<LegacyPeerDataService> llpPeerDataServiceProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<VtopProblemApi> llpPracticeTestServiceProvider) {
        return new ProvidesLlpWhiteboardServiceFactory(module, eventBusProvider, vtApiProvider, vtopServiceProvider, llpPeerDataServiceProvider, analyticsServiceProvider, llpPracticeTestServiceProvider);
    }

    public static WhiteboardService providesLlpWhiteboardService(ServiceModule instance, EventBus eventBus, TutorApi vtApi, VtopSessionApi vtopService, LegacyPeerDataService llpPeerDataService, AnalyticsTracker analyticsService, VtopProblemApi llpPracticeTestService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesLlpWhiteboardService(eventBus, vtApi, vtopService, llpPeerDataService, analyticsService, llpPracticeTestService));
    }
}
