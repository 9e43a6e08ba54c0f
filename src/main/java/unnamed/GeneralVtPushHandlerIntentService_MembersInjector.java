/*
 * Sets the push handler service's notifications manager from outside by assigning the field
 * directly, so that field cannot be private.
 */
package unnamed;

import com.obvono.tutoringtools.push.GeneralVtPushHandlerIntentService;

public final class GeneralVtPushHandlerIntentService_MembersInjector implements MembersInjector2<GeneralVtPushHandlerIntentService> {
    public static void injectNotificationsManager(GeneralVtPushHandlerIntentService instance, NotificationsService notificationsManager) {
        instance.notificationsManager = notificationsManager;
    }
}
