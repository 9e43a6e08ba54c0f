package unnamed;

import com.obvono.common.data.TutoringAppointmentStudent;

public final class ProvidesTutoringAppointmentStudentRepositoryFactory implements Provider2<Repository<TutoringAppointmentStudent>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentStudentRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointmentStudent> get() {
        return providesTutoringAppointmentStudentRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentStudentRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentStudentRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAppointmentStudent> providesTutoringAppointmentStudentRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentStudentRepository(db));
    }
}
