package unnamed;

import javax.inject.Provider;

public final class VtEnvironmentFactory implements Provider<com.obvono.common.services.GooglePlayServicesCheckerManager> {
    private final ServiceModule module;

    public VtEnvironmentFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public com.obvono.common.services.GooglePlayServicesCheckerManager get() {
        return providesVtEnvironment(module);
    }

    public static VtEnvironmentFactory create(ServiceModule module) {
        return new VtEnvironmentFactory(module);
    }

    public static com.obvono.common.services.GooglePlayServicesCheckerManager providesVtEnvironment(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesVtEnvironment());
    }
}
