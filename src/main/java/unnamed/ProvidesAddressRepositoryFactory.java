package unnamed;

import com.obvono.common.data.Address;

public final class ProvidesAddressRepositoryFactory implements Provider2 {
  private final ServiceModule module;
  private final Provider2<EntityDatabase> dbProvider;

  public ProvidesAddressRepositoryFactory(ServiceModule module,
                         Provider2<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static ProvidesAddressRepositoryFactory create(ServiceModule module,
                                       Provider2<EntityDatabase> dbProvider) {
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
