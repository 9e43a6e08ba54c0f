/*
 * Static inject methods assign each dependency straight into a public SessionTutorFeedbackActivity
 * field. They make no null check, so the caller supplies the instances, a null is stored as is,
 * and a repeat call replaces the earlier one. The activity's package differs, so these fields must
 * stay public.
 */
package unnamed;

import com.obvono.tutoringtools.ui.activity.client.SessionTutorFeedbackActivity;
import org.greenrobot.eventbus.EventBus;

public final class SessionTutorFeedbackActivity_MembersInjector implements MembersInjector2<SessionTutorFeedbackActivity> {
    public static void injectEventBus(SessionTutorFeedbackActivity instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectScheduleService(SessionTutorFeedbackActivity instance, ScheduleService scheduleService) {
        instance.scheduleService = scheduleService;
    }

    public static void injectPrincipalService(SessionTutorFeedbackActivity instance, PrincipalService principalService) {
        instance.principalService = principalService;
    }

    public static void injectApi(SessionTutorFeedbackActivity instance, TutorApi api) {
        instance.api = api;
    }
}
