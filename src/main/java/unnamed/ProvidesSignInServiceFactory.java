/*
 * Supplies an AuthService by calling ServiceModule.providesSignInService, which takes no
 * arguments, on every get(). The result comes back through
 * BuilderPreconditions.checkNotNullFromProvides, and nothing is cached here.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesSignInServiceFactory implements Provider<AuthService> {
    private final ServiceModule module;

    public ProvidesSignInServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public AuthService get() {
        return providesSignInService(module);
    }

    public static ProvidesSignInServiceFactory create(ServiceModule module) {
        return new ProvidesSignInServiceFactory(module);
    }

    public static AuthService providesSignInService(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSignInService());
    }
}
