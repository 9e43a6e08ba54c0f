/*
 * Supplies the TutoringAssignmentTutor repository. get() resolves an EntityDatabase and hands it
 * to the static provideTutorDao, which asks the ServiceModule's
 * provideTutoringAssignmentTutorRepository and returns the result through
 * BuilderPreconditions.checkNotNull.
 */
package unnamed;

import com.obvono.common.data.TutoringAssignmentTutor;
import javax.inject.Provider;

/**
 * Supplies the repository for tutoring assignment tutors, built on the database from the provider.
 */
public final class ProvidesTutoringAssignmentTutorRepositoryFactory implements Provider {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutoringAssignmentTutorRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static ProvidesTutoringAssignmentTutorRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentTutorRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAssignmentTutor> provideTutorDao(ServiceModule module, EntityDatabase entityDatabase) {
        // checkNotNull ensures a null repository from the module is never returned.
        return BuilderPreconditions.checkNotNull(module.provideTutoringAssignmentTutorRepository(entityDatabase));
    }

    @Override
    public Repository<TutoringAssignmentTutor> get() {
        // The database provider is asked on each call and nothing is cached, so each get() reaches
        // the module again.
        return provideTutorDao(this.module, this.dbProvider.get());
    }
}
