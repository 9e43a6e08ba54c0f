/*
 * Supplies the TutoringAppointment repository. Each get() resolves an EntityDatabase from
 * dbProvider and passes it, with the stored ServiceModule, to the static
 * providesTutoringAppointmentRepository, whose module result is returned through
 * BuilderPreconditions.checkNotNullFromProvides. No repository is kept between calls, so every
 * get() reaches the module again.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointment;
import javax.inject.Provider;

public final class ProvidesTutoringAppointmentRepositoryFactory implements Provider<Repository<TutoringAppointment>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointment> get() {
        return providesTutoringAppointmentRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentRepositoryFactory(module, dbProvider);
    }

    /**
     * Also callable without a factory when the database is already resolved.
     */
    public static Repository<TutoringAppointment> providesTutoringAppointmentRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentRepository(db));
    }
}
