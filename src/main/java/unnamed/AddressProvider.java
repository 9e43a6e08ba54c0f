package unnamed;

import com.obvono.common.data.Address;

public final class AddressProvider implements Provider2 {
  private final ServiceModule module;
  private final Provider2<EntityDatabase> dbProvider;

  public AddressProvider(ServiceModule module,
                         Provider2<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static AddressProvider create(ServiceModule module,
                                       Provider2<EntityDatabase> dbProvider) {
    return new AddressProvider(module, dbProvider);
  }

  /**
   * A null repository from the module fails immediately here instead of later at use.
   */
  public static Repository<Address> provideAddress(ServiceModule instance,
                                                   EntityDatabase db) {
    return ProvisionChecks.checkNotNull(instance.provideAddressDao(db));
  }

  @Override
  public Repository<Address> get() {
    // A database is fetched from its provider on every call, so each get builds a fresh
    // repository.
    return provideAddress(module, dbProvider.get());
  }
}
