/*
 * Holds Provider fields for a ReferralActivity's services and offers a static method that writes a
 * PrincipalService straight into the activity's principalService field.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.tutor.ReferralActivity;

public final class ReferralActivity_MembersInjector implements MembersInjector2<ReferralActivity> {
  private Provider<RatingPrompt> rateUsServiceProvider;

  private Provider<UserService> userServiceProvider;

  private Provider<PrincipalService> principalServiceProvider;

  private Provider<ReadyCheck> requireUpdateServiceProvider;

  private Provider<ActivityDelegate> incompleteProfileServiceProvider;

  private Provider<ActivityAware> surveyServiceProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<AppPreferences> sharedPreferencesHelperProvider;

  /**
   * Assigns the field directly with no null check, so passing null leaves the activity's
   * principalService null.
   */
  public static void injectPrincipalService(ReferralActivity instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }
}
