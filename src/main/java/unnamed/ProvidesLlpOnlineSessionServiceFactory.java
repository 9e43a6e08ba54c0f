package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.obvono.tutoringtools.audiovideo.ConferenceListener;

/**
 * Provider that builds the service through ServiceModule.provideAudioVisualService. Nothing is
 * cached here, so every get() asks all twelve providers again and builds a new result through the
 * module.
 */
public final class ProvidesLlpOnlineSessionServiceFactory implements Provider2<PracticeProblemError> {
    private final Provider2<Context> contextProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> apiProvider;
    private final Provider2<VtopSessionApi> vtopServiceProvider;
    private final Provider2<WhiteboardService> whiteboardServiceProvider;
    private final Provider2<LegacyPeerDataService> peerDataServiceProvider;
    /**
     * Both conference providers share the type ConferenceListener and are told apart only by
     * position. Swapping them at a call site still compiles.
     */
    private final Provider2<ConferenceListener> openTokAudioVisualServiceProvider;
    private final Provider2<ConferenceListener> zoomAudioVisualServiceProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<UserRoleType> userServiceProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final ServiceModule module;

    /**
     * Only stores the providers. No dependency is resolved until get() is called.
     */
    public ProvidesLlpOnlineSessionServiceFactory(
            final ServiceModule module,
            final Provider2<Context> contextProvider,
            Provider2<EventBus> eventBusProvider,
            final Provider2<TutorApi> apiProvider,
            final Provider2<VtopSessionApi> vtopServiceProvider,
            final Provider2<WhiteboardService> whiteboardServiceProvider,
            Provider2<LegacyPeerDataService> peerDataServiceProvider,
            final Provider2<ConferenceListener> openTokAudioVisualServiceProvider,
            final Provider2<ConferenceListener> zoomAudioVisualServiceProvider,
            Provider2<AnalyticsTracker> analyticsServiceProvider,
            Provider2<PrincipalService> principalServiceProvider,
            final Provider2<UserRoleType> userServiceProvider,
            Provider2<AppPreferences> sharedPreferencesHelperProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.apiProvider = apiProvider;
        this.vtopServiceProvider = vtopServiceProvider;
        this.whiteboardServiceProvider = whiteboardServiceProvider;
        this.peerDataServiceProvider = peerDataServiceProvider;
        this.openTokAudioVisualServiceProvider = openTokAudioVisualServiceProvider;
        this.zoomAudioVisualServiceProvider = zoomAudioVisualServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.userServiceProvider = userServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    @Override
    public PracticeProblemError get() {
        // Java evaluates arguments left to right, so the providers are resolved in exactly this
        // order. The module's result is checked for null here, not at the point of use.
        return BuilderPreconditions.checkNotNull(
                this.module.provideAudioVisualService(
                        this.contextProvider.get(),
                        this.eventBusProvider.get(),
                        this.apiProvider.get(),
                        this.vtopServiceProvider.get(),
                        this.whiteboardServiceProvider.get(),
                        this.peerDataServiceProvider.get(),
                        this.openTokAudioVisualServiceProvider.get(),
                        this.zoomAudioVisualServiceProvider.get(),
                        this.analyticsServiceProvider.get(),
                        this.principalServiceProvider.get(),
                        this.userServiceProvider.get(),
                        this.sharedPreferencesHelperProvider.get()
                )
        );
    }

    /**
     * Static factory equivalent to the constructor. The module comes first, then the providers in
     * the same order.
     */
    public static ProvidesLlpOnlineSessionServiceFactory create(
                ServiceModule module,
                Provider2<Context> contextProvider,
                Provider2<EventBus> eventBusProvider,
                Provider2<TutorApi> apiProvider,
                Provider2<VtopSessionApi> vtopServiceProvider,
                Provider2<WhiteboardService> whiteboardServiceProvider,
                Provider2<LegacyPeerDataService> peerDataServiceProvider,
                Provider2<ConferenceListener> openTokAudioVisualServiceProvider,
                Provider2<ConferenceListener> zoomAudioVisualServiceProvider,
                Provider2<AnalyticsTracker> analyticsServiceProvider,
                Provider2<PrincipalService> principalServiceProvider,
                Provider2<UserRoleType> userServiceProvider,
                Provider2<AppPreferences> sharedPreferencesHelperProvider
    ) {
        return new ProvidesLlpOnlineSessionServiceFactory(
                module, contextProvider, eventBusProvider, apiProvider, vtopServiceProvider, whiteboardServiceProvider,
                peerDataServiceProvider, openTokAudioVisualServiceProvider, zoomAudioVisualServiceProvider,
                analyticsServiceProvider, principalServiceProvider, userServiceProvider, sharedPreferencesHelperProvider
        );
    }

    /**
     * Variant for callers that already hold resolved instances. It makes the same module call with
     * the same null check as get().
     */
    public static PracticeProblemError provideService(
            ServiceModule instance,
            Context context,
            EventBus eventBus,
            TutorApi api,
            VtopSessionApi vtopServiceProvider,
            WhiteboardService whiteboardServiceProvider,
            LegacyPeerDataService peerDataServiceProvider,
            ConferenceListener openTokAudioVisualServiceProvider,
            ConferenceListener zoomAudioVisualServiceProvider,
            AnalyticsTracker analyticsServiceProvider,
            PrincipalService principalServiceProvider,
            UserRoleType userServiceProvider,
            AppPreferences sharedPreferencesHelperProvider) {

        // Argument order must match provideAudioVisualService. The OpenTok listener comes before
        // the Zoom listener, and a swap would still compile because both are ConferenceListener.
        return BuilderPreconditions.checkNotNull(
                    instance.provideAudioVisualService(
                            context,
                            eventBus,
                            api,
                            vtopServiceProvider,
                            whiteboardServiceProvider,
                            peerDataServiceProvider,
                            openTokAudioVisualServiceProvider,
                            zoomAudioVisualServiceProvider,
                            analyticsServiceProvider,
                            principalServiceProvider,
                            userServiceProvider,
                            sharedPreferencesHelperProvider
                    )
        );
    }
}
