/*
 * Gives the onboarding sign-in fragment its AuthService. The single static method stores it in
 * signInService, and a second call replaces the first.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.OnboardSignInFragment;
import javax.inject.Provider;

public final class OnboardSignInFragment_MembersInjector
        implements MembersInjector2<OnboardSignInFragment> {
    private Provider<AuthService> signInServiceProvider;

    /**
     * Writes the field directly, so the fragment's signInService must stay accessible from this
     * package.
     */
    public static void injectSignInService(
            OnboardSignInFragment instance, AuthService signInService) {
        instance.signInService = signInService;
    }
}
