/*
 * Supplies Repository<ClientAddress> from ServiceModule.providesClientAddressRepository, fed the
 * EntityDatabase that dbProvider yields. get() resolves the database on every call and hands it to
 * the static providesClientAddressRepository. That method returns the module's result after
 * BuilderPreconditions.checkNotNullFromProvides. create() does the same as the constructor, and
 * nothing is cached.
 */
package unnamed;

import com.obvono.common.data.ClientAddress;
import javax.inject.Provider;

public final class ProvidesClientAddressRepositoryFactory implements Provider<Repository<ClientAddress>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesClientAddressRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ClientAddress> get() {
        return providesClientAddressRepository(module, dbProvider.get());
    }

    public static ProvidesClientAddressRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesClientAddressRepositoryFactory(module, dbProvider);
    }

    public static Repository<ClientAddress> providesClientAddressRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientAddressRepository(db));
    }
}
