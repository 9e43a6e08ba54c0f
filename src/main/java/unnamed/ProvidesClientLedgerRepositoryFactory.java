/*
 * Supplies Repository<ClientLedger> by asking ServiceModule.providesClientLedgerRepository for it
 * with the EntityDatabase from dbProvider. get() resolves the database each time and calls the
 * static providesClientLedgerRepository. That method passes the module's result through
 * BuilderPreconditions.checkNotNullFromProvides. The factory keeps only the module and the
 * provider.
 */
package unnamed;

import com.obvono.common.data.ClientLedger;
import javax.inject.Provider;

public final class ProvidesClientLedgerRepositoryFactory implements Provider<Repository<ClientLedger>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesClientLedgerRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ClientLedger> get() {
        return providesClientLedgerRepository(module, dbProvider.get());
    }

    public static ProvidesClientLedgerRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesClientLedgerRepositoryFactory(module, dbProvider);
    }

    public static Repository<ClientLedger> providesClientLedgerRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientLedgerRepository(db));
    }
}
