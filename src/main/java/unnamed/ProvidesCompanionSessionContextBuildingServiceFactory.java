/*
 * Supplies the UserSessionService that
 * ServiceModule.providesCompanionSessionContextBuildingService builds from AppPreferences, a
 * Context, an EventBus, a PrincipalService and a TutorApi. The constructor and create() only keep
 * the module and the five providers. get() resolves all five in that order and passes them to the
 * static method of the same name. That method calls the module and returns its result after
 * BuilderPreconditions.checkNotNullFromProvides. Nothing is cached, so every get() reaches the
 * module again.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesCompanionSessionContextBuildingServiceFactory implements Provider<UserSessionService> {
    private final ServiceModule module;
    /**
     * Supplies the AppPreferences that the module takes as its first argument.
     */
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PrincipalService> principalServiceProvider;
    private final Provider<TutorApi> vtApiProvider;

    public ProvidesCompanionSessionContextBuildingServiceFactory(ServiceModule module, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<PrincipalService> principalServiceProvider, Provider<TutorApi> vtApiProvider) {
        this.module = module;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public UserSessionService get() {
        // Each call resolves all five providers again. A provider that returns a new object on
        // every call therefore gives the module new arguments each time.
        return providesCompanionSessionContextBuildingService(module, sharedPreferencesHelperProvider.get(), applicationProvider.get(), eventBusProvider.get(), principalServiceProvider.get(), vtApiProvider.get());
    }

    public static ProvidesCompanionSessionContextBuildingServiceFactory create(ServiceModule module, Provider<AppPreferences> sharedPreferencesHelperProvider, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<PrincipalService> principalServiceProvider, Provider<TutorApi> vtApiProvider) {
        return new ProvidesCompanionSessionContextBuildingServiceFactory(module, sharedPreferencesHelperProvider, applicationProvider, eventBusProvider, principalServiceProvider, vtApiProvider);
    }

    public static UserSessionService providesCompanionSessionContextBuildingService(ServiceModule instance, AppPreferences sharedPreferencesHelper, Context application, EventBus eventBus, PrincipalService principalService, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCompanionSessionContextBuildingService(sharedPreferencesHelper, application, eventBus, principalService, vtApi));
    }
}
