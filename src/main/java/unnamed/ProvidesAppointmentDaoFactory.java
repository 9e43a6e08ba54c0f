package unnamed;

public final class ProvidesAppointmentDaoFactory implements Provider2<AppointmentDao> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesAppointmentDaoFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public AppointmentDao get() {
        return providesAppointmentDao(module, dbProvider.get());
    }

    public static ProvidesAppointmentDaoFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesAppointmentDaoFactory(module, dbProvider);
    }

    public static AppointmentDao providesAppointmentDao(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesAppointmentDao(db));
    }
}
