package unnamed;

import com.obvono.common.data.TutoringAppointment;

public final class ProvidesTutoringAppointmentRepositoryFactory implements Provider2<Repository<TutoringAppointment>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesTutoringAppointmentRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutoringAppointment> get() {
        return providesTutoringAppointmentRepository(module, dbProvider.get());
    }

    public static ProvidesTutoringAppointmentRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesTutoringAppointmentRepositoryFactory(module, dbProvider);
    }

    public static Repository<TutoringAppointment> providesTutoringAppointmentRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutoringAppointmentRepository(db));
    }
}
