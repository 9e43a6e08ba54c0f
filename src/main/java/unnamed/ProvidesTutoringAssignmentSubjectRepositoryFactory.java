/*
 * Supplies the TutoringAssignmentSubject repository. get() resolves the current EntityDatabase
 * from dbProvider and delegates to the static providesTutoringAssignmentSubjectRepository, which
 * asks the ServiceModule for the repository and returns it through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutoringAssignmentSubject;
import javax.inject.Provider;

public final class ProvidesTutoringAssignmentSubjectRepositoryFactory implements Provider<Repository<TutoringAssignmentSubject>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    /**
     * Stores references only; no provider or module method runs until get(), and null arguments
     * are not checked here.
     */
    public ProvidesTutoringAssignmentSubjectRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAssignmentSubject> get() {
        return providesTutoringAssignmentSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAssignmentSubjectRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentSubjectRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAssignmentSubject> providesTutoringAssignmentSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAssignmentSubjectRepository(db));
    }
}
