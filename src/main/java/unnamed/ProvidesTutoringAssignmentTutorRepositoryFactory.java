package unnamed;

import com.obvono.common.data.TutoringAssignmentTutor;

/**
 * Supplies the repository for tutoring assignment tutors, built on the database from the provider.
 */
public final class ProvidesTutoringAssignmentTutorRepositoryFactory implements Provider2 {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAssignmentTutorRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static ProvidesTutoringAssignmentTutorRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentTutorRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAssignmentTutor> provideTutorDao(ServiceModule module, EntityDatabase entityDatabase) {
        // checkNotNull ensures a null repository from the module is never returned.
        return BuilderPreconditions.checkNotNull(module.provideTutoringAssignmentTutorRepository(entityDatabase));
    }

    @Override
    public Repository<TutoringAssignmentTutor> get() {
        return provideTutorDao(this.module, this.dbProvider.get());
    }
}
