/*
 * Builds a Contact repository on demand: each get() takes a database from dbProvider, asks
 * ServiceModule to build the repository from it, and passes the result through
 * BuilderPreconditions.checkNotNull.
 */
package unnamed;

import com.obvono.common.data.Contact;
import javax.inject.Provider;

public final class DatabaseProviderFactory implements Provider<Repository<Contact>> {
    private final Provider<EntityDatabase> dbProvider;
    private final ServiceModule module;

    public DatabaseProviderFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    /**
     * Static form builds the repository without a factory instance.
     */
    public static Repository<Contact> provideDao(ServiceModule module, EntityDatabase dbase) {
        return BuilderPreconditions.checkNotNull(module.providesContactRepository(dbase));
    }

    @Override
    public Repository<Contact> get() {
        return provideDao(this.module, dbProvider.get());
    }
}
