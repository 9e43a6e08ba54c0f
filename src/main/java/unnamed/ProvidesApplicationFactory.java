/*
 * Supplies the Context that ServiceModule.providesApplication returns and needs no other
 * dependency. get() forwards to the static providesApplication, which passes the module's value
 * through BuilderPreconditions.checkNotNullFromProvides. The factory keeps only the module.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

public final class ProvidesApplicationFactory implements Provider<Context> {
    private final ServiceModule module;

    public ProvidesApplicationFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return providesApplication(module);
    }

    public static ProvidesApplicationFactory create(ServiceModule module) {
        return new ProvidesApplicationFactory(module);
    }

    public static Context providesApplication(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesApplication());
    }
}
