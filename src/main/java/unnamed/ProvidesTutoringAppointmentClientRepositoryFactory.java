package unnamed;

import com.obvono.common.data.TutoringAppointmentClient;

/**
 * Supplies the TutoringAppointmentClient repository, built by the module from the database that
 * dbProvider yields.
 */
public final class ProvidesTutoringAppointmentClientRepositoryFactory implements Provider2<Repository<TutoringAppointmentClient>> {
  private final ServiceModule module;
  
  private final Provider2<EntityDatabase> dbProvider;

  public ProvidesTutoringAppointmentClientRepositoryFactory(ServiceModule module,
      Provider2<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static ProvidesTutoringAppointmentClientRepositoryFactory create(ServiceModule module,
      Provider2<EntityDatabase> dbProvider) {
    return new ProvidesTutoringAppointmentClientRepositoryFactory(module, dbProvider);
  }

  public static Repository<TutoringAppointmentClient> provideTutoringAppointmentClient(ServiceModule instance,
      EntityDatabase db) {
    return BuilderPreconditions.checkNotNull(instance.provideTutoringAppointmentClientRepository(db));
  }

  /**
   * Asks dbProvider again on every call, so each get passes the current database to the module.
   * The result goes through BuilderPreconditions.checkNotNull.
   */
  @Override
  public Repository<TutoringAppointmentClient> get() {
    return provideTutoringAppointmentClient(module, dbProvider.get());
  }
}
