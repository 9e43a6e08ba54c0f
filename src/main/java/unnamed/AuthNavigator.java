/*
 * Implementers switch between the two onboarding pages; neither call takes arguments or returns
 * anything.
 */
package unnamed;

/**
 * Opens the sign-in or register page of the onboarding screen.
 */
public interface AuthNavigator {

    void openSignIn();

    void openRegistration();
}
