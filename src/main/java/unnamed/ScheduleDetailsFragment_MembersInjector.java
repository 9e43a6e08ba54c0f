/*
 * Assigns each injected dependency of ScheduleDetailsFragment straight to its public field, with
 * one static method per field. Each method stores the value it receives, null included, and
 * replaces any earlier one. Nothing here checks the calls or fixes their order, so every field the
 * fragment uses must be assigned before its onStart runs.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class ScheduleDetailsFragment_MembersInjector implements MembersInjector2<ScheduleDetailsFragment> {
    public static void injectScheduleService(ScheduleDetailsFragment instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    public static void injectPrincipalService(ScheduleDetailsFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectEventBus(ScheduleDetailsFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * The scheduler that the fragment asks to resolve its appointment is stored in the field named
     * appointmentResolutionService.
     */
    public static void injectAppointmentResolutionService(ScheduleDetailsFragment instance, TutoringAppointmentScheduler appointmentResolutionService) {
        instance.appointmentResolutionService = appointmentResolutionService;
    }

    public static void injectTutoringSessionService(ScheduleDetailsFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectUserService(ScheduleDetailsFragment instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectScheduleRepository(ScheduleDetailsFragment instance, ScheduleRepository scheduleRepository) {
        instance.scheduleRepository = scheduleRepository;
    }
}
