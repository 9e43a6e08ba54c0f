package unnamed;

public final class ProvidesPhoneDaoFactory implements Provider2<PhoneDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesPhoneDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public PhoneDao get() {
        return providesPhoneDao(module, dbProvider.get());
    }

    public static ProvidesPhoneDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesPhoneDaoFactory(module, dbProvider);
    }

    public static PhoneDao providesPhoneDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPhoneDao(db));
    }
}
