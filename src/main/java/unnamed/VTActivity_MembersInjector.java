/*
 * Hands VTActivity its services by writing each argument straight into the field of the same name
 * on the given instance. Every method is static, touches one field and checks nothing, so the
 * calls can come in any order, a null argument is stored as it is, and a repeated call keeps the
 * later value.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.VTActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * Declares no instance method of its own; all the work is in the static methods below.
 */
public final class VTActivity_MembersInjector implements MembersInjector2<VTActivity> {
    public static void injectIncompleteProfileService(VTActivity instance, ActivityDelegate incompleteProfileService) {
        instance.incompleteProfileService = incompleteProfileService;
    }

    public static void injectSharedPreferencesHelper(VTActivity instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectUserService(VTActivity instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectEventBus(VTActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectRateUsService(VTActivity instance, RatingPrompt rateUsService) {
        instance.rateUsService = rateUsService;
    }

    public static void injectSurveyService(VTActivity instance, ActivityAware surveyService) {
        instance.surveyService = surveyService;
    }

    public static void injectRequireUpdateService(VTActivity instance, ReadyCheck requireUpdateService) {
        instance.requireUpdateService = requireUpdateService;
    }
}
