package unnamed;

import com.obvono.common.data.Phone;

public final class ProvidesPhoneRepositoryFactory implements Provider2 {
  private final ServiceModule module;
  private final Provider2<EntityDatabase> dbProvider;

  public ProvidesPhoneRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Repository<Phone> get() {
    return providePhone(module, dbProvider.get());
  }

  public static ProvidesPhoneRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
    return new ProvidesPhoneRepositoryFactory(module, dbProvider);
  }

  public static Repository<Phone> providePhone(ServiceModule instance, EntityDatabase db) {
    return BuilderPreconditions.checkNotNull(instance.providePhoneRepository(db));
  }
}
