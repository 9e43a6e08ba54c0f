package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.CompanionWhatsActivity;

public final class CompanionWhatsActivityMembersInjector implements MembersInjector2<CompanionWhatsActivity> {

    private Provider2<EventBus> eventBusProvider;
    private Provider2<ActivityDelegate> incompleteProfileServiceProvider;
    private Provider2<PrincipalService> principalServiceProvider;
    private Provider2<RateUsService> rateUsServiceProvider;
    private Provider2<ReadyCheck> requireUpdateServiceProvider;
    private Provider2<AppPreferences> sharedPreferencesHelperProvider;
    private Provider2<SurveyService> surveyServiceProvider;
    private Provider2<UserRoleType> userServiceProvider;

    public static void injectPrincipalService(CompanionWhatsActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
