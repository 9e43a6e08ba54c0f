/*
 * Holds providers for an activity's dependencies and exposes a static setter that writes a
 * PrincipalService directly into a CompanionWhatsActivity instance.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.activity.CompanionWhatsActivity;

public final class CompanionWhatsActivityMembersInjector implements MembersInjector2<CompanionWhatsActivity> {

    private Provider<EventBus> eventBusProvider;
    private Provider<ActivityDelegate> incompleteProfileServiceProvider;
    private Provider<PrincipalService> principalServiceProvider;
    private Provider<RateUsService> rateUsServiceProvider;
    private Provider<ReadyCheck> requireUpdateServiceProvider;
    private Provider<AppPreferences> sharedPreferencesHelperProvider;
    private Provider<SurveyService> surveyServiceProvider;
    private Provider<UserService> userServiceProvider;

    /**
     * Assigns the field directly with no null check, so a null principalService overwrites any
     * existing value; the field must be visible from this package.
     */
    public static void injectPrincipalService(CompanionWhatsActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
