/*
 * Supplies a Repository of CompanyType, which ServiceModule.providesCompanyTypeRepository builds
 * from the EntityDatabase the stored provider returns. get() resolves the database on every call
 * and delegates to the static method. That method sends the module's result through
 * BuilderPreconditions.checkNotNullFromProvides, and create() does the same as calling the
 * constructor.
 */
package unnamed;

import com.obvono.common.data.CompanyType;
import javax.inject.Provider;

public final class ProvidesCompanyTypeRepositoryFactory implements Provider<Repository<CompanyType>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesCompanyTypeRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<CompanyType> get() {
        return providesCompanyTypeRepository(module, dbProvider.get());
    }

    public static ProvidesCompanyTypeRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesCompanyTypeRepositoryFactory(module, dbProvider);
    }

    public static Repository<CompanyType> providesCompanyTypeRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCompanyTypeRepository(db));
    }
}
