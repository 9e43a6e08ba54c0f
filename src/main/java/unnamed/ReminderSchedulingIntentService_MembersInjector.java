/*
 * Six static setters that a dependency injection component calls to fill
 * ReminderSchedulingIntentService's fields after the service exists. Each takes the instance and
 * one dependency and assigns it, with no checks and no dependence on the others. Call order
 * therefore does not matter, and a null argument is stored as null.
 */
package unnamed;

import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import javax.inject.Named;
import com.obvono.tutoringtools.services.impl.ReminderSchedulingIntentService;

/**
 * Writes each dependency straight into a field of ReminderSchedulingIntentService, so those fields
 * must stay non-private and in the same package reach. The provider fields are never read here;
 * only the static inject methods assign anything.
 */
public final class ReminderSchedulingIntentService_MembersInjector implements MembersInjector2<ReminderSchedulingIntentService> {
  private Provider<EventBus> eventBusProvider;

  private Provider<NotificationsService> notificationsServiceProvider;

  private Provider<PrincipalService> principalServiceProvider;

  /**
   * Pairs with injectScheduleService, which puts the AppointmentService2 into the field named
   * scheduleService.
   */
  private Provider<AppointmentService2> scheduleServiceProvider;

  /**
   * Pairs with injectScheduleSync; the sync is typed over Principal, not over appointments.
   */
  private Provider<DataSync<Principal>> scheduleSyncProvider;

  /**
   * Typed as UserService even though the target field is named userService.
   */
  private Provider<UserService> userServiceProvider;

  public static void injectEventBus(ReminderSchedulingIntentService instance,
      EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNotificationsService(ReminderSchedulingIntentService instance,
      NotificationsService notificationsService) {
    instance.notificationsService = notificationsService;
  }

  public static void injectPrincipalService(ReminderSchedulingIntentService instance,
      PrincipalService principalService) {
    instance.principalService = principalService;
  }

  public static void injectScheduleService(ReminderSchedulingIntentService instance,
      AppointmentService2 scheduleService) {
    // Injecting a second time simply overwrites the field, and nothing keeps the earlier service.
    instance.scheduleService = scheduleService;
  }

  /**
   * The "tutoring_appointments" qualifier picks which DataSync<Principal> binding is injected;
   * changing it swaps the sync instance the service receives.
   */
  @Named("tutoring_appointments")
  public static void injectScheduleSync(ReminderSchedulingIntentService instance,
      DataSync<Principal> scheduleSync) {
    instance.scheduleSync = scheduleSync;
  }

  public static void injectUserService(ReminderSchedulingIntentService instance,
      UserService userService) {
    instance.userService = userService;
  }
}
