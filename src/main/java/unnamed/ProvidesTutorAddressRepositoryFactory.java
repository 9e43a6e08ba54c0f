/*
 * Supplies the TutorAddress repository that the ServiceModule's provideTutorAddressRepository
 * makes from an EntityDatabase, returned after BuilderPreconditions.checkNotNull. get() and the
 * static provideTutorAddresses take the same path: one resolves dbProvider itself, the other takes
 * a database from the caller.
 */
package unnamed;

import com.obvono.common.data.TutorAddress;
import javax.inject.Provider;

/**
 * Provider that builds the TutorAddress repository through the module on every get(), resolving
 * the database each time.
 */
public final class ProvidesTutorAddressRepositoryFactory implements Provider<Repository<TutorAddress>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutorAddressRepositoryFactory(
            final ServiceModule module,
            final Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;

    }

    @Override
    public Repository<TutorAddress> get() {
        // Unlike the sibling factories, get() calls the module directly rather than through
        // provideTutorAddresses, so a change to one path must be copied to the other.
        return BuilderPreconditions.checkNotNull(this.module.provideTutorAddressRepository(this.dbProvider.get()));
    }

    public static ProvidesTutorAddressRepositoryFactory create(
                ServiceModule serviceModule,
                Provider<EntityDatabase> dbProvider
    ) {
        return new ProvidesTutorAddressRepositoryFactory(serviceModule, dbProvider);
    }

    /**
     * Variant for an already resolved database.
     */
    public static Repository<TutorAddress> provideTutorAddresses(
        ServiceModule serviceModule,
        EntityDatabase db
        ) {
        return BuilderPreconditions.checkNotNull(serviceModule.provideTutorAddressRepository(
        db));
    }
}
