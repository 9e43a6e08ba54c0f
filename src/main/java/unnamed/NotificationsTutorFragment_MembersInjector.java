/*
 * Injects the tutor notifications fragment's event bus, principal service and tutor-me service.
 * Three independent static setters each assign one field of the given fragment, so they can run in
 * any order, and each overwrites what an earlier call stored.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import com.obvono.tutoringtools.ui.fragment.tutor.NotificationsTutorFragment;

public final class NotificationsTutorFragment_MembersInjector implements MembersInjector2<NotificationsTutorFragment> {
  /**
   * These provider fields are never assigned in this class; injection goes through the static
   * methods below.
   */
  private Provider<EventBus> eventBusProvider;

  private Provider<PrincipalService> principalServiceProvider;

  private Provider<TutorMeService> tutorMeServiceProvider;


  /**
   * Each method writes a fragment field directly, so those fields must be public.
   */
  public static void injectEventBus(NotificationsTutorFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectPrincipalService(NotificationsTutorFragment instance,
      PrincipalService principalService) {
    // Stored with no check, so passing null clears the field.
    instance.principalService = principalService;
  }

  public static void injectTutorMeService(NotificationsTutorFragment instance,
      TutorMeService tutorMeService) {
    // Stored with no check, so passing null clears the field.
    instance.tutorMeService = tutorMeService;
  }
}
