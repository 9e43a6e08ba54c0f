/*
 * Supplies Repository<Client> from ServiceModule.providesClientRepository, given the
 * EntityDatabase from dbProvider. get() resolves the database on each call and passes it to the
 * static providesClientRepository. That method returns the module's result after
 * BuilderPreconditions.checkNotNullFromProvides. create() only wraps the constructor.
 */
package unnamed;

import com.obvono.common.data.Client;
import javax.inject.Provider;

public final class ProvidesClientRepositoryFactory implements Provider<Repository<Client>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesClientRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<Client> get() {
        return providesClientRepository(module, dbProvider.get());
    }

    public static ProvidesClientRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesClientRepositoryFactory(module, dbProvider);
    }

    public static Repository<Client> providesClientRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientRepository(db));
    }
}
