package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity;

/**
 * Each static inject method writes one dependency straight into a field of SessionDetailsActivity.
 * These fields live in another package, so they must stay public for these writes to compile.
 */
public final class SessionDetailsActivity_MembersInjector implements MembersInjector2<SessionDetailsActivity> {
  private Provider2<LedgerService> activityLogServiceProvider;

  private Provider2<ClientService> clientServiceProvider;

  private Provider2<EventBus> eventBusProvider;

  private Provider2<EventBus> eventBusProvider2;

  private Provider2<AppPreferences> sharedPreferencesHelperProvider;

  private Provider2<PrincipalService> principalServiceProvider;

  private Provider2<ActivityAware> surveyServiceProvider;

  private Provider2<AccountService> rateUsServiceProvider;

  private Provider2<ReadyCheck> requireUpdateServiceProvider;

  private Provider2<ActivityDelegate> incompleteProfileServiceProvider;

  private Provider2<UserRoleType> userServiceProvider;

  public static void injectActivityLogService(SessionDetailsActivity instance,
      LedgerService activityLogService) {
    instance.activityLogService = activityLogService;
  }

  public static void injectClientService(SessionDetailsActivity instance,
      ClientService clientService) {
    instance.clientService = clientService;
  }

  /**
   * Both EventBus providers have to resolve to this single eventBus field.
   */
  public static void injectEventBus(SessionDetailsActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPrincipalService(SessionDetailsActivity instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }
}
