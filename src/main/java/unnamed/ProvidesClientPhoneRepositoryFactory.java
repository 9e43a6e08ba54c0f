/*
 * Supplies Repository<ClientPhone> built by ServiceModule.providesClientPhoneRepository from the
 * EntityDatabase that dbProvider returns. Each get() resolves the database again and delegates to
 * the static providesClientPhoneRepository. That method returns the module's result after
 * BuilderPreconditions.checkNotNullFromProvides, with no caching in between.
 */
package unnamed;

import com.obvono.common.data.ClientPhone;
import javax.inject.Provider;

public final class ProvidesClientPhoneRepositoryFactory implements Provider<Repository<ClientPhone>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesClientPhoneRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<ClientPhone> get() {
        return providesClientPhoneRepository(module, dbProvider.get());
    }

    public static ProvidesClientPhoneRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesClientPhoneRepositoryFactory(module, dbProvider);
    }

    public static Repository<ClientPhone> providesClientPhoneRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesClientPhoneRepository(db));
    }
}
