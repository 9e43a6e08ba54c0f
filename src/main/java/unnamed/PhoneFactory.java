package unnamed;

import com.obvono.common.data.Phone;

public final class PhoneFactory implements Provider2 {
  private final ServiceModule module;
  private final Provider2<EntityDatabase> dbProvider;

  public PhoneFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Repository<Phone> get() {
    return providePhone(module, dbProvider.get());
  }

  public static PhoneFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
    return new PhoneFactory(module, dbProvider);
  }

  public static Repository<Phone> providePhone(ServiceModule instance, EntityDatabase db) {
    return Preconditions.checkNotNull(instance.providePhoneRepository(db));
  }
}
