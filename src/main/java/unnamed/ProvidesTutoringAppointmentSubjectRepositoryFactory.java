package unnamed;

import com.obvono.common.data.TutoringAppointmentSubject;

public final class ProvidesTutoringAppointmentSubjectRepositoryFactory implements Provider2<Repository<TutoringAppointmentSubject>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentSubjectRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointmentSubject> get() {
        return providesTutoringAppointmentSubjectRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentSubjectRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentSubjectRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAppointmentSubject> providesTutoringAppointmentSubjectRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentSubjectRepository(db));
    }
}
