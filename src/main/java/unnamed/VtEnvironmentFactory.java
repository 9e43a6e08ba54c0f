package unnamed;

public final class VtEnvironmentFactory implements Provider2<VtEnvironment> {
    private final ServiceModule module;

    public VtEnvironmentFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public VtEnvironment get() {
        return providesVtEnvironment(module);
    }

    public static VtEnvironmentFactory create(ServiceModule module) {
        return new VtEnvironmentFactory(module);
    }

    public static VtEnvironment providesVtEnvironment(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesVtEnvironment());
    }
}
