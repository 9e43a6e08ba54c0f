package unnamed;

import com.obvono.common.data.TutoringAssignmentSubject;

public final class ProvidesTutoringAssignmentSubjectRepositoryFactory implements Provider2<Repository<TutoringAssignmentSubject>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAssignmentSubjectRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAssignmentSubject> get() {
        return providesTutoringAssignmentSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAssignmentSubjectRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentSubjectRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAssignmentSubject> providesTutoringAssignmentSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAssignmentSubjectRepository(db));
    }
}
