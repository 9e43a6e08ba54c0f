/*
 * Injects the new-message push handler service's event bus, messaging service and user service.
 * Each static setter writes one field of the given instance with no check, so a null argument is
 * stored as is and a repeat call replaces the earlier value.
 */
package unnamed;

import com.obvono.tutoringtools.push.MessagingNewMessagePushHandlerIntentService;
import org.greenrobot.eventbus.EventBus;

public final class MessagingNewMessagePushHandlerIntentService_MembersInjector implements MembersInjector2<MessagingNewMessagePushHandlerIntentService> {
    public static void injectEventBus(MessagingNewMessagePushHandlerIntentService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectMessagingService(MessagingNewMessagePushHandlerIntentService instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectUserService(MessagingNewMessagePushHandlerIntentService instance, UserService userService) {
        instance.userService = userService;
    }
}
