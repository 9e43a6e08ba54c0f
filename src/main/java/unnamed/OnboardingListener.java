/*
 * Callbacks with no return values. Both finish callbacks hand over the AuthInfo together with the
 * email and password.
 */
package unnamed;

import com.obvono.common.data.AuthInfo;

/**
 * The onboarding screen hosting the sign-in and register pages: it switches pages and takes the
 * signed-in session when a page is done.
 */
public interface OnboardingListener {

    void onSignIn();

    void onLoginFinished(AuthInfo authInfo, String email, String password);

    void onUpgradeFinished(AuthInfo authInfo, String email, String password);
}
