package unnamed;

import com.obvono.common.data.User;

public final class ProvidesUserRepositoryFactory implements Provider2<Repository<User>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesUserRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<User> get() {
        return providesUserRepository(module, dbProvider.get());
    }

    public static ProvidesUserRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesUserRepositoryFactory(module, dbProvider);
    }

    public static Repository<User> providesUserRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserRepository(db));
    }
}
