/*
 * Hands VtFirebaseMessagingService its notifications and messaging services by assigning each
 * argument to the service's field. The two static calls are independent and unchecked, and they
 * may come in any order.
 */
package unnamed;

import com.obvono.tutoringtools.push.VtFirebaseMessagingService;

public final class VtFirebaseMessagingService_MembersInjector implements MembersInjector2<VtFirebaseMessagingService> {
    public static void injectNotificationsManager(VtFirebaseMessagingService instance, NotificationsService notificationsManager) {
        instance.notificationsManager = notificationsManager;
    }

    public static void injectMessagingService(VtFirebaseMessagingService instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }
}
