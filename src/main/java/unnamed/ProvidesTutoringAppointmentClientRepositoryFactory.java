/*
 * Supplies the TutoringAppointmentClient repository through two entry points that share one body:
 * get() resolves the database itself, while the static provideTutoringAppointmentClient takes one
 * from the caller.
 */
package unnamed;

import com.obvono.common.data.TutoringAppointmentClient;
import javax.inject.Provider;

/**
 * Supplies the TutoringAppointmentClient repository, built by the module from the database that
 * dbProvider yields.
 */
public final class ProvidesTutoringAppointmentClientRepositoryFactory implements Provider<Repository<TutoringAppointmentClient>> {
  private final ServiceModule module;
  
  private final Provider<EntityDatabase> dbProvider;

  /**
   * Keeps the module and provider as passed; no null check is made, so a null argument shows up
   * only as a NullPointerException on the first get().
   */
  public ProvidesTutoringAppointmentClientRepositoryFactory(ServiceModule module,
      Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static ProvidesTutoringAppointmentClientRepositoryFactory create(ServiceModule module,
      Provider<EntityDatabase> dbProvider) {
    return new ProvidesTutoringAppointmentClientRepositoryFactory(module, dbProvider);
  }

  public static Repository<TutoringAppointmentClient> provideTutoringAppointmentClient(ServiceModule instance,
      EntityDatabase db) {
    // The database is handed to the module as is, and the returned repository is whatever
    // checkNotNull gives back.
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
