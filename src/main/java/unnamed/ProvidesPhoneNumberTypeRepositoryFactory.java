/*
 * Supplies Repository<PhoneNumberType> by handing an EntityDatabase from its provider to
 * ServiceModule.providesPhoneNumberTypeRepository. The static method carries both the module call
 * and the BuilderPreconditions.checkNotNullFromProvides step. get only resolves the database
 * first.
 */
package unnamed;

import com.obvono.common.data.PhoneNumberType;
import javax.inject.Provider;

public final class ProvidesPhoneNumberTypeRepositoryFactory implements Provider<Repository<PhoneNumberType>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesPhoneNumberTypeRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<PhoneNumberType> get() {
        // The database provider is asked on every call, so repositories from separate calls share
        // a database only if that provider returns the same one.
        return providesPhoneNumberTypeRepository(module, dbProvider.get());
    }

    public static ProvidesPhoneNumberTypeRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesPhoneNumberTypeRepositoryFactory(module, dbProvider);
    }

    public static Repository<PhoneNumberType> providesPhoneNumberTypeRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPhoneNumberTypeRepository(db));
    }
}
