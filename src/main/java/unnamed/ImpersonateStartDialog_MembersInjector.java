/*
 * Sets ImpersonateStartDialog's event bus, impersonation service and user service, each by direct
 * field assignment. The three calls are independent, and each field stays unset until its own call
 * runs.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.ImpersonateStartDialog;

public final class ImpersonateStartDialog_MembersInjector implements MembersInjector2<ImpersonateStartDialog> {
    public static void injectEventBus(ImpersonateStartDialog instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectImpersonateService(ImpersonateStartDialog instance, ImpersonationService impersonateService) {
        instance.impersonateService = impersonateService;
    }

    public static void injectUserService(ImpersonateStartDialog instance, UserService userService) {
        instance.userService = userService;
    }
}
