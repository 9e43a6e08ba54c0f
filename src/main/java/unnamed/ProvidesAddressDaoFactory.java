package unnamed;

public final class ProvidesAddressDaoFactory implements Provider2<AddressDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesAddressDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public AddressDao get() {
        return providesAddressDao(module, dbProvider.get());
    }

    public static ProvidesAddressDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesAddressDaoFactory(module, dbProvider);
    }

    public static AddressDao providesAddressDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesAddressDao(db));
    }
}
