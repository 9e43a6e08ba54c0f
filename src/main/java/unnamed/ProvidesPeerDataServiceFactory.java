/*
 * Follows the same flow as ProvidesLlpPeerDataServiceFactory but for the separate PeerDataService
 * type. The constructor or create stores the module and three providers, get resolves them, and
 * the static provideService makes the module call. Each factory names its own module method, so
 * the two peer data types are never produced by the same path. Callers that already hold a
 * Context, AppPreferences and EventBus can call provideService directly.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;

/**
 * Supplies the PeerDataService through the module's provideTutoringPeerDataService, built from the
 * context, preferences and event bus.
 */
public final class ProvidesPeerDataServiceFactory implements Provider<PeerDataService> {
    private final ServiceModule module;
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<EventBus> eventBusProvider;

    /**
     * Nothing is resolved at construction, so a missing or failing dependency shows up only on the
     * first get.
     */
    public ProvidesPeerDataServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static ProvidesPeerDataServiceFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider) {
        return new ProvidesPeerDataServiceFactory(module, contextProvider, sharedPreferencesHelperProvider, eventBusProvider);
    }

    public static PeerDataService provideService(ServiceModule instance, Context context, AppPreferences sharedPreferencesHelper, EventBus eventBus) {
        // Arguments go to the module in the order context, preferences, event bus, which is also
        // the order in which get resolves the providers.
        return BuilderPreconditions.checkNotNull(instance.provideTutoringPeerDataService(context, sharedPreferencesHelper, eventBus));
    }

    /**
     * Pulls a fresh context, preferences and event bus from their providers on every call. The
     * result passes through BuilderPreconditions.checkNotNull.
     */
    @Override
    public PeerDataService get() {
        return provideService(module, contextProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get());
    }
}
