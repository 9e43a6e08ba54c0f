package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.tutor.ReferralActivity;

public final class ReferralActivity_MembersInjector implements MembersInjector2<ReferralActivity> {
  private Provider2<AccountService> rateUsServiceProvider;

  private Provider2<UserRoleType> userServiceProvider;

  private Provider2<PrincipalService> principalServiceProvider;

  private Provider2<ReadyCheck> requireUpdateServiceProvider;

  private Provider2<ActivityDelegate> incompleteProfileServiceProvider;

  private Provider2<ActivityAware> surveyServiceProvider;

  private Provider2<EventBus> eventBusProvider;

  private Provider2<AppPreferences> sharedPreferencesHelperProvider;

  public static void injectPrincipalService(ReferralActivity instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }
}
