package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;

/**
 * Each static method writes one activity field directly and needs no injector instance. Field
 * names do not follow the parameter types (tutoringSessionService takes a ConferenceService,
 * vtopSessionResolvingService a MessagingEventService), so wire by field name.
 */
public final class OnlineSessionLaunchActivity_MembersInjector implements MembersInjector2<OnlineSessionLaunchActivity>
{
    private Provider2<EventBus> eventBusProvider;
    private Provider2<ConferenceService> tutoringSessionServiceProvider;
    private Provider2<ActivityDelegate> incompleteProfileServiceProvider;
    private Provider2<ActivityAware> surveyServiceProvider;
    private Provider2<EventBus> eventBusProvider2;
    private Provider2<PrincipalService> principalServiceProvider;
    private Provider2<UserRoleType> userServiceProvider;
    private Provider2<MessagingEventService> vtopSessionResolvingServiceProvider;
    private Provider2<ReadyCheck> vtRequireUpdateServiceProvider;
    private Provider2<AccountService> rateUsServiceProvider;
    private Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private Provider2<ReadyCheck> requireUpdateServiceProvider;
    private Provider2<WebScreenService> webScreenServiceProvider;
    
    public static void injectEventBus(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final AppEventBus eventBus) {
        onlineSessionLaunchActivity.eventBus = eventBus;
    }
    
    public static void injectPrincipalService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final PrincipalService principalService) {
        onlineSessionLaunchActivity.principalService = principalService;
    }
    
    public static void injectTutoringSessionService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final ConferenceService tutoringSessionService) {
        onlineSessionLaunchActivity.tutoringSessionService = tutoringSessionService;
    }
    
    public static void injectVtRequireUpdateService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final ReadyCheck vtRequireUpdateService) {
        onlineSessionLaunchActivity.vtRequireUpdateService = vtRequireUpdateService;
    }
    
    public static void injectVtopSessionResolvingService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final MessagingEventService vtopSessionResolvingService) {
        onlineSessionLaunchActivity.vtopSessionResolvingService = vtopSessionResolvingService;
    }
    
    public static void injectWebScreenService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final WebScreenService webScreenService) {
        onlineSessionLaunchActivity.webScreenService = webScreenService;
    }
}
