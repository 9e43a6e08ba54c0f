/*
 * Supplies the TutoringAppointmentSubject repository. Each get() asks dbProvider for an
 * EntityDatabase and delegates to the static providesTutoringAppointmentSubjectRepository, which
 * gets the repository from the ServiceModule and returns it through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointmentSubject;
import javax.inject.Provider;

public final class ProvidesTutoringAppointmentSubjectRepositoryFactory implements Provider<Repository<TutoringAppointmentSubject>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentSubjectRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointmentSubject> get() {
        return providesTutoringAppointmentSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentSubjectRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentSubjectRepositoryFactory(module, dbProvider);
    }

    /**
     * A caller that already has a database can call this directly; the module and database pass
     * through unchanged and no factory state is involved.
     */
    public static Repository<TutoringAppointmentSubject> providesTutoringAppointmentSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentSubjectRepository(db));
    }
}
