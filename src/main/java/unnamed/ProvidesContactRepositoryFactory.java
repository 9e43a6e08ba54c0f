/*
 * Supplies a Repository of Contact, which ServiceModule.providesContactRepository builds from the
 * EntityDatabase the stored provider returns. get() resolves the database on each call and
 * forwards it through the static method, which checks the module's result with
 * BuilderPreconditions.checkNotNullFromProvides. create() is the same as calling the constructor.
 */
package unnamed;

import com.obvono.common.data.Contact;
import javax.inject.Provider;

public final class ProvidesContactRepositoryFactory implements Provider<Repository<Contact>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesContactRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<Contact> get() {
        return providesContactRepository(module, dbProvider.get());
    }

    public static ProvidesContactRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesContactRepositoryFactory(module, dbProvider);
    }

    public static Repository<Contact> providesContactRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesContactRepository(db));
    }
}
