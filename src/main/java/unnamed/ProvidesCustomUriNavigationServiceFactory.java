/*
 * Supplies a CustomUriNavigationService, which ServiceModule.providesCustomUriNavigationService
 * builds from an application Context and a PrincipalService. The constructor and create() only
 * store the module and the two providers. get() resolves both on each call and passes them to the
 * static method, which checks the module's result with
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ProvidesCustomUriNavigationServiceFactory implements Provider<CustomUriNavigationService> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<PrincipalService> principalServiceProvider;

    public ProvidesCustomUriNavigationServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<PrincipalService> principalServiceProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.principalServiceProvider = principalServiceProvider;
    }

    @Override
    public CustomUriNavigationService get() {
        // The Context is resolved before the PrincipalService, because Java evaluates arguments
        // left to right. If the context provider throws, the principal provider is never called.
        return providesCustomUriNavigationService(module, applicationProvider.get(), principalServiceProvider.get());
    }

    public static ProvidesCustomUriNavigationServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<PrincipalService> principalServiceProvider) {
        return new ProvidesCustomUriNavigationServiceFactory(module, applicationProvider, principalServiceProvider);
    }

    public static CustomUriNavigationService providesCustomUriNavigationService(ServiceModule instance, Context application, PrincipalService principalService) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCustomUriNavigationService(application, principalService));
    }
}
