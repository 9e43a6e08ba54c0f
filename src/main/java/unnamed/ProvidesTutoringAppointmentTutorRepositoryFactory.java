/*
 * Supplies the TutoringAppointmentTutor repository. get() resolves an EntityDatabase from
 * dbProvider and delegates to the static providesTutoringAppointmentTutorRepository, which asks
 * the ServiceModule for the repository and returns it through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointmentTutor;
import javax.inject.Provider;

public final class ProvidesTutoringAppointmentTutorRepositoryFactory implements Provider<Repository<TutoringAppointmentTutor>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentTutorRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointmentTutor> get() {
        // No repository is cached, so each call asks dbProvider and the module again and returns a
        // different instance whenever either of them does.
        return providesTutoringAppointmentTutorRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentTutorRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentTutorRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAppointmentTutor> providesTutoringAppointmentTutorRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentTutorRepository(db));
    }
}
