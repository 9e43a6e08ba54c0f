/*
 * Supplies the TutoringAppointmentStudent repository. get() resolves the current EntityDatabase
 * and hands it, with the stored ServiceModule, to the static
 * providesTutoringAppointmentStudentRepository, which returns the module's repository through
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointmentStudent;
import javax.inject.Provider;

public final class ProvidesTutoringAppointmentStudentRepositoryFactory implements Provider<Repository<TutoringAppointmentStudent>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    /**
     * Stores references only and resolves nothing until get(), so building the factory touches no
     * database, and a null provider fails there with a NullPointerException rather than at
     * construction.
     */
    public ProvidesTutoringAppointmentStudentRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointmentStudent> get() {
        return providesTutoringAppointmentStudentRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentStudentRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentStudentRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAppointmentStudent> providesTutoringAppointmentStudentRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentStudentRepository(db));
    }
}
