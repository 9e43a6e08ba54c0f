package unnamed;

import com.obvono.common.data.TutoringAssignmentStudent;

public final class ProvidesTutoringAssignmentStudentRepositoryFactory implements Provider2<Repository<TutoringAssignmentStudent>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAssignmentStudentRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAssignmentStudent> get() {
        return providesTutoringAssignmentStudentRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAssignmentStudentRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentStudentRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAssignmentStudent> providesTutoringAssignmentStudentRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAssignmentStudentRepository(db));
    }
}
