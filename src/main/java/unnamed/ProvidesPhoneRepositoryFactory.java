/*
 * Supplies Repository<Phone> by passing an EntityDatabase to ServiceModule.providePhoneRepository.
 * get resolves the database on every call and delegates to the static providePhone.
 */
package unnamed;

import com.obvono.common.data.Phone;
import javax.inject.Provider;

public final class ProvidesPhoneRepositoryFactory implements Provider {
  private final ServiceModule module;
  private final Provider<EntityDatabase> dbProvider;

  public ProvidesPhoneRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public Repository<Phone> get() {
    return providePhone(module, dbProvider.get());
  }

  public static ProvidesPhoneRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
    return new ProvidesPhoneRepositoryFactory(module, dbProvider);
  }

  public static Repository<Phone> providePhone(ServiceModule instance, EntityDatabase db) {
    // The module's result passes through BuilderPreconditions.checkNotNull before it is returned.
    // The database argument itself is not checked here.
    return BuilderPreconditions.checkNotNull(instance.providePhoneRepository(db));
  }
}
