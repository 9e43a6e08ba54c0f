/*
 * Supplies the ConferenceListener that ServiceModule.providesOpenTokAudioVisualService builds from
 * a Context, preferences, an event bus, an analytics tracker and the principal service. get
 * resolves the five providers on every call and forwards them to the static
 * providesOpenTokAudioVisualService. That method returns the module's result after
 * BuilderPreconditions.checkNotNullFromProvides. The provided type is only ConferenceListener, so
 * the OpenTok role shows only in the factory and module method names, not in the type.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesOpenTokAudioVisualServiceFactory implements Provider<com.obvono.tutoringtools.audiovideo.ConferenceListener> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AnalyticsTracker> analyticsServiceProvider;
    /**
     * The principal service comes last in the constructor, in create, in get and in the module
     * call, so all four share one parameter order.
     */
    private final Provider<PrincipalService> principalServiceProvider;

    public ProvidesOpenTokAudioVisualServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<PrincipalService> principalServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
    }

    @Override
    public com.obvono.tutoringtools.audiovideo.ConferenceListener get() {
        // Each call resolves all five providers and asks the module again. This class keeps no
        // listener between calls.
        return providesOpenTokAudioVisualService(module, applicationProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get(), analyticsServiceProvider.get(), principalServiceProvider.get());
    }

    public static ProvidesOpenTokAudioVisualServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<PrincipalService> principalServiceProvider) {
        return new ProvidesOpenTokAudioVisualServiceFactory(module, applicationProvider, sharedPreferencesHelperProvider, eventBusProvider, analyticsServiceProvider, principalServiceProvider);
    }

    public static com.obvono.tutoringtools.audiovideo.ConferenceListener providesOpenTokAudioVisualService(ServiceModule instance, Context application, AppPreferences sharedPreferencesHelper, EventBus eventBus, AnalyticsTracker analyticsService, PrincipalService principalService) {
        // The event bus is the third module argument, after the context and preferences, matching
        // the order in which get resolves the providers.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesOpenTokAudioVisualService(application, sharedPreferencesHelper, eventBus, analyticsService, principalService));
    }
}
