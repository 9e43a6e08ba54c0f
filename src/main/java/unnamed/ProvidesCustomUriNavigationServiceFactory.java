package unnamed;

import android.content.Context;

public final class ProvidesCustomUriNavigationServiceFactory implements Provider2<AuthTokenManagerImpl> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<PrincipalService> principalServiceProvider;

    public ProvidesCustomUriNavigationServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<PrincipalService> principalServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.principalServiceProvider = principalServiceProvider;
    }

    @Override
    public AuthTokenManagerImpl get() {
        return providesCustomUriNavigationService(module, applicationProvider.get(), principalServiceProvider.get());
    }

    public static ProvidesCustomUriNavigationServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<PrincipalService> principalServiceProvider) {
        return new ProvidesCustomUriNavigationServiceFactory(module, applicationProvider, principalServiceProvider);
    }

    public static AuthTokenManagerImpl providesCustomUriNavigationService(ServiceModule instance, Context application, PrincipalService principalService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCustomUriNavigationService(application, principalService));
    }
}
