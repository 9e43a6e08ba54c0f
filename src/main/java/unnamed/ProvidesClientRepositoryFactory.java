package unnamed;

import com.obvono.common.data.Client;

public final class ProvidesClientRepositoryFactory implements Provider2<Repository<Client>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesClientRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<Client> get() {
        return providesClientRepository(module, dbProvider.get());
    }

    public static ProvidesClientRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesClientRepositoryFactory(module, dbProvider);
    }

    public static Repository<Client> providesClientRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientRepository(db));
    }
}
