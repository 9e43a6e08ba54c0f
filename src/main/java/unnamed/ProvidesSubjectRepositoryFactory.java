/*
 * Supplies a Repository<Subject> on demand. get() takes the current EntityDatabase from dbProvider
 * and hands it, with the stored ServiceModule, to the static providesSubjectRepository, which
 * returns the module's repository through BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.Subject;
import javax.inject.Provider;

public final class ProvidesSubjectRepositoryFactory implements Provider<Repository<Subject>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesSubjectRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<Subject> get() {
        return providesSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesSubjectRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesSubjectRepositoryFactory(module, dbProvider);
    }

    /**
     * Callers that already hold a database can use this without a factory instance; a null
     * instance throws NullPointerException at the module call.
     */
    public static Repository<Subject> providesSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSubjectRepository(db));
    }
}
