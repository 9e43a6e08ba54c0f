/*
 * Each inject method sets exactly one field of the given fragment. The three can therefore be
 * called in any order, and a repeated call overwrites the earlier value. None of them checks its
 * arguments, so a null is stored as given.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.MessagingConversationFragment;

/**
 * The static methods assign the fragment's fields directly. The provider fields are never read in
 * this class.
 */
public final class MessagingConversationFragment_MembersInjector implements MembersInjector2<MessagingConversationFragment> {
  private Provider<ImageLoader> imageLoadingServiceProvider;
  private Provider<EventBus> eventBusProvider;
  private Provider<UserService> userServiceProvider;

  public static void injectEventBus(
    MessagingConversationFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectImageLoadingService(
    MessagingConversationFragment instance, ImageLoader imageLoadingService) {
    instance.imageLoadingService = imageLoadingService;
  }
  public static void injectUserService(
    MessagingConversationFragment instance, UserService userService) {
    instance.userService = userService;
  }

}
