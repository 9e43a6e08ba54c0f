/*
 * Builds NotificationsService through ServiceModule.providesNotificationsManager from a Context
 * plus six collaborators: the NSP repository, preferences, user, principal, analytics and
 * image-loading services. The constructor or create stores the providers. get resolves every
 * provider on each call and passes the values to the static providesNotificationsManager. That
 * method returns the module's result after BuilderPreconditions.checkNotNullFromProvides. Nothing
 * is cached between calls.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ProvidesNotificationsManagerFactory implements Provider<NotificationsService> {
    private final ServiceModule module;
    /**
     * Named applicationProvider but typed as Provider<Context>. Nothing in this class narrows the
     * value to an application context, so whatever Context it returns goes to the module
     * unchanged.
     */
    private final Provider<Context> applicationProvider;
    /**
     * Yields an NspRepository, the type that ProvidesNSPRepoFactory supplies.
     */
    private final Provider<NspRepository> nspRepoProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<AnalyticsTracker> analyticsServiceProvider;
    private final Provider<ImageLoader> imageLoadingServiceProvider;

    public ProvidesNotificationsManagerFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<NspRepository> nspRepoProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<UserService> userServiceProvider, Provider<PrincipalService> principalServiceProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<ImageLoader> imageLoadingServiceProvider) {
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
        // Resolution follows the argument list, from the context first to the image loader last. A
        // provider that throws stops the build before the later providers are asked.
        return providesNotificationsManager(module, applicationProvider.get(), nspRepoProvider.get(), sharedPreferencesHelperProvider.get(), userServiceProvider.get(), principalServiceProvider.get(), analyticsServiceProvider.get(), imageLoadingServiceProvider.get());
    }

    public static ProvidesNotificationsManagerFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<NspRepository> nspRepoProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<UserService> userServiceProvider, Provider<PrincipalService> principalServiceProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<ImageLoader> imageLoadingServiceProvider) {
        return new ProvidesNotificationsManagerFactory(module, applicationProvider, nspRepoProvider, sharedPreferencesHelperProvider, userServiceProvider, principalServiceProvider, analyticsServiceProvider, imageLoadingServiceProvider);
    }

    public static NotificationsService providesNotificationsManager(ServiceModule instance, Context application, NspRepository nspRepo, AppPreferences sharedPreferencesHelper, UserService userService, PrincipalService principalService, AnalyticsTracker analyticsService, ImageLoader imageLoadingService) {
        // The module method takes seven arguments in exactly this order. Only its return value,
        // not the inputs, passes through checkNotNullFromProvides.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesNotificationsManager(application, nspRepo, sharedPreferencesHelper, userService, principalService, analyticsService, imageLoadingService));
    }
}
