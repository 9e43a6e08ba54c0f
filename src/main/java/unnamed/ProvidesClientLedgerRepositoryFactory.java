package unnamed;

import com.obvono.common.data.ClientLedger;

public final class ProvidesClientLedgerRepositoryFactory implements Provider2<Repository<ClientLedger>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesClientLedgerRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ClientLedger> get() {
        return providesClientLedgerRepository(module, dbProvider.get());
    }

    public static ProvidesClientLedgerRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesClientLedgerRepositoryFactory(module, dbProvider);
    }

    public static Repository<ClientLedger> providesClientLedgerRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientLedgerRepository(db));
    }
}
