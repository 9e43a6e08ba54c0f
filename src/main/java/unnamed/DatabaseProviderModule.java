/*
 * Supplies the address Repository on demand: each get() fetches an EntityDatabase from the held
 * provider and passes it, with the module, to provideRepository, which wraps provideAddressDao's
 * result in BuilderPreconditions.checkNotNull.
 */
package unnamed;

import com.obvono.common.data.Address;
import javax.inject.Provider;

public final class DatabaseProviderModule implements Provider<Repository<Address>> {
  private final Provider<EntityDatabase> dbProvider;
  private final ServiceModule module;

  public DatabaseProviderModule(ServiceModule module, Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static Repository<Address> provideRepository(ServiceModule module, EntityDatabase db)  {
    return BuilderPreconditions.checkNotNull(module.provideAddressDao(db));
  }

    @Override
  public Repository<Address> get() {
    return provideRepository(this.module, this.dbProvider.get());
  }
}
