/*
 * Injects the conversation list fragment's messaging service, event bus and image loader. Each
 * static method writes one field of the given fragment, needs no injector instance, and may run in
 * any order.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.MessagingConversationListFragment;
import org.greenrobot.eventbus.EventBus;

public final class MessagingConversationListFragment_MembersInjector implements MembersInjector2<MessagingConversationListFragment> {
    public static void injectMessagingService(MessagingConversationListFragment instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    public static void injectEventBus(MessagingConversationListFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectImageLoadingService(MessagingConversationListFragment instance, ImageLoader imageLoadingService) {
        instance.imageLoadingService = imageLoadingService;
    }
}
