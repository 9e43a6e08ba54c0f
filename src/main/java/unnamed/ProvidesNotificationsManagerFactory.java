package unnamed;

import android.content.Context;

public final class ProvidesNotificationsManagerFactory implements Provider2<NotificationsService> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<NspRepository> nspRepoProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<UserRoleType> userServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;
    private final Provider2<ImageLoader> imageLoadingServiceProvider;

    public ProvidesNotificationsManagerFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<NspRepository> nspRepoProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<UserRoleType> userServiceProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<ImageLoader> imageLoadingServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.nspRepoProvider = nspRepoProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.userServiceProvider = userServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.imageLoadingServiceProvider = imageLoadingServiceProvider;
    }

    @Override
    public NotificationsService get() {
        return providesNotificationsManager(module, applicationProvider.get(), nspRepoProvider.get(), sharedPreferencesHelperProvider.get(), userServiceProvider.get(), principalServiceProvider.get(), analyticsServiceProvider.get(), imageLoadingServiceProvider.get());
    }

    public static ProvidesNotificationsManagerFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<NspRepository> nspRepoProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<UserRoleType> userServiceProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<ImageLoader> imageLoadingServiceProvider) {
        return new ProvidesNotificationsManagerFactory(module, applicationProvider, nspRepoProvider, sharedPreferencesHelperProvider, userServiceProvider, principalServiceProvider, analyticsServiceProvider, imageLoadingServiceProvider);
    }

    public static NotificationsService providesNotificationsManager(ServiceModule instance, Context application, NspRepository nspRepo, AppPreferences sharedPreferencesHelper, UserRoleType userService, PrincipalService principalService, AnalyticsTracker analyticsService, ImageLoader imageLoadingService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesNotificationsManager(application, nspRepo, sharedPreferencesHelper, userService, principalService, analyticsService, imageLoadingService));
    }
}
