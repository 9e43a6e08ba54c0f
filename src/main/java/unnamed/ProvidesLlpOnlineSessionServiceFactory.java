/*
 * Builds LlpSessionService instances by passing twelve dependencies, each drawn from its own
 * Provider, to ServiceModule.providesLlpOnlineSessionService. The constructor and create only
 * store the module and the providers. get resolves the providers and makes the module call. The
 * static provideService makes the same call for callers that already hold the twelve instances.
 * Both paths pass the module's result through BuilderPreconditions.checkNotNull before returning
 * it. The stored references are final and set once, and they are the only state shared between
 * calls.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.obvono.tutoringtools.audiovideo.ConferenceListener;

/**
 * Provider that builds the service through ServiceModule.providesLlpOnlineSessionService. Nothing is
 * cached here, so every get() asks all twelve providers again and builds a new result through the
 * module.
 */
public final class ProvidesLlpOnlineSessionServiceFactory implements Provider<LlpSessionService> {
    /**
     * Supplies the Context that goes first to the module method, so get asks this provider before
     * any other.
     */
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * apiProvider and vtopServiceProvider carry different declared types, TutorApi and
     * VtopSessionApi, which are kept apart by the type checker rather than by position alone.
     */
    private final Provider<TutorApi> apiProvider;
    private final Provider<VtopSessionApi> vtopServiceProvider;
    private final Provider<WhiteboardService> whiteboardServiceProvider;
    /**
     * Yields a LegacyPeerDataService, not a PeerDataService. ProvidesLlpPeerDataServiceFactory in
     * this package is the factory that builds this type.
     */
    private final Provider<LegacyPeerDataService> peerDataServiceProvider;
    /**
     * Both conference providers share the type ConferenceListener and are told apart only by
     * position. Swapping them at a call site still compiles.
     */
    private final Provider<ConferenceListener> openTokAudioVisualServiceProvider;
    /**
     * The Zoom provider is the eighth parameter in the constructor, in create and in the module
     * call. Keeping it directly after the OpenTok provider in all three places keeps the two
     * listeners in their intended roles.
     */
    private final Provider<ConferenceListener> zoomAudioVisualServiceProvider;
    /**
     * The analytics, principal, user and preferences providers fill the last four module
     * arguments, in the same order as these fields.
     */
    private final Provider<AnalyticsTracker> analyticsServiceProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    /**
     * The module does the actual construction. This class only resolves providers and hands the
     * module's result to BuilderPreconditions.checkNotNull.
     */
    private final ServiceModule module;

    /**
     * Only stores the providers. No dependency is resolved until get() is called.
     */
    public ProvidesLlpOnlineSessionServiceFactory(
            final ServiceModule module,
            final Provider<Context> contextProvider,
            Provider<EventBus> eventBusProvider,
            final Provider<TutorApi> apiProvider,
            final Provider<VtopSessionApi> vtopServiceProvider,
            final Provider<WhiteboardService> whiteboardServiceProvider,
            Provider<LegacyPeerDataService> peerDataServiceProvider,
            final Provider<ConferenceListener> openTokAudioVisualServiceProvider,
            final Provider<ConferenceListener> zoomAudioVisualServiceProvider,
            Provider<AnalyticsTracker> analyticsServiceProvider,
            Provider<PrincipalService> principalServiceProvider,
            final Provider<UserService> userServiceProvider,
            Provider<AppPreferences> sharedPreferencesHelperProvider
    ) {
        // No argument is checked for null here. A null module or provider surfaces only later, as
        // a NullPointerException when get dereferences it.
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

    /**
     * The method keeps nothing between calls. Whether two results share the same EventBus or
     * WhiteboardService depends entirely on whether the injected providers return the same
     * instance each time.
     */
    @Override
    public LlpSessionService get() {
        // Java evaluates arguments left to right, so the providers are resolved in exactly this
        // order. The module's result is checked for null here, not at the point of use.
        return BuilderPreconditions.checkNotNull(
                this.module.providesLlpOnlineSessionService(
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
                Provider<Context> contextProvider,
                Provider<EventBus> eventBusProvider,
                Provider<TutorApi> apiProvider,
                Provider<VtopSessionApi> vtopServiceProvider,
                Provider<WhiteboardService> whiteboardServiceProvider,
                Provider<LegacyPeerDataService> peerDataServiceProvider,
                Provider<ConferenceListener> openTokAudioVisualServiceProvider,
                Provider<ConferenceListener> zoomAudioVisualServiceProvider,
                Provider<AnalyticsTracker> analyticsServiceProvider,
                Provider<PrincipalService> principalServiceProvider,
                Provider<UserService> userServiceProvider,
                Provider<AppPreferences> sharedPreferencesHelperProvider
    ) {
        // Delegates straight to the constructor, so create also stores references without
        // resolving or checking any of them.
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
    public static LlpSessionService provideService(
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
            UserService userServiceProvider,
            AppPreferences sharedPreferencesHelperProvider) {

        // Argument order must match providesLlpOnlineSessionService. The OpenTok listener comes before
        // the Zoom listener, and a swap would still compile because both are ConferenceListener.
        return BuilderPreconditions.checkNotNull(
                    instance.providesLlpOnlineSessionService(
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
