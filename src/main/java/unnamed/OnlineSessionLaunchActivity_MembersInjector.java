/*
 * Injects the online session launch activity's event bus, principal service, conference service,
 * update check, session resolver and web screen service. The six static setters share no state and
 * each assigns one field of the given activity with no check. They may run in any order, null is
 * stored as given, and a repeat call keeps only the last value.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.OnlineSessionLaunchActivity;

/**
 * Each static method writes one activity field directly and needs no injector instance. Field
 * names do not follow the parameter types (tutoringSessionService takes a ConferenceService,
 * vtopSessionResolvingService a VtopSessionResolvingService), so wire by field name.
 */
public final class OnlineSessionLaunchActivity_MembersInjector implements MembersInjector2<OnlineSessionLaunchActivity>
{
    private Provider<EventBus> eventBusProvider;
    private Provider<ConferenceService> tutoringSessionServiceProvider;
    private Provider<ActivityDelegate> incompleteProfileServiceProvider;
    private Provider<ActivityAware> surveyServiceProvider;
    private Provider<EventBus> eventBusProvider2;
    private Provider<PrincipalService> principalServiceProvider;
    private Provider<UserService> userServiceProvider;
    private Provider<VtopSessionResolvingService> vtopSessionResolvingServiceProvider;
    private Provider<ReadyCheck> vtRequireUpdateServiceProvider;
    private Provider<RatingPrompt> rateUsServiceProvider;
    private Provider<AppPreferences> sharedPreferencesHelperProvider;
    private Provider<ReadyCheck> requireUpdateServiceProvider;
    private Provider<WebScreenService> webScreenServiceProvider;
    
    /**
     * Takes an AppEventBus, so the activity's eventBus field must accept that type.
     */
    public static void injectEventBus(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final AppEventBus eventBus) {
        onlineSessionLaunchActivity.eventBus = eventBus;
    }
    
    public static void injectPrincipalService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final PrincipalService principalService) {
        // The principal service goes in principalService.
        onlineSessionLaunchActivity.principalService = principalService;
    }
    
    public static void injectTutoringSessionService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final ConferenceService tutoringSessionService) {
        onlineSessionLaunchActivity.tutoringSessionService = tutoringSessionService;
    }
    
    public static void injectVtRequireUpdateService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final ReadyCheck vtRequireUpdateService) {
        // The ReadyCheck is stored in vtRequireUpdateService, the only update check these setters
        // write.
        onlineSessionLaunchActivity.vtRequireUpdateService = vtRequireUpdateService;
    }
    
    public static void injectVtopSessionResolvingService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final VtopSessionResolvingService vtopSessionResolvingService) {
        // The resolver goes in the field of the same name.
        onlineSessionLaunchActivity.vtopSessionResolvingService = vtopSessionResolvingService;
    }
    
    public static void injectWebScreenService(final OnlineSessionLaunchActivity onlineSessionLaunchActivity, final WebScreenService webScreenService) {
        // The web screen service goes in webScreenService.
        onlineSessionLaunchActivity.webScreenService = webScreenService;
    }
}
