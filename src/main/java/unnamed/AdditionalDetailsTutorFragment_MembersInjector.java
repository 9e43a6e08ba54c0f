/*
 * Static helpers that assign each dependency straight to the matching
 * AdditionalDetailsTutorFragment field with no checks. The event bus taken here is the app's own
 * AppEventBus type, not the greenrobot EventBus the other injectors take.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.tutor.AdditionalDetailsTutorFragment;

public final class AdditionalDetailsTutorFragment_MembersInjector implements MembersInjector2<AdditionalDetailsTutorFragment> {
    public static void injectEventBus(AdditionalDetailsTutorFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectUserService(AdditionalDetailsTutorFragment instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectPrincipalService(AdditionalDetailsTutorFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectTutorMeService(AdditionalDetailsTutorFragment instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }
}
