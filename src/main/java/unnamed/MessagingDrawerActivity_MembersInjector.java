/*
 * Injects the messaging drawer activity's event bus, messaging service and notifications service
 * through three static setters. Each setter writes one field directly, and they may run in any
 * order.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.MessagingDrawerActivity;
import org.greenrobot.eventbus.EventBus;

public final class MessagingDrawerActivity_MembersInjector implements MembersInjector2<MessagingDrawerActivity> {
    public static void injectEventBus(MessagingDrawerActivity instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectMessagingService(MessagingDrawerActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    /**
     * The notificationsManager parameter is stored in the field notificationsService.
     */
    public static void injectNotificationsManager(MessagingDrawerActivity instance, NotificationsService notificationsManager) {
        instance.notificationsService = notificationsManager;
    }
}
