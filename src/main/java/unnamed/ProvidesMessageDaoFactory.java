package unnamed;

public final class ProvidesMessageDaoFactory implements Provider2<MessageDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesMessageDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public MessageDao get() {
        return providesMessageDao(module, dbProvider.get());
    }

    public static ProvidesMessageDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesMessageDaoFactory(module, dbProvider);
    }

    public static MessageDao providesMessageDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesMessageDao(db));
    }
}
