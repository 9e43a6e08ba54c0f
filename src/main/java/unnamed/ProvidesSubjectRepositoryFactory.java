package unnamed;

import com.obvono.common.data.Subject;

public final class ProvidesSubjectRepositoryFactory implements Provider2<Repository<Subject>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesSubjectRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<Subject> get() {
        return providesSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesSubjectRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesSubjectRepositoryFactory(module, dbProvider);
    }

    public static Repository<Subject> providesSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSubjectRepository(db));
    }
}
