package unnamed;

import com.obvono.common.data.ContactSubject;

public final class ProvidesContactSubjectRepositoryFactory implements Provider2<Repository<ContactSubject>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesContactSubjectRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ContactSubject> get() {
        return providesContactSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesContactSubjectRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesContactSubjectRepositoryFactory(module, dbProvider);
    }

    public static Repository<ContactSubject> providesContactSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesContactSubjectRepository(db));
    }
}
