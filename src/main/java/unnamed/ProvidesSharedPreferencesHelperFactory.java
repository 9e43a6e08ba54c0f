/*
 * Hands out the AppPreferences made by ServiceModule.providesSharedPreferencesHelper, which takes
 * no arguments. Each get() calls the static method with the stored module and caches nothing, and
 * the result comes back through BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidesSharedPreferencesHelperFactory implements Provider<AppPreferences> {
    private final ServiceModule module;

    public ProvidesSharedPreferencesHelperFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public AppPreferences get() {
        return providesSharedPreferencesHelper(module);
    }

    public static ProvidesSharedPreferencesHelperFactory create(ServiceModule module) {
        return new ProvidesSharedPreferencesHelperFactory(module);
    }

    public static AppPreferences providesSharedPreferencesHelper(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSharedPreferencesHelper());
    }
}
