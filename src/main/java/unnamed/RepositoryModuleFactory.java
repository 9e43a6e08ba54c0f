package unnamed;

import android.content.Context;

/**
 * Builds an UnreadCountWidgetUpdateService from the module on every get(). Nothing is cached here.
 */
public final class RepositoryModuleFactory implements Provider2<UnreadCountWidgetUpdateService> {
    private final ServiceModule module;
    private final Provider2<Context> contextProvider;

    public RepositoryModuleFactory(ServiceModule module, Provider2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static RepositoryModuleFactory create(ServiceModule module, Provider2<Context> contextProvider) {
        return new RepositoryModuleFactory(module, contextProvider);
    }

    /**
     * Static so it can run with a Context that is already resolved. The module result passes
     * through db2.c.
     */
    public static UnreadCountWidgetUpdateService provideFromModule(ServiceModule module, Context context) {
        return db2.c(module.provideUnreadCountWidgetUpdateService(context));
    }

    @Override
    public UnreadCountWidgetUpdateService get() {
        return provideFromModule(this.module, this.contextProvider.get());
    }
}
