/*
 * Supplies an ActivityDelegate, which ServiceModule.providesIncompleteProfileService builds from
 * five dependencies. Construction only stores the module and the providers. get() resolves the
 * context, user service, principal service, preferences and analytics tracker in that order, then
 * delegates to the static method. That method sends the module's result through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

/**
 * The provided type is ActivityDelegate. The IncompleteProfileService wording appears only in the
 * factory and module method names.
 */
public final class ProvidesIncompleteProfileServiceFactory implements Provider<ActivityDelegate> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<AnalyticsTracker> analyticsServiceProvider;

    public ProvidesIncompleteProfileServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<UserService> userServiceProvider, Provider<PrincipalService> principalServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<AnalyticsTracker> analyticsServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.userServiceProvider = userServiceProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
    }

    @Override
    public ActivityDelegate get() {
        // Every provider is called once per get(), from left to right. If the user service
        // provider throws, the principal, preferences and analytics providers and the module are
        // never reached.
        return providesIncompleteProfileService(module, applicationProvider.get(), userServiceProvider.get(), principalServiceProvider.get(), sharedPreferencesHelperProvider.get(), analyticsServiceProvider.get());
    }

    public static ProvidesIncompleteProfileServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<UserService> userServiceProvider, Provider<PrincipalService> principalServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<AnalyticsTracker> analyticsServiceProvider) {
        return new ProvidesIncompleteProfileServiceFactory(module, applicationProvider, userServiceProvider, principalServiceProvider, sharedPreferencesHelperProvider, analyticsServiceProvider);
    }

    /**
     * Static so a caller with resolved instances can skip the factory. The argument order here
     * must match the module method's, since that call passes them on unchanged.
     */
    public static ActivityDelegate providesIncompleteProfileService(ServiceModule instance, Context application, UserService userService, PrincipalService principalService, AppPreferences sharedPreferencesHelper, AnalyticsTracker analyticsService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesIncompleteProfileService(application, userService, principalService, sharedPreferencesHelper, analyticsService));
    }
}
