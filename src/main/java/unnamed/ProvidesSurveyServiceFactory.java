/*
 * Supplies the ActivityAware object that the ServiceModule's providesSurveyService builds from six
 * collaborators: an application Context, the EventBus, a TutorApi, the UserService, an
 * AnalyticsTracker and AppPreferences. The factory holds only the module and one Provider per
 * collaborator. get() resolves all six and forwards them to the static providesSurveyService,
 * whose module result goes through BuilderPreconditions.checkNotNullFromProvides. Nothing is
 * cached, so every get() reaches the module again.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesSurveyServiceFactory implements Provider<ActivityAware> {
    private final ServiceModule module;
    private final Provider<Context> applicationProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TutorApi> vtApiProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<AnalyticsTracker> analyticsServiceProvider;
    private final Provider<AppPreferences> sharedPreferencesHelperProvider;

    public ProvidesSurveyServiceFactory(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<UserService> userServiceProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.eventBusProvider = eventBusProvider;
        this.vtApiProvider = vtApiProvider;
        this.userServiceProvider = userServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.sharedPreferencesHelperProvider = sharedPreferencesHelperProvider;
    }

    @Override
    public ActivityAware get() {
        // Java evaluates arguments left to right, so the providers are asked in the order written;
        // if one throws, the later providers and the module are never called.
        return providesSurveyService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), userServiceProvider.get(), analyticsServiceProvider.get(), sharedPreferencesHelperProvider.get());
    }

    public static ProvidesSurveyServiceFactory create(ServiceModule module, Provider<Context> applicationProvider, Provider<EventBus> eventBusProvider, Provider<TutorApi> vtApiProvider, Provider<UserService> userServiceProvider, Provider<AnalyticsTracker> analyticsServiceProvider, Provider<AppPreferences> sharedPreferencesHelperProvider) {
        return new ProvidesSurveyServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider, userServiceProvider, analyticsServiceProvider, sharedPreferencesHelperProvider);
    }

    /**
     * Usable without a factory when all six values are already in hand; a null instance throws
     * NullPointerException before any check runs.
     */
    public static ActivityAware providesSurveyService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, UserService userService, AnalyticsTracker analyticsService, AppPreferences sharedPreferencesHelper) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSurveyService(application, eventBus, vtApi, userService, analyticsService, sharedPreferencesHelper));
    }
}
