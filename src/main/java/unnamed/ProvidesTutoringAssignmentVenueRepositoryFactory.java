package unnamed;

import com.obvono.common.data.TutoringAssignmentVenue;

/**
 * Provides the venue repository built by the module from the database.
 */
public final class ProvidesTutoringAssignmentVenueRepositoryFactory implements Provider2<Repository<TutoringAssignmentVenue>> {
    private final ServiceModule module;

    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAssignmentVenueRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static ProvidesTutoringAssignmentVenueRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentVenueRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAssignmentVenue> provideVenue(ServiceModule module, EntityDatabase db) {
        return BuilderPreconditions.checkNotNull(module.provideTutoringAssignmentVenueRepository(db));
    }

    @Override
    public Repository<TutoringAssignmentVenue> get() {
        // The database is fetched from its provider on every call, and the module builds a
        // repository from it each time.
        return provideVenue(module, dbProvider.get());
    }
}
