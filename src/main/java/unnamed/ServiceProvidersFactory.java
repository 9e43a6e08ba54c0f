package unnamed;

import android.content.Context;

/**
 * Builds a MessagingService through the module, pulling each dependency from its own provider
 * every time get() is called.
 */
public final class ServiceProvidersFactory implements Provider2<MessagingService> {
    private final ServiceModule module;

    private final Provider2<Context> contextProvider;

    private final Provider2<EventBus> eventBusProvider;

    private final Provider2<TutorApi> apiProvider;

    private final Provider2<NotificationsService> notificationsServiceProvider;

    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;

    private final Provider2<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider;

    private final Provider2<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider;

    private final Provider2<AnalyticsTracker> analyticsServiceProvider;

    public ServiceProvidersFactory(ServiceModule module,
                                   Provider2<Context> contextProvider,
                                   Provider2<EventBus> eventBusProvider,
                                   Provider2<TutorApi> apiProvider,
                                   Provider2<NotificationsService> notificationsServiceProvider,
                                   Provider2<AppPreferences> sharedPreferencesHelperProvider,
                                   Provider2<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider,
                                   Provider2<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider,
                                   Provider2<AnalyticsTracker> analyticsServiceProvider) {
        // The providers are only stored here; none of them is asked for a value until get() runs.
        this.module = module;
        this.contextProvider = contextProvider;
        this.eventBusProvider = eventBusProvider;
        this.apiProvider = apiProvider;
        this.notificationsServiceProvider = notificationsServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.messagingTotalUnreadCountWidgetUpdateServiceProvider = messagingTotalUnreadCountWidgetUpdateServiceProvider;
        this.vtCommonSharedPrefsRepoProvider = vtCommonSharedPrefsRepoProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    /**
     * Static factory that matches the constructor's argument list exactly, keeping the same nine
     * providers in the same order.
     */
    public static ServiceProvidersFactory create(ServiceModule module,
                                                 Provider2<Context> contextProvider,
                                                 Provider2<EventBus> eventBusProvider,
                                                 Provider2<TutorApi> apiProvider,
                                                 Provider2<NotificationsService> notificationsServiceProvider,
                                                 Provider2<AppPreferences> sharedPreferencesHelperProvider,
                                                 Provider2<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider,
                                                 Provider2<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider,
                                                 Provider2<AnalyticsTracker> analyticsServiceProvider) {
        return new ServiceProvidersFactory(module, contextProvider, eventBusProvider, apiProvider, notificationsServiceProvider, sharedPreferencesHelperProvider, messagingTotalUnreadCountWidgetUpdateServiceProvider, vtCommonSharedPrefsRepoProvider, analyticsServiceProvider);
    }

    /**
     * Static so a caller that already holds resolved instances can build the service without a
     * factory. Arguments are passed on in the order provideDefaultMessagingService expects.
     */
    public static MessagingService provideService(ServiceModule module,
                                                  Context context,
                                                  EventBus eventBus,
                                                  TutorApi api,
                                                  NotificationsService notificationsService,
                                                  AppPreferences sharedPreferencesHelper,
                                                  UnreadCountWidgetUpdateService messagingTotalUnreadCountWidgetUpdateService,
                                                  VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo,
                                                  AnalyticsTracker analyticsService) {
        // The module's result goes through Preconditions.checkNotNull before it is returned.
        return Preconditions.checkNotNull(module.provideDefaultMessagingService(context, eventBus, api, notificationsService, sharedPreferencesHelper, messagingTotalUnreadCountWidgetUpdateService, vtCommonSharedPrefsRepo, analyticsService));
    }

    @Override
    public MessagingService get() {
        // Every provider's get() runs on each call, in parameter order. Whether instances are
        // shared depends on those providers, not on this factory.
        return provideService(module, contextProvider.get(), eventBusProvider.get(), apiProvider.get(), notificationsServiceProvider.get(), sharedPreferencesHelperProvider.get(), messagingTotalUnreadCountWidgetUpdateServiceProvider.get(), vtCommonSharedPrefsRepoProvider.get(), analyticsServiceProvider.get());
    }
}
