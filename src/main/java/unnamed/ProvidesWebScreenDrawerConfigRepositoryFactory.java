/*
 * Supplies a Repository<WebScreenDrawerConfig> by passing the EntityDatabase to
 * ServiceModule.provideWebScreenDrawerConfigRepository. get() resolves the database on each call
 * and delegates to the static provideWebScreenDrawerConfig.
 */
package unnamed;

import com.obvono.common.data.WebScreenDrawerConfig;
import javax.inject.Provider;

public final class ProvidesWebScreenDrawerConfigRepositoryFactory implements Provider<Repository<WebScreenDrawerConfig>> {
    private final ServiceModule module;
    private final Provider<EntityDatabase> dbProvider;

    public ProvidesWebScreenDrawerConfigRepositoryFactory(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static ProvidesWebScreenDrawerConfigRepositoryFactory create(ServiceModule module, Provider<EntityDatabase> dbProvider) {
        return new ProvidesWebScreenDrawerConfigRepositoryFactory(module, dbProvider);
    }

    /**
     * The static name drops the word Repository used by the module method. The result passes
     * through BuilderPreconditions.checkNotNull, not checkNotNullFromProvides.
     */
    public static Repository<WebScreenDrawerConfig> provideWebScreenDrawerConfig(ServiceModule module, EntityDatabase database) {
        return BuilderPreconditions.checkNotNull(module.provideWebScreenDrawerConfigRepository(database));
    }

    @Override
    public Repository<WebScreenDrawerConfig> get() {
        // The database is fetched from its provider on every call.
        return provideWebScreenDrawerConfig(this.module, this.dbProvider.get());
    }
}
