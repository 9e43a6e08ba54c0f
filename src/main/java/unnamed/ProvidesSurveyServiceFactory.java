package unnamed;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

public final class ProvidesSurveyServiceFactory implements Provider2<ActivityAware> {
    private final ServiceModule module;
    private final Provider2<Context> applicationProvider;
    private final Provider2<EventBus> eventBusProvider;
    private final Provider2<TutorApi> vtApiProvider;
    private final Provider2<UserRoleType> userServiceProvider;
    private final Provider2<AnalyticsTracker> analyticsServiceProvider;
    private final Provider2<AppPreferences> sharedPreferencesHelperProvider;

    public ProvidesSurveyServiceFactory(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<UserRoleType> userServiceProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider) {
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
        return providesSurveyService(module, applicationProvider.get(), eventBusProvider.get(), vtApiProvider.get(), userServiceProvider.get(), analyticsServiceProvider.get(), sharedPreferencesHelperProvider.get());
    }

    public static ProvidesSurveyServiceFactory create(ServiceModule module, Provider2<Context> applicationProvider, Provider2<EventBus> eventBusProvider, Provider2<TutorApi> vtApiProvider, Provider2<UserRoleType> userServiceProvider, Provider2<AnalyticsTracker> analyticsServiceProvider, Provider2<AppPreferences> sharedPreferencesHelperProvider) {
        return new ProvidesSurveyServiceFactory(module, applicationProvider, eventBusProvider, vtApiProvider, userServiceProvider, analyticsServiceProvider, sharedPreferencesHelperProvider);
    }

    public static ActivityAware providesSurveyService(ServiceModule instance, Context application, EventBus eventBus, TutorApi vtApi, UserRoleType userService, AnalyticsTracker analyticsService, AppPreferences sharedPreferencesHelper) {
        return BuilderPreconditions.checkNotNullFromProvides(instance.providesSurveyService(application, eventBus, vtApi, userService, analyticsService, sharedPreferencesHelper));
    }
}
