package unnamed;

import com.obvono.common.data.ContactPhoneNumber;

public final class ProvidesContactPhoneNumberRepositoryFactory implements Provider2<Repository<ContactPhoneNumber>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesContactPhoneNumberRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ContactPhoneNumber> get() {
        return providesContactPhoneNumberRepository(module, dbProvider.get());
    }

    public static ProvidesContactPhoneNumberRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesContactPhoneNumberRepositoryFactory(module, dbProvider);
    }

    public static Repository<ContactPhoneNumber> providesContactPhoneNumberRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesContactPhoneNumberRepository(db));
    }
}
