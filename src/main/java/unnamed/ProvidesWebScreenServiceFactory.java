/*
 * Supplies a WebScreenService by passing an API, preferences and a WebScreenDrawerConfig
 * repository to ServiceModule.provideWebScreenDrawerService. The constructor and create just store
 * the module and providers. get() resolves them and calls the module itself. The static
 * provideWebScreenDrawer makes the same call for callers holding ready instances.
 */
package unnamed;

import com.obvono.common.data.WebScreenDrawerConfig;
import javax.inject.Provider;

/**
 * Provider for WebScreenService built through provideWebScreenDrawerService. Nothing is cached, so
 * each get() resolves all three providers and calls the module again.
 */
public final class ProvidesWebScreenServiceFactory implements Provider<WebScreenService> {
    /**
     * This module's provideWebScreenDrawerService builds the service. It is reused by every get().
     */
    private final ServiceModule module;
    private final Provider<TutorApi> apiProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    /**
     * Typically this is what ProvidesWebScreenDrawerConfigRepositoryFactory supplies, though any
     * provider of the right type works.
     */
    private final Provider<Repository<WebScreenDrawerConfig>> webScreenDrawerConfigRepositoryProvider;

    /**
     * Only assigns fields, so no provider is touched until get().
     */
    public ProvidesWebScreenServiceFactory(
            final ServiceModule module,
            final Provider<TutorApi> apiProvider,
            final Provider<AppPreferences> sharedPreferencesHelperProvider,
            final Provider<Repository<WebScreenDrawerConfig>> webScreenDrawerConfigRepositoryProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.webScreenDrawerConfigRepositoryProvider = webScreenDrawerConfigRepositoryProvider;
    }

    /**
     * get() repeats the module call rather than delegating to provideWebScreenDrawer. A change to
     * the arguments or the null check must be made in both places.
     */
    @Override
    public WebScreenService get() {
        // Providers resolve in argument order: API, preferences, then repository. A null result
        // from the module fails here.
        return BuilderPreconditions.checkNotNull(
                this.module.provideWebScreenDrawerService(
                        this.apiProvider.get(),
                        this.sharedPreferencesHelperProvider.get(),
                        this.webScreenDrawerConfigRepositoryProvider.get()
                )
        );
    }

    /**
     * Equivalent to the constructor. Arguments are taken in the same order.
     */
    public static ProvidesWebScreenServiceFactory create(
                ServiceModule module,
                Provider<TutorApi> apiProvider,
                Provider<AppPreferences> sharedPreferencesHelperProvider,
                Provider<Repository<WebScreenDrawerConfig>> webScreenDrawerConfigRepositoryProvider) {
        // Creates a new factory on each call.
        return new ProvidesWebScreenServiceFactory(module, apiProvider, sharedPreferencesHelperProvider, webScreenDrawerConfigRepositoryProvider);
    }

    /**
     * Variant for callers holding resolved instances. It makes the same module call with the same
     * null check as get().
     */
    public static WebScreenService provideWebScreenDrawer(
            ServiceModule module,
            TutorApi tutorApi,
            AppPreferences sharedPreferencesHelper,
            Repository<WebScreenDrawerConfig> repository
    ) {
        return BuilderPreconditions.checkNotNull(
                module.provideWebScreenDrawerService(
                    tutorApi,
                    sharedPreferencesHelper,
                    repository
                )
        );
    }
}
