/*
 * Supplies a VtopSessionApi by passing a context, preferences, event bus and API to
 * ServiceModule.providesVtopService. The constructor and create only store the providers. get()
 * resolves all four and delegates to the static providesVtopService, which callers holding
 * resolved instances can also use. Nothing is cached, so each get() asks the module again.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Providers are kept instead of values, so lookups wait until get().
 */
public final class ProvidesVtopServiceFactory implements Provider<VtopSessionApi> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;

    /**
     * Argument order here puts preferences before the event bus. This matches the module call, so
     * keep the two in step when reordering.
     */
    public ProvidesVtopServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public VtopSessionApi get() {
        // Resolution runs left to right. If a provider throws, the later ones and the module are
        // skipped.
        return providesVtopService(module, applicationProvider.get(), sharedPreferencesHelperProvider.get(), eventBusProvider.get(), vtApiProvider.get());
    }

    public static ProvidesVtopServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesVtopServiceFactory(module, applicationProvider, sharedPreferencesHelperProvider, eventBusProvider, vtApiProvider);
    }

    /**
     * Static path shared with get(). It takes the same order as the constructor.
     */
    public static VtopSessionApi providesVtopService(ServiceModule instance, Context application, AppPreferences sharedPreferencesHelper, EventBus eventBus, TutorApi vtApi) {
        // The module's result passes through BuilderPreconditions.checkNotNullFromProvides before
        // it is returned.
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesVtopService(application, sharedPreferencesHelper, eventBus, vtApi));
    }
}
