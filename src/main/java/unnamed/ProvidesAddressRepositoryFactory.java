/*
 * Supplies Repository<Address> from ServiceModule.provideAddressDao, given the EntityDatabase that
 * dbProvider yields. get() resolves the database and calls the static provideAddress, which passes
 * the module's result through BuilderPreconditions.checkNotNull. create() only wraps the
 * constructor.
 */
package unnamed;

import com.obvono.common.data.Address;
import javax.inject.Provider;

public final class ProvidesAddressRepositoryFactory implements Provider {
  private final ServiceModule module;
  /**
   * The constructor does not call this provider; it is resolved only inside get().
   */
  private final Provider<EntityDatabase> dbProvider;

  public ProvidesAddressRepositoryFactory(ServiceModule module,
                         Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static ProvidesAddressRepositoryFactory create(ServiceModule module,
                                       Provider<EntityDatabase> dbProvider) {
    return new ProvidesAddressRepositoryFactory(module, dbProvider);
  }

  /**
   * A null repository from the module fails immediately here instead of later at use.
   */
  public static Repository<Address> provideAddress(ServiceModule instance,
                                                   EntityDatabase db) {
    return BuilderPreconditions.checkNotNull(instance.provideAddressDao(db));
  }

  @Override
  public Repository<Address> get() {
    // A database is fetched from its provider on every call, so each get builds a fresh
    // repository.
    return provideAddress(module, dbProvider.get());
  }
}
