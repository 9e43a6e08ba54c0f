package unnamed;

import com.obvono.common.data.TutorAddress;

/**
 * Provider that builds the TutorAddress repository through the module on every get(), resolving
 * the database each time.
 */
public final class TutorAddressRepositoryFactory implements Provider2<Repository<TutorAddress>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public TutorAddressRepositoryFactory(
            final ServiceModule module,
            final Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;

    }

    @Override
    public Repository<TutorAddress> get() {
        return Preconditions.checkNotNull(this.module.provideTutorAddressRepository(this.dbProvider.get()));
    }

    public static TutorAddressRepositoryFactory create(
                ServiceModule serviceModule,
                Provider2<EntityDatabase> dbProvider
    ) {
        return new TutorAddressRepositoryFactory(serviceModule, dbProvider);
    }

    /**
     * Variant for an already resolved database. Despite its name, the dbProvider parameter is the
     * EntityDatabase itself.
     */
    public static Repository<TutorAddress> provideTutorAddresses(
        ServiceModule serviceModule,
        EntityDatabase dbProvider
        ) {
        return Preconditions.checkNotNull(serviceModule.provideTutorAddressRepository(
        dbProvider));
    }
}
