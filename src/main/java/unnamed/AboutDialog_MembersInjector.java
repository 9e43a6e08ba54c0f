/*
 * Static helpers that write AboutDialog's principalService and webScreenService fields by plain
 * assignment, one field per method, with no null checks.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.AboutDialog;

public final class AboutDialog_MembersInjector implements MembersInjector2<AboutDialog> {
    public static void injectPrincipalService(AboutDialog instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectWebScreenService(AboutDialog instance, WebScreenService webScreenService) {
        instance.webScreenService = webScreenService;
    }
}
