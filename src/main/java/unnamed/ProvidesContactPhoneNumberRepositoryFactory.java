/*
 * Supplies a Repository of ContactPhoneNumber, which
 * ServiceModule.providesContactPhoneNumberRepository builds from the EntityDatabase the stored
 * provider returns. Nothing is cached, so each get() resolves the database again and asks the
 * module for a repository.
 */
package unnamed;

import com.obvono.common.data.ContactPhoneNumber;
import javax.inject.Provider;

public final class ProvidesContactPhoneNumberRepositoryFactory implements Provider<Repository<ContactPhoneNumber>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesContactPhoneNumberRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ContactPhoneNumber> get() {
        return providesContactPhoneNumberRepository(module, dbProvider.get());
    }

    public static ProvidesContactPhoneNumberRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesContactPhoneNumberRepositoryFactory(module, dbProvider);
    }

    /**
     * Takes an already resolved database, so it works without a factory instance. The module's
     * result passes through BuilderPreconditions.checkNotNullFromProvides before it is returned.
     */
    public static Repository<ContactPhoneNumber> providesContactPhoneNumberRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesContactPhoneNumberRepository(db));
    }
}
