package unnamed;

import com.obvono.common.data.WebScreenDrawerConfig;

public final class WebConfigModuleFactory implements Provider2<Repository<WebScreenDrawerConfig>> {
    private final ServiceModule module;
    private final Provider2<EntityDatabase> dbProvider;

    public WebConfigModuleFactory(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static WebConfigModuleFactory create(ServiceModule module, Provider2<EntityDatabase> dbProvider) {
        return new WebConfigModuleFactory(module, dbProvider);
    }

    public static Repository<WebScreenDrawerConfig> provideWebScreenDrawerConfig(ServiceModule module, EntityDatabase database) {
        return db2.c(module.provideWebScreenDrawerConfigRepository(database));
    }

    @Override
    public Repository<WebScreenDrawerConfig> get() {
        return provideWebScreenDrawerConfig(this.module, this.dbProvider.get());
    }
}
