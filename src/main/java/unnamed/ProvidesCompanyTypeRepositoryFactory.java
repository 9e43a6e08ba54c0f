package unnamed;

import com.obvono.common.data.CompanyType;

public final class ProvidesCompanyTypeRepositoryFactory implements Provider2<Repository<CompanyType>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesCompanyTypeRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<CompanyType> get() {
        return providesCompanyTypeRepository(module, dbProvider.get());
    }

    public static ProvidesCompanyTypeRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesCompanyTypeRepositoryFactory(module, dbProvider);
    }

    public static Repository<CompanyType> providesCompanyTypeRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCompanyTypeRepository(db));
    }
}
