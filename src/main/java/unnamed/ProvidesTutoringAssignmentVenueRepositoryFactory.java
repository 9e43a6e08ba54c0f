/*
 * Supplies the TutoringAssignmentVenue repository through the static provideVenue. It passes an
 * EntityDatabase to the ServiceModule's provideTutoringAssignmentVenueRepository and returns the
 * result through BuilderPreconditions.checkNotNull; get() feeds it the database from dbProvider.
 */
package unnamed;

import com.obvono.common.data.TutoringAssignmentVenue;
import javax.inject.Provider;

/**
 * Provides the venue repository built by the module from the database.
 */
public final class ProvidesTutoringAssignmentVenueRepositoryFactory implements Provider<Repository<TutoringAssignmentVenue>> {
    private final ServiceModule module;

    private final Provider<EntityDatabase> dbProvider;

    /**
     * Only stores the module and provider; nothing is resolved or validated until get().
     */
    public ProvidesTutoringAssignmentVenueRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static ProvidesTutoringAssignmentVenueRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAssignmentVenueRepositoryFactory(module, dbProvider);
    }

    /**
     * Usable without a factory when the database is already in hand.
     */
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
