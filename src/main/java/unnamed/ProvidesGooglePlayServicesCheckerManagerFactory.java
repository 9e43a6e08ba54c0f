/*
 * Supplies a GooglePlayServicesCheckerManager from the no-argument
 * ServiceModule.providesGooglePlayServicesCheckerManager, so only the module is stored. The type
 * is written fully qualified throughout, with no import. Every get() goes through the static
 * method, which sends the module's result through BuilderPreconditions.checkNotNullFromProvides,
 * and nothing is cached.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesGooglePlayServicesCheckerManagerFactory implements Provider<com.obvono.common.services.GooglePlayServicesCheckerManager> {
    private final ServiceModule module;

    public ProvidesGooglePlayServicesCheckerManagerFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public com.obvono.common.services.GooglePlayServicesCheckerManager get() {
        return providesGooglePlayServicesCheckerManager(module);
    }

    public static ProvidesGooglePlayServicesCheckerManagerFactory create(ServiceModule module) {
        return new ProvidesGooglePlayServicesCheckerManagerFactory(module);
    }

    public static com.obvono.common.services.GooglePlayServicesCheckerManager providesGooglePlayServicesCheckerManager(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesGooglePlayServicesCheckerManager());
    }
}
