/*
 * Supplies Repository<PreferredLanguage> by handing an EntityDatabase from its provider to
 * ServiceModule.providesPreferredLanguageRepository. get resolves the database and delegates to
 * the static method, which returns the module's result after
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import com.obvono.common.data.PreferredLanguage;
import javax.inject.Provider;

public final class ProvidesPreferredLanguageRepositoryFactory implements Provider<Repository<PreferredLanguage>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesPreferredLanguageRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    @Override
    public Repository<PreferredLanguage> get() {
        // The database provider is asked again on every call, and nothing is cached here.
        return providesPreferredLanguageRepository(module, dbProvider.get());
    }

    public static ProvidesPreferredLanguageRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesPreferredLanguageRepositoryFactory(module, dbProvider);
    }

    public static Repository<PreferredLanguage> providesPreferredLanguageRepository(ServiceModule instance, EntityDatabase db) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesPreferredLanguageRepository(db));
    }
}
