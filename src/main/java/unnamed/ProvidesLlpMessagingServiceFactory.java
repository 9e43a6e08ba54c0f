/*
 * Supplies a MessagingService built by ServiceModule.provideLlpMessagingService from the same
 * eight dependencies that ProvidesDefaultMessagingServiceFactory uses, in the same order. The
 * constructor and create() only store the module and the providers. get() resolves every provider
 * on each call and hands the values to the static provideFromModule, which delegates to the
 * module.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

/**
 * Provider of MessagingService built by the module's provideLlpMessagingService. No instance is
 * kept, so every get() yields what the module returns for freshly resolved dependencies.
 */
public final class ProvidesLlpMessagingServiceFactory implements Provider<MessagingService> {
    /**
     * Module whose provideLlpMessagingService builds the service. It is set once and never
     * replaced.
     */
    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * Supplies the TutorApi, the third value passed to the module.
     */
    private final Provider<TutorApi> apiProvider;
    private final Provider<NotificationsService> notificationsServiceProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    /**
     * Supplies the UnreadCountWidgetUpdateService, which is passed sixth, after the preferences
     * and before the shared-prefs repository.
     */
    private final Provider<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider;
    private final Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider;
    /**
     * The last provider resolved in get(). If any earlier provider throws, it is never called.
     */
    private final Provider<AnalyticsTracker> analyticsServiceProvider;

    /**
     * Arguments are stored as given and none is checked for null. A missing provider only fails
     * when get() runs.
     */
    public ProvidesLlpMessagingServiceFactory(
            ServiceModule module,
            Provider<Context> contextProvider,
            Provider<EventBus> eventBusProvider,
            Provider<TutorApi> apiProvider,
            Provider<NotificationsService> notificationsServiceProvider,
            Provider<AppPreferences> sharedPreferencesHelperProvider,
            Provider<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider,
            Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider,
            Provider<AnalyticsTracker> analyticsServiceProvider) {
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

    public static ProvidesLlpMessagingServiceFactory create(
            ServiceModule module,
            Provider<Context> contextProvider,
            Provider<EventBus> eventBusProvider,
            Provider<TutorApi> apiProvider,
            Provider<NotificationsService> notificationsServiceProvider,
            Provider<AppPreferences> sharedPreferencesHelperProvider,
            Provider<UnreadCountWidgetUpdateService> messagingTotalUnreadCountWidgetUpdateServiceProvider,
            Provider<VtCommonSharedPrefsRepository> vtCommonSharedPrefsRepoProvider,
            Provider<AnalyticsTracker> analyticsServiceProvider) {
        // Each provider parameter has a distinct type argument, so misordering two of them here
        // fails to compile and does not swap dependencies silently.
        return new ProvidesLlpMessagingServiceFactory(
                module,
                contextProvider,
                eventBusProvider,
                apiProvider,
                notificationsServiceProvider,
                sharedPreferencesHelperProvider,
                messagingTotalUnreadCountWidgetUpdateServiceProvider,
                vtCommonSharedPrefsRepoProvider,
                analyticsServiceProvider);
    }

    /**
     * Static so the construction can run with dependencies that are already resolved. The module
     * result passes through BuilderPreconditions.checkNotNull before it is returned.
     */
    public static MessagingService provideFromModule(
            ServiceModule module,
            Context context,
            EventBus eventBus,
            TutorApi api,
            NotificationsService notificationsService,
            AppPreferences sharedPreferencesHelper,
            UnreadCountWidgetUpdateService messagingTotalUnreadCountWidgetUpdateService,
            VtCommonSharedPrefsRepository vtCommonSharedPrefsRepo,
            AnalyticsTracker analyticsService) {
        // The eight values reach the module in exactly the order they were given. Two of them
        // share no type, so a mismatch with the module signature shows up at compile time.
        return BuilderPreconditions.checkNotNull(
                module.provideLlpMessagingService(
                        context,
                        eventBus,
                        api,
                        notificationsService,
                        sharedPreferencesHelper,
                        messagingTotalUnreadCountWidgetUpdateService,
                        vtCommonSharedPrefsRepo,
                        analyticsService));
    }

    /**
     * If, for example, the notifications provider (fourth) throws, the context, event bus and API
     * have already been resolved, but the preferences, widget updater, repository and analytics
     * providers and the module are never called.
     */
    @Override
    public MessagingService get() {
        // All nine providers are resolved on every call, in the order the fields are declared. The
        // argument order must match provideLlpMessagingService.
        return provideFromModule(
                module,
                contextProvider.get(),
                eventBusProvider.get(),
                apiProvider.get(),
                notificationsServiceProvider.get(),
                sharedPreferencesHelperProvider.get(),
                messagingTotalUnreadCountWidgetUpdateServiceProvider.get(),
                vtCommonSharedPrefsRepoProvider.get(),
                analyticsServiceProvider.get());
    }
}
