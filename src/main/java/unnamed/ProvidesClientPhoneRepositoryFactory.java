package unnamed;

import com.obvono.common.data.ClientPhone;

public final class ProvidesClientPhoneRepositoryFactory implements Provider2<Repository<ClientPhone>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesClientPhoneRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ClientPhone> get() {
        return providesClientPhoneRepository(module, dbProvider.get());
    }

    public static ProvidesClientPhoneRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesClientPhoneRepositoryFactory(module, dbProvider);
    }

    public static Repository<ClientPhone> providesClientPhoneRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientPhoneRepository(db));
    }
}
