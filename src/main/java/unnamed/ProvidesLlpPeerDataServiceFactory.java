/*
 * Produces LegacyPeerDataService instances from ServiceModule.provideLegacyPeerDataService,
 * feeding it a Context, AppPreferences and EventBus taken from stored providers. get resolves the
 * three providers on each call and delegates to the static provideStore. Callers holding ready
 * instances can call provideStore directly. provideStore passes the module's result through
 * BuilderPreconditions.checkNotNull before returning it.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;

public final class ProvidesLlpPeerDataServiceFactory implements Provider<LegacyPeerDataService>
{
    @Override
    public LegacyPeerDataService get()
    {
        // All three providers are asked again on every call and nothing is kept, so any sharing of
        // the built service is up to the caller.
        return provideStore(module, contextProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get());
    }

    public static ProvidesLlpPeerDataServiceFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider)
    {
        return new ProvidesLlpPeerDataServiceFactory(module, contextProvider, sharedPreferencesHelperProvider, eventBusProvider);
    }

    public static LegacyPeerDataService provideStore(ServiceModule instance, Context context, AppPreferences appPreferences, EventBus eventBus)
    {
        return BuilderPreconditions.checkNotNull(instance.provideLegacyPeerDataService(context, appPreferences, eventBus));
    }

    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * Stores references only. Nothing is resolved or checked until get runs.
     */
    public ProvidesLlpPeerDataServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
    }
}
