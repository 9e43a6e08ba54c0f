/*
 * Supplies a ReadyCheck by resolving the context, RetrofitWrapper, PrincipalService and
 * AppPreferences providers on each get() and passing them to
 * ServiceModule.providesRequireUpdateService. The factory stores only the module and the providers
 * and caches nothing. The static providesRequireUpdateService lets callers that already hold
 * resolved instances reach the same module call.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ProvidesRequireUpdateServiceFactory implements Provider<ReadyCheck> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<RetrofitWrapper> retrofitWrapperProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;

    /**
     * Assigns fields only. A null provider is not detected until get() calls it.
     */
    public ProvidesRequireUpdateServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<RetrofitWrapper> retrofitWrapperProvider, Provider<PrincipalService> principalServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.retrofitWrapperProvider = retrofitWrapperProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    @Override
    public ReadyCheck get() {
        // Providers are called left to right. An exception from one stops the rest, and the module
        // is then not called.
        return providesRequireUpdateService(module, applicationProvider.get(), retrofitWrapperProvider.get(), principalServiceProvider.get(), sharedPreferencesHelperProvider.get());
    }

    public static ProvidesRequireUpdateServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<RetrofitWrapper> retrofitWrapperProvider, Provider<PrincipalService> principalServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        return new ProvidesRequireUpdateServiceFactory(module, applicationProvider, retrofitWrapperProvider, principalServiceProvider, sharedPreferencesHelperProvider);
    }

    /**
     * The arguments reach the module in the same order as given, and the result comes back through
     * BuilderPreconditions.checkNotNullFromProvides.
     */
    public static ReadyCheck providesRequireUpdateService(ServiceModule instance, Context application, RetrofitWrapper retrofitWrapper, PrincipalService principalService, AppPreferences sharedPreferencesHelper) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesRequireUpdateService(application, retrofitWrapper, principalService, sharedPreferencesHelper));
    }
}
