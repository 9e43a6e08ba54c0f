package unnamed;

import com.obvono.common.data.Address;
import javax.inject.Provider;

public final class DatabaseProviderModule implements Provider<Repository<Address>> {
  private Provider<EntityDatabase> dbProvider;
  private ServiceModule module;

  /**
   * checkNotNull guards against a null DAO from the module, so get yields no null.
   */
  public static Repository<Address> provideRepository(ServiceModule module, EntityDatabase db)  {
    return BuilderPreconditions.checkNotNull(module.provideAddressDao(db));
  }

    @Override
  public Repository<Address> get() {
    return provideRepository(this.module, this.dbProvider.get());
  }
}
