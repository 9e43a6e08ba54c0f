/*
 * Supplies a Repository of ContactSubject, which ServiceModule.providesContactSubjectRepository
 * builds from the EntityDatabase the stored provider returns. The static method does the building
 * and the null check, and get() only adds the provider lookup.
 */
package unnamed;

import com.obvono.common.data.ContactSubject;
import javax.inject.Provider;

public final class ProvidesContactSubjectRepositoryFactory implements Provider<Repository<ContactSubject>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesContactSubjectRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ContactSubject> get() {
        // The database provider is asked again on every call. Whether each repository gets the
        // same database depends on that provider.
        return providesContactSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesContactSubjectRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesContactSubjectRepositoryFactory(module, dbProvider);
    }

    public static Repository<ContactSubject> providesContactSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesContactSubjectRepository(db));
    }
}
