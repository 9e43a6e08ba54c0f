/*
 * Static inject methods write one dependency each into a SessionDetailsActivity field by plain
 * assignment, so the caller picks the instance and the order of calls. The Provider fields are
 * javax.inject providers typed to the services the activity takes.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.client.SessionDetailsActivity;

/**
 * Each static inject method writes one dependency straight into a field of SessionDetailsActivity.
 * These fields live in another package, so they must stay public for these writes to compile.
 */
public final class SessionDetailsActivity_MembersInjector implements MembersInjector2<SessionDetailsActivity> {
  private Provider<LedgerService> activityLogServiceProvider;

  private Provider<ClientService> clientServiceProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<EventBus> eventBusProvider2;

  private Provider<AppPreferences> sharedPreferencesHelperProvider;

  private Provider<PrincipalService> principalServiceProvider;

  private Provider<ActivityAware> surveyServiceProvider;

  private Provider<RatingPrompt> rateUsServiceProvider;

  private Provider<ReadyCheck> requireUpdateServiceProvider;

  private Provider<ActivityDelegate> incompleteProfileServiceProvider;

  private Provider<UserService> userServiceProvider;

  public static void injectActivityLogService(SessionDetailsActivity instance,
      LedgerService activityLogService) {
    // There is no null check, so a null argument is stored as is and replaces any earlier value.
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
    // The activity has one EventBus field, so a second call overwrites the bus set by the first.
    instance.eventBus = eventBus;
  }

  public static void injectPrincipalService(SessionDetailsActivity instance,
      PrincipalService principalService) {
    // As with the other inject methods, a repeat call replaces the earlier instance.
    instance.principalService = principalService;
  }
}
