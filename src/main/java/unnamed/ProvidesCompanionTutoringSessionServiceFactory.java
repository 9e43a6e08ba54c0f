/*
 * Supplies a VtopPeerService by resolving five dependencies from stored providers and passing them
 * to ServiceModule.provideVtopPeerService. The constructor and create() only store the module and
 * the providers, so nothing is resolved until get() runs. On each call, get() takes one value from
 * each provider, in the order event bus, peer data service, session API, principal service,
 * analytics tracker. It then delegates to the static provideCoreService, which sends the module's
 * result through BuilderPreconditions.checkNotNull before returning it.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
public final class ProvidesCompanionTutoringSessionServiceFactory implements Provider {
    private final ServiceModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PeerDataService> peerDataServiceProvider;
    private final Provider<VtopSessionApi> vtopServiceProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<AnalyticsTracker> analyticsServiceProvider;

    public ProvidesCompanionTutoringSessionServiceFactory(
            ServiceModule module,
            Provider<EventBus> eventBusProvider,
            Provider<PeerDataService> peerDataServiceProvider,
            Provider<VtopSessionApi> vtopServiceProvider,
            Provider<PrincipalService> principalServiceProvider,
            Provider<AnalyticsTracker> analyticsServiceProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.peerDataServiceProvider = peerDataServiceProvider;
        this.vtopServiceProvider = vtopServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public VtopPeerService get() {
        // No instance is cached here, so two get() calls make two module calls. Whether the
        // returned service or its inputs are shared depends on the providers and the module.
        return provideCoreService(
                module, eventBusProvider.get(), peerDataServiceProvider.get(), vtopServiceProvider.get(), principalServiceProvider.get(), analyticsServiceProvider.get());
    }

    public static ProvidesCompanionTutoringSessionServiceFactory create(
            ServiceModule module,
            Provider<EventBus> eventBusProvider,
            Provider<PeerDataService> peerDataServiceProvider,
            Provider<VtopSessionApi> vtopServiceProvider,
            Provider<PrincipalService> principalServiceProvider,
            Provider<AnalyticsTracker> analyticsServiceProvider) {
        return new ProvidesCompanionTutoringSessionServiceFactory(
                module, eventBusProvider, peerDataServiceProvider, vtopServiceProvider, principalServiceProvider, analyticsServiceProvider);
    }

    /**
     * Static so the build can run with dependencies that are already resolved. It uses the module
     * passed in as instance, not a stored field.
     */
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
