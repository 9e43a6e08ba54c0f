/*
 * Fills the five injected fields of InstantTutoringWaitingFragment through static setters that
 * assign the given object and do nothing else.
 */
package unnamed;

import com.obvono.tutoringtools.ui.fragment.client.InstantTutoringWaitingFragment;
import org.greenrobot.eventbus.EventBus;

public final class InstantTutoringWaitingFragment_MembersInjector implements MembersInjector2<InstantTutoringWaitingFragment> {
    /**
     * This injector takes greenrobot's EventBus itself rather than the AppEventBus that
     * InstantTutoringFragment gets, so this fragment's field has to accept an EventBus.
     */
    public static void injectEventBus(InstantTutoringWaitingFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectScheduleService(InstantTutoringWaitingFragment instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    /**
     * A ConferenceService is stored under the name tutoringSessionService.
     */
    public static void injectTutoringSessionService(InstantTutoringWaitingFragment instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectInstantTutoringService(InstantTutoringWaitingFragment instance, InstantTutoringService instantTutoringService) {
        instance.instantTutoringService = instantTutoringService;
    }

    public static void injectPrincipalService(InstantTutoringWaitingFragment instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
