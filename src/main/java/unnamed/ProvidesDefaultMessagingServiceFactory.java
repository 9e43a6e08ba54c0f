/*
 * Supplies a MessagingService built by ServiceModule.provideDefaultMessagingService from eight
 * dependencies, each taken from its own provider. Construction only stores the module and the
 * providers. Each get() resolves all eight again and forwards them to the static provideService,
 * which calls the module. ProvidesLlpMessagingServiceFactory takes the same inputs in the same
 * order but calls provideLlpMessagingService, so the two factories differ only in which module
 * method they call.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

/**
 * Builds a MessagingService through the module, pulling each dependency from its own provider
 * every time get() is called.
 */
public final class ProvidesDefaultMessagingServiceFactory implements Provider<MessagingService> {
    /**
     * Module that builds the service. It is set once in the constructor and used unchanged by
     * every get() call.
     */
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<EventBus> eventBusProvider;

    /**
     * Supplies the TutorApi, which is passed as the third argument, after the context and the
     * event bus.
     */
    private final Provider<TutorApi> apiProvider;

    private final Provider<NotificationsService> notificationsServiceProvider;

    private final Provider<AppPreferences> sharedPreferencesHelperProvider;

    /**
     * Supplies the UnreadCountWidgetUpdateService, which is passed as the sixth module argument,
     * between the preferences and the shared-prefs repository.
     */
    private final Provider<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider;

    private final Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider;

    /**
     * Resolved last in get(), so it is only reached if all seven earlier providers return without
     * throwing.
     */
    private final Provider<AnalyticsTracker> analyticsServiceProvider;

    public ProvidesDefaultMessagingServiceFactory(ServiceModule module,
                                   Provider<Context> contextProvider,
                                   Provider<EventBus> eventBusProvider,
                                   Provider<TutorApi> apiProvider,
                                   Provider<NotificationsService> notificationsServiceProvider,
                                   Provider<AppPreferences> sharedPreferencesHelperProvider,
                                   Provider<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider,
                                   Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider,
                                   Provider<AnalyticsTracker> analyticsServiceProvider) {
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
    public static ProvidesDefaultMessagingServiceFactory create(ServiceModule module,
                                                 Provider<Context> contextProvider,
                                                 Provider<EventBus> eventBusProvider,
                                                 Provider<TutorApi> apiProvider,
                                                 Provider<NotificationsService> notificationsServiceProvider,
                                                 Provider<AppPreferences> sharedPreferencesHelperProvider,
                                                 Provider<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider,
                                                 Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider,
                                                 Provider<AnalyticsTracker> analyticsServiceProvider) {
        // Each provider parameter has a different type argument, so passing two of them in the
        // wrong order here or in the constructor fails to compile and does not mix up dependencies
        // silently.
        return new ProvidesDefaultMessagingServiceFactory(module, contextProvider, eventBusProvider, apiProvider, notificationsServiceProvider, sharedPreferencesHelperProvider, messagingTotalUnreadCountWidgetUpdateServiceProvider, vtCommonSharedPrefsRepoProvider, analyticsServiceProvider);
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
        // The module's result goes through BuilderPreconditions.checkNotNull before it is returned.
        return BuilderPreconditions.checkNotNull(module.provideDefaultMessagingService(context, eventBus, api, notificationsService, sharedPreferencesHelper, messagingTotalUnreadCountWidgetUpdateService, vtCommonSharedPrefsRepo, analyticsService));
    }

    /**
     * If, for example, the third provider (apiProvider) throws, the context and event bus have
     * already been resolved, but the remaining five providers and the module are never called.
     * Java evaluates the arguments strictly left to right.
     */
    @Override
    public MessagingService get() {
        // Every provider's get() runs on each call, in parameter order. Whether instances are
        // shared depends on those providers, not on this factory.
        return provideService(module, contextProvider.get(), eventBusProvider.get(), apiProvider.get(), notificationsServiceProvider.get(), sharedPreferencesHelperProvider.get(), messagingTotalUnreadCountWidgetUpdateServiceProvider.get(), vtCommonSharedPrefsRepoProvider.get(), analyticsServiceProvider.get());
    }
}
