/*
 * Builds WhiteboardService through ServiceModule.providesLlpWhiteboardService from six
 * dependencies: an event bus, two APIs, the legacy peer data service, an analytics tracker and a
 * VtopProblemApi. The constructor and create only store the providers. get resolves all six on
 * each call and hands them to the static providesLlpWhiteboardService. That method returns the
 * module's result after BuilderPreconditions.checkNotNullFromProvides, and it can also be called
 * directly with ready instances.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesLlpWhiteboardServiceFactory implements Provider<WhiteboardService> {
    private final ServiceModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;
    private final Provider<VtopSessionApi> vtopServiceProvider;
    private final Provider<LegacyPeerDataService> llpPeerDataServiceProvider;
    private final Provider<AnalyticsTracker> analyticsServiceProvider;
    /**
     * Yields a VtopProblemApi, the same type that ProvidesLlpPracticeTestServiceFactory supplies.
     */
    private final Provider<VtopProblemApi> llpPracticeTestServiceProvider;

    public ProvidesLlpWhiteboardServiceFactory(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<VtopSessionApi> vtopServiceProvider, Provider<LegacyPeerDataService> llpPeerDataServiceProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<VtopProblemApi> llpPracticeTestServiceProvider) {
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
        // Providers are resolved in argument order. If one provider throws, the build stops before
        // the later providers, such as the practice-test provider, are asked.
        return providesLlpWhiteboardService(module, eventBusProvider.get(), vtApiProvider.get(), vtopServiceProvider.get(), llpPeerDataServiceProvider.get(), analyticsServiceProvider.get(), llpPracticeTestServiceProvider.get());
    }

    public static ProvidesLlpWhiteboardServiceFactory create(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<VtopSessionApi> vtopServiceProvider, Provider<LegacyPeerDataService> llpPeerDataServiceProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<VtopProblemApi> llpPracticeTestServiceProvider) {
        return new ProvidesLlpWhiteboardServiceFactory(module, eventBusProvider, vtApiProvider, vtopServiceProvider, llpPeerDataServiceProvider, analyticsServiceProvider, llpPracticeTestServiceProvider);
    }

    public static WhiteboardService providesLlpWhiteboardService(ServiceModule instance, EventBus eventBus, TutorApi vtApi, VtopSessionApi vtopService, LegacyPeerDataService llpPeerDataService, AnalyticsTracker analyticsService, VtopProblemApi llpPracticeTestService) {
        // Only the return value goes through checkNotNullFromProvides. The six arguments reach the
        // module without any check in this class.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesLlpWhiteboardService(eventBus, vtApi, vtopService, llpPeerDataService, analyticsService, llpPracticeTestService));
    }
}
