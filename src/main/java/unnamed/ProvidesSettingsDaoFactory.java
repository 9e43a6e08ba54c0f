package unnamed;

public final class ProvidesSettingsDaoFactory implements Provider2<SettingsDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesSettingsDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public SettingsDao get() {
        return providesSettingsDao(module, dbProvider.get());
    }

    public static ProvidesSettingsDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesSettingsDaoFactory(module, dbProvider);
    }

    public static SettingsDao providesSettingsDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSettingsDao(db));
    }
}
