package unnamed;

import com.obvono.common.data.TutoringAppointmentTutor;

public final class ProvidesTutoringAppointmentTutorRepositoryFactory implements Provider2<Repository<TutoringAppointmentTutor>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentTutorRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointmentTutor> get() {
        return providesTutoringAppointmentTutorRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentTutorRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentTutorRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAppointmentTutor> providesTutoringAppointmentTutorRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentTutorRepository(db));
    }
}
