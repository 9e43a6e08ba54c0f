package unnamed;

import android.content.Context;

public final class ProvidesIncompleteProfileServiceFactory implements Provider2<ActivityDelegate> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<UserRoleType> userServiceProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;

    public ProvidesIncompleteProfileServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<UserRoleType> userServiceProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<AnalyticsTracker> analyticsServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.userServiceProvider = userServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public ActivityDelegate get() {
        return providesIncompleteProfileService(module, applicationProvider.get(), userServiceProvider.get(), principalServiceProvider.get(), sharedPreferencesHelperProvider.get(), analyticsServiceProvider.get());
    }

    public static ProvidesIncompleteProfileServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<UserRoleType> userServiceProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<AnalyticsTracker> analyticsServiceProvider) {
        return new ProvidesIncompleteProfileServiceFactory(module, applicationProvider, userServiceProvider, principalServiceProvider, sharedPreferencesHelperProvider, analyticsServiceProvider);
    }

    public static ActivityDelegate providesIncompleteProfileService(ServiceModule instance, Context application, UserRoleType userService, PrincipalService principalService, AppPreferences sharedPreferencesHelper, AnalyticsTracker analyticsService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesIncompleteProfileService(application, userService, principalService, sharedPreferencesHelper, analyticsService));
    }
}
