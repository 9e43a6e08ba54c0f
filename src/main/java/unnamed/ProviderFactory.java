package unnamed;

public final class ProviderFactory implements Provider2<TutorAppDataHelper> {
    private final ServiceModule module;

    public ProviderFactory(ServiceModule module) {
        this.module = module;
    }

    public static ProviderFactory create(ServiceModule module) {
        return new ProviderFactory(module);
    }

    /**
     * Calls the module again on each get(). Nothing is cached in this factory.
     */
    public static TutorAppDataHelper provideInstance(ServiceModule module) {
        return Preconditions.checkNotNull(module.provideTutorAppDataHelper());
    }

    @Override
    public TutorAppDataHelper get() {
        return provideInstance(module);
    }
}
