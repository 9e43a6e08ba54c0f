/*
 * Injects the online session companion activity's VtopPeerService, the only field this class
 * writes. Its one static setter takes both the activity and the service, so it runs without an
 * injector instance. A second call replaces the stored service, and a null argument is stored as
 * given.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity;

public final class OnlineSessionCompanionActivity_MembersInjector implements MembersInjector2<OnlineSessionCompanionActivity> {

    private Provider<VtopPeerService> companionServiceProvider;
    private Provider<RatingPrompt> rateUsServiceProvider;
    private Provider<ReadyCheck> requireUpdateServiceProvider;
    private Provider<UserService> userServiceProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<AppPreferences> sharedPreferencesHelperProvider;
    private Provider<ActivityAware> surveyServiceProvider;
    private Provider<ActivityDelegate> incompleteProfileServiceProvider;

    /**
     * Assigns the field directly. The activity lives in another package, so companionService must
     * stay public and keep its name.
     */
    public static void injectCompanionService(
            OnlineSessionCompanionActivity instance,
            VtopPeerService companionService) {
        instance.companionService = companionService;
    }
}
