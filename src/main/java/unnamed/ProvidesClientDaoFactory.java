package unnamed;

public final class ProvidesClientDaoFactory implements Provider2<ClientDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesClientDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public ClientDao get() {
        return providesClientDao(module, dbProvider.get());
    }

    public static ProvidesClientDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesClientDaoFactory(module, dbProvider);
    }

    public static ClientDao providesClientDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientDao(db));
    }
}
