package unnamed;

public final class ProvidesSignInServiceFactory implements Provider2<CallbackHelper> {
    private final ServiceModule module;

    public ProvidesSignInServiceFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public CallbackHelper get() {
        return providesSignInService(module);
    }

    public static ProvidesSignInServiceFactory create(ServiceModule module) {
        return new ProvidesSignInServiceFactory(module);
    }

    public static CallbackHelper providesSignInService(ServiceModule instance) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSignInService());
    }
}
