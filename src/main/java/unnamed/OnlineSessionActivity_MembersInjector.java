/*
 * Injects the online session activity's event bus, practice test service, conference service and
 * principal service. Four static setters each write one field of the given activity directly, so
 * they need no injector instance and may run in any order.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.OnlineSessionActivity;
import org.greenrobot.eventbus.EventBus;

public final class OnlineSessionActivity_MembersInjector implements MembersInjector2<OnlineSessionActivity> {
    public static void injectEventBus(OnlineSessionActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPracticeTestService(OnlineSessionActivity instance, PracticeTestService practiceTestService) {
        instance.practiceTestService = practiceTestService;
    }

    public static void injectTutoringSessionService(OnlineSessionActivity instance, ConferenceService tutoringSessionService) {
        instance.tutoringSessionService = tutoringSessionService;
    }

    public static void injectPrincipalService(OnlineSessionActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }
}
