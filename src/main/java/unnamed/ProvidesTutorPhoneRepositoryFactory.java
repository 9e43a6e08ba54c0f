/*
 * Supplies the TutorPhone repository. get() takes the current EntityDatabase from dbProvider and
 * passes it, with the stored ServiceModule, to the static providesTutorPhoneRepository, which
 * returns the module's repository through BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutorPhone;
import javax.inject.Provider;

public final class ProvidesTutorPhoneRepositoryFactory implements Provider<Repository<TutorPhone>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutorPhoneRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutorPhone> get() {
        return providesTutorPhoneRepository(module, dbProvider.get());
    }

    public static ProvidesTutorPhoneRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutorPhoneRepositoryFactory(module, dbProvider);
    }

    /**
     * Usable directly by code that already holds a database, with no factory instance needed.
     */
    public static Repository<TutorPhone> providesTutorPhoneRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorPhoneRepository(db));
    }
}
