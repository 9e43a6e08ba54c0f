/*
 * Produces RatingPrompt instances for injection from a ServiceModule and five providers. The
 * static provideService is the one route to the module, shared by get() and by callers that
 * already hold resolved instances. The constructor and create take the module first, then context,
 * API, event bus, user service and preferences, and get() passes them on in that same order.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;

/**
 * Builds a RatingPrompt from the module, taking every dependency from its provider on each get
 * call.
 */
public final class ProvidesRateUsServiceFactory implements Provider {
    /**
     * The fields are declared in a different order from the constructor parameters. Only the
     * argument order in get() matters, and it follows the constructor's order, not this one.
     */
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<TutorApi> apiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<UserService> userServiceProvider;
    private final ServiceModule module;

    /**
     * Only stores references. No provider is called and none is null-checked, so a null provider
     * surfaces as a NullPointerException in get().
     */
    public ProvidesRateUsServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<TutorApi> apiProvider, Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.eventBusProvider = eventBusProvider;
        this.userServiceProvider = userServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    /**
     * Takes the same arguments as the constructor, in the same order, and adds nothing.
     */
    public static ProvidesRateUsServiceFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<TutorApi> apiProvider, Provider<EventBus> eventBusProvider, Provider<UserService> userServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        return new ProvidesRateUsServiceFactory(module, contextProvider, apiProvider, eventBusProvider, userServiceProvider, sharedPreferencesHelperProvider);
    }

    /**
     * Static so that the same construction can be called with dependencies already resolved,
     * without a factory instance.
     */
    public static RatingPrompt provideService(
            ServiceModule serviceModule, Context context, TutorApi tutorApi, EventBus eventBus, UserService userService,
            AppPreferences appPreferences) {
        // checkNotNull ensures the module never hands out a null service.
        return BuilderPreconditions.checkNotNull(serviceModule.providesRateUsService(context, tutorApi, eventBus, userService, appPreferences));
    }

    @Override
    public RatingPrompt get() {
        // Each get asks every provider again, so whether the result is shared depends on the
        // providers and on the module.
        return provideService(this.module, this.contextProvider.get(), this.apiProvider.get(), this.eventBusProvider.get(), this.userServiceProvider.get(), this.sharedPreferencesHelperProvider.get());
    }
}
