/*
 * Supplies the TutorSettings repository. get() resolves an EntityDatabase and delegates to the
 * static providesTutorSettingsRepository, which asks the ServiceModule for the repository and
 * returns it through BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.TutorSettings;
import javax.inject.Provider;

public final class ProvidesTutorSettingsRepositoryFactory implements Provider<Repository<TutorSettings>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesTutorSettingsRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<TutorSettings> get() {
        return providesTutorSettingsRepository(module, dbProvider.get());
    }

    public static ProvidesTutorSettingsRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesTutorSettingsRepositoryFactory(module, dbProvider);
    }

    /**
     * Static so a caller holding a database can skip the factory; the module and database are
     * passed on unchanged.
     */
    public static Repository<TutorSettings> providesTutorSettingsRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesTutorSettingsRepository(db));
    }
}
