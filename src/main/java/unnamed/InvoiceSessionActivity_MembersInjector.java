/*
 * Assigns InvoiceSessionActivity's seven injected fields, each through its own static method that
 * writes the argument into the field and returns.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import com.obvono.tutoringtools.ui.activity.tutor.InvoiceSessionActivity;

public final class InvoiceSessionActivity_MembersInjector implements MembersInjector2<InvoiceSessionActivity> {
    /**
     * The TutorMeService is stored in the field tutorService, not under its own name.
     */
    public static void injectTutorMeService(InvoiceSessionActivity instance, TutorMeService tutorMeService) {
        instance.tutorService = tutorMeService;
    }

    public static void injectEventBus(InvoiceSessionActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectScheduleService(InvoiceSessionActivity instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    public static void injectSharedPreferencesHelper(InvoiceSessionActivity instance, AppPreferences sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectUserService(InvoiceSessionActivity instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectPrincipalService(InvoiceSessionActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    /**
     * A DataSync over Principal, called appointmentDataSync here, lands in the activity's
     * scheduleSync field. Code that reads scheduleSync gets this object.
     */
    public static void injectAppointmentDataSync(InvoiceSessionActivity instance, DataSync<Principal> appointmentDataSync) {
        instance.scheduleSync = appointmentDataSync;
    }
}
