/*
 * Gives PendingDocumentToSignActivity its event bus and principal service by assigning its fields
 * directly. Those fields must be public, since the activity lives in another package. Neither
 * argument is checked for null.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.PendingDocumentToSignActivity;

public final class PendingDocumentToSignActivity_MembersInjector implements MembersInjector2<PendingDocumentToSignActivity> {
    public static void injectEventBus(PendingDocumentToSignActivity instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPrincipalService(PendingDocumentToSignActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
