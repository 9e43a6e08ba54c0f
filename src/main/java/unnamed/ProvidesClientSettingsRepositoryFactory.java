/*
 * The constructor and create() only store the module and dbProvider. The static
 * provideClientSettings does the work: it calls provideClientSettingsRepository with a database
 * that is already resolved and checks the result with BuilderPreconditions.checkNotNull, so it can
 * run without a factory instance.
 */
package unnamed;

import com.obvono.common.data.ClientSettings;
import javax.inject.Provider;

/**
 * Supplies the ClientSettings repository, built by the module from the database that dbProvider
 * yields.
 */
public final class ProvidesClientSettingsRepositoryFactory implements Provider<Repository<ClientSettings>> {
  private final ServiceModule module;
  
  /**
   * Holds the Provider, not a database, so which database is used is decided only when get() runs.
   */
  private final Provider<EntityDatabase> 
      dbProvider;

  public ProvidesClientSettingsRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static ProvidesClientSettingsRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
    return new ProvidesClientSettingsRepositoryFactory(module, dbProvider);
  }

  public static Repository<ClientSettings> provideClientSettings(ServiceModule instance, EntityDatabase db) {
    return BuilderPreconditions.checkNotNull(instance.provideClientSettingsRepository(db));
  }

  /**
   * Asks dbProvider again on every call, and passes the module's result through
   * BuilderPreconditions.checkNotNull.
   */
  @Override
  public Repository<ClientSettings> get() {
    return provideClientSettings(module, dbProvider.get());
  }
}
