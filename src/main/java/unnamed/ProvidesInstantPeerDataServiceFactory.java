/*
 * Supplies an InstantTutoringEvents object, which ServiceModule.providesInstantPeerDataService
 * builds from an EventBus and an AppPreferences. Its result type matches the InstantTutoringEvents
 * provider that ProvidesInstantTutoringServiceFactory takes. get() resolves both dependencies on
 * every call and delegates to the static method, which checks the module's result with
 * BuilderPreconditions.checkNotNullFromProvides.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesInstantPeerDataServiceFactory implements Provider<InstantTutoringEvents> {
    private final ServiceModule module;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;

    public ProvidesInstantPeerDataServiceFactory(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    @Override
    public InstantTutoringEvents get() {
        // The event bus is resolved before the preferences. Nothing is cached, so each call asks
        // the module again.
        return providesInstantPeerDataService(module, eventBusProvider.get(), sharedPreferencesHelperProvider.get());
    }

    public static ProvidesInstantPeerDataServiceFactory create(ServiceModule module, Provider<EventBus> eventBusProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        return new ProvidesInstantPeerDataServiceFactory(module, eventBusProvider, sharedPreferencesHelperProvider);
    }

    public static InstantTutoringEvents providesInstantPeerDataService(ServiceModule instance, EventBus eventBus, AppPreferences sharedPreferencesHelper) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesInstantPeerDataService(eventBus, sharedPreferencesHelper));
    }
}
