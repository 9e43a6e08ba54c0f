package unnamed;

import android.content.Context;

public final class ProvidesApplicationFactory implements Provider2<Context> {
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
