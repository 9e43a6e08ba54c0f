/*
 * Injects the online session chat fragment's user, principal and conference services, event bus
 * and image loader. The five static setters share no state and each touches one field, so they may
 * run in any order. Calling one again replaces the value it stored before.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.fragment.OnlineSessionChatFragment;

/**
 * Sets fragment fields directly, so those fields must stay non-private.
 */
public final class OnlineSessionChatFragment_MembersInjector implements MembersInjector2<OnlineSessionChatFragment> {
   private Provider<UserService> userServiceProvider;
   private Provider<PrincipalService> principalServiceProvider;
   private Provider<AppEventBus> eventBusProvider;
   private Provider<ConferenceService> tutoringSessionServiceProvider;
   private Provider<ImageLoader> imageLoadingServiceProvider;

   /**
    * Each static injector assigns one field without checking for null; the provider fields are not
    * used by these methods.
    */
   public static void injectEventBus(OnlineSessionChatFragment instance, EventBus eventBus) {
      instance.eventBus = eventBus;
   }

   /**
    * An ImageLoader goes in the field named imageLoadingService.
    */
   public static void injectImageLoadingService(OnlineSessionChatFragment instance, ImageLoader imageLoadingService) {
      instance.imageLoadingService = imageLoadingService;
   }

   public static void injectPrincipalService(OnlineSessionChatFragment instance, PrincipalService principalService) {
      instance.principalService = principalService;
   }

   /**
    * A ConferenceService goes in the field named tutoringSessionService.
    */
   public static void injectTutoringSessionService(OnlineSessionChatFragment instance, ConferenceService tutoringSessionService) {
      instance.tutoringSessionService = tutoringSessionService;
   }

   public static void injectUserService(OnlineSessionChatFragment instance, UserService userService) {
      instance.userService = userService;
   }
}
