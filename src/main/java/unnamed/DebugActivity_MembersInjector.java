/*
 * Static setters that each store one dependency into a field of a DebugActivity, which must
 * therefore be reachable from this package. They do no checks and return nothing, so whatever is
 * passed, null included, lands in the field, and the order of calls does not matter since every
 * setter writes a different field. Nothing in this class keeps state of its own.
 */
package unnamed;

import com.obvono.common.data.User;
import com.obvono.tutoringtools.ui.activity.debug.DebugActivity;

public final class DebugActivity_MembersInjector implements MembersInjector2<DebugActivity> {
    public static void injectSharedPreferencesHelper(DebugActivity instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectScheduleService(DebugActivity instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    public static void injectPrincipalService(DebugActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectTutorMeService(DebugActivity instance, TutorMeService tutorMeService) {
        instance.tutorMeService = tutorMeService;
    }

    public static void injectWebScreenService(DebugActivity instance, WebScreenService webScreenService) {
        instance.webScreenService = webScreenService;
    }

    /**
     * The appointmentDataSync parameter fills the field named scheduleSync.
     */
    public static void injectAppointmentDataSync(DebugActivity instance, DataSync<Principal> appointmentDataSync) {
        instance.scheduleSync = appointmentDataSync;
    }

    /**
     * The userDataSync parameter fills the field named userSync.
     */
    public static void injectUserDataSync(DebugActivity instance, DataSync<User> userDataSync) {
        instance.userSync = userDataSync;
    }

    public static void injectEventBus(DebugActivity instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The notificationsManager parameter fills the field named notificationsService.
     */
    public static void injectNotificationsManager(DebugActivity instance, NotificationsService notificationsManager) {
        instance.notificationsService = notificationsManager;
    }

    public static void injectMessagingService(DebugActivity instance, MessagingService messagingService) {
        instance.messagingService = messagingService;
    }

    /**
     * The tutoringSessionService parameter takes a ConferenceService.
     */
    public static void injectTutoringSessionService(DebugActivity instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }
}
