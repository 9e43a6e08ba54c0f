package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

public final class ProvidesLlpPeerDataServiceFactory implements Provider2<LegacyPeerDataService>
{
    @Override
    public LegacyPeerDataService get()
    {
        return provideStore(module, contextProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get());
    }

    public static ProvidesLlpPeerDataServiceFactory create(ServiceModule module, Provider2<Context> contextProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<EventBus> eventBusProvider)
    {
        return new ProvidesLlpPeerDataServiceFactory(module, contextProvider, sharedPreferencesHelperProvider, eventBusProvider);
    }

    public static LegacyPeerDataService provideStore(ServiceModule instance, Context context, AppPreferences appPreferences, EventBus eventBus)
    {
        return BuilderPreconditions.checkNotNull(instance.provideLegacyPeerDataService(context, appPreferences, eventBus));
    }

    private final ServiceModule module;
    private final Provider2<Context> contextProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<EventBus> eventBusProvider;

    public ProvidesLlpPeerDataServiceFactory(ServiceModule module, Provider2<Context> contextProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<EventBus> eventBusProvider)
    {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
    }
}
