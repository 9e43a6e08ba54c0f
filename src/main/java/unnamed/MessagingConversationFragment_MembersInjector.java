package unnamed;

import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationFragment;

/**
 * The static methods assign the fragment's fields directly. The provider fields are never read in
 * this class.
 */
public final class MessagingConversationFragment_MembersInjector implements MembersInjector2<MessagingConversationFragment> {
  private Provider2<ImageLoader> imageLoadingServiceProvider;
  private Provider2<EventBus> eventBusProvider;
  private Provider2<UserRoleType> userServiceProvider;

  public static void injectEventBus(
    MessagingConversationFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectImageLoadingService(
    MessagingConversationFragment instance, ImageLoader imageLoadingService) {
    instance.imageLoadingService = imageLoadingService;
  }
  public static void injectUserService(
    MessagingConversationFragment instance, UserRoleType userService) {
    instance.userService = userService;
  }

}
