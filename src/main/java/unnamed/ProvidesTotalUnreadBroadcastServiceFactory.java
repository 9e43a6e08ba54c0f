/*
 * Supplies the service that the ServiceModule's provideUnreadCountWidgetUpdateService makes from a
 * Context; get() resolves contextProvider and defers to the static provideFromModule.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;

/**
 * Builds an UnreadCountWidgetUpdateService from the module on every get(). Nothing is cached here.
 */
public final class ProvidesTotalUnreadBroadcastServiceFactory implements Provider<UnreadCountWidgetUpdateService> {
    private final ServiceModule module;
    private final Provider<Context> contextProvider;

    public ProvidesTotalUnreadBroadcastServiceFactory(ServiceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProvidesTotalUnreadBroadcastServiceFactory create(ServiceModule module, Provider<Context> contextProvider) {
        return new ProvidesTotalUnreadBroadcastServiceFactory(module, contextProvider);
    }

    /**
     * Static so it can run with a Context that is already resolved. The module result passes
     * through BuilderPreconditions.checkNotNull.
     */
    public static UnreadCountWidgetUpdateService provideFromModule(ServiceModule module, Context context) {
        // The Context goes to the module unchanged, and the value returned is whatever
        // checkNotNull gives back for the module's result; a null module throws
        // NullPointerException before the check is reached.
        return BuilderPreconditions.checkNotNull(module.provideUnreadCountWidgetUpdateService(context));
    }

    @Override
    public UnreadCountWidgetUpdateService get() {
        // The Context provider is asked anew on each call.
        return provideFromModule(this.module, this.contextProvider.get());
    }
}
