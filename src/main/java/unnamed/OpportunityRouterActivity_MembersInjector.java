/*
 * Gives the opportunity router activity its WebScreenService through one static setter that writes
 * webScreenService directly.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.tutor.OpportunityRouterActivity;

public final class OpportunityRouterActivity_MembersInjector implements MembersInjector2<OpportunityRouterActivity> {
    public static void injectWebScreenService(OpportunityRouterActivity instance, WebScreenService webScreenService) {
        instance.webScreenService = webScreenService;
    }
}
