/*
 * Supplies the TutoringAssignmentStudent repository. Each get() resolves an EntityDatabase and
 * hands it, with the stored ServiceModule, to the static
 * providesTutoringAssignmentStudentRepository, which returns the module's repository through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutoringAssignmentStudent;
import javax.inject.Provider;

public final class ProvidesTutoringAssignmentStudentRepositoryFactory implements Provider<Repository<TutoringAssignmentStudent>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutoringAssignmentStudentRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAssignmentStudent> get() {
        // The database is fetched on every call, so the repository always comes from whatever
        // EntityDatabase dbProvider yields at that moment.
        return providesTutoringAssignmentStudentRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAssignmentStudentRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentStudentRepositoryFactory(module, dbProvider);
    }

    /**
     * Static, so it needs no factory instance.
     */
    public static Repository<TutoringAssignmentStudent> providesTutoringAssignmentStudentRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAssignmentStudentRepository(db));
    }
}
