package unnamed;

public final class ProvidesSharedPreferencesHelperFactory implements Provider2<AppPreferences> {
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
