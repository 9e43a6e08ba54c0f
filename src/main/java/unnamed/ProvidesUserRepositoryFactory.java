/*
 * Supplies the Repository<User> by passing the EntityDatabase from dbProvider to
 * ServiceModule.providesUserRepository. get() resolves the database and routes through the static
 * providesUserRepository, whose result passes through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.User;
import javax.inject.Provider;

public final class ProvidesUserRepositoryFactory implements Provider<Repository<User>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesUserRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<User> get() {
        // The database provider is consulted on every call, and nothing is cached here.
        return providesUserRepository(module, dbProvider.get());
    }

    public static ProvidesUserRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesUserRepositoryFactory(module, dbProvider);
    }

    public static Repository<User> providesUserRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserRepository(db));
    }
}
