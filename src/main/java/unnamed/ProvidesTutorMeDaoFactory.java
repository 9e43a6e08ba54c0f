package unnamed;

public final class ProvidesTutorMeDaoFactory implements Provider2<TutorMeDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutorMeDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public TutorMeDao get() {
        return providesTutorMeDao(module, dbProvider.get());
    }

    public static ProvidesTutorMeDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutorMeDaoFactory(module, dbProvider);
    }

    public static TutorMeDao providesTutorMeDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorMeDao(db));
    }
}
