package unnamed;

public final class ProvidesSessionDaoFactory implements Provider2<SessionDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesSessionDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public SessionDao get() {
        return providesSessionDao(module, dbProvider.get());
    }

    public static ProvidesSessionDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesSessionDaoFactory(module, dbProvider);
    }

    public static SessionDao providesSessionDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSessionDao(db));
    }
}
