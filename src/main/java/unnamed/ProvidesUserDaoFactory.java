package unnamed;

public final class ProvidesUserDaoFactory implements Provider2<UserDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesUserDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public UserDao get() {
        return providesUserDao(module, dbProvider.get());
    }

    public static ProvidesUserDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesUserDaoFactory(module, dbProvider);
    }

    public static UserDao providesUserDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesUserDao(db));
    }
}
