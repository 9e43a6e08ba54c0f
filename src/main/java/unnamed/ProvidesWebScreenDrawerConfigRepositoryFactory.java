package unnamed;

import com.obvono.common.data.WebScreenDrawerConfig;

public final class ProvidesWebScreenDrawerConfigRepositoryFactory implements Provider2<Repository<WebScreenDrawerConfig>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public ProvidesWebScreenDrawerConfigRepositoryFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static ProvidesWebScreenDrawerConfigRepositoryFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new ProvidesWebScreenDrawerConfigRepositoryFactory(module, dbProvider);
    }

    public static Repository<WebScreenDrawerConfig> provideWebScreenDrawerConfig(ServiceModule module, EntityDatabase database) {
        return BuilderPreconditions.checkNotNull(module.provideWebScreenDrawerConfigRepository(database));
    }

    @Override
    public Repository<WebScreenDrawerConfig> get() {
        return provideWebScreenDrawerConfig(this.module, this.dbProvider.get());
    }
}
