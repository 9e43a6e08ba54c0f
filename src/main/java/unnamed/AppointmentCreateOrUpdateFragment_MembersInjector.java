/*
 * Static helpers that each assign one injected dependency straight into an
 * AppointmentCreateOrUpdateFragment field. They check nothing, so a null argument is stored as is,
 * and they can run in any order because none reads another's field.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.AppointmentCreateOrUpdateFragment;

public final class AppointmentCreateOrUpdateFragment_MembersInjector implements MembersInjector2<AppointmentCreateOrUpdateFragment> {
    public static void injectEventBus(AppointmentCreateOrUpdateFragment instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectScheduleService(AppointmentCreateOrUpdateFragment instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    public static void injectPrincipalService(AppointmentCreateOrUpdateFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
