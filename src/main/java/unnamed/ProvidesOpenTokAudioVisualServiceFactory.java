package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesOpenTokAudioVisualServiceFactory implements Provider2<com.obvono.tutoringtools.audiovideo.ConferenceListener> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;

    public ProvidesOpenTokAudioVisualServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<EventBus> eventBusProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<PrincipalService> principalServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
    }

    @Override
    public com.obvono.tutoringtools.audiovideo.ConferenceListener get() {
        return providesOpenTokAudioVisualService(module, applicationProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get(), analyticsServiceProvider.get(), principalServiceProvider.get());
    }

    public static ProvidesOpenTokAudioVisualServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<EventBus> eventBusProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<PrincipalService> principalServiceProvider) {
        return new ProvidesOpenTokAudioVisualServiceFactory(module, applicationProvider, sharedPreferencesHelperProvider, eventBusProvider, analyticsServiceProvider, principalServiceProvider);
    }

    public static com.obvono.tutoringtools.audiovideo.ConferenceListener providesOpenTokAudioVisualService(ServiceModule instance, Context application, AppPreferences sharedPreferencesHelper, EventBus eventBus, AnalyticsTracker analyticsService, PrincipalService principalService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesOpenTokAudioVisualService(application, sharedPreferencesHelper, eventBus, analyticsService, principalService));
    }
}
