/*
 * Injects the onboarding activity's preferences helper and credentials manager through two static
 * setters. Each setter writes one field of the given activity, and the two may run in either
 * order.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.OnBoardActivity;

public final class OnBoardActivity_MembersInjector implements MembersInjector2<OnBoardActivity> {
    public static void injectSharedPreferencesHelper(OnBoardActivity instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectCredentialsManager(OnBoardActivity instance, CredentialsManager credentialsManager) {
        instance.credentialsManager = credentialsManager;
    }
}
