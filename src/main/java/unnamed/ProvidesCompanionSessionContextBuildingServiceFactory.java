package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesCompanionSessionContextBuildingServiceFactory implements Provider2<UserSessionService> {
    private final ServiceModule module;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<PrincipalService> principalServiceProvider;
    private final Provider2<TutorApi> vtApiProvider;

    public ProvidesCompanionSessionContextBuildingServiceFactory(ServiceModule module, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<TutorApi> vtApiProvider) {
        this.module = module;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.principalServiceProvider = principalServiceProvider;
        this.vtApiProvider = vtApiProvider;
    }

    @Override
    public UserSessionService get() {
        return providesCompanionSessionContextBuildingService(module, sharedPreferencesHelperProvider.get(), applicationProvider.get(), eventBusProvider.get(), principalServiceProvider.get(), vtApiProvider.get());
    }

    public static ProvidesCompanionSessionContextBuildingServiceFactory create(ServiceModule module, Provider2<AppPreferences> sharedPreferencesHelperProvider, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<PrincipalService> principalServiceProvider, Provider2<TutorApi> vtApiProvider) {
        return new ProvidesCompanionSessionContextBuildingServiceFactory(module, sharedPreferencesHelperProvider, applicationProvider, eventBusProvider, principalServiceProvider, vtApiProvider);
    }

    public static UserSessionService providesCompanionSessionContextBuildingService(ServiceModule instance, AppPreferences sharedPreferencesHelper, Context application, EventBus eventBus, PrincipalService principalService, TutorApi vtApi) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesCompanionSessionContextBuildingService(sharedPreferencesHelper, application, eventBus, principalService, vtApi));
    }
}
