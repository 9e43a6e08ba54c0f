/*
 * Gives the onboarding register fragment its TutorAppDataHelper, which one static method stores in
 * registerService.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.OnboardRegisterFragment;

public final class OnboardRegisterFragment_MembersInjector implements MembersInjector2<OnboardRegisterFragment> {
    public static void injectRegisterService(OnboardRegisterFragment instance, TutorAppDataHelper registerService) {
        instance.registerService = registerService;
    }
}
