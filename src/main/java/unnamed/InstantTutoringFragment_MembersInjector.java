/*
 * Gives InstantTutoringFragment its seven dependencies, one static setter each. Every setter
 * writes its argument straight into the fragment's field. Nothing checks for null or for order,
 * and a second call simply overwrites the field.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringFragment;

public final class InstantTutoringFragment_MembersInjector implements MembersInjector2<InstantTutoringFragment> {
    public static void injectSubjectService(InstantTutoringFragment instance, SubjectSearchService subjectService) {
        instance.subjectService = subjectService;
    }

    /**
     * The parameter and the field are named differently: the AppPreferences helper lands in the
     * fragment's sharedPrefs field.
     */
    public static void injectSharedPreferencesHelper(InstantTutoringFragment instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPrefs = sharedPreferencesHelper;
    }

    public static void injectEventBus(InstantTutoringFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * A ConferenceService is stored under the field name tutoringSessionService.
     */
    public static void injectTutoringSessionService(InstantTutoringFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectClientService(InstantTutoringFragment instance, ClientService clientService) {
        instance.clientService = clientService;
    }

    public static void injectPrincipalService(InstantTutoringFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectUserService(InstantTutoringFragment instance, UserService userService) {
        instance.userService = userService;
    }
}
