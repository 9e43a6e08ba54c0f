package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.OnlineSessionCompanionActivity;

public final class OnlineSessionCompanionActivity_MembersInjector implements MembersInjector2<OnlineSessionCompanionActivity> {

    private Provider2<VtopPeerService> companionServiceProvider;
    private Provider2<AccountService> rateUsServiceProvider;
    private Provider2<ReadyCheck> requireUpdateServiceProvider;
    private Provider2<UserRoleType> userServiceProvider;
    private Provider2<EventBus> eventBusProvider;
    private Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private Provider2<ActivityAware> surveyServiceProvider;
    private Provider2<ActivityDelegate> incompleteProfileServiceProvider;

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
