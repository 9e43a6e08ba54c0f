package unnamed;

import android.content.Context;

public final class ProvidesRequireUpdateServiceFactory implements Provider2<ReadyCheck> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<ReferralLinks> retrofitWrapperProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;

    public ProvidesRequireUpdateServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<ReferralLinks> retrofitWrapperProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.retrofitWrapperProvider = retrofitWrapperProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    @Override
    public ReadyCheck get() {
        return providesRequireUpdateService(module, applicationProvider.get(), retrofitWrapperProvider.get(), principalServiceProvider.get(), sharedPreferencesHelperProvider.get());
    }

    public static ProvidesRequireUpdateServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<ReferralLinks> retrofitWrapperProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider) {
        return new ProvidesRequireUpdateServiceFactory(module, applicationProvider, retrofitWrapperProvider, principalServiceProvider, sharedPreferencesHelperProvider);
    }

    public static ReadyCheck providesRequireUpdateService(ServiceModule instance, Context application, ReferralLinks retrofitWrapper, PrincipalService principalService, AppPreferences sharedPreferencesHelper) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesRequireUpdateService(application, retrofitWrapper, principalService, sharedPreferencesHelper));
    }
}
