/*
 * Static inject methods assign one service each straight into a public SessionListAdapter field.
 * The adapter lives in another package, so these writes compile only while those fields stay
 * public.
 */
package unnamed;

import com.obvono.tutoringtools.ui.adapter.SessionListAdapter;

public final class SessionListAdapter_MembersInjector implements MembersInjector2<SessionListAdapter> {
    public static void injectPrincipalService(SessionListAdapter instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectTutoringSessionService(SessionListAdapter instance, ConferenceService tutoringSessionService) {
        // A later call replaces the earlier instance, and a null argument is stored as is.
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectUserService(SessionListAdapter instance, UserService userService) {
        instance.userService = userService;
    }
}
