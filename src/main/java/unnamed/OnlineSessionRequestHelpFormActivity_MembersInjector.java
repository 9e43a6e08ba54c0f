/*
 * Gives the request-help form activity its PrincipalService. The single static method stores it in
 * principalService, replacing any earlier value.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.OnlineSessionRequestHelpFormActivity;

public final class OnlineSessionRequestHelpFormActivity_MembersInjector implements MembersInjector2<OnlineSessionRequestHelpFormActivity> {
    public static void injectPrincipalService(OnlineSessionRequestHelpFormActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
