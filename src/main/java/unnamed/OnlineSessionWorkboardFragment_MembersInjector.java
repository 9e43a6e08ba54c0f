/*
 * Injects the workboard fragment's conference service, app event bus and preferences helper. Each
 * static setter writes one field of the given fragment with no check, so the three can run in any
 * order and null is stored as given.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.OnlineSessionWorkboardFragment;

public final class OnlineSessionWorkboardFragment_MembersInjector implements MembersInjector2<OnlineSessionWorkboardFragment> {
    public static void injectTutoringSessionService(OnlineSessionWorkboardFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectEventBus(OnlineSessionWorkboardFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectSharedPreferencesHelper(OnlineSessionWorkboardFragment instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }
}
